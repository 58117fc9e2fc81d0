/*
 * Chooses the row item for each PersonalImageEntity: showType 1 or 2 maps to a
 * PersonalAddImageItem built with false or true. Any other showType, or a null entity, maps to a
 * PersonalImageItem.
 */
package com.valvivio.video.adapter;

import android.content.Context;

import androidx.annotation.NonNull;

import com.valvivio.video.adapter.base.AdapterItem;
import com.valvivio.video.adapter.base.recycler.CommonRcvAdapter;
import com.valvivio.video.adapter.item.PersonalAddImageItem;
import com.valvivio.video.adapter.item.PersonalImageItem;
import com.valvivio.video.bean.solo.PersonalImageEntity;

import java.util.List;

public class PersonalImageAdapter extends CommonRcvAdapter {

    /**
     * Each constant is boxed once, and resolveViewType returns these same objects, so the
     * reference checks in getItemView match them.
     */
    private static final Object VIEW_TYPE_FIRST = 1;
    private static final Object VIEW_TYPE_SECOND = 2;

    private Context context;
    private PersonalAddImageItem.AddClickListener listener;

    @NonNull
    @Override
    public AdapterItem<PersonalImageEntity> getItemView(Object type) {
        // A null type fails both checks and falls through to the plain image item.
        if (VIEW_TYPE_FIRST == type) {
            return new PersonalAddImageItem(listener, false);
        } else if (VIEW_TYPE_SECOND == type) {
            return new PersonalAddImageItem(listener, true);
        } else {
            return new PersonalImageItem(context);
        }
    }

    @Override
    public Object getItemViewType(Object item) {
        //判断当前type
        PersonalImageEntity info = (PersonalImageEntity) item;
        return resolveViewType(info);
    }

    public Object resolveViewType(PersonalImageEntity info) {
        // Any showType other than 1 or 2 returns null, which getItemView treats as the plain image
        // type.
        if (info != null && info.getShowType() == 1) {
            return VIEW_TYPE_FIRST;
        } else if (info != null && info.getShowType() == 2) {
            return VIEW_TYPE_SECOND;
        } else {
            return null;
        }
    }

    public PersonalImageAdapter(Context context, List<PersonalImageEntity> data, PersonalAddImageItem.AddClickListener listener) {
        super(data);
        this.context = context;
        this.listener = listener;
    }

}

/*
 * Shows one nearby user in the private chat list from a OneToOneEntity: rounded avatar,
 * availability icon, live marker, shortened name, distance and an age chip styled by gender.
 * onBindViews looks up the child views once through the base class, and onUpdateViews casts each
 * model and hands it to bindEntity. bindEntity sets the state icon, live marker, name, distance
 * and age text in both branches of each condition, so a recycled row keeps none of the previous
 * user's values there.
 */
package com.valvivio.video.adapter.item;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.ccvideo.R;
import com.valvivio.video.bean.solo.OneToOneEntity;
import com.valvivio.video.mvp.util.image.ImageLoader;
import com.valvivio.video.utils.DateUtil;

public class NearbyPrivateChatItem extends BaseAdapterItem {

    private ImageView thumbIv;//头像
    private ImageView stateIv;//状态
    private ImageView liveIv;//直播状态
    private TextView addressTv;//距离
    private TextView usernameTv;//名字
    private TextView sexAgeTv;//性别{年龄}

    @Override
    public void onUpdateViews(Object model, int position) {
        bindEntity((OneToOneEntity) model, position);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_recycler_private_chat_nearby;
    }

    public NearbyPrivateChatItem(Context context) {
        super(context);
    }

    @Override
    public void onBindViews(View view) {
        // The base class receives the root view before the findItemView lookups below.
        super.onBindViews(view);
        thumbIv = (ImageView) findItemView(R.id.riv_thumb);
        stateIv = (ImageView) findItemView(R.id.iv_private_state);
        addressTv = (TextView) findItemView(R.id.tv_private_address);
        usernameTv = (TextView) findItemView(R.id.tv_private_username);
        sexAgeTv = (TextView) findItemView(R.id.tv_sex_and_age);
        liveIv = (ImageView) findItemView(R.id.iv_live);

    }

    @Override
    public void onSetViews() {

    }

    public void bindEntity(OneToOneEntity entity, int position) {
        if (context != null) {
            // The avatar gets corner radius 10 and falls back to the default thumb; with a null
            // context the previous image stays.
            ImageLoader.INSTANCE.loadRounded(thumbIv, 10, entity.getLogourl(), R.drawable.ic_default_thumb);
        }
        // Status 1 shows the free icon and 3 the busy icon; any other value sets resource 0, which
        // leaves the view without a drawable.
        if (entity.getStatus() == 1) {//免费或者忙线
            stateIv.setImageResource(R.drawable.icon_private_state_free);
        } else if (entity.getStatus() == 3) {
            stateIv.setImageResource(R.drawable.icon_private_state_busy);
        } else {
            stateIv.setImageResource(0);
        }
        // 是否有image_url，有就是在直播
        if (!TextUtils.isEmpty(entity.getImage_url())) {
            liveIv.setVisibility(View.VISIBLE);
        } else {
            liveIv.setVisibility(View.GONE);
        }

        String userName = entity.getNickname();
        // Names over six characters keep only their first four plus an ellipsis: a nine-letter
        // name becomes four letters and "...", while a six-letter name stays whole. A null or
        // empty name goes to setText unchanged.
        if (!TextUtils.isEmpty(userName) && userName.length() > 6) {
            userName = userName.substring(0, 4) + "...";
        }
        usernameTv.setText(userName);
        addressTv.setText(entity.getDistance());
        int age;
        // A missing birthday gives age 0, so the chip shows "0" rather than being cleared.
        if (TextUtils.isEmpty(entity.getBirthday())) {
            age = 0;
        } else {
            age = DateUtil.getAge(entity.getBirthday());
        }

        // Only the exact string "male" gets the male styling; null and every other value fall
        // through to the female drawable and background.
        if ("male".equals(entity.getGender())) {
            Drawable drawable = ContextCompat.getDrawable(context, R.drawable.icon_sex_man_samall);
            // If the drawable cannot be loaded, the background and icon from the previous binding
            // stay in place.
            if (drawable != null) {

                /// 这一步必须要做,否则不会显示.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                sexAgeTv.setBackgroundResource(R.drawable.shape_private_chat_item_male);

                // setCompoundDrawables draws with the bounds already on the drawable, which is why
                // setBounds has to come first.
                sexAgeTv.setCompoundDrawables(drawable, null, null, null);
            }
            // A negative age clears the text, so a recycled view shows no previous age.
            if (age >= 0) {
                sexAgeTv.setText(String.valueOf(age));
            } else {
                sexAgeTv.setText("");
            }
        } else {
            Drawable drawable = ContextCompat.getDrawable(context, R.drawable.icon_sex_woman_samall);
            if (drawable != null) {
                /// 这一步必须要做,否则不会显示.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                sexAgeTv.setBackgroundResource(R.drawable.shape_private_chat_item_female);
                sexAgeTv.setCompoundDrawables(drawable, null, null, null);

            }
            // Same age rule as the male branch.
            if (age >= 0) {
                sexAgeTv.setText(String.valueOf(age));
            } else {
                sexAgeTv.setText("");
            }
        }

    }

}

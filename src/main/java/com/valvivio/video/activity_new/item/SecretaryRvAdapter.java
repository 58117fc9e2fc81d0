/*
 * Lists UserEntity rows and draws every position, whatever its index, with a MessageItem built
 * from this adapter's context and false. getItemViewType keeps the base adapter's behavior.
 */
package com.valvivio.video.activity_new.item;

import android.content.Context;

import com.valvivio.video.adapter.base_adapter.AdapterItem;
import com.valvivio.video.adapter.base_adapter.CommonBaseRvAdapter;
import com.valvivio.video.bean.user.UserEntity;

public class SecretaryRvAdapter extends CommonBaseRvAdapter<UserEntity> {
    private Context context;
    private boolean enabled;


    public SecretaryRvAdapter(Context context, boolean enabled) {
        super(context);
        this.context = context;
        this.enabled = enabled;
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    protected AdapterItem<UserEntity> getAdaperItem(int position) {
        // A new item is built on each call, so items from separate calls share no state.
        return new MessageItem(context, false);
    }


}

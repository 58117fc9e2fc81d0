/*
 * Shows up to six recommended users, each with avatar and nickname. Tapping a row sends a follow
 * request through ApiHelper; when the response data is true, it shows a toast, reports the row
 * position to the NumberCallback and posts EventBus message 48. Tapping the avatar opens
 * UserCenterActivity with the user's name as the user id extra. Each row item is built inline, and
 * its bindUser method wires both click handlers on every bind.
 */
package com.valvivio.video.adapter_new;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.ccvideo.R;
import com.lzy.okgo.callback.LotusCallback;
import com.lzy.okgo.model.Response;
import com.valvivio.video.activity_new.UserCenterActivity;
import com.valvivio.video.adapter.base_adapter.AdapterItem;
import com.valvivio.video.adapter.base_adapter.CommonBaseRVHolder;
import com.valvivio.video.adapter.base_adapter.CommonBaseRvAdapter;
import com.valvivio.video.bean.AttentionEntity;
import com.valvivio.video.bean.DataEntity;
import com.valvivio.video.bean.eventbus.EventBusMessage;
import com.valvivio.video.callback.NumberCallback;
import com.valvivio.video.net.ApiHelper;
import com.valvivio.video.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;

public class YaomeiRecommendUserRvAdapter extends CommonBaseRvAdapter<AttentionEntity> {

    /**
     * Receives the followed row's position from the follow success path, so it should be set
     * before any follow can happen.
     */
    private NumberCallback listener;

    public YaomeiRecommendUserRvAdapter(Context context) {
        super(context);
    }


    public void setListener(NumberCallback listener) {
        this.listener = listener;
    }

    @Override
    protected AdapterItem<AttentionEntity> getAdaperItem(int viewType) {
        // A new anonymous item is created for each view type; onBindView is empty, so all per-row
        // work happens in bindUser on each bind.
        return new AdapterItem() {
            @Override
            public int getLayoutRes() {
                return R.layout.item_yaomei_recommend_user_list;
            }

            @Override
            public void onBindData(CommonBaseRVHolder holder, Object value, int position) {
                bindUser(holder, (AttentionEntity) value, position);
            }

            @Override
            public void onBindView(CommonBaseRVHolder holder) {

            }

            public void bindUser(CommonBaseRVHolder<AttentionEntity> holder, final AttentionEntity entity, final int position) {
                holder.setImageUrl(R.id.iv_user_head, entity.getLogourl());
                holder.setText(R.id.tv_user_nickname, entity.getNickname());
                //关注
                holder.setOnItemClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // position is the index captured at this bind, and it is the value the
                        // callback later receives.
                        followUser(entity, position);
                    }
                });
                //点击头像进入用户主页
                holder.setOnClickListener(R.id.iv_user_head, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Users without a name are not opened, so the tap is ignored.
                        if (TextUtils.isEmpty(entity.getName())) return;
                        Intent intent = new Intent(holder.getContext(), UserCenterActivity.class);
                        intent.putExtra("extra_user_id", entity.getName());
                        holder.getContext().startActivity(intent);
                    }
                });
            }
        };
    }

    private void followUser(final AttentionEntity entity, final int position) {
        // The request is keyed by the user's name; enableErrorToast returning true asks the
        // callback base to show a toast on errors.
        ApiHelper.getDataByName(mContext, entity.getName(), "", new LotusCallback<DataEntity>() {
            @Override
            protected boolean enableErrorToast() {
                return true;
            }

            @Override
            public void onSuccess(Response<DataEntity> response) {
                // This local shadows the entity parameter; a body whose getData is true counts as
                // a completed follow.
                DataEntity entity = response.body();
                if (entity != null && entity.getData()) {
                    ToastUtils.showToast(mContext, R.string.followed);
                    listener.onNumber(position);
                    // Posts message 48 on the default bus so that subscribers to that message are
                    // notified of the follow.
                    EventBus.getDefault().post(new EventBusMessage(48));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Caps the rows at six: ten users in the list still show 6 rows, and four users show 4.
        int itemCount = super.getItemCount();
        return itemCount > 6 ? 6 : itemCount;
    }
}

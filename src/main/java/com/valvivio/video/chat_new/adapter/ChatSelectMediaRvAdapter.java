/*
 * Shows local media items as thumbnails with a selection marker, and for anything other than an
 * image also a video badge and a duration in seconds. A single selection is kept as an index in
 * mSelectedPos, which callers write and read back. getSelectedItem resolves that index against the
 * current list, and onBindData compares it with each row's position to choose the marker.
 */
package com.valvivio.video.chat_new.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ccvideo.R;
import com.valvivio.video.adapter.base_adapter.AdapterItem;
import com.valvivio.video.adapter.base_adapter.CommonBaseRVHolder;
import com.valvivio.video.adapter.base_adapter.CommonBaseRvAdapter;
import com.valvivio.video.chat_new.object.ChatLocalData;

public class ChatSelectMediaRvAdapter extends CommonBaseRvAdapter<ChatLocalData> {

    /**
     * -1 means nothing is selected; getSelectedItem returns null for it and for any index outside
     * the list.
     */
    private int mSelectedPos = -1;

    private Context mContext;

    public ChatSelectMediaRvAdapter(Context context) {
        super(context);
        mContext = context;
    }

    public int getSelectedPos() {
        return mSelectedPos;
    }

    /**
     * Only stores the index and does not notify the adapter, so the caller must refresh the old
     * and new rows for their markers to change.
     */
    public void setSelectedPos(int selectedPos) {
        mSelectedPos = selectedPos;
    }

    /**
     * The bounds check returns null instead of throwing when the stored index is left past the end
     * after the list shrinks.
     */
    public ChatLocalData getSelectedItem() {
        return mSelectedPos >= 0 && mSelectedPos < getItemCount() ? getList().get(mSelectedPos)
                : null;
    }

    @Override
    protected AdapterItem<ChatLocalData> getAdaperItem(int viewType) {
        return new AdapterItem<ChatLocalData>() {

            private ImageView mIvThumb, mIvSelected;
            private TextView mTvDuration;

            @Override
            public int getLayoutRes() {
                return R.layout.item_select_local_video_layout;
            }

            @Override
            public void onBindView(CommonBaseRVHolder<ChatLocalData> holder) {
                // View references are cached on this item object once, so onBindData can reuse
                // them for every model bound to the row.
                mIvThumb = holder.getView(R.id.iv_thumb);
                mIvSelected = holder.getView(R.id.select_type);
                mTvDuration = holder.getView(R.id.select_duration);
            }

            @Override
            public void onBindData(CommonBaseRVHolder<ChatLocalData> holder, ChatLocalData model, int position) {
                if (mContext != null) {
                    // Load failures fall back to a plain colour instead of an image.
                    Glide.with(mContext).load(model.getLogo()).error(R.color.colorBlack6).into(mIvThumb);
                }

                if (position == mSelectedPos) {
                    mIvSelected.setImageResource(R.drawable.icon_image_selected_one);
                } else {
                    mIvSelected.setImageResource(R.drawable.icon_personal_image_unsel);
                }

                // type 1 is an image: no video badge and no duration
                if (1 == model.getType()) {
                    holder.setVisibility(R.id.video_type, View.GONE);
                    holder.setVisibility(R.id.select_duration, View.GONE);
                } else {
                    holder.setVisibility(R.id.video_type, View.VISIBLE);
                    holder.setVisibility(R.id.select_duration, View.VISIBLE);
                    // The duration is divided by 1000 and suffixed with "s"; for an integral
                    // value, 4500 gives "4s", and zero or negative gives "0s".
                    String duration = (model.getDuration() > 0 ? (model.getDuration() / 1000) : 0) + "s";
                    mTvDuration.setText(duration);
                }
            }
        };
    }

}

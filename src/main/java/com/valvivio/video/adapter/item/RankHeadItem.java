/*
 * Header row of a ranking screen with two tabs, send and receive. Tapping either tab notifies an
 * optional OnRankTabListener, then recolors both labels: the tapped one gets the full brown color
 * and the other the translucent one. The model passed to onUpdateViews is not used for display.
 */
package com.valvivio.video.adapter.item;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.ccvideo.R;
import com.valvivio.video.adapter.base.AdapterItem;
import com.valvivio.video.bean.user.RankUserEntity;

public class RankHeadItem implements AdapterItem {
    private Context context;
    public OnRankTabListener listener;
    private TextView sendTv, receiveTv;

    public RankHeadItem(Context context) {
        this.context = context;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_assets_rank_head;
    }

    @Override
    public void onBindViews(View view) {
        sendTv = (TextView) view.findViewById(R.id.tv_send_ranking);
        receiveTv = (TextView) view.findViewById(R.id.tv_receive_ranking);
        // The listener is checked at click time, not at binding, so setListener may be called
        // after onBindViews and still take effect. The colors change even when no listener is set.
        sendTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onSendClick();
                }
                receiveTv.setTextColor(context.getResources().getColor(R.color.alpha_base_brown));
                sendTv.setTextColor(context.getResources().getColor(R.color.base_brown));
            }
        });
        receiveTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onReceiveClick();
                }
                receiveTv.setTextColor(context.getResources().getColor(R.color.base_brown));
                sendTv.setTextColor(context.getResources().getColor(R.color.alpha_base_brown));
            }
        });
    }

    @Override
    public void onSetViews() {

    }

    public void setListener(OnRankTabListener listener) {
        this.listener = listener;
    }

    @Override
    public void onUpdateViews(Object model, int position) {
        bind((RankUserEntity) model, position);
    }

    public void bind(RankUserEntity music, int position) {

    }

    /**
     * Callbacks for the two tabs; each fires once per tap, before the label colors change.
     */
    public interface OnRankTabListener {
        void onSendClick();

        void onReceiveClick();
    }
}

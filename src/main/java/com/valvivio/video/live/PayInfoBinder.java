/*
 * Fills the pay-to-watch panel shown before a paid live stream or video, and sends the viewer's
 * choices back to the host. bindPayInfo takes a VideoPrepareEntity, writes its price, ticket and
 * coin figures into the given layout, and loads the owner's avatar as a sharp image plus a blurred
 * background. Close, pay and recharge go through one shared listener that dispatches by view id.
 * The ticket and share buttons get their own listeners, which check the ticket count first. Every
 * choice is reported through PayCallback.
 */
package com.valvivio.video.live;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.target.Target;
import com.ccvideo.R;
import com.valvivio.video.bean.video2.VideoPrepareEntity;
import com.valvivio.video.utils.ToastUtils;
import com.valvivio.video.utils.blur.BitmapBlurer;
import com.valvivio.video.view.MyUserPhoto;

/**
 * 付费信息绑定器
 */
public class PayInfoBinder {

    private Activity activity;
    private PayCallback callback;
    /**
     * Stored only after bindPayInfo has checked the entity and its pay info; the avatar load reads
     * the owner from it.
     */
    private VideoPrepareEntity prepareEntity;

    /**
     * Shared by three views and routed by view id; ids not listed are ignored, as is every click
     * when no callback was supplied.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (callback != null) {
                switch (v.getId()) {
                    case R.id.lep_close_iv: {
                        callback.onClose();
                        break;
                    }
                    case R.id.living_action_tv: {
                        callback.onPayWatch();
                        break;
                    }
                    case R.id.pay_live_cash_in: {
                        callback.onRecharge();
                        break;
                    }
                    default:
                        break;
                }
            }
        }
    };

    public PayInfoBinder(Activity activity, PayCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    /**
     * 绑定付费信息
     *
     * @param videoPrepareEntity 准备信息实体
     * @param payInfoLayout      包含付费信息的布局
     * @param isLiving           是否是直播
     */
    public void bindPayInfo(VideoPrepareEntity videoPrepareEntity, View payInfoLayout, boolean isLiving) {
        // Returns without changing the layout, including its visibility, when either the entity or
        // its pay info is missing.
        if (videoPrepareEntity == null) {
            return;
        }

        final VideoPrepareEntity.PayInfoEntity payInfo = videoPrepareEntity.getPayInfo();

        if (payInfo == null) {
            return;
        }

        this.prepareEntity = videoPrepareEntity;

        TextView payLiveECoin = (TextView) payInfoLayout.findViewById(R.id.pay_live_e_coin);
        TextView myECoinBalance = (TextView) payInfoLayout.findViewById(R.id.my_e_coin_balance);
        ImageView closeIv = (ImageView) payInfoLayout.findViewById(R.id.lep_close_iv);
        TextView payVideoType = (TextView) payInfoLayout.findViewById(R.id.pay_video_type);
        TextView payForWatch = (TextView) payInfoLayout.findViewById(R.id.living_action_tv);
        TextView payLiveCashIn = (TextView) payInfoLayout.findViewById(R.id.pay_live_cash_in);
        final MyUserPhoto portraitIv = (MyUserPhoto) payInfoLayout.findViewById(R.id.iv_head);
        final TextView quanNumber = (TextView) payInfoLayout.findViewById(R.id.tv_quan_number);
        TextView quanLeft = (TextView) payInfoLayout.findViewById(R.id.quan_balance);
        View ll_quan_layout = payInfoLayout.findViewById(R.id.ll_quan_layout);
        View tv_quan_watch = payInfoLayout.findViewById(R.id.btn_quan_watch);
        View tv_quan_share = payInfoLayout.findViewById(R.id.btn_share_quan);

        // Only the heading differs between live and video; the pay button text is the same in both
        // branches.
        if (isLiving) {
            payVideoType.setText(activity.getString(R.string.pay_for_watch_live));
            payForWatch.setText(activity.getString(R.string.pay_for_watch));
        } else {
            payVideoType.setText(activity.getString(R.string.pay_for_watch_video));
            payForWatch.setText(activity.getString(R.string.pay_for_watch));
        }

        payLiveECoin.setText("" + payInfo.getPrice());

        // INVISIBLE rather than GONE keeps the ticket rows' space, so the rest of the layout stays
        // in place.
        if (payInfo.isShowTicket()) {
            ll_quan_layout.setVisibility(View.VISIBLE);
            quanLeft.setVisibility(View.VISIBLE);
            // Negative counts are shown as 0. For example, useTicket -1 formats watch_with_quan
            // with 0, while 3 formats it with 3. The ticket balance and coin balance below follow
            // the same rule.
            if (payInfo.getUseTicket() >= 0) {
                quanNumber.setText(String.format(activity.getString(R.string.watch_with_quan), payInfo.getUseTicket()));
            } else {
                quanNumber.setText(String.format(activity.getString(R.string.watch_with_quan), 0));
            }
            if (payInfo.getTicket() >= 0) {
                quanLeft.setText(String.format(activity.getString(R.string.quan_left), payInfo.getTicket()));
            } else {
                quanLeft.setText(String.format(activity.getString(R.string.quan_left), 0));
            }
        } else {
            ll_quan_layout.setVisibility(View.INVISIBLE);
            quanLeft.setVisibility(View.INVISIBLE);
        }

        if (payInfo.getEcoin() >= 0) {
            myECoinBalance.setText(String.format(activity.getString(R.string.e_coin_left), payInfo.getEcoin()));
        } else {
            myECoinBalance.setText(String.format(activity.getString(R.string.e_coin_left), 0));
        }

        if (activity != null) {
            // Loads the owner's logo as a 60×60 bitmap with a placeholder. The listener decides
            // what ends up in the portrait view and the panel background.
            Glide.with(activity)
                    .asBitmap()
                    .load(prepareEntity.getOwner().getLogourl())
                    .override(60, 60)
                    .placeholder(R.drawable.somebody)
                    .listener(new com.bumptech.glide.request.RequestListener<Bitmap>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                            portraitIv.setImageResource(R.drawable.video_loading_bg);
                            return true;
                        }

                        @Override
                        public boolean onResourceReady(Bitmap bitmap, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                            BitmapBlurer blurer = new BitmapBlurer(bitmap);
                            portraitIv.setImageBitmap(bitmap);
                            payInfoLayout.setBackground(new BitmapDrawable(activity.getResources(), blurer.applyBlur(10)));
                            return false;
                        }
                    }).into(portraitIv);
        }

        closeIv.setOnClickListener(clickListener);
        payForWatch.setOnClickListener(clickListener);
        payLiveCashIn.setOnClickListener(clickListener);
        tv_quan_watch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Allowed only when the balance covers the cost. For example, ticket 3 with
                // useTicket 2 calls onUseTicket, while ticket 1 with useTicket 2 only shows the
                // not-enough toast.
                if (payInfo.getTicket() >= payInfo.getUseTicket()) {
                    callback.onUseTicket();
                } else {
                    ToastUtils.showToast(activity, R.string.quan_not_enough);
                }
            }
        });
        tv_quan_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the share URL from the pay info to the host unchanged.
                callback.onShareTicket(payInfo.getTicketSharlUrl());
            }
        });

        // The panel is shown only after all fields and listeners are set.
        payInfoLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Host actions: onClose, onPayWatch and onRecharge arrive through the shared id listener,
     * while onUseTicket and onShareTicket come from the ticket buttons.
     */
    public interface PayCallback {
        void onRecharge();

        void onClose();

        void onPayWatch();

        void onShareTicket(String url);

        void onUseTicket();
    }
}

/*
 * Shows a list of advertisements as an auto-scrolling image banner and opens the tapped ad's URL
 * in WebViewActivity. The host must call onBindViews to find the banner and then onSetViews, which
 * builds the holder creator and click listener and hands them to the banner. updateAds later
 * reuses both, so it does nothing until that setup has run. A static timestamp drops taps that
 * come within one second of the last accepted tap, shared by every instance of this class.
 */
package com.valvivio.video.adapter.item;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.ccvideo.R;
import com.valvivio.video.activity.WebViewActivity;
import com.valvivio.video.adapter.base.AdapterItem;
import com.valvivio.video.bean.AdListEntity;
import com.valvivio.video.bean.video.VideoEntity;
import com.valvivio.video.mvp.util.image.ImageLoader;
import com.valvivio.video.utils.Logger2;

import java.util.List;

/**
 * Description: 广告横向滑动条
 */


public class AdvertisementSliderAdapterItem implements AdapterItem {

    private Context context;
    private ConvenientBanner banner;
    /**
     * Starts true and is only ever set to false, so once a list of one or no ads has been seen,
     * looping and the page dots stay off for every later list too.
     */
    private boolean loop = true;
    private CBViewHolderCreator holderCreator;
    private List<AdListEntity> ads;
    private OnItemClickListener pageClickListener;

    public AdvertisementSliderAdapterItem(Context context, List<AdListEntity> ads) {
        this.context = context;
        this.ads = ads;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.view_header_discover_slider;
    }

    @Override
    public void onBindViews(View root) {
        banner = (ConvenientBanner) root.findViewById(R.id.recommend_header_slider);
    }

    @Override
    public void onSetViews() {
        if (ads != null) {
            setupBanner();
        }

    }

    @Override
    public void onUpdateViews(Object model, int position) {
        // The model must be a VideoEntity; any other type throws ClassCastException here.
        VideoEntity entity = (VideoEntity) model;
        updateAds(entity, position);
    }

    public void updateAds(VideoEntity videoEntity, int position) {
        // Rebuilds only when the ad count changes, so a new list with the same size as the current
        // one is never shown; getAdList() is expected to return a list, since its size is read
        // directly.
        if (ads != null && ads.size() != videoEntity.getAdList().size()) {
            if(holderCreator!=null && banner!=null) {
                ads = videoEntity.getAdList();
                if (ads.size() <= 1) {
                    loop = false;
                }
                banner.setPages(holderCreator, videoEntity.getAdList())
                        .setPageIndicator(new int[]{R.drawable.ic_indicator_gray, R.drawable.ic_indicator_white})
                        .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
                        .setCanLoop(loop)
                        .setPointViewVisible(loop)
                        .setOnItemClickListener(pageClickListener);
                banner.notifyDataSetChanged();
                // Auto-turning every 5000 ms is started only for two or more ads, and only if the
                // banner is not already turning.
                if (ads.size() > 1 && !banner.isTurning()) {
                    banner.startTurning(5000L);
                }
            }
        }
    }

    private void setupBanner() {
        if(ads==null) return;
        if (ads.size() <= 1) {
            loop = false;
        }
        if(banner==null) return;
        // Turning starts before the pages are set, whatever the number of ads.
        banner.startTurning(5000L);
        holderCreator = new CBViewHolderCreator() {
            @Override
            public Holder createHolder(View itemView) {
                return new NetImageHolder(itemView);
            }

            @Override
            public int getLayoutId() {
                return R.layout.item_recycler_banner;
            }
        };

        // The listener reads the field ads at click time, so after updateAds swaps the list it
        // indexes the new one; the bounds check drops positions past its end.
        pageClickListener = new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Logger2.error("dev==adClick=", position + "==" + ads.size());
                if (position >= ads.size()) return;
                if (!isFastClick()) {
                    ads.get(position).getType();
                    String url = ads.get(position).getUrl();
                    Intent intent = new Intent(context, WebViewActivity.class);
                    intent.putExtra("extra_key_type", 14);
                    intent.putExtra("extra_title", ads.get(position).getTitle());
                    intent.putExtra("extra_key_url", url);
                    // NEW_TASK is added so startActivity also works when context is not an
                    // Activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            }
        };


        banner.setPages(holderCreator, ads)
                .setPageIndicator(new int[]{R.drawable.ic_indicator_gray, R.drawable.ic_indicator_white})
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
                .setCanLoop(loop)
                .setPointViewVisible(loop)
                .setOnItemClickListener(pageClickListener);

    }

    private static long lastClickTime = 0L;

    /**
     * Stops auto-turning and drops the banner reference only when the banner is turning; a banner
     * that is not turning keeps its reference, so a later updateAds can still rebuild it.
     */
    public void releaseBanner() {
        if (banner != null) {
            if (banner.isTurning()) {
                banner.stopTurning();
                banner = null;
            }
        }
    }

    /**
     * Example: a tap at 10000 ms is accepted and stored; a tap at 10600 gives a delay of 600, so
     * it is fast and the stored time stays 10000; a tap at 11100 gives 1100, so it is accepted and
     * stored. A delay of zero or less also counts as not fast.
     */
    public static boolean isFastClick() {
        long curClickTime = System.currentTimeMillis();
        long fastClickDelay = curClickTime - lastClickTime;
        boolean fastClick = (0 < fastClickDelay && fastClickDelay < 1000);
        if (!fastClick) {
            lastClickTime = curClickTime;
        }

        return fastClick;
    }


    public class NetImageHolder extends Holder<AdListEntity> {

        private ImageView imageView;

        public NetImageHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void initView(View itemView) {
            imageView = itemView.findViewById(R.id.iv_banner);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        }

        @Override
        public void updateUI(AdListEntity data) {
            // Load failures are caught and printed so one bad cover does not break the banner; the
            // cover is passed a rounding value of 7 with banner_default as the placeholder.
            try {
                if (itemView != null && itemView.getContext() != null)
                    ImageLoader.INSTANCE.loadRounded(imageView, 7, data.getCover(), R.drawable.banner_default);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}

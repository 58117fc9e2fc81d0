/*
 * Shows a banner carousel whose entries come from a JSON list cached in PreferenceStore or, when
 * that cache is empty, from a POST to the carousel endpoint. Both sources go through applyBanners,
 * which copies each BannerInfoEntity into headerBeans and then configures the banner with that
 * same list. A tapped page opens a screen chosen by its URL scheme or its numeric type, with the
 * URL serving as an id for some types. onBindViews must run before onSetViews, and releaseBanner
 * clears the banner so that a late network reply is dropped.
 */
package com.valvivio.video.adapter.item;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.ccvideo.R;
import com.github.mzule.activityrouter.router.Routers;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.valvivio.video.activity.GameWebViewActivity;
import com.valvivio.video.activity.LiveNoticeDetailActivity;
import com.valvivio.video.activity.WebViewActivity;
import com.valvivio.video.activity.list.ActivityDetailActivity;
import com.valvivio.video.adapter.base.AdapterItem;
import com.valvivio.video.adapter_new.HeaderBean;
import com.valvivio.video.bean.BannerInfoEntity;
import com.valvivio.video.mvp.util.image.ImageLoader;
import com.valvivio.video.net.ApiUrls;
import com.valvivio.video.prefs.PreferenceStore;
import com.valvivio.video.utils.AnalyticsUtils;
import com.valvivio.video.utils.JsonUtils;
import com.valvivio.video.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 推荐页头部横向滑动条
 */


public class HeaderSliderAdapterItem implements AdapterItem {

    private ConvenientBanner banner;
    private boolean loop = true;
    /**
     * Reused across loads: applyBanners clears and refills this same list, which is also the list
     * handed to the banner and read by the click listener.
     */
    private List<HeaderBean> headerBeans = new ArrayList<>();
    private Context context;
    /**
     * Supplies the account name and nickname appended to game URLs.
     */
    private PreferenceStore userInfo;

    public HeaderSliderAdapterItem(Context context, String discoverCache) {
        this.context = context;
        userInfo=PreferenceStore.getInstance(context);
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
        // A non-empty cache skips the network entirely; only an empty or missing value triggers a
        // request.
        String carouselInfoJson = PreferenceStore.getInstance(context).getString("key_cached_carousel_info_json");
        if (TextUtils.isEmpty(carouselInfoJson)) {
            loadBannersFromNetwork();
        } else {
            // The cast is unchecked; if parsing yields null, applyBanners treats it as an empty
            // list.
            List<BannerInfoEntity> bannerInfoEntityList = (List<BannerInfoEntity>) JsonUtils.fromJson(carouselInfoJson, new TypeToken<List<BannerInfoEntity>>(){}.getType());
            applyBanners(bannerInfoEntityList);
            banner.setVisibility(View.VISIBLE);
        }
    }

    private void loadBannersFromNetwork() {
        ((PostRequest) OkGo.post(ApiUrls.CAROUSEL_INFO)
                .tag(HeaderSliderAdapterItem.this))
                .executeLotus(new com.lzy.okgo.callback.LotusCallback<List<BannerInfoEntity>>() {
                    @Override
                    public void onSuccess(Response<List<BannerInfoEntity>> resp) {
                        final List<BannerInfoEntity> infoEntities = resp.body();
                        // banner is null once releaseBanner has run, so a reply arriving after
                        // release is ignored.
                        if (banner == null) {
                            return;
                        }
                        // A null body hides the carousel, while an empty list still shows it with
                        // no pages.
                        if (infoEntities != null) {
                            banner.setVisibility(View.VISIBLE);
                            applyBanners(infoEntities);
                        } else {
                            banner.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onLotusError(int code, String message) {
                        super.onLotusError(code, message);
                        ToastUtils.showToast(context, message);
                    }

                    @Override
                    public void onError(Response<List<BannerInfoEntity>> resp) {
                        super.onError(resp);
                        if (banner != null) {
                            banner.setVisibility(View.GONE);
                        }
                    }
                });
    }

    private void applyBanners(List<BannerInfoEntity> infoEntities) {
        // Null input becomes an empty list and null entries are skipped, so headerBeans can be
        // shorter than infoEntities.
        if (infoEntities == null) {
            infoEntities = new ArrayList<>();
        }
        headerBeans.clear();
        for (int i = 0; i < infoEntities.size(); i++) {
            BannerInfoEntity bannerInfoEntity = infoEntities.get(i);
            if (bannerInfoEntity != null) {
                HeaderBean headerBean = new HeaderBean();
                headerBean.setUrl(bannerInfoEntity.getWebUrl());
                headerBean.setThumb(bannerInfoEntity.getThumb());
                headerBean.setTitle(bannerInfoEntity.getTitle());
                headerBean.setType(bannerInfoEntity.getType());
                headerBean.setShare(bannerInfoEntity.isShare());
                headerBeans.add(headerBean);
            }
        }
        initBanner(infoEntities);
    }

    private void initBanner(List<BannerInfoEntity> infoEntities) {
        // The loop test counts the raw list, including skipped null entries: for [a, null] the
        // size is 2, so looping stays on although headerBeans holds one page. loop is never set
        // back to true, so one short load turns looping off for this item for good.
        if (infoEntities.size() <= 1) {
            loop = false;
        }
        // Turning starts on every call, before the pages are set and whatever the page count.
        banner.startTurning(5000L);
        banner.setPages(new CBViewHolderCreator() {
            @Override
            public Holder createHolder(View itemView) {
                return new NetImageHolder(itemView);
            }

            @Override
            public int getLayoutId() {
                return R.layout.item_recycler_banner;
            }
        }, headerBeans).
                setPageIndicator(new int[]{R.drawable.ic_indicator_gray, R.drawable.ic_indicator_white}).
                setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL).
                setCanLoop(loop).
                setPointViewVisible(loop).
                setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        Intent intent = null;
                        AnalyticsUtils.logEvent("discover_recommend_slider_click");
                        // position indexes headerBeans, the same list passed to setPages, so it
                        // matches the tapped page.
                        int type = headerBeans.get(position).getType();
                        String url = headerBeans.get(position).getUrl();
                        if(url.startsWith("oupai://")) {
                            intent =  Routers.resolve(context, url);
                        }else{
                            // Otherwise the type picks the screen: 0 uses the URL as a live notice
                            // id, 1 as an activity id and 2 as a web address; any other type
                            // leaves intent null, so the tap does nothing.
                            if (type == 0) {
                                intent = new Intent(context, LiveNoticeDetailActivity.class);
                                intent.putExtra("extra_live_notice_id", url);
                            } else if (type == 1) {
                                intent = new Intent(context, ActivityDetailActivity.class);
                                intent.putExtra("extra_key_activity_id", url);
                            } else if (type == 2) {
                                    intent = new Intent(context, WebViewActivity.class);
                                    intent.putExtra("extra_key_show_share", headerBeans.get(position).isShare());
                                    intent.putExtra("extra_key_type", 14);
                                String title =  headerBeans.get(position).getTitle();
                                intent.putExtra("extra_title", title);
                                // For the title that equals the doudizhu string, the web intent is
                                // replaced by a GameWebViewActivity intent, so the share, type and
                                // title extras set above are lost and only the URL extra is added.
                                // The query is appended as is, so the stored URL must already end
                                // in ? or &; for example a URL ending in play? becomes
                                // play?uid=<name>&nick=<encoded nickname>.
                                if (context.getString(R.string.doudizhu).equals(title)) {
                                    intent = new Intent(context, GameWebViewActivity.class);
                                    url=url+"uid="+userInfo.getName2()+"&nick="+ Uri.encode(userInfo.getNickname());
                                }
                                intent.putExtra("extra_key_url", url);
                            }

                        }
                        if (null != intent) {
                            // NEW_TASK lets startActivity work when context is not an Activity.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                        }

                    }
                });
    }

    @Override
    public void onUpdateViews(Object model, int position) {

    }

    /**
     * Unlike the advertisement slider, this stops turning and clears the reference whether or not
     * the banner was turning; after this, network replies are ignored and onSetViews needs a fresh
     * onBindViews first.
     */
    public void releaseBanner() {
        if(banner!=null){
            banner.stopTurning();
            banner=null;
        }
    }


    public class NetImageHolder extends Holder<HeaderBean> {

        private ImageView imageView;

        public NetImageHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void initView(View itemView) {
            imageView = (ImageView) itemView.findViewById(R.id.iv_banner);
              imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        }

        @Override
        public void updateUI(HeaderBean data) {
            // Image load errors are caught and printed so one bad thumbnail does not break the
            // carousel; a rounding value of 10 is passed, with banner_default as the placeholder.
            try {
                if (context != null)
                    ImageLoader.INSTANCE.loadRounded(imageView, 10, data.getThumb(), R.drawable.banner_default);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}

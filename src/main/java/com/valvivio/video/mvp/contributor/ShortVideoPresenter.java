/*
 * Drives a short-video detail view: it loads videos either by category id or, for id "4", by
 * anchor name, and handles like, favorite, unfavorite, follow and asset requests. Initial loads
 * ask for one item and fetch its details before calling updateShortVideo, while load-more calls
 * ask for twenty items and pass them to the view without details. Each request is tagged with the
 * presenter, and most callbacks check that the view is still attached before touching it.
 */
package com.valvivio.video.mvp.contributor;

import android.text.TextUtils;

import com.lzy.okgo.callback.LotusCallback;
import com.lzy.okgo.model.Response;
import com.valvivio.video.base.mvp.BasePresenter;
import com.valvivio.video.bean.DataEntity;
import com.valvivio.video.bean.LikeShortVideoResponse;
import com.valvivio.video.bean.PageBean;
import com.valvivio.video.bean.ShortVideoDetails;
import com.valvivio.video.bean.ShortVideoListBean;
import com.valvivio.video.bean.pay.MyAssetEntity;
import com.valvivio.video.mvp.contract.ShortVideoDetailContract;
import com.valvivio.video.net.ApiHelper;
import com.valvivio.video.net.AppDataSync;

public class ShortVideoPresenter extends BasePresenter<ShortVideoDetailContract.ShortVideoDetailView> {

    public void loadVideosByType(final String anchorName, final String id, final int page) {
        // Category id "4" is routed to the anchor-clip endpoint keyed by anchorName; any other id
        // uses the category list. id must be non-null, since equals is called on it.
        if (id.equals("4")) {
            loadVideoClips(anchorName, page);
        } else {
            // Page size is 1, so normally one item comes back and triggers one details request; if
            // more come back, each item gets its own details request and its own updateShortVideo
            // call, in whatever order the responses arrive.
            ApiHelper.getShortVideoList(this, id, page, 1, new LotusCallback<PageBean<ShortVideoListBean>>() {
                @Override
                public void onSuccess(Response<PageBean<ShortVideoListBean>> response) {
                    if (response != null && response.body().getList().size() > 0) {
                        for (final ShortVideoListBean bean : response.body().getList()) {
                            // The details request is tagged with the presenter, not with the
                            // enclosing anonymous callback.
                            ApiHelper.getShortVideoDetails(ShortVideoPresenter.this, bean.getClipsId(),
                                    new LotusCallback<ShortVideoDetails>() {
                                        @Override
                                        public void onSuccess(Response<ShortVideoDetails> type) {
                                            if (type != null && getView() != null) {
                                                // The list bean is enriched in place with the
                                                // details fields, so the view receives the same
                                                // object that came from the list response.
                                                bean.setAnchorLogo(type.body().getAnchorLogo());
                                                bean.setAnchorName(type.body().getAnchorName());
                                                bean.setCommentCount(type.body().getCommentCount());
                                                bean.setFollowed(type.body().isFollowed());
                                                bean.setFreeTime(type.body().getFreeTime());
                                                bean.setGiftCount(type.body().getGiftCount());
                                                bean.setLiked(type.body().isLiked());
                                                bean.setShareCount(type.body().getShareCount());
                                                bean.setShareUrl(type.body().getShareUrl());
                                                bean.setNeedPay(type.body().isNeedPay());
                                                // The author flag is true when the requested anchor
                                                // name equals the details' anchor name;
                                                // TextUtils.equals treats two nulls as equal.
                                                bean.setAuthor(TextUtils.equals(anchorName, type.body().getAnchorName()));
                                                getView().setLoadMoreEnabled(!response.body().getList().isEmpty());
                                                // The hasMore flag comes from the list response: any
                                                // next value other than -1 tells the view another
                                                // page exists.
                                                getView().updateShortVideo(bean, response.body().getNext() != -1);
                                                // Refreshing is set true for every page except 1,
                                                // whereas ShortVideoListPresenter tests against 0.
                                                getView().setRefreshing(page != 1 ? true : false);

                                                if (page == 0 && response.body().getList().isEmpty()) {
                                                    getView().showEmpty2();
                                                } else {
                                                    getView().showContent();
                                                }
                                            }
                                        }
                                    });
                        }
                    } else if (getView() != null) {
                        // Reached both when the list is empty and when the response is null; page
                        // 0 then shows the empty view and any other page shows content.
                        getView().setRefreshing(page != 1 ? true : false);
                        if (page == 0) {
                            getView().showEmpty2();
                        } else {
                            getView().showContent();
                        }
                    }
                }
            });
        }
    }

    public void loadMoreVideosByType(String anchorName, String id, final int page) {
        if (id.equals("4")) {
            loadMoreVideoClips(anchorName, page);
        } else {
            // Load-more path: twenty items per page, shown directly with showShortVideoList and
            // with no per-item details request.
            ApiHelper.getShortVideoList(this, id, page, 20, new LotusCallback<PageBean<ShortVideoListBean>>() {
                @Override
                public void onSuccess(Response<PageBean<ShortVideoListBean>> response) {
                    if (getView() != null) {
                        getView().setRefreshing(page != 1 ? true : false);
                        if (response != null && response.body().getList().size() > 0) {

                            getView().setLoadMoreEnabled(!response.body().getList().isEmpty());
                            getView().showShortVideoList(response.body().getList());
                        }
                        // This empty check runs even when no items were shown; an empty page 0
                        // shows the empty view, anything else shows content.
                        if (page == 0 && response.body().getList().isEmpty()) {
                            getView().showEmpty2();
                        } else {
                            getView().showContent();
                        }
                    }
                }
            });
        }
    }

    public void loadVideoClips(String clipsName, final int page) {
        // Anchor-clip counterpart of loadVideosByType: one item per page keyed by clipsName, each
        // enriched from its details before updateShortVideo, with the author flag set when
        // clipsName matches the details' anchor name.
        ApiHelper.getAnchorShortVideos(this, clipsName, page, 1, new LotusCallback<PageBean<ShortVideoListBean>>() {
            @Override
            public void onSuccess(Response<PageBean<ShortVideoListBean>> response) {
                if (response != null) {
                    for (final ShortVideoListBean bean : response.body().getList()) {
                        // Here too the request is tagged with the presenter, not the enclosing
                        // callback.
                        ApiHelper.getShortVideoDetails(ShortVideoPresenter.this, bean.getClipsId(), new LotusCallback<ShortVideoDetails>() {
                            @Override
                            public void onSuccess(Response<ShortVideoDetails> type) {
                                if (type != null && getView() != null) {
                                    bean.setAnchorLogo(type.body().getAnchorLogo());
                                    bean.setAnchorName(type.body().getAnchorName());
                                    bean.setCommentCount(type.body().getCommentCount());
                                    bean.setFollowed(type.body().isFollowed());
                                    bean.setFreeTime(type.body().getFreeTime());
                                    bean.setGiftCount(type.body().getGiftCount());
                                    bean.setLiked(type.body().isLiked());
                                    bean.setShareCount(type.body().getShareCount());
                                    bean.setShareUrl(type.body().getShareUrl());
                                    bean.setNeedPay(type.body().isNeedPay());
                                    bean.setAuthor(TextUtils.equals(clipsName, type.body().getAnchorName()));
                                    getView().setLoadMoreEnabled(!response.body().getList().isEmpty());
                                    getView().updateShortVideo(bean, response.body().getNext() != -1);
                                    getView().setRefreshing(page != 1 ? true : false);

                                    if (page == 0 && response.body().getList().isEmpty()) {
                                        getView().showEmpty2();
                                    } else {
                                        getView().showContent();
                                    }
                                }
                            }
                        });
                    }
                    // Only an empty list updates the view directly from here; a non-empty list
                    // updates it from the details callbacks instead.
                    if (response.body().getList().isEmpty() && getView() != null) {
                        getView().setRefreshing(page != 1 ? true : false);
                        if (page == 0) {
                            getView().showEmpty2();
                        } else {
                            getView().showContent();
                        }
                    }
                }

            }
        });
    }

    public void loadMoreVideoClips(String clipsName, final int page) {
        // Twenty clips per page, passed straight to showShortVideoList; an empty or null response
        // leaves the view unchanged.
        ApiHelper.getAnchorShortVideos(this, clipsName, page, 20, new LotusCallback<PageBean<ShortVideoListBean>>() {
            @Override
            public void onSuccess(Response<PageBean<ShortVideoListBean>> response) {
                if (response != null && response.body().getList().size() > 0) {
                    getView().setLoadMoreEnabled(!response.body().getList().isEmpty());
                    getView().showShortVideoList(response.body().getList());
                    getView().setRefreshing(page != 1 ? true : false);

                    if (page == 0 && response.body().getList().isEmpty()) {
                        getView().showEmpty2();
                    } else {
                        getView().showContent();
                    }
                }
            }
        });
    }

    public void loadVideoDetails(final int position, final String id) {
        // position and id are passed back so the view can match the details to the item that asked
        // for them.
        ApiHelper.getShortVideoDetails(this, id, new LotusCallback<ShortVideoDetails>() {
            @Override
            public void onSuccess(Response<ShortVideoDetails> type) {
                if (getView() != null) {
                    getView().showShortVideoDetails(position, id, type.body());
                }
            }
        });
    }

    public void likeVideo(final int position, String id) {
        ApiHelper.likeShortVideo(this, id, new LotusCallback<LikeShortVideoResponse>() {
            @Override
            public void onSuccess(Response<LikeShortVideoResponse> type) {
                if (getView() != null) {
                    // The like state comes from the response's data field, not from a local
                    // toggle.
                    getView().showLikeState(position, type.body().data);
                }
            }
        });
    }

    public void favoriteVideo(final int position, String id) {
        ApiHelper.collectShortVideo(this, id, new LotusCallback<Object>() {
            @Override
            public void onSuccess(Response<Object> type) {
                if (getView() != null) {
                    // A successful favorite request hides the item at that position; the response
                    // body is not read.
                    getView().hideShortVideo(position);
                }
            }
        });
    }

    public void setVideoFollowed(final int position, String id, final boolean follow) {
        // Without an attached view no request is made, because the follow call needs the view's
        // context.
        if (getView() != null) {
            AppDataSync.toggleFollowWithCallback(getView().getContext(), id, follow, new LotusCallback<DataEntity>() {
                @Override
                public void onSuccess(Response<DataEntity> type) {
                    if (null != type) {
                        if (getView() != null) {
                            // Once any non-null response arrives, the view is told the requested
                            // follow value rather than a value read from the response.
                            getView().setLikeResult(position, follow);
                        }
                    }
                }
            });
        }
    }

    public void loadMyAsset() {
        ApiHelper.getMyAssetDefault(this, new LotusCallback<MyAssetEntity>() {
            @Override
            public void onSuccess(Response<MyAssetEntity> type) {
                MyAssetEntity asset = type.body();
                // Uses the default asset request; a null body leaves the view unchanged.
                if (getView() != null && asset != null) {
                    getView().showAsset(asset);
                }
            }
        });
    }

    public void unfavoriteVideo(final int position, String id) {
        ApiHelper.unfavoriteShortVideo(this, id, new LotusCallback<Object>() {
            @Override
            public void onSuccess(Response<Object> type) {
                if (getView() != null) {
                    // A successful unfavorite is reported through showError with the position; the
                    // response body is not read.
                    getView().showError(position);
                }
            }
        });
    }
}

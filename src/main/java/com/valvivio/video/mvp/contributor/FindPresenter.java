/*
 * Loads the Find feed through the RxJava-based MainApi2 and the callback-based ApiHelper, and
 * forwards results to a FindContract view that may have detached, so each handler checks getView
 * first. Two single-list loaders differ only in the endpoint they call. Two combined loaders zip
 * two requests into one list, with a caller-supplied entity inserted between the two parts. Errors
 * from the Rx requests surface as toasts and return the view to its content state, while liking
 * and following toast the server's error strings.
 */
package com.valvivio.video.mvp.contributor;

import com.ccvideo.R;
import com.lzy.okgo.callback.LotusCallback;
import com.lzy.okgo.model.Response;
import com.valvivio.video.app.YZBApplication;
import com.valvivio.video.base.mvp.BasePresenter;
import com.valvivio.video.bean.DataEntity;
import com.valvivio.video.bean.FindEntity;
import com.valvivio.video.bean.LikeEntity;
import com.valvivio.video.mvp.contract.FindContract;
import com.valvivio.video.mvp.net.MainApi2;
import com.valvivio.video.mvp.net.exception.ApiException;
import com.valvivio.video.mvp.net.exception.SimpleObserver;
import com.valvivio.video.net.ApiHelper;
import com.valvivio.video.utils.Logger2;
import com.valvivio.video.utils.ToastUtils;

import io.reactivex.functions.BiFunction;
import io.reactivex.Observable;

import java.util.List;

public class FindPresenter extends BasePresenter<FindContract.FindView> {


    /**
     * The more flag is both sent to getFindList and passed back to showFindList, so the view can
     * tell which kind of load produced the list; ten items are requested with the caller's last
     * value.
     */
    public void loadFindPage(boolean more, int last) {
        MainApi2.INSTANCE.getFindList(more, 10, last).subscribe(new SimpleObserver() {
            @Override
            public void onNext(Object o) {
                // The observer receives untyped values, so the payload is cast to a list; an
                // emission that is not a List would throw ClassCastException here.
                handleFindList((List<FindEntity>) o);
            }

            // API errors are shown as a toast and the view leaves its loading state.
            @Override
            protected void onError(ApiException e) {
                ToastUtils.showToast(YZBApplication.getInstance(), e.getMessage());
                if (getView() != null) {
                    getView().showContent();
                }
            }

            public void handleFindList(List<FindEntity> find) {
                // An empty list disables load-more; only non-empty lists are shown.
                if (getView() != null && find != null) {
                    getView().setLoadMoreEnabled(!find.isEmpty());
                    if (!find.isEmpty()) {
                        getView().showFindList(more, find);
                    }
                }
            }
        });
    }

    /**
     * Same flow as loadFindPage but against getFindListPaged; an empty result likewise disables
     * load-more and leaves the shown list untouched.
     */
    public void loadMoreFindPage(boolean more, int last) {
        MainApi2.INSTANCE.getFindListPaged(more, 10, last).subscribe(new SimpleObserver() {
            @Override
            public void onNext(Object o) {
                handleFindList((List<FindEntity>) o);
            }

            @Override
            protected void onError(ApiException e) {
                ToastUtils.showToast(YZBApplication.getInstance(), e.getMessage());
                if (getView() != null) {
                    getView().showContent();
                }
            }

            public void handleFindList(List<FindEntity> find) {
                if (getView() != null && find != null) {
                    getView().setLoadMoreEnabled(!find.isEmpty());
                    if (!find.isEmpty()) {
                        getView().showFindList(more, find);
                    }
                }
            }
        });
    }

    public void loadFindCombined(FindEntity findEntity, int mLast) {
        // A one-element array lets the zip function record the header count and lets the observer
        // read it later; a plain local could not be reassigned from inside the anonymous class.
        final int[] firstSize = new int[1];
        // zip waits for both requests and pairs their first emissions; if either fails, onError
        // fires and nothing is shown. Both calls use the same mLast and differ only in the boolean
        // flag.
        Observable.zip(MainApi2.INSTANCE.getFindList(true, 10, mLast),
                MainApi2.INSTANCE.getFindList(false, 10, mLast),
                new BiFunction<List<FindEntity>, List<FindEntity>, List<FindEntity>>() {
                    @Override
                    public List<FindEntity> apply(List<FindEntity> headers, List<FindEntity> ads) throws Exception {
                        // The header count is taken before the inserts, so it marks where
                        // findEntity lands. Example: 3 headers and 5 ads give a 9-item list with
                        // findEntity at index 3 and firstSize 3.
                        firstSize[0] =  headers.size();
                        Logger2.error("ssss",headers.size()+"   "+ ads.size());
                        // This mutates the headers list delivered by the request and returns that
                        // same list instead of building a new one.
                        headers.add(findEntity);
                        headers.addAll(ads);
                        return headers;
                    }
                }).subscribe(new SimpleObserver() {
            @Override
            public void onNext(Object o) {
                handleCombinedList((List<FindEntity>) o);
            }

            @Override
            protected void onError(ApiException e) {
                ToastUtils.showToast(YZBApplication.getInstance(), e.getMessage());
                if (getView() != null) {
                    getView().showContent();
                }
            }

            // showContent runs even when the merged list is empty, so the view leaves its loading
            // state either way; showFindPage gets the header count to split the list.
            public void handleCombinedList(List<FindEntity> find) {
                if (getView() != null) {
                    if (find != null && find.size() > 0) {
                        getView().showFindPage(firstSize[0],find);
                    }
                    getView().showContent();
                }
            }
        });
    }

    /**
     * Paged counterpart of loadFindCombined: the same zip, merge and header-count handling, but
     * both requests go to getFindListPaged.
     */
    public void loadMoreFindCombined(FindEntity findEntity, int mLast) {
        final int[] firstSize = new int[1];
        Observable.zip(MainApi2.INSTANCE.getFindListPaged(true, 10, mLast),
                MainApi2.INSTANCE.getFindListPaged(false, 10, mLast),
                new BiFunction<List<FindEntity>, List<FindEntity>, List<FindEntity>>() {
                    @Override
                    public List<FindEntity> apply(List<FindEntity> headers, List<FindEntity> ads) throws Exception {
                        firstSize[0] =  headers.size();
                        Logger2.error("ssss",headers.size()+"   "+ ads.size());
                        headers.add(findEntity);
                        headers.addAll(ads);
                        return headers;
                    }
                }).subscribe(new SimpleObserver() {
            @Override
            public void onNext(Object o) {
                handleCombinedList((List<FindEntity>) o);
            }

            @Override
            protected void onError(ApiException e) {
                ToastUtils.showToast(YZBApplication.getInstance(), e.getMessage());
                if (getView() != null) {
                    getView().showContent();
                }
            }

            public void handleCombinedList(List<FindEntity> find) {
                if (getView() != null) {
                    if (find != null && find.size() > 0) {
                        getView().showFindPage(firstSize[0],find);
                    }
                    getView().showContent();
                }
            }
        });
    }

    public void loadLikeEntity(int findId) {
        // Only a non-null body reaches the view; on error the base handling runs first, then the
        // server's message string is toasted.
        ApiHelper.likeFind(findId, new LotusCallback<LikeEntity>() {
            @Override
            public void onSuccess(Response<LikeEntity> type) {
                if (type.body() != null && getView() != null) {
                    getView().showLikeResult(type.body());
                }
            }

            @Override
            public void onLotusError(int type, String result) {
                super.onLotusError(type, result);
                ToastUtils.showToast(YZBApplication.getInstance(), result);
            }
        });
    }

    public void followUser(String userId){
        // Calls getDataByName with the user id and an empty second argument; the view's empty
        // state is shown only when the response's data flag is true.
        ApiHelper.getDataByName(this, userId, "", new LotusCallback<DataEntity>() {
            @Override
            public void onSuccess(Response<DataEntity> response) {
                DataEntity data = response.body();
                if (data != null && getView() != null && data.getData()) {
                    getView().showEmpty();
                }
            }

            @Override
            public void onLotusError(int type, String result) {
                super.onLotusError(type, result);
                // Two known error codes map to localized messages; any other error string is shown
                // as it is.
                if ("E_USER_FOLLOW_SELF".equals(result)) {
                    ToastUtils.showToast(YZBApplication.getInstance(), R.string.msg_is_yourself);
                } else if ("E_USER_NOT_EXISTS".equals(result)) {
                    ToastUtils.showToast(YZBApplication.getInstance(), R.string.user_not_exists);
                } else {
                    ToastUtils.showToast(YZBApplication.getInstance(), result);
                }
            }
        });
    }

}

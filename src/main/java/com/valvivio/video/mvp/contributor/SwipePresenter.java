/*
 * Wraps four MainApi2 requests for a swipe and tease screen, each built from a one-entry string
 * map and observed with SimpleObserver. Swipe users and tease results reach the view; slide
 * results are received but not passed on. Each error toasts the exception message when a view is
 * attached.
 */
package com.valvivio.video.mvp.contributor;

import com.valvivio.video.bean.PageBean;
import com.valvivio.video.bean.swipe.SwipeBean;
import com.valvivio.video.mvp.bean.SlideBean;
import com.valvivio.video.mvp.bean.TeaseBean;
import com.valvivio.video.mvp.contract.TeaseContract;
import com.valvivio.video.mvp.net.MainApi2;
import com.valvivio.video.mvp.net.exception.ApiException;
import com.valvivio.video.mvp.net.exception.SimpleObserver;
import com.valvivio.video.base.mvp.BasePresenter;
import com.valvivio.video.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

public class SwipePresenter extends BasePresenter<TeaseContract.TeaseView> {



    public void loadRecommend() {
        Map<String, String> param = new HashMap<>();
        param.put("type", "-1");

        MainApi2.INSTANCE.getSwipeUsers(param).subscribe(new SimpleObserver() {
            @Override
            public void onNext(Object o) {
                handleSwipeUsers((PageBean<SwipeBean.SwipeItemUser>) o);
            }

            @Override
            protected void onError(ApiException e) {
                if (getView() != null) {
                    // Codes below 500 also switch the view to its empty state, while codes of 500
                    // and above only toast. For example, 404 shows the empty view and a toast,
                    // while 503 shows just the toast.
                    if (e.getCode() < 500) {
                        getView().showEmpty2();
                    }
                    ToastUtils.showToast(getView().getContext(), e.getMessage());
                }
            }

            public void handleSwipeUsers(PageBean<SwipeBean.SwipeItemUser> bean) {
                if (getView() != null) {
                    // The page's list is read without a null check, so bean must be non-null here.
                    getView().showSwipeUsers(bean.getList());
                }
            }
        });
    }
    /**
     * Looks up slides by name through getSlidesAlt; loadSlideByName sends the same kind of map to
     * getSlides instead.
     */
    public void loadSlide(String name) {
        Map<String, String> param = new HashMap<>();
        param.put("name", name);
        MainApi2.INSTANCE.getSlidesAlt(param).subscribe(new SimpleObserver() {
                    @Override
                    public void onNext(Object o) {
                        handleSlide((SlideBean) o);
                    }

                    @Override
                    protected void onError(ApiException e) {
                        if (getView() != null) {
                            ToastUtils.showToast(getView().getContext(), e.getMessage());
                        }
                    }

                    // The slide result is accepted but nothing is done with it.
                    public void handleSlide(SlideBean bean) {
                    }
                });
    }
    public void loadSlideByName(String name) {
        Map<String, String> param = new HashMap<>();
        param.put("name", name);
        MainApi2.INSTANCE.getSlides(param).subscribe(new SimpleObserver() {
            @Override
            public void onNext(Object o) {
                handleSlide((SlideBean) o);
            }

            @Override
            protected void onError(ApiException e) {
                if (getView() != null) {
                    ToastUtils.showToast(getView().getContext(), e.getMessage());
                }
            }

            public void handleSlide(SlideBean bean) {
            }
        });
    }


    /**
     * The user id is sent under the key "name", and position is carried through to showTease so
     * the view can tell which item the result is for.
     */
    public void loadTease(int position, String userId) {
        Map<String, String> param = new HashMap<>();
        param.put("name", userId);
        MainApi2.INSTANCE.getTease(param).subscribe(new SimpleObserver() {
            @Override
            public void onNext(Object o) {
                handleTease((TeaseBean) o);
            }

            @Override
            protected void onError(ApiException e) {
                if (getView() != null) {
                    ToastUtils.showToast(getView().getContext(), e.getMessage());
                }
            }

            public void handleTease(TeaseBean bean) {
                if (getView() != null) {
                    // A null tease result is ignored.
                    if (bean != null) {
                        getView().showTease(bean, position);
                    }
                }
            }
        });
    }


}

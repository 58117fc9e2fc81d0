/*
 * Presents recommended users as a swipeable card stack driven by SwipePresenter, which loads
 * recommendations and answers through showSwipeUsers and showTease. swipeItems is the list handed
 * to the card container, and every index the container reports is looked up in it. The fragment
 * registers with EventBus in onCreate and unregisters in onDestroy; in between it accepts single
 * users posted as events and appends them as cards. onViewCreated finds the views, shows a
 * first-run guide if needed, sets the card listener and then requests the first batch.
 */
package com.valvivio.video.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ccvideo.R;
import com.valvivio.video.activity_new.UserCenterActivity;
import com.valvivio.video.base.mvp.MVPBaseFragment;
import com.valvivio.video.bean.swipe.SwipeBean;
import com.valvivio.video.chat_new.ChatUtil;
import com.valvivio.video.mvp.bean.TeaseBean;
import com.valvivio.video.mvp.contract.TeaseContract;
import com.valvivio.video.mvp.contributor.SwipePresenter;
import com.valvivio.video.mvp.view.SlideHintView;
import com.valvivio.video.prefs.PreferenceStore;
import com.valvivio.video.utils.ToastUtils;
import com.valvivio.video.view.StateLayout;
import com.valvivio.video.view.swipecardview.CardSlideContainer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SwipeToViewPlayerFragment extends MVPBaseFragment<TeaseContract.TeaseView, SwipePresenter>
        implements TeaseContract.TeaseView {

    private CardSlideContainer cardContainer;
    private final List<SwipeBean.SwipeItemUser> swipeItems = new ArrayList<>();
    private RelativeLayout rootLayout;
    private SlideHintView guideView;
    /**
     * Card chosen by the last connect tap; showTease prefers it over the index the presenter
     * passes back.
     */
    private SwipeBean.SwipeItemUser pendingTeaseItem;

    public static SwipeToViewPlayerFragment newInstance2() {
        return new SwipeToViewPlayerFragment();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.swipe_card_layout, null);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        cardContainer = (CardSlideContainer) view.findViewById(R.id.cardSlidePanel);
        rootLayout = (RelativeLayout) view.findViewById(R.id.root_view);
        setStateLayout((StateLayout) view.findViewById(R.id.state_layout));

        // The flag defaults to true, so the guide shows until the user taps it once. That tap
        // stores false, removes the guide and stops its animation.
        if (PreferenceStore.getInstance().getBoolean("is_first_join_slide", true)) {
            guideView = new SlideHintView(getContext());
            rootLayout.addView(guideView);
            guideView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PreferenceStore.getInstance().putBoolean("is_first_join_slide", false);
                    rootLayout.removeView(guideView);
                    guideView.stopAnimation();
                    guideView = null;
                }
            });
        }

        setupCardListener();

        presenter.loadRecommend();
    }

    private void setupCardListener() {
        CardSlideContainer.CardSwitchListener switchListener = new CardSlideContainer.CardSwitchListener() {
            @Override
            public void onShow(int index) {
                // size minus index equals 1 when the shown card is the last one (for example index
                // 9 of 10 items), and that triggers the next recommend request.
                if (swipeItems.size() - index == 1) {
                    // fetch more cards before the stack runs out
                    presenter.loadRecommend();
                }
                // A difference of 0 means the index is past the last card, so showContent is
                // called; a hidden container also forces showContent.
                if (cardContainer.getVisibility() != View.VISIBLE || swipeItems.size() - index == 0) {
                    showContent();
                }
            }

            @Override
            public void onCardVanish(int index, int direction) {
                // Direction 0 reports the user name through loadSlide and direction 1 through
                // loadSlideByName. Other directions and out-of-range indexes send nothing.
                if (direction == 0) {
                    if (index > -1 && index < swipeItems.size()) {
                        presenter.loadSlide(swipeItems.get(index).getUser().getName());
                    }
                } else if (direction == 1) {
                    if (index > -1 && index < swipeItems.size()) {
                        presenter.loadSlideByName(swipeItems.get(index).getUser().getName());
                    }
                }
            }

            @Override
            public void onItemClick(View clickView, int index) {
                // A header tap opens that user's center page. A connect tap remembers the card
                // so showTease can mark the same card.
                if (clickView.getId() == R.id.card_img_header) {
                    Intent intent = new Intent(getContext(), UserCenterActivity.class);
                    intent.putExtra("extra_user_id", swipeItems.get(index).getUser().getName());
                    startActivity(intent);
                } else if (clickView.getId() == R.id.tvConnect && index > -1 && index < swipeItems.size()) {
                    pendingTeaseItem = swipeItems.get(index);
                    presenter.loadTease(index, swipeItems.get(index).getUser().getName());
                }

            }
        };
        cardContainer.setCardSwitchListener(switchListener);
    }

    @Override
    public void showContent() {
        // Each showContent call also sets the no-more hint text and image on the state layout
        // after the base work is done.
        super.showContent();
        stateLayout.setEmptyHintText(getContext().getString(R.string.tease_no_more));    //最后一个时
        stateLayout.setEmptyImageRes(R.mipmap.tease_no_more);
    }

    @Override
    protected void onRetryClicked(int retryType) {
        super.onRetryClicked(retryType);
        presenter.loadRecommend();
    }

    @Override
    public void showSwipeUsers(final List<SwipeBean.SwipeItemUser> list) {
        if (cardContainer.getVisibility() != View.VISIBLE) {
            cardContainer.setVisibility(View.VISIBLE);
        }
        // Keeps only the last card of the previous batch and puts the new list after it; for
        // example, 10 old items and 8 new ones give 9. The container is then reset with this list.
        if (swipeItems.size() > 0) {
            SwipeBean.SwipeItemUser item = swipeItems.get(swipeItems.size() - 1);
            swipeItems.clear();
            swipeItems.add(item);
        }
        swipeItems.addAll(list);
        if (swipeItems.size() > 0) {
            showContent();
        } else {
            showContent();
        }
        cardContainer.setData(swipeItems);
    }

    @Override
    public void showTease(TeaseBean bean, int index) {
        // Uses the card remembered from the connect tap when one exists, otherwise the card at the
        // index the presenter returned.
        SwipeBean.SwipeItemUser item = pendingTeaseItem != null ? pendingTeaseItem : swipeItems.get(index);
        // The first tease on a card marks it and opens a chat with the IM user from the response.
        // Later teases on the same card only show an already-teased toast.
        if (!item.isTease()) {
            item.setTease(true);
            String username = bean.getUser().getImUser();
            ChatUtil.openChatRoomById(getActivity(), username, "0");
        } else {
            ToastUtils.showToast(getContext(), String.format(getString(R.string.already_tease)));
        }
    }

    /**
     * Runs on the main thread. A posted user is added only if swipeItems does not already contain
     * it by equals, and it is appended to the container as a one-item list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(SwipeBean.SwipeItemUser userBean) {
        if (!swipeItems.contains(userBean)) {
            List<SwipeBean.SwipeItemUser> list = new ArrayList<>();
            list.add(userBean);
            swipeItems.add(userBean);
            cardContainer.appendData(list);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}

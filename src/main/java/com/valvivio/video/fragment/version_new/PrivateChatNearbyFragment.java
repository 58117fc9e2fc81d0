/*
 * Shows a two-column grid of nearby one-to-one users, plus a button that asks the server for a
 * random match. initView builds the grid, sets up click handling and registers for EventBus.
 * loadData is driven by the base class and calls requestNearbyList; its response is merged into
 * the shared entities list by appendEntities, and onFinish then decides whether the empty layout
 * shows. The start-matching click goes to requestSoloMatch, which either opens the waiting-call
 * screen or shows a failure dialog. Both ways into a call are refused while the application
 * reports solo mode, and an EventBus message with what 28 hides the match button.
 */
package com.valvivio.video.fragment.version_new;

import android.content.Intent;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ccvideo.R;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.WholeAnswerCallback;
import com.lzy.okgo.model.Response;
import com.valvivio.video.activity.LiveWaitingCallActivity;
import com.valvivio.video.adapter.PrivateChatNearbyAdapter;
import com.valvivio.video.adapter.base.recycler.CommonRcvAdapter;
import com.valvivio.video.app.YZBApplication;
import com.valvivio.video.bean.eventbus.EventBusMessage;
import com.valvivio.video.bean.solo.OneToOneArrayEntity;
import com.valvivio.video.bean.solo.OneToOneEntity;
import com.valvivio.video.bean.solo.OneToOneResult;
import com.valvivio.video.bean.solo.SoloMatchResult;
import com.valvivio.video.dialog.SoloMatchFailedDialog;
import com.valvivio.video.net.ApiUrls;
import com.valvivio.video.utils.LocationHelper;
import com.valvivio.video.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PrivateChatNearbyFragment extends AbstractBaseRvFragment {

    /**
     * The same list object is passed to the adapter constructor and later changed in place by
     * appendEntities rather than replaced.
     */
    private List<OneToOneEntity> entities;
    private PrivateChatNearbyAdapter adapter;
    /**
     * Location snapshot taken once in initView; every nearby request, later pages included, sends
     * these coordinates.
     */
    private LocationHelper.LocationInfo location;
    /**
     * Kept so that a failure dialog still showing from an earlier match attempt can be dismissed
     * before a new one appears.
     */
    private SoloMatchFailedDialog failedDialog;
    /**
     * With the value 0, getSpanSize returns 1 for every position, which gives two cards per row.
     */
    private int headerCount = 0;

    /**
     * Shown instead of the grid when a first-page load ends with too few items; see onFinish in
     * requestNearbyList.
     */
    @BindView(R.id.chat_empty_layout)
    View mSoloNoData;

    /**
     * Container of the start-matching button; hidden in solo mode and when event 28 arrives.
     */
    @BindView(R.id.fl_match_group)
    FrameLayout mMatchLayout;

    /**
     * Reached through the generated binding's debouncing listener, so rapid repeated taps are
     * collapsed before they get here.
     */
    @OnClick({R.id.btn_start_matching})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_start_matching:
                requestSoloMatch();
                break;
            default:
                break;
        }
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMessage(EventBusMessage msg) {
        super.onEventMessage(msg);
        // The isAdded check keeps the handler from touching bound views after the fragment has
        // left its activity.
        if (isAdded()) {
            if (msg != null) {
                int what = msg.getWhat();
                switch (what) {
                    // Code 28 hides the matching button; every other code is left to the
                    // superclass call above.
                    case 28:
                        mMatchLayout.setVisibility(View.GONE);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_solo_nearby_match_list;
    }

    @Override
    protected void initView() {
        super.initView();
        // Registration happens after the views are bound, so onEventMessage can safely reach
        // mMatchLayout.
        EventBus.getDefault().register(this);

        //判断“开始匹配”按钮显示什么状态---通话内是不显示的，通话外则显示
        if (YZBApplication.getInstance().isSoloMode()) {
            mMatchLayout.setVisibility(View.GONE);
        }

        entities = new ArrayList<>();
        location = LocationHelper.getLocation();
        GridLayoutManager gm = new GridLayoutManager(activity, 2);
        gm.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return position < headerCount ? 2 : 1;
            }
        });
        adapter = new PrivateChatNearbyAdapter(activity, entities);
        mPullToLoadView.getRecyclerView().setLayoutManager(gm);
        mPullToLoadView.getRecyclerView().setAdapter(adapter);
        mPullToLoadView.getRecyclerView().addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // 8dp is converted to pixels on each call, and each side gets half of it. That
                // gives an 8dp gap between neighbouring cards and 4dp at the outer edges; at
                // density 2.0, for example, spacing is 16px and each side gets 8px.
                int spacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8,
                        activity.getResources().getDisplayMetrics());
                // getChildAdapterPosition returns NO_POSITION (-1) for views no longer tied to an
                // adapter item; those keep zero offsets.
                if (parent.getChildAdapterPosition(view) >= 0) {
                    outRect.top = spacing / 2;
                    outRect.bottom = spacing / 2;
                    outRect.left = spacing / 2;
                    outRect.right = spacing / 2;
                }
            }
        });
        adapter.setOnItemClickListener(new CommonRcvAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (position >= 0 && position < adapter.getItemCount()) {
                    // Items whose type is 1 do nothing on click. Other items open the waiting-call
                    // screen unless a call is in progress.
                    if (adapter.getDataList().get(position).getType() != 1) {
                        // getActivity returns null once the fragment is detached, so the Intent
                        // below would have no context.
                        if (!isAdded()) {
                            return;
                        }
                        //判断是否在通话中---通话中则不允许点击
                        if (!YZBApplication.getInstance().isSoloMode()) {
                            Intent intent = new Intent(getActivity(), LiveWaitingCallActivity.class);
                            // The solo entity travels under the key data, the same key
                            // requestSoloMatch uses for a matched user.
                            intent.putExtra("data", entities.get(position).getSoloEntity());
                            startActivity(intent);
                        } else {
                            ToastUtils.showToast(getActivity(), R.string.is_waiting_cant_solo);
                        }
                    }
                }
            }
        });
    }

    @Override
    protected void loadData(boolean refresh) {
        super.loadData(refresh);
        // The base class's loadData runs first. The page is then fetched with the same refresh
        // flag, which appendEntities and onFinish both interpret.
        requestNearbyList(refresh);
    }

    private void requestNearbyList(final boolean refresh) {
        // tag(this) lets OkGo cancel the request by this fragment as its tag. start is the
        // base-class page, which appendEntities replaces with the server's next value. count 20
        // matches the threshold that keeps load-more enabled.
        OkGo.<OneToOneResult>get(ApiUrls.SOLO_NEARBY_LIST)
                .tag(this)
                .params("type", "4")
                .params("longitude", location.longitude)
                .params("latitude", location.latitude)
                .params("start", page)
                .params("count", 20)
                .execute(new WholeAnswerCallback<OneToOneResult>() {
                    @Override
                    public void onSuccess(Response<OneToOneResult> response) {
                        final OneToOneResult result = response.body();
                        try {
                            // Responses that arrive after the fragment is detached are dropped
                            // without calling onLoadFinished.
                            if (isAdded()) {
                                // A null body and a missing retinfo both count as an empty page:
                                // nothing is appended and onLoadFinished receives 0.
                                OneToOneArrayEntity entity = result != null ? result.getRetinfo() : null;

                                if (entity != null) {
                                    appendEntities(refresh, entity);
                                }
                                onLoadFinished(entity != null ? entity.getCount() : 0);
                            }

                        } catch (Exception e) {
                            // Any exception while applying the page, such as addAll on a null list
                            // inside appendEntities, is reported to the base class as a failed
                            // load with an empty message.
                            e.printStackTrace();
                            if (isAdded()) {
                                onLoadFailed("");
                            }
                        }
                    }

                    @Override
                    public void onError(Response<OneToOneResult> response) {
                        super.onError(response);
                        try {
                            if (isAdded()) {
                                onLoadFailed("");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        try {
                            if (isAdded()) {
                                emptyView.hide();

                                //添加无数据处理
                                if (refresh || adapter.getItemCount() > 1) {
                                    if (mSoloNoData != null) mSoloNoData.setVisibility(View.GONE);
                                } else {
                                    if (mSoloNoData != null) mSoloNoData.setVisibility(View.VISIBLE);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    private void appendEntities(boolean refresh, OneToOneArrayEntity entity) {
        if (mPullToLoadView != null) {
            // A full page of 20 or more keeps load-more on; a short page, for example 7 items,
            // turns it off.
            if (entity.getCount() >= 20) {
                mPullToLoadView.setLoadMoreEnabled(true);
            } else {
                mPullToLoadView.setLoadMoreEnabled(false);
            }
        }
        // A false flag starts over by dropping the old items before adding the new page; a true
        // flag appends to what is already shown.
        if (!refresh) entities.clear();
        entities.addAll(entity.getList());
        // The server's next offset becomes the start parameter of the following request.
        page = entity.getNext();
        adapter.notifyDataSetChanged();
    }

    private void requestSoloMatch() {
        // No query parameters are set for the match request.
        OkGo.<SoloMatchResult>get(ApiUrls.SOLO_MATCH)
                .tag(this)
                .execute(new WholeAnswerCallback<SoloMatchResult>() {
                    @Override
                    public void onSuccess(Response<SoloMatchResult> response) {
                        final SoloMatchResult result = response.body();
                        try {
                            if (isAdded() && result != null) {
                                OneToOneEntity entity = result.getRetinfo();
                                // A match counts only when retinfo exists and has a non-empty
                                // name. Anything else, including a retinfo with an empty name,
                                // shows the failure dialog.
                                if (entity != null && !TextUtils.isEmpty(entity.getName())) {
                                    ToastUtils.showToast(activity, R.string.solo_match_success);
                                    Intent intent = new Intent(activity, LiveWaitingCallActivity.class);
                                    intent.putExtra("data", entity.getSoloEntity());
                                    activity.startActivity(intent);
                                } else {
                                    // Dismissing an earlier dialog that is still up keeps repeated
                                    // failures from stacking dialogs; the field then refers to the
                                    // new one.
                                    if (failedDialog != null && failedDialog.isShowing()) {
                                        failedDialog.dismiss();
                                    }
                                    failedDialog = new SoloMatchFailedDialog(activity);
                                    failedDialog.show();
                                }
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Response<SoloMatchResult> response) {
                        super.onError(response);
                        try {
                            if (isAdded()) {
                                // A network error only shows a toast; no dialog appears and
                                // failedDialog is left as it was.
                                ToastUtils.showToast(activity, R.string.Network_error);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
}

/*
 * Shows a paged list of guardians for one user and lets the viewer follow, unfollow or renew a
 * guard from each row. The user comes from the "extra_user_id" extra, or the current user's name
 * when it is empty. loadData posts the user, the base-class page and a page size of 20 to
 * GUARD_USER_LIST, fills GuardRvAdapter, and retitles the screen with the server total. Adapter
 * callbacks route a click to toggleFollow, a long click to buyGuard and a row tap to
 * onGuardItemClick. A successful purchase stores the returned balances in PreferenceStore and
 * reloads the list through initData.
 */
package com.valvivio.video.activity_new.activity.message;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ccvideo.R;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.WholeAnswerCallback;
import com.lzy.okgo.callback.LotusCallback;
import com.lzy.okgo.model.Response;
import com.valvivio.video.activity_new.UserCenterActivity;
import com.valvivio.video.activity_new.base.BaseRefreshListActivity;
import com.valvivio.video.activity_new.item.GuardRvAdapter;
import com.valvivio.video.adapter.base_adapter.CommonBaseRVHolder;
import com.valvivio.video.app.YZBApplication;
import com.valvivio.video.bean.DataEntity;
import com.valvivio.video.bean.guard.GuardUserEntity;
import com.valvivio.video.bean.guard.GuardUserInfoArrayEntity;
import com.valvivio.video.bean.pay.BuyGuardResult;
import com.valvivio.video.bean.pay.BuyGuardResultEntity;
import com.valvivio.video.chat_new.base.BaseEntity;
import com.valvivio.video.net.ApiHelper;
import com.valvivio.video.net.ApiUrls;
import com.valvivio.video.prefs.PreferenceStore;
import com.valvivio.video.utils.DialogUtils;
import com.valvivio.video.utils.ToastUtils;

import java.lang.ref.WeakReference;

public class UserGuardActivity extends BaseRefreshListActivity {

    PreferenceStore balanceManager;
    private String currentUserName;
    private String targetUserId;
    private GuardRvAdapter guardAdapter;
    private PreferenceStore accountManager;
    /**
     * Defaults to true when the extra is absent; it chooses the adapter mode in initRecyclerView
     * and which title string updateTitle uses.
     */
    private boolean fromMine = true;
    /**
     * When non-empty, this title replaces the computed one every time updateTitle runs, so later
     * counts never show.
     */
    private String customTitle;

    @Override
    protected void initViews() {
        super.initViews();
        accountManager = PreferenceStore.getInstance(this);
        Intent intent = getIntent();
        setEmptyTitleRes(R.string.no_guard);
        setEmptyImageRes(R.drawable.ic_no_guard);
        // Read before updateTitle(0) below, because the title string depends on this flag.
        fromMine = intent.getBooleanExtra("extra_is_from_my", true);
        targetUserId = intent.getStringExtra("extra_user_id");
        if (TextUtils.isEmpty(targetUserId)) {
            targetUserId = YZBApplication.getCurrentUser().getName();
        }
        customTitle = intent.getStringExtra("extra_title");
        if (!TextUtils.isEmpty(customTitle)) {
            setTitle2(customTitle);
        } else {
            // Shows a zero count until the first page arrives with the real total.
            updateTitle(0);
        }
        balanceManager = PreferenceStore.getInstance(this);
        emptyLayout.getmBtnEmpty().setText(R.string.live_start);
        if (TextUtils.isEmpty(currentUserName)) {
            currentUserName = PreferenceStore.getInstance(this).getName2();
        }
        // guardAdapter is created in initRecyclerView, which must have run before this point or
        // this call throws a NullPointerException.
        guardAdapter.setListener(new GuardRvAdapter.GuardItemListener() {
            @Override
            public void onItemClick(int position) {
                toggleFollow(position);
            }

            @Override
            public void onItemLongClick(int position) {
                buyGuard(position);
            }
        });
        guardAdapter.setOnItemClickListener(this::onGuardItemClick);
    }

    private void onGuardItemClick(CommonBaseRVHolder holder, final GuardUserEntity item, int position) {
        // Rows without a name are ignored. The name is compared with the logged-in user's stored
        // name, so tapping your own entry shows a toast instead of opening your own profile.
        if (item == null || TextUtils.isEmpty(item.getName())) {
            return;
        }
        if (accountManager.getName2().equals(item.getName())) {
            ToastUtils.showToast(mActivity, R.string.this_is_self);
            return;
        }
        Intent intent = new Intent(mActivity, UserCenterActivity.class);
        intent.putExtra("extra_user_id", item.getName());
        startActivity(intent);
    }

    @Override
    protected void loadData(final boolean isRefresh, int footerState) {
        // The request is tagged with this activity and sends the base class's page index as
        // "start" with a fixed page size of 20.
        OkGo.<GuardUserInfoArrayEntity>post(ApiUrls.GUARD_USER_LIST).tag(this)
            .params("name", targetUserId)
            .params("start", page)
            .params("count", 20)
            .executeLotus(new LotusCallback<GuardUserInfoArrayEntity>() {
                @Override
                public void onSuccess(Response<GuardUserInfoArrayEntity> response) {
                    GuardUserInfoArrayEntity guardUserInfoArray = response.body();
                    // The isFinishing check keeps a late response from touching views of a closing
                    // screen; each page also refreshes the title with the server total.
                    if (!isFinishing() && guardUserInfoArray != null) {
                        updateTitle(guardUserInfoArray.getTotal());
                        // The isRefresh flag picks between replacing the adapter's list with
                        // setList and appending with addList.
                        if (!isRefresh) {
                            guardAdapter.setList(guardUserInfoArray.getList());
                        } else {
                            guardAdapter.addList(guardUserInfoArray.getList());
                        }
                        // next and count go to the base class, which uses them to decide whether
                        // more pages can load.
                        onDataLoaded(isRefresh, guardUserInfoArray.getNext(), guardUserInfoArray.getCount());
                    }
                }

                @Override
                public void onError(Response<GuardUserInfoArrayEntity> response) {
                    super.onError(response);
                    // onFinish runs after both success and error, so onLoadFinished always ends
                    // the refresh or load-more state while this only resets the loading flag.
                    markLoading(isRefresh);
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    onLoadFinished(isRefresh);
                }

            });
    }

    @Override
    protected void initRecyclerView(RecyclerView mRecyclerView) {
        fromMine = getIntent().getBooleanExtra("extra_is_from_my", true);
        guardAdapter = new GuardRvAdapter(this, fromMine);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(guardAdapter);
    }

    private void updateTitle(int count) {
        String title = fromMine ? getString(R.string.txt_guard_person_mine) : getString(R.string.txt_guard_person);
        // For example, a total of 3 appends txt_guard_person_count formatted with 3; zero or a
        // negative total is formatted as 0.
        title += count > 0 ?
            String.format(getString(R.string.txt_guard_person_count), count)
            : String.format(getString(R.string.txt_guard_person_count), 0);
        setTitle2(TextUtils.isEmpty(customTitle) ? title : customTitle);
    }

    private void buyGuard(int position) {
        // position comes from the adapter callback and indexes the adapter's current list
        // directly, so a stale position would throw.
        final GuardUserEntity item = guardAdapter.getList().get(position);

        // Values are turned into strings with "" + value, so a null name is sent as the text
        // "null".
        OkGo.<BuyGuardResult>get(ApiUrls.BUY_GUARD).tag(this)
            .params("guardianid", "" + item.getGuardianId())
            .params("to_user", "" + item.getName())
            .params("vid", "" + item.getName())
            .execute(new WholeAnswerCallback<BuyGuardResult>() {
                @Override
                public void onSuccess(Response<BuyGuardResult> response) {
                    BaseEntity buyResult = response.body();
                    if (!UserGuardActivity.this.isFinishing() && buyResult != null) {
                        // On "ok" the list reloads, and the returned barley and e-coin balances
                        // are saved under their preference keys. Both not-enough-coin codes open
                        // the same top-up dialog, and any other code shows the server's reterr
                        // text.
                        if ("ok".equals(buyResult.getRetval())) {
                            initData();
                            // The body was read as BaseEntity above, but the request was typed
                            // BuyGuardResult, so the cast gives access to getRetinfo.
                            BuyGuardResultEntity info = ((BuyGuardResult) buyResult).getRetinfo();
                            if (info != null) {
                                PreferenceStore.getInstance(mActivity).
                                    putLong("key_param_asset_barley_account", info.getBarley());
                                PreferenceStore.getInstance(mActivity).
                                    putLong("key_param_asset_e_coin_account", info.getEcoin());
                            }
                            ToastUtils.showToast(mActivity, getString(R.string.xufei_success));
                        } else if ("E_ECOIN_NOT_ENOUGH".equals(buyResult.getRetval())) {
                            DialogUtils.showMoneyNotEnoughDialog(new WeakReference<Activity>(mActivity));
                        } else if ("E_ASSET_ECOIN_NOT_ENOUGH".equals(buyResult.getRetval())) {
                            DialogUtils.showMoneyNotEnoughDialog(new WeakReference<Activity>(mActivity));
                        } else {
                            ToastUtils.showToast(mActivity, buyResult.getReterr());
                        }
                    }

                }

                @Override
                public void onError(Response<BuyGuardResult> response) {
                    super.onError(response);
                    ToastUtils.showToast(mActivity, getString(R.string.Network_error));
                }
            });
    }

    //关注
    private void toggleFollow(int position) {
        // The local followed flag changes only after the server answers with data true; then just
        // that row is redrawn with notifyItemChanged.
        final GuardUserEntity guard = guardAdapter.getList().get(position);
        if (!guard.isFollowed()) {
            ApiHelper.getDataByName(mActivity, guard.getName(), "", new LotusCallback<DataEntity>() {
                @Override
                public void onSuccess(Response<DataEntity> response) {
                    DataEntity data = response.body();
                    if (data != null && data.getData()) {
                        guard.setFollowed(true);
                        ToastUtils.showToast(mActivity, R.string.msg_follow_success);
                        guardAdapter.notifyItemChanged(position);
                    }
                }

                @Override
                public void onLotusError(int code, String message) {
                    super.onLotusError(code, message);
                    ToastUtils.showToast(mActivity, R.string.msg_follow_failed);
                }
            });
        } else {
            // Mirrors the follow branch through getDataByNameAndVid, clearing the flag on success
            // and showing the unfollow toasts.
            ApiHelper.getDataByNameAndVid(mActivity, guard.getName(), "", new LotusCallback<DataEntity>() {
                @Override
                public void onSuccess(Response<DataEntity> response) {
                    DataEntity data = response.body();
                    if (data != null && data.getData()) {
                        guard.setFollowed(false);
                        ToastUtils.showToast(mActivity, R.string.msg_unfollow_success);
                        guardAdapter.notifyItemChanged(position);
                    }
                }

                @Override
                public void onLotusError(int code, String message) {
                    super.onLotusError(code, message);
                    ToastUtils.showToast(mActivity, R.string.msg_unfollow_failed);
                }
            });
        }
    }

}

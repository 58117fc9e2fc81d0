/*
 * Shows the noble tiers fetched from the server as tabbed pages of a view pager, and lets the user
 * buy or renew the selected tier. loadNobleList posts to the center-info endpoint, rebuilds one
 * VipCenterFragment per tier and moves to the page of the user's own level. Every page change runs
 * updateNobleInfo, which fills the price, rebate and level icon and decides whether the bottom
 * button reads as an open or a renew action. The open button prepares a confirmation dialog whose
 * confirm runs requestOpenNoble; a successful purchase reloads the list. selectedIndex,
 * currentIndex, nobleList and vipCenterBean carry state between these steps.
 */
package com.valvivio.video.activity;

import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.androidkun.xtablayout.XTabLayout;
import com.ccvideo.R;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.WholeAnswerCallback;
import com.lzy.okgo.model.Response;
import com.valvivio.video.activity_new.dialog.BuyNobleDialog;
import com.valvivio.video.activity_new.dialog.OpenVipDialog;
import com.valvivio.video.activity_new.dialog.SelectRenewToastDialog;
import com.valvivio.video.adapter.base_adapter.CommonFragmentPagerAdapter;
import com.valvivio.video.app.YZBApplication;
import com.valvivio.video.base.BaseActivity;
import com.valvivio.video.bean.OpenVipEntity;
import com.valvivio.video.bean.VipCenterBean;
import com.valvivio.video.bean.VipInfoEntity;
import com.valvivio.video.fragment.VipCenterFragment;
import com.valvivio.video.net.ApiUrls;
import com.valvivio.video.prefs.PreferenceStore;
import com.valvivio.video.utils.DialogUtils;
import com.valvivio.video.utils.Logger2;
import com.valvivio.video.utils.SpanUtil;
import com.valvivio.video.utils.ToastUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class NobleCenterActivity extends BaseActivity {

    @BindView(R.id.xTablayout)
    XTabLayout xTablayout;
    @BindView(R.id.tv_noble_name)
    TextView tvNobleName;
    @BindView(R.id.tv_noble_price)
    TextView tvNoblePrice;
    @BindView(R.id.tv_noble_rebate)
    TextView tvNobleRebate;
    @BindView(R.id.iv_noble_level)
    ImageView ivNobleLevel;
    @BindView(R.id.vp_noble_pager)
    ViewPager vpNoblePager;
    @BindView(R.id.tv_noble_open)
    TextView tvNobleOpen;
    @BindView(R.id.cb_boble_renew)
    CheckBox cbBobleRenew;
    @BindView(R.id.tv_noble_renew)
    TextView tvNobleRenew;
    /**
     * Index of the page whose info is on screen. It is set on each updateNobleInfo call and read
     * by the open dialog, the purchase request and the success dialog to pick the tier from
     * nobleList.
     */
    private int selectedIndex;
    @BindView(R.id.noble_height)
    View nobleHeightView;
    /**
     * One fragment per tier, kept parallel to nobleList. Both are cleared and refilled together on
     * each load, so one page position indexes both.
     */
    List<Fragment> fragmentList;
    List<VipCenterBean.NobleList> nobleList;
    private OpenVipDialog nobleSuccessDialog;
    private BuyNobleDialog openConfirmDialog;
    private PreferenceStore preferences;
    /**
     * Page index of the user's own tier. It starts from the noble_level intent extra (default 0)
     * and is replaced during a load by the index of the tier whose noble_level equals the user's.
     */
    private int currentIndex;
    /**
     * Latest server response. It starts as an empty bean so that updateNobleInfo can read the end
     * time and continued before any load has finished.
     */
    private VipCenterBean vipCenterBean;
    /**
     * Auto-renew value sent as the continued parameter. It is recomputed at the start of each
     * purchase request.
     */
    private int continuedFlag;
    private SelectRenewToastDialog renewTipDialog;//自动续费提示弹框

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_boble_center);
        ButterKnife.bind(this);
        // Read before initData starts the load, so the load keeps this index when no tier matches
        // the user's level.
        currentIndex = getIntent().getIntExtra("noble_level", 0);

        vpNoblePager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the price panel and the button in step with both swipes and tab taps.
                updateNobleInfo(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


        // Starts the asynchronous load. Until it returns, the pager has no adapter and nobleList
        // is empty.
        initData();
        setStatusHeight(nobleHeightView);


        // Only checking the box shows the tip dialog, which is created once and reused. Unchecking
        // it, including the programmatic setChecked(false) resets elsewhere, shows nothing.
        cbBobleRenew.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    if (renewTipDialog == null) {
                        renewTipDialog = new SelectRenewToastDialog(mActivity);
                    }
                    renewTipDialog.show();
                }
            }
        });
    }

    private void initData() {
        // preferences must be assigned before loadNobleList, because the success callback writes
        // NOBLE_LEVEL to it.
        preferences = PreferenceStore.getInstance(YZBApplication.getInstance());
        fragmentList = new ArrayList<>();
        nobleList = new ArrayList<>();
        vipCenterBean = new VipCenterBean();

        loadNobleList();
    }

    @OnClick({R.id.iv_back, R.id.tv_noble_open})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_noble_open:
                showOpenDialog();
                break;
        }
    }

    private void loadNobleList() {
        // Runs at start and again after each successful purchase, replacing all pages each time.
        OkGo.<VipInfoEntity>post(ApiUrls.NOBLE_CENTER_INFO).tag(this)
                .execute(new WholeAnswerCallback<VipInfoEntity>() {
                    @Override
                    public void onSuccess(Response<VipInfoEntity> response) {
                        // A null retinfo leaves the current pages and state as they were.
                        VipCenterBean retinfo = response.body().getRetinfo();
                        if (retinfo != null) {
                            //贵族数量
                            xTablayout.setxTabDisplayNum(retinfo.getNoble_list().size());

                            //数据重新刷新
                            fragmentList.clear();
                            nobleList.clear();
                            vipCenterBean = retinfo;
                            // Unchecks auto-renew so that a choice made before the reload is not
                            // sent with the next purchase.
                            cbBobleRenew.setChecked(false);


                            preferences.putInt("NOBLE_LEVEL", retinfo.getNoble_level());


                            // Builds titles, fragments and nobleList in one pass, so index i names
                            // the same tier in all three. If several tiers share the user's level
                            // the last one wins. For example, levels [1,2,3] with user level 2
                            // give currentIndex 1.
                            List<String> titleLists = new ArrayList<>();
                            for (int i = 0; i < retinfo.getNoble_list().size(); i++) {
                                VipCenterFragment vipCenterFragment = new VipCenterFragment();
                                Bundle bundle = new Bundle();
                                bundle.putInt(VipCenterFragment.NOBLE_LEVEL_KEY, retinfo.getNoble_list().get(i).getNoble_level());
                                // The nodes list is cast to Serializable to fit the bundle. If its
                                // runtime type does not implement Serializable, this line throws
                                // ClassCastException.
                                bundle.putSerializable(VipCenterFragment.VIP_DATA_KEY, (Serializable) retinfo.getNoble_list().get(i).getNodes());
                                vipCenterFragment.setArguments(bundle);
                                titleLists.add(retinfo.getNoble_list().get(i).getName());
                                if (retinfo.getNoble_level() == retinfo.getNoble_list().get(i).getNoble_level()) {
                                    currentIndex = i;
                                    Log.e("协议", " 初始化贵族：currentIndex --> "+currentIndex);
                                }
                                fragmentList.add(vipCenterFragment);
                                nobleList.add(retinfo.getNoble_list().get(i));
                            }

                            // A new adapter on each load replaces the previous pages.
                            CommonFragmentPagerAdapter fragmentAdapter = new CommonFragmentPagerAdapter(getSupportFragmentManager());
                            fragmentAdapter.setData(titleLists, fragmentList);
                            vpNoblePager.setAdapter(fragmentAdapter);
                            xTablayout.setupWithViewPager(vpNoblePager);

                            // getTabAt can return null for an index past the tab count, so the
                            // selection is guarded. updateNobleInfo is called directly because
                            // setCurrentItem does not fire onPageSelected when the page is already
                            // current, for example index 0 on a fresh adapter.
                            if (xTablayout.getTabAt(currentIndex) != null) {
                                xTablayout.getTabAt(currentIndex).select();
                            }
                            vpNoblePager.setCurrentItem(currentIndex);
                            updateNobleInfo(currentIndex);
                        }
                    }

                    @Override
                    public void onError(Response<VipInfoEntity> response) {
                        // A failed load only runs the base callback, so the previous pages stay.
                        super.onError(response);
                    }
                });

    }

    /**
     * First resets every tier-dependent view to the default open state, then fills them for the
     * tier at position. The button text also serves as state: showOpenDialog, requestOpenNoble and
     * showOpenFailure compare it with at_once_open to tell an open from a renewal.
     */
    private void updateNobleInfo(int position) {
        selectedIndex = position;
        cbBobleRenew.setVisibility(View.GONE);
        tvNobleRenew.setVisibility(View.GONE);
        tvNoblePrice.setVisibility(View.GONE);
        tvNobleRebate.setVisibility(View.GONE);
        cbBobleRenew.setChecked(false);
        tvNobleOpen.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        tvNobleOpen.setText(R.string.at_once_open);
        // An out-of-range position, as before the first load, leaves the name and icon unchanged
        // and the price and rebate hidden.
        if (position < nobleList.size()) {
            tvNoblePrice.setVisibility(View.VISIBLE);
            tvNobleRebate.setVisibility(View.VISIBLE);
            tvNoblePrice.setText(nobleList.get(position).getEcoin() + getResources().getString(R.string.yibi_month));
            tvNobleRebate.setText(getResources().getString(R.string.open_rebate, nobleList.get(position).getRebate_ecoin()));
            tvNobleName.setText(nobleList.get(position).getName());

            // Levels 1 to 7 map to icons by level minus one, so level 3 picks ic_noble_level3. Any
            // other level keeps the previous icon.
            int[] flagRes = {
                    R.drawable.ic_noble_level1, R.drawable.ic_noble_level2, R.drawable.ic_noble_level3,
                    R.drawable.ic_noble_level4, R.drawable.ic_noble_level5, R.drawable.ic_noble_level6, R.drawable.ic_noble_level7
        };
            int index = nobleList.get(position).getNoble_level();
            if (index>0&&index<=7){
                int lev = flagRes[index-1];
                ivNobleLevel.setImageResource(lev);
            }
        }

        // Only the user's own tier can show as a renewal. With an end time, the button becomes the
        // renew label followed by the end time, each given its own style by SpanUtil. Without an
        // end time, the auto-renew box is offered instead.
        if (position == currentIndex) {
            if (!TextUtils.isEmpty(vipCenterBean.getNoble_end_time())) {

                String time = "(" + getResources().getString(R.string.vip_end_time, vipCenterBean.getNoble_end_time()) + ")";
                tvNobleOpen.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                String total = getString(R.string.xufei) + " " + time;
                SpanUtil.setMultiStyleText(this, tvNobleOpen, total, new String[]{getString(R.string.xufei), time},
                        new int[]{R.color.noble_open_color, R.color.noble_open_color}, new int[]{1, 0}, new int[]{15, 12});
            } else {
                cbBobleRenew.setVisibility(View.VISIBLE);
                tvNobleRenew.setVisibility(View.VISIBLE);
                tvNobleRenew.setText(R.string.vip_rebate);
            }

            // continued equal to 1 replaces the renew text with already_open_rebate. It does not
            // change the check box visibility set just above.
            if (vipCenterBean.getContinued() == 1) {
                tvNobleRenew.setVisibility(View.VISIBLE);
                tvNobleRenew.setText(R.string.already_open_rebate);
            }
        } else {
            // Every other tier offers auto-renew and keeps the open label.
            cbBobleRenew.setVisibility(View.VISIBLE);
            tvNobleRenew.setVisibility(View.VISIBLE);
            tvNobleRenew.setText(R.string.vip_rebate);

        }

    }

    private void showOpenDialog() {
        // Does nothing before the list has loaded, or when the page index lies past the list.
        if (nobleList == null || selectedIndex >= nobleList.size()) {
            return;
        }

        // Created once. Its confirm handler calls requestOpenNoble, which reads selectedIndex at
        // click time, so the purchase follows the page shown at that moment.
        if (openConfirmDialog == null) {
            openConfirmDialog = new BuyNobleDialog(mActivity, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    requestOpenNoble();
                    openConfirmDialog.dismiss();
                }
            });
        }
        int price = nobleList.get(selectedIndex).getEcoin();
        String content = getResources().getString(R.string.open_noble, price, nobleList.get(selectedIndex).getName());
        // Any button text other than at_once_open marks a renewal, so the renew_noble wording is
        // used with the same price and name.
        if (!tvNobleOpen.getText().toString().equals(getResources().getString(R.string.at_once_open))) {
            content = getResources().getString(R.string.renew_noble, price, nobleList.get(selectedIndex).getName());
        }
        openConfirmDialog.setContent(content);
    }

    /**
     * The continued flag is 1 or 0 from the box when the box is visible. When the box is hidden
     * and the button shows a renewal, the flag reuses the server's continued value; otherwise it
     * is 0. For example, on the own tier with an end time and continued 1, the box is hidden, so 1
     * is sent.
     */
    private void requestOpenNoble() {
        continuedFlag = 0;
        if (cbBobleRenew.getVisibility() == View.VISIBLE) {
            if (cbBobleRenew.isChecked()) {
                continuedFlag = 1;
            } else {
                continuedFlag = 0;
            }
        } else if (!tvNobleOpen.getText().toString().equals(getResources().getString(R.string.at_once_open))) {
            continuedFlag = vipCenterBean.getContinued();
        }

        // Compares the cached coin balance (0 when absent) with the tier price. A short balance
        // shows the not-enough-money dialog and sends no request.
        long balance = preferences.getLong("key_param_asset_e_coin_account", 0L);
        if (balance < nobleList.get(selectedIndex).getEcoin()) {
            DialogUtils.showMoneyNotEnoughDialog(this, false);
            return;
        }
        showLoadingDialog(getResources().getString(R.string.loading_data), true, true);
        OkGo.<OpenVipEntity>post(ApiUrls.OPEN_NOBLE).tag(this)
                .params("noble_level", nobleList.get(selectedIndex).getNoble_level() + "")
                .params("ecoin", nobleList.get(selectedIndex).getEcoin() + "")
                .params("rebate_ecoin", nobleList.get(selectedIndex).getRebate_ecoin() + "")
                .params("continued", continuedFlag + "")
                .params("vid", "")
                .execute(new WholeAnswerCallback<OpenVipEntity>() {
                    @Override
                    public void onSuccess(Response<OpenVipEntity> response) {
                        dismissLoadingDialog();
                        // Lowers the cached balance by the tier price, using the balance read
                        // before the request. For example, 500 minus 300 stores 200.
                        preferences.putLong("key_param_asset_e_coin_account",
                                balance - nobleList.get(selectedIndex).getEcoin());
                        OpenVipEntity entity = response.body();
                        if (entity != null && entity.getRetinfo() != null) {
                            Logger2.error("entity", entity + "  " + entity.getRetval() + "  " + entity.getRetinfo().isStatus());
                        }
                        // Success needs retval "ok" and a true status. The new level is then
                        // cached, the success dialog shown and the list reloaded so that the
                        // pages, currentIndex and end time reflect the purchase.
                        if (entity != null && "ok".equals(entity.getRetval()) && entity.getRetinfo() != null && entity.getRetinfo().isStatus()) {
                            preferences.putInt("NOBLE_LEVEL", entity.getRetinfo().getNoble_level());
                            showOpenSuccess();
                            loadNobleList();
                        } else {
                            // Passes the server's error text, or null when the body is missing.
                            showOpenFailure(entity != null ? entity.getReterr() : null);
                        }
                    }

                    @Override
                    public void onError(Response<OpenVipEntity> response) {
                        // A network failure closes the loading dialog and shows a generic
                        // network-error toast.
                        super.onError(response);
                        dismissLoadingDialog();
                        ToastUtils.showIconTextToast(NobleCenterActivity.this, R.drawable.icon_tool_operate_failed, R.string.Network_error);
                    }
                });
    }

    /**
     * Prefers the server's message. Without one, the button text chooses between the renew-failure
     * and open-failure toasts.
     */
    private void showOpenFailure(String err) {
        if (TextUtils.isEmpty(err)) {
            if (!tvNobleOpen.getText().toString().equals(getResources().getString(R.string.at_once_open))) {
                ToastUtils.showIconTextToast(this, R.drawable.icon_tool_operate_failed, R.string.xufei_failt);
            } else {
                ToastUtils.showIconTextToast(this, R.drawable.icon_tool_operate_failed, R.string.open_failt);
            }

        } else {
            ToastUtils.showIconToast(this, R.drawable.icon_tool_operate_failed, err, 1);
        }
    }

    private void showOpenSuccess() {
        // Created once with an empty dismiss listener, and showVip is skipped while the dialog is
        // already showing.
        if (nobleSuccessDialog == null) {
            nobleSuccessDialog = new OpenVipDialog(mActivity, new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {

                }
            });
        }
        if (!nobleSuccessDialog.isShowing()) {
            // selectedIndex still points at the bought tier here, because this runs before the
            // reload started in the success callback.
            nobleSuccessDialog.showVip(nobleList.get(selectedIndex).getNoble_level(), preferences.getNickname());
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the success dialog gets a teardown call. The other dialogs are left untouched here.
        if (nobleSuccessDialog != null) {
            nobleSuccessDialog.cancelDismiss();
        }
    }
}

/*
 * Lets the viewer pick and send live-room gifts, and use or donate backpack tools, in a
 * bottom-anchored dialog whose tabs come from a gift catalogue cached in PreferenceStore. The
 * constructor binds the views and puts a gift adapter and a package-tool adapter on one
 * RecyclerView. It then fills giftsByTab from the cache and adds one RadioButton per tab. From
 * then on the radio group listener swaps adapter, layout manager, panel height and visible panels
 * whenever the checked tab changes. Barley and e-coin balances are stored in PreferenceStore;
 * onStart fetches them and a successful network send writes them back, and the affordability
 * checks read them from there. One-time guide overlays are requested by setting a flag and calling
 * show(); onStart draws them and onStop clears the flags.
 */
package com.valvivio.video.mvp.view.dialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseIntArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.ccvideo.R;
import com.google.gson.reflect.TypeToken;
import com.keyboard.utils.DisplayUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.valvivio.video.activity.PackageRecordActivity;
import com.valvivio.video.activity.PlayerActivity;
import com.valvivio.video.activity_new.dialog.ChangeNameDialog;
import com.valvivio.video.activity_new.dialog.ComposeDialog;
import com.valvivio.video.activity_new.dialog.NoticeDialog;
import com.valvivio.video.app.YZBApplication;
import com.valvivio.video.bean.FansOptionsEntity;
import com.valvivio.video.bean.GiftAllBean;
import com.valvivio.video.bean.gift.BinaryValueEntity;
import com.valvivio.video.bean.gift.ComposeEntity;
import com.valvivio.video.bean.gift.PackageToolArrayEntity;
import com.valvivio.video.bean.gift.PackageToolEntity;
import com.valvivio.video.bean.gift.PackageToolResult;
import com.valvivio.video.bean.guard.GuardOptionsEntity;
import com.valvivio.video.bean.pay.MyAssetEntity;
import com.valvivio.video.chat_new.ChatUserUtil;
import com.valvivio.video.dialog.DonateToolDialog;
import com.valvivio.video.dialog.InputToolNumberDialog;
import com.valvivio.video.livedata.LiveDataBusX;
import com.valvivio.video.mvp.adapter.GiftAdapter;
import com.valvivio.video.mvp.adapter.PackageToolAdapter;
import com.valvivio.video.mvp.bean.JsonApi;
import com.valvivio.video.mvp.bean.Retinfo;
import com.valvivio.video.mvp.event.LoginEvent;
import com.valvivio.video.mvp.net.MainApi2;
import com.valvivio.video.mvp.net.exception.ApiException;
import com.valvivio.video.mvp.net.exception.SimpleObserver;
import com.valvivio.video.mvp.view.graffiti.GraffitiPosition;
import com.valvivio.video.mvp.view.graffiti.GraffitiView;
import com.valvivio.video.mvp.view.graffiti.GiftBitmapCache;
import com.valvivio.video.mvp.view.pager_layout_manager.PagerGridLayoutManager;
import com.valvivio.video.mvp.view.pager_layout_manager.PagerGridSnapHelper;
import com.valvivio.video.net.ApiHelper;
import com.valvivio.video.net.ApiUrls;
import com.valvivio.video.prefs.PreferenceStore;
import com.valvivio.video.utils.AnalyticsUtils;
import com.valvivio.video.utils.ChannelConfig;
import com.valvivio.video.utils.DialogUtils;
import com.valvivio.video.utils.JsonUtils;
import com.valvivio.video.utils.ShareUtils;
import com.valvivio.video.utils.StatusBarModernHelper;
import com.valvivio.video.utils.ToastUtils;
import com.valvivio.video.utils.rxhelper.RxView;
import com.valvivio.video.view.FirstRechargeHelper;
import com.valvivio.video.view.PageIndicateView;
import com.valvivio.video.view.gift2.GiftSendHelper;
import com.valvivio.video.view.gift2.ToolUseDialog;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Plain buttons route to onClick here, while the gift send and tool use buttons get throttled Rx
 * subscriptions in bindViews. selectedGift serves the gift tabs and selectedTool serves the
 * package tab; lastTabId holds the tab that was checked before the current change, which the tab
 * listener and show() both rely on.
 */
public class GiftDialog extends Dialog implements View.OnClickListener {
    private GraffitiView graffitiView;
    private NoticeDialog notEnoughDialog;


    /**
     * anchorView is only read by pickGiftCount, which hands it to GiftSendHelper.show, so it must
     * be set before a non-graffiti gift is sent.
     */
    public void setAnchorView(View i) {
        anchorView = i;
    }

    View anchorView;

    //倒计时开始标识
    private boolean countdownStarted = false;

    private PageIndicateView pageIndicator;
    private GiftDialogListener listener;
    private GiftAdapter giftAdapter;
    private PackageToolAdapter packageToolAdapter;
    private LinearLayout toolNoticeLayout;
    private TextView toolNameTv;
    private TextView toolTypeTv;
    private TextView toolDescTv;
    private TextView toolTimeTv;

    private TextView eCoinTv;
    private TextView diamondsTv;


    private RecyclerView recyclerView;
    private TextView sendGiftBtn;
    private TextView toolNumberTv;
    private TextView donateBtn;
    private RelativeLayout myAssetLayout;
    private RadioGroup radioGroup;


    private int screenMode = Configuration.ORIENTATION_PORTRAIT;
    /**
     * Gifts grouped by numeric tab id, the same number used as the RadioButton id. loadCachedGifts
     * creates the map before any early return, so later code gets null lists, not a null map. Type
     * 5 gets a list but no button, and refreshPackages uses the presence of that key to decide
     * whether tools are loaded.
     */
    private HashMap<Integer, List<GiftAllBean.GiftsBean>> giftsByTab;

    private TextView useToolBtn;

    /**
     * Cleared on every switch to a non-package tab; on the graffiti tab the first gift is chosen
     * automatically, and the send button reads it.
     */
    private GiftAllBean.GiftsBean selectedGift;
    private List<PackageToolEntity> packageTools;
    /**
     * Tool the package buttons act on; its selectedNumber is the count shown in toolNumberTv. Each
     * network use result sets it back to null, so the count buttons and the use button then need a
     * new selection.
     */
    private PackageToolEntity selectedTool;
    private String userName;
    private String videoId;
    private String pkId;
    /**
     * Set by the matching showXGuideIfNeeded method just before show(); onStart reads them to draw
     * the overlays and onStop resets them, so each request lasts one showing.
     */
    private boolean showPackageGuide = false;
    private boolean showPkGuide = false;
    private Dialog tipDialog;

    private String fansTip;
    private int userType;
    private List<FansOptionsEntity.FansCostEntity> fansCosts;


    GiftSendListener sendListener;
    private long targetId;
    PagerGridLayoutManager giftLayoutManager;
    PagerGridLayoutManager tabLayoutManager;
    private ComposeDialog rechargeDialog;
    RewardDialog rewardDialog;
    /**
     * Lets addTab highlight only the first button it adds and make that tab's id the starting
     * lastTabId.
     */
    private boolean firstTabPending = true;
    private GuardOptionsEntity guardOptions;
    private boolean vipUser;
    VipDialog vipDialog;
    /**
     * Starts as tab 1 and is overwritten by the first tab added and by every tab change.
     */
    private int lastTabId = 1;
    private GiftAllBean.CanvasBean canvasConfig;
    private Context ownerContext;
    /**
     * Per-instance guard so the send-gift guide is drawn at most once per dialog object, on top of
     * the persistent flag in the settings store.
     */
    private boolean sendGiftGuideShown;
    private PreferenceStore prefs;
    private RelativeLayout packageToolsLayout;
    private RelativeLayout openVipLayout;
    /**
     * A userType of 3 makes loadPackageTools ask for is_anchor=1 instead of 0.
     */
    private final int ANCHOR_USER_TYPE = 3;
    /**
     * Tab whose gifts are drawn on GraffitiView; show(), updateOverlay and the tab listener use
     * the literal 8 for the same tab.
     */
    private final int GRAFFITI_TAB_ID = 8;
    /**
     * Catalogue key that gets a gift list but never a RadioButton; backpack tools get their own
     * tab under PACKAGE_CHECKED_ID once loadPackageTools succeeds.
     */
    private final int PACKAGE_TAB_TYPE = 5;

    /**
     * The order of steps matters: the content view must be set before bindViews looks up views,
     * bindViews must run before initAdapters uses recyclerView, and initAdapters must run before
     * loadCachedGifts fills giftAdapter and adds tabs to radioGroup.
     */
    public GiftDialog(@NonNull Context context, boolean vipUser) {
        super(context, R.style.Translucent_NoTitle_Dialog);
        ownerContext = context;
        this.vipUser = vipUser;
        getWindow().setGravity(Gravity.BOTTOM);
        setContentView(R.layout.gift_dialog_fragment);
        getWindow().setWindowAnimations(R.style.Dialog_Anim_Slide);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        prefs = PreferenceStore.getInstance(context);
        bindViews();
        initAdapters();
        loadCachedGifts();
        initVipDialog();
        // The status bar height is added to every graffiti point's Y in sendGraffiti; it is only
        // read there.
        topOffset = StatusBarModernHelper.getStatusBarHeight(context);
        observeRecharge();
    }

    public void setPkId(String pkId) {
        this.pkId = pkId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public void setFansTip(String s) {
        this.fansTip = s;
    }

    public void setGuardOptions(GuardOptionsEntity guardOptions) {
        this.guardOptions = guardOptions;
    }


    public void setFansCosts(List<FansOptionsEntity.FansCostEntity> fansCosts) {
        this.fansCosts = fansCosts;
    }

    private void initVipDialog() {
        vipDialog = new VipDialog(ownerContext);
        vipDialog.loadVipInfo();

    }


    public void setTargetId(long targetId) {
        this.targetId = targetId;
    }

    /**
     * Loads backpack tools only when the cached catalogue contains type 5; otherwise no package
     * tab is ever added.
     */
    public void refreshPackages() {
        if (giftsByTab.get(5) != null) {
            loadPackageTools();
        }
    }


    /**
     * Docks the dialog at the bottom end with a panel width from DisplayUtils, and moves the VIP
     * dialog to the same corner; showFullscreen undoes both.
     */
    public void showRightPanel() {
        getWindow().setGravity(Gravity.END | Gravity.BOTTOM);
        getWindow().setLayout(DisplayUtils.getPanelWidth(ownerContext), ViewGroup.LayoutParams.MATCH_PARENT);
        vipDialog.alignBottomEnd();
    }

    public void showFullscreen() {
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        vipDialog.showFullWidthBottom();
    }

    public void showVipDialog() {
        vipDialog.show();
    }

    public void setScreenMode(int screenMode) {
        this.screenMode = screenMode;
    }

    /**
     * Chooses in requestSendGift between posting the gift over HTTP and handing it to
     * sendListener.
     */
    boolean useNetwork = true;

    /**
     * The graffiti tab (id 8) is hidden in landscape and shown again in portrait every time the
     * dialog opens, and the tool notice always starts hidden.
     */
    @Override
    public void show() {
        Log.e("引导", " --手机屏幕--> " + (screenMode == Configuration.ORIENTATION_LANDSCAPE));
        if (screenMode == Configuration.ORIENTATION_LANDSCAPE) {
            if (radioGroup.findViewById(8) != null && radioGroup.findViewById(8) != null)
                radioGroup.findViewById(8).setVisibility(View.GONE);
        } else {
            Log.e("引导", " --是否--> " + (radioGroup.findViewById(8) != null));
            if (radioGroup.findViewById(8) != null)
                radioGroup.findViewById(8).setVisibility(View.VISIBLE);
        }
        if (toolNoticeLayout != null) {
            toolNoticeLayout.setVisibility(View.GONE);
        }
        updateOverlay();
        Log.e("ssss", "lastPosition =" + lastTabId + " graffitiId=" + 8);

        // If the dialog was closed on the graffiti tab, the panel is set back to 200dp and the
        // text colours switch back to tab 1 before showing. The rest of the switch happens after
        // super.show().
        if (lastTabId == 8 && giftsByTab != null && giftsByTab.get(1) != null) {
            Log.e("ssss", "-------------------------showGift");
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) recyclerView.getLayoutParams();
            layoutParams.height = ShareUtils.dpToPx(getContext(), 200f);
            recyclerView.setLayoutParams(layoutParams);
            RadioButton radioButton = radioGroup.findViewById(1);
            if (radioButton != null) {
                radioButton.setTextColor(Color.WHITE);
            }
            RadioButton radioButton2 = radioGroup.findViewById(lastTabId);
            if (radioButton2 != null) {
                radioButton2.setChecked(false);
                radioButton2.setTextColor(getContext().getResources().getColor(R.color.colorBlack9));
            }

        }
        super.show();
        // Finishes the return from the graffiti tab: the eight-per-page manager and tab 1 gifts
        // are put back, the drawing canvas is hidden, and lastTabId becomes 1 so the next tab
        // change restores colours correctly.
        if (lastTabId == 8) {
            recyclerView.setLayoutManager(giftLayoutManager);
            giftAdapter.setGifts(giftsByTab.get(1));
            recyclerView.setAdapter(giftAdapter);
            openVipLayout.setVisibility(View.VISIBLE);
            graffitiView.setVisibility(View.GONE);
            clickView.setVisibility(View.VISIBLE);
            packageToolsLayout.setVisibility(View.GONE);
            myAssetLayout.setVisibility(View.VISIBLE);
            lastTabId = 1;
        }
    }

    /**
     * Re-binds the first-recharge entry on the window and shows it unless the graffiti tab is
     * checked; any exception is printed and ignored so show() still goes on.
     */
    private void updateOverlay() {
        try {
            if (getWindow() != null) {
                FirstRechargeHelper.bindGiftReceive(ownerContext, getWindow().getDecorView(), null);
            }
            FirstRechargeHelper.updateEntryVisibility(findViewById(R.id.sign_gift_receive), radioGroup.getCheckedRadioButtonId() != 8);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Only on the alternate channel, and only when the owner context is a LifecycleOwner, does a
     * recharge-closed event refresh the overlay; the observer lives as long as that owner's
     * lifecycle.
     */
    private void observeRecharge() {
        if (ChannelConfig.isAlternateChannel()) {
            if (ownerContext instanceof LifecycleOwner) {
                LiveDataBusX.getInstance()
                        .getLiveData("key_recharge_close_dialog", Boolean.class)
                        .observe((LifecycleOwner) ownerContext, this::onRechargeClosed);
            }
        }
    }

    private void onRechargeClosed(Boolean aBoolean) {
        updateOverlay();
    }

    /**
     * The tool notice is hidden after dismissal so a later show() does not bring it back.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        if (toolNoticeLayout != null) {
            toolNoticeLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Returns without showing the dialog at all when the persistent guide flag is already set.
     * That flag is shared with the send-gift guide, so dismissing either guide suppresses this
     * one.
     */
    public void showPackageGuideIfNeeded() {
        boolean guide = YZBApplication.getSettingsStore().isSendGiftGuideShown();
        Log.i("Chosen", "showWithPackageGuide" + guide);
        Log.e("引导", " 背包引导 --guide--> " + guide);
        if (guide) {
            Log.e("引导", "背包引导 --1--> " + !guide);
            return;
        }
        showPackageGuide = true;
        show();
    }

    /**
     * The settings key defaults to true, so the PK guide is shown until dismissPkGuide writes
     * false.
     */
    public void showPkGuideIfNeeded() {
        Log.i("Chosen", "showWithPkGuide");
        boolean showPkGuide = YZBApplication.getSettingsStore().getBoolean("IS_SHOW_SEND_PK_GIFT_GUIDE", true);
        Log.e("引导", " ----- showWithPkGuide() ----> " + showPkGuide);
        if (!showPkGuide) {
            return;
        }
        this.showPkGuide = true;
        show();
    }

    /**
     * The guide flags are only checked here, so they must be set before show(). Balances are
     * fetched on every start, so the labels can change after the dialog is visible.
     */
    @Override
    protected void onStart() {
        super.onStart();
        Log.e("引导", "onStart: isShowWithPackageGuide --> " + showPackageGuide + " isShowWithPkGuide --> " + showPkGuide);
        if (showPackageGuide) {
            showPackageGuide();
        }

        if (showPkGuide) {
            showPkGuide();
        }
        fetchBalances();
    }

    /**
     * The countdown check must run before showPackageGuide is reset, because it only starts when
     * the dialog was opened in package-guide mode.
     */
    @Override
    protected void onStop() {
        //检测倒计时逻辑
        startFirstRechargeCountdown();
        showPackageGuide = false;
        showPkGuide = false;
        super.onStop();
    }

    /**
     * countdownStarted limits the first-recharge scheduling to once per dialog instance, and it
     * only happens when the owner context is a PlayerActivity.
     */
    private void startFirstRechargeCountdown() {
        //未开启过倒计时且以背包引导方式显示时，开启倒计时
        if (!countdownStarted && showPackageGuide) {
            Log.i("Chosen", "倒计时开启首充");
            countdownStarted = true;
            //开启首充倒计时
            if (ownerContext instanceof PlayerActivity) {
                ((PlayerActivity) ownerContext).scheduleFirstRechargeDialog();
            }
        }
    }

    /**
     * Looks up every view from the content view set in the constructor and wires click handling;
     * the graffiti canvas's own click listener dismisses the dialog.
     */
    private void bindViews() {
        packageToolsLayout = findViewById(R.id.my_package_tools_fl);
        sendGiftBtn = findViewById(R.id.send_gift_btn);
        eCoinTv = findViewById(R.id.e_coin_account_tv);
        diamondsTv = findViewById(R.id.e_diamonds_account_tv);
        myAssetLayout = findViewById(R.id.my_asset_ll);

        toolNameTv = findViewById(com.magic.channel.R.id.tv_tool_name);
        toolTypeTv = findViewById(com.magic.channel.R.id.tv_tool_type);
        toolDescTv = findViewById(com.magic.channel.R.id.tv_tool_desc);
        toolTimeTv = findViewById(com.magic.channel.R.id.tv_tool_time);
        toolNoticeLayout = findViewById(com.magic.channel.R.id.fl_tool_notice);
        recyclerView = findViewById(com.magic.channel.R.id.recycler_view);
        toolNumberTv = findViewById(com.magic.channel.R.id.tv_tool_number);
        donateBtn = findViewById(com.magic.channel.R.id.btn_package_tool_donate);
        useToolBtn = findViewById(com.magic.channel.R.id.btn_package_tool_use);
        radioGroup = findViewById(R.id.radio_group);
        graffitiView = findViewById(R.id.graffiti_view);
        clickView = findViewById(com.magic.channel.R.id.click_view);

        pageIndicator = findViewById(com.magic.channel.R.id.page_indicate_view);
        openVipLayout = findViewById(R.id.ll_open_vip);
        openVipLayout.setVisibility(vipUser ? View.GONE : View.VISIBLE);
        openVipLayout.setOnClickListener(this);
        clickView.setOnClickListener(this);
        graffitiView.setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GiftDialog.this.dismiss();
            }
        });

        // throttleFirst drops further taps within two seconds of an accepted one, so a double tap
        // cannot use a tool twice.
        RxView.clicks(useToolBtn).throttleFirst(2000, TimeUnit.MILLISECONDS).subscribe(new Observer<Object>() {
            @Override
            public void onSubscribe(Disposable disposable) {

            }

            @Override
            public void onNext(Object o) {
                useToolBtn.setEnabled(false);
                Log.i("Chosen1", "接收到了点击事件");
                if (toolNoticeLayout != null) {
                    toolNoticeLayout.setVisibility(View.GONE);
                }
                if (selectedTool == null) {
                    ToastUtils.showToast(getContext(), R.string.txt_please_select);
                    Log.i("Chosen1", "接收到了点击事件=====");
                    return;
                }
                // Type 3 tools can only be used one at a time; any other selected count is refused
                // with a toast.
                if (selectedTool.getType() == 3 && selectedTool.getSelectedNumber() != 1) {
                    ToastUtils.showToast(getContext(), R.string.txt_zuoqi_cant_use);
                    Log.i("Chosen1", "接收到了点击事件+++++++++");
                    return;
                }
                // Type 13 tools open a rename dialog for that tool id and close this dialog
                // instead of going through useTool.
                if (selectedTool.getType() == 13) {
                    new ChangeNameDialog(getContext(), selectedTool.getTool_id()).show();
                    GiftDialog.this.dismiss();
                } else {
                    useTool();
                }
            }

            @Override
            public void onError(Throwable throwable) {

            }

            @Override
            public void onComplete() {

            }
        });

        // Graffiti gifts (type 13) are sent straight from the canvas and keep the dialog open
        // until the server replies. Any other gift opens the count picker and closes the dialog at
        // once. Nothing happens while no gift is selected.
        RxView.clicks(sendGiftBtn).throttleFirst(2000, TimeUnit.MILLISECONDS).subscribe(new Observer<Object>() {
            @Override
            public void onSubscribe(Disposable disposable) {

            }

            @Override
            public void onNext(Object o) {
                if (selectedGift != null) {
                    if (selectedGift.getType() == 13) {
                        sendGraffiti();
                    } else {
                        pickGiftCount(selectedGift);
                        GiftDialog.this.dismiss();
                    }
                }
            }

            @Override
            public void onError(Throwable throwable) {

            }

            @Override
            public void onComplete() {

            }
        });
        donateBtn.setOnClickListener(this);
        findViewById(R.id.root_layout).setOnClickListener(this);
        findViewById(com.magic.channel.R.id.package_iv_get_record).setOnClickListener(this);
        findViewById(R.id.close).setOnClickListener(this);
        findViewById(R.id.cash_in_tv).setOnClickListener(this);
        findViewById(com.magic.channel.R.id.btn_tool_reduce).setOnClickListener(this);
        findViewById(com.magic.channel.R.id.btn_tool_add).setOnClickListener(this);
        toolNumberTv.setOnClickListener(this);

        // Each tab change updates the first-recharge entry, picks the layout manager and panel
        // height, fills the matching adapter, and then moves the highlight colour from lastTabId
        // to the new tab before recording it.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                                                  @Override
                                                  public void onCheckedChanged(RadioGroup group, int checkedId) {
                                                      FirstRechargeHelper.updateEntryVisibility(
                                                              findViewById(R.id.sign_gift_receive),
                                                              checkedId != 8);
                                                      // The graffiti tab uses the one-row manager and
                                                      // shrinks the panel; every other tab uses the paged
                                                      // grid and grows it back. VIP users never see the
                                                      // open-VIP bar either way.
                                                      if (checkedId == 8) {
                                                          recyclerView.setLayoutManager(tabLayoutManager);
                                                          openVipLayout.setVisibility(View.GONE);
                                                          animateGiftPanel(true, checkedId);
                                                      } else {
                                                          recyclerView.setLayoutManager(giftLayoutManager);
                                                          openVipLayout.setVisibility(View.VISIBLE);
                                                          animateGiftPanel(false, checkedId);
                                                      }
                                                      if (vipUser) {
                                                          openVipLayout.setVisibility(View.GONE);
                                                      }

                                                      // On the package tab the tool adapter and tool
                                                      // buttons replace the gift grid and balance row.
                                                      if (checkedId == PACKAGE_CHECKED_ID) {
                                                          packageToolsLayout.setVisibility(View.VISIBLE);
                                                          myAssetLayout.setVisibility(View.GONE);
                                                          recyclerView.setAdapter(packageToolAdapter);
                                                          graffitiView.setVisibility(View.GONE);
                                                          clickView.setVisibility(View.VISIBLE);

                                                      } else {
                                                          if (toolNoticeLayout != null) {
                                                              toolNoticeLayout.setVisibility(View.GONE);
                                                          }

                                                          // Leaving for any gift tab drops the previous gift
                                                          // choice and disables send, so a gift from another
                                                          // tab cannot be sent by mistake.
                                                          selectedGift = null;

                                                          giftAdapter.clearSelection();
                                                          sendGiftBtn.setEnabled(false);
                                                          graffitiView.setVisibility(View.GONE);
                                                          clickView.setVisibility(View.VISIBLE);
                                                          packageToolsLayout.setVisibility(View.GONE);
                                                          myAssetLayout.setVisibility(View.VISIBLE);

                                                          // Coming back from the package tab the gift adapter
                                                          // must be set on the list again; between gift tabs
                                                          // only the page is reset to the first one.
                                                          if (lastTabId == PACKAGE_CHECKED_ID) {
                                                              recyclerView.setAdapter(giftAdapter);
                                                          } else {
                                                              giftLayoutManager.scrollToPage(0, false);
                                                          }
                                                          giftAdapter.setGifts(giftsByTab.get(checkedId));

                                                          // On the graffiti tab the first gift is pre-selected
                                                          // and loaded into a cleared canvas so the user can
                                                          // draw right away; send is enabled only when such a
                                                          // gift exists.
                                                          if (checkedId == GRAFFITI_TAB_ID && !giftAdapter.getGifts().isEmpty()) {
                                                              selectedGift = giftAdapter.getGifts().get(0);
                                                              giftAdapter.selectedPosition = 0;
                                                              selectedGift.setCheck(true);
                                                              if (graffitiView.getVisibility() == View.GONE) {
                                                                  graffitiView.setVisibility(View.VISIBLE);
                                                                  clickView.setVisibility(View.GONE);
                                                              }
                                                              graffitiView.resetDrawing();
                                                              graffitiView.loadPicture(selectedGift.getPic(), selectedGift.getId(), selectedGift.getCost());
                                                              graffitiView.setCostType(selectedGift.getCost(), selectedGift.getCostType());
                                                              sendGiftBtn.setEnabled(true);
                                                          }
                                                          giftAdapter.notifyDataSetChanged();
                                                      }
                                                      // The previous tab's text goes back to grey and the
                                                      // new one turns white; lastTabId is updated last
                                                      // because the branches above still compare against
                                                      // the old value.
                                                      RadioButton preButton = group.findViewById(lastTabId);
                                                      if (preButton != null) {
                                                          preButton.setTextColor(getContext().getResources().getColor(R.color.colorBlack9)
                                                          );
                                                      }
                                                      RadioButton radioButton = group.findViewById(checkedId);
                                                      if (radioButton != null) {
                                                          radioButton.setTextColor(Color.WHITE);
                                                      }
                                                      lastTabId = checkedId;
                                                  }
                                              }
        );
    }


    /**
     * The listener is told before the count picker opens. The picker calls sendGift with the
     * chosen count, which is then checked against the cached balance of the gift's cost type.
     */
    public void pickGiftCount(GiftAllBean.GiftsBean giftBean) {
        final int giftId = giftBean.getId();
        final int costType = giftBean.getCostType();
        final int cost = giftBean.getCost();
        if (listener != null) {
            listener.onBeforeGiftSend();
        }
        GiftSendHelper.show(anchorView, null, 0, 4, ShareUtils.dpToPx(getContext(), 8f), 0, new GiftSendHelper.GiftSendListener() {
            @Override
            public void sendGift(String msgId, final int giftNum) {
                Log.e("ssss", "得到数据 " + giftNum);
                // The product is taken in long so that a large count times a large cost does not
                // overflow int. For example, 100000 × 50000 is 5,000,000,000.
                final long buy = (long) giftNum * cost;
                // Cost type 0 spends barley, 1 spends e-coin, and any other type sends nothing.
                // When the balance is short the count is cut to what it can buy. For example,
                // count 10 at cost 50 with 320 barley gives buy 500 > 320, so the user sees a
                // toast and 320 / 50 = 6 gifts are sent. With 40 barley the count becomes 0 and
                // requestSendGift returns early.
                if (costType == 0) {
                    long barley = prefs.getLong("key_param_asset_barley_account", 0L);
                    int maxNumInt = giftNum;
                    if (buy > barley) {
                        ToastUtils.showToast(getContext(), R.string.msg_gift_buy_failed_barley_not_enough);
                        maxNumInt = (int) (barley / cost);
                    }
                    requestSendGift(giftId, maxNumInt);
                } else if (costType == 1) {
                    long eCoin = prefs.getLong("key_param_asset_e_coin_account", 0L);
                    int maxNumInt = giftNum;
                    if (buy > eCoin) {
                        DialogUtils.showMoneyNotEnoughDialog(getContext(), false);
                        maxNumInt = (int) (eCoin / cost);
                    }
                    requestSendGift(giftId, maxNumInt);
                }
            }

            @Override
            public void giftSendDismiss() {
                if (listener != null) {
                    listener.onGiftSendDismiss();
                }
            }
        });
    }

    /**
     * Counts below 1 are dropped, which is how an unaffordable purchase ends up sending nothing.
     */
    private void requestSendGift(int id, int maxNumInt) {
        if (maxNumInt < 1)
            return;
        // The request is tagged with this dialog. On success the returned barley and e-coin totals
        // replace the cached balances and the labels are redrawn; error toasts are turned off for
        // this call.
        if (useNetwork) {
            HashMap<String, String> map = new HashMap<>();
            map.put("goodsid", id + "");
            map.put("vid", videoId);
            map.put("name", userName != null ? userName : "");
            map.put("number", maxNumInt + "");
            if (!TextUtils.isEmpty(pkId)) {
                map.put("pk_id", pkId);
            }
            OkGo.<MyAssetEntity>post(ApiUrls.SEND_GIFT).tag(this)
                    .params(map)
                    .execute(new com.lzy.okgo.callback.JsonCallback<MyAssetEntity>() {
                        @Override
                        protected boolean enableErrorToast() {
                            return false;
                        }

                        @Override
                        public void onSuccess(Response<MyAssetEntity> response) {
                            MyAssetEntity entity = response.body();
                            if (entity != null) {
                                prefs.putLong("key_param_asset_barley_account", entity.getBarley());//大麦
                                prefs.putLong("key_param_asset_e_coin_account", entity.getEcoin());//怡币
                                refreshBalances();
                            }
                        }
                    });
        } else {
            if (sendListener != null) {
                sendListener.onSendGift(id, maxNumInt);
            }
        }
    }

    /**
     * Status bar height in pixels, set in the constructor.
     */
    int topOffset;

    /**
     * The panel height switches between 200dp and 100dp. If it is at 200dp, only a switch to the
     * graffiti tab animates, from 200 down to 100. Otherwise only leaving graffiti animates, from
     * 100 back to 200. All other calls return before any animator is built, so changes between
     * ordinary tabs leave the page indicator to the pager listeners.
     */
    private void animateGiftPanel(boolean isShow, int checkedId) {
        int start, end;
        if (ShareUtils.dpToPx(getContext(), 200f) == recyclerView.getHeight()) {
            if (!isShow)
                return;
            start = ShareUtils.dpToPx(getContext(), 200);
            end = ShareUtils.dpToPx(getContext(), 100f);
        } else {
            if (isShow)
                return;
            start = ShareUtils.dpToPx(getContext(), 100);
            end = ShareUtils.dpToPx(getContext(), 200f);
        }

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) recyclerView.getLayoutParams();
        ValueAnimator valueAnimator = new ValueAnimator();
        valueAnimator.setIntValues(start, end);
        valueAnimator.setInterpolator(com.google.android.material.animation.AnimationUtils.FAST_OUT_SLOW_IN_INTERPOLATOR);
        valueAnimator.setDuration(500);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(@NonNull ValueAnimator animation) {
                // The same LayoutParams object is changed and re-applied on every frame, over 500
                // ms with a fast-out-slow-in curve.
                layoutParams.height = (Integer) animation.getAnimatedValue();
                recyclerView.setLayoutParams(layoutParams);
            }
        });
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                Log.e("ssss", " ---------animator-end");
                // Page counts are worked out by hand here because the height change swaps page
                // sizes. The graffiti row holds 4 items, so 10 gifts make 3 pages. Other tabs hold
                // 8, so the same 10 make 2 pages, counted from the tool adapter on the package
                // tab.
                if (isShow) {
                    final int pageCount = calcPageCount(giftAdapter.getItemCount(), 4);
                    pageIndicator.setPageCount(pageCount);
                } else {
                    if (checkedId == PACKAGE_CHECKED_ID) {
                        pageIndicator.setPageCount(calcPageCount(packageToolAdapter.getItemCount(), 8));
                    } else {
                        pageIndicator.setPageCount(calcPageCount(giftAdapter.getItemCount(), 8));
                    }
                }
                giftAdapter.notifyDataSetChanged();
                packageToolAdapter.notifyDataSetChanged();
                pageIndicator.setCurrentPageIndex(0);
            }
        });
        valueAnimator.start();
    }

    /**
     * Ceiling division with zero for empty input. For example, 9 items in 8 columns give 9 / 8 = 1
     * plus 1 for the remainder, so 2 pages; 16 give exactly 2; 0 or less gives 0.
     */
    public int calcPageCount(int itemCount, int column) {
        if (itemCount <= 0) {
            return 0;
        }
        final int baseCount = itemCount / column;
        if (itemCount % column != 0) {
            return baseCount + 1;
        } else {
            return baseCount;
        }
    }

    /**
     * May return null when the cached catalogue has no graffiti tab.
     */
    public List<GiftAllBean.GiftsBean> getGraffitiGifts() {
        return giftsByTab.get(GRAFFITI_TAB_ID);
    }

    /**
     * Rebuilds the tab layout from three cached JSON strings: the gift list, the map from tab id
     * to label, and the graffiti canvas settings.
     */
    private void loadCachedGifts() {
        String giftResultJson = prefs.getString("gift_list");
        String giftTypeJson = prefs.getString("gift_list_type");
        String canvasConfigJson = prefs.getString("graffiti_canvas");
        List<GiftAllBean.GiftsBean> allGifts = (List<GiftAllBean.GiftsBean>) JsonUtils.fromJson(giftResultJson, new TypeToken<List<GiftAllBean.GiftsBean>>() {
        }.getType());
        HashMap<String, String> giftTypeBeans = (HashMap<String, String>) JsonUtils.fromJson(giftTypeJson, new TypeToken<HashMap<String, String>>() {
        }.getType());
        canvasConfig = (GiftAllBean.CanvasBean) JsonUtils.fromJson(canvasConfigJson, GiftAllBean.CanvasBean.class);
        giftsByTab = new HashMap<>();
        // With either cache missing, the dialog keeps an empty giftsByTab and adds no cached tabs.
        if (giftTypeBeans == null || allGifts == null || giftTypeBeans.entrySet() == null) {
            return;
        }
        // Tabs are added in the HashMap's iteration order, which is unspecified, so which tab
        // becomes the first highlighted one depends on that order. A key that is not a number
        // makes Integer.parseInt throw NumberFormatException.
        for (Map.Entry<String, String> entry : giftTypeBeans.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            giftsByTab.put(Integer.parseInt(key), new ArrayList<>());
            if (Integer.parseInt(key) != PACKAGE_TAB_TYPE) {
                addTab(key, value);
            }
        }
        // Each gift is filed under its tab id; gifts whose tab id is not in the label map are
        // dropped.
        for (GiftAllBean.GiftsBean gift : allGifts) {
            List<GiftAllBean.GiftsBean> giftsBeans = giftsByTab.get(gift.getTabId());
            if (giftsBeans != null) {
                giftsBeans.add(gift);
            }
        }
        giftAdapter.setGifts(giftsByTab.get(1));
        giftAdapter.notifyDataSetChanged();
        // The canvas limits are applied to the graffiti view only when the settings parsed; the
        // granularity string is converted to an int.
        if (canvasConfig != null) {
            graffitiView.configure(canvasConfig.getMinNum(), canvasConfig.getMaxNum(), com.valvivio.video.utils.NumberUtils.toInt(canvasConfig.getGranularity()));
        }
        //预加载涂鸦的图片, 下载给礼物赋值
        List<GiftAllBean.GiftsBean> graffitis = giftsByTab.get(GRAFFITI_TAB_ID);
        // Graffiti pictures are fetched ahead of time as bitmaps into GiftBitmapCache under their
        // gift id; if an id already has a bitmap, the first one stays.
        if (graffitis != null) {
            for (final GiftAllBean.GiftsBean gift : graffitis) {
                Glide.with(getContext())
                        .asBitmap()
                        .load(gift.getPic())
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                if (GiftBitmapCache.cache.get(gift.getId()) == null) {
                                    GiftBitmapCache.cache.put(gift.getId(), resource);
                                }
                            }
                        });
            }
        }
    }

    /**
     * Tab and button id for backpack tools; loadPackageTools adds that tab as "101".
     */
    private final int PACKAGE_CHECKED_ID = 101;

    /**
     * Called from onStart and again from loadPackageTools, because the package tab only exists
     * after the tool list has loaded. The first call may find no button and return, and the later
     * one then draws the guide. It stops at once if the guide was already dismissed earlier.
     */
    private void showPackageGuide() {
        Log.i("Chosen", "显示背包引导");
        Log.e("引导", " showPackageGuide --> isShowWithPackageGuide：" + showPackageGuide);
        if (YZBApplication.getSettingsStore().isSendGiftGuideShown()) {
            return;
        }
        giftAdapter.setGifts(giftsByTab.get(PACKAGE_CHECKED_ID));
        giftAdapter.notifyDataSetChanged();
        final RadioButton radioButton = radioGroup.findViewById(PACKAGE_CHECKED_ID);
        if (radioButton == null) {
            Log.e("引导", " --- radioButton --- null");
            return;
        }
        // Checking the button fires the tab listener, which switches the list to the tool adapter
        // before the first tool is read.
        radioButton.setChecked(true);
        radioButton.performClick();
        final int count = packageToolAdapter.getItemCount();
        Log.e("引导", "itemCount --> " + count);
        // The hand overlay only appears when there is at least one tool; that tool is pre-selected
        // and the use button enabled so the guide's send action has something to use.
        if (count > 0) {
            selectedTool = packageToolAdapter.selectFirstTool();
            useToolBtn.setEnabled(true);
            final View container = findViewById(R.id.cl_package_guide);
            View img = findViewById(R.id.iv_hand_3);
            container.setVisibility(View.VISIBLE);
            // Tapping the overlay removes it and sets the persistent flag, which also hides the
            // send-gift guide from then on.
            container.setOnClickListener(v ->
                    dismissPackageGuide(img, container, v));
            // The guide's send button first closes the guide; only on the alternate channel does
            // it also press the real use button.
            findViewById(R.id.iv_package_send_gift)
                    .setOnClickListener(v -> performGuideSend(container, v));

            TranslateAnimation translateAnimation = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 0.f, Animation.RELATIVE_TO_SELF, -0.2f, Animation.RELATIVE_TO_SELF, 0.f, Animation.RELATIVE_TO_SELF, 0.f);
            translateAnimation.setDuration(1000);
            translateAnimation.setRepeatCount(Animation.INFINITE);
            translateAnimation.setRepeatMode(Animation.REVERSE);
            img.startAnimation(translateAnimation);
        }

    }


    /**
     * Stops the looping hand animation before hiding it and stores the shared guide flag.
     */
    private static void dismissPackageGuide(View img, View container, View v) {
        img.clearAnimation();
        container.setVisibility(View.GONE);
        YZBApplication.getSettingsStore().markSendGiftGuideShown();
    }

    private void performGuideSend(View container, View v) {
        container.performClick();
        if (ChannelConfig.isAlternateChannel()) {
            useToolBtn.performClick();
        }
    }


    /**
     * A full-size view that closes the dialog when tapped; it is hidden whenever graffitiView is
     * shown and visible again otherwise.
     */
    private View clickView;

    /**
     * On the alternate channel the PK guide is swapped for the package guide.
     */
    private void showPkGuide() {
        Log.i("Chosen", "显示pkGuide");
        if (ChannelConfig.isAlternateChannel()) {
            showPackageGuide();
            return;
        }
        if (!showPkGuide) {
            return;
        }
        final View container = findViewById(R.id.cl_pk_guide);
        View img = findViewById(R.id.iv_hand_1);
        container.setVisibility(View.VISIBLE);
        container.setOnClickListener(v ->
                dismissPkGuide(img, container, v));

        // The hand moves 20% of its own width right and back, once a second, without end until
        // dismissal clears it.
        TranslateAnimation translateAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.f, Animation.RELATIVE_TO_SELF, 0.2f, Animation.RELATIVE_TO_SELF, 0.f, Animation.RELATIVE_TO_SELF, 0.f);
        translateAnimation.setDuration(1000);
        translateAnimation.setRepeatCount(Animation.INFINITE);
        translateAnimation.setRepeatMode(Animation.REVERSE);
        img.startAnimation(translateAnimation);

    }

    /**
     * Writes false under the key showPkGuideIfNeeded reads, so the PK guide is not requested
     * again.
     */
    private static void dismissPkGuide(View imageView, View container, View v) {
        imageView.clearAnimation();
        container.setVisibility(View.GONE);
        YZBApplication.getSettingsStore().putBoolean("IS_SHOW_SEND_PK_GIFT_GUIDE", false);
    }

    /**
     * Shown after a gift or tool is chosen. It is skipped if the shared persistent flag is set or
     * if this instance has already drawn it.
     */
    private void showSendGiftGuide() {
        Log.i("Chosen", "显示赠送礼物引导");
        if (YZBApplication.getSettingsStore().isSendGiftGuideShown()) {
            Log.i("Chosen", "已经显示过引导了");
            return;
        }
        if (sendGiftGuideShown) {
            Log.i("Chosen", "显示引导标志为ture");
            return;
        }
        sendGiftGuideShown = true;
        final View container = findViewById(R.id.cl_send_gift_guide);

        View img = findViewById(R.id.iv_hand_2);
        container.setVisibility(View.VISIBLE);
        container.setOnClickListener(v ->
                dismissSendGiftGuide(img, container, v));

        TranslateAnimation translateAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.f, Animation.RELATIVE_TO_SELF, -0.2f, Animation.RELATIVE_TO_SELF, 0.f, Animation.RELATIVE_TO_SELF, 0.f);
        translateAnimation.setDuration(1000);
        translateAnimation.setRepeatCount(Animation.INFINITE);
        translateAnimation.setRepeatMode(Animation.REVERSE);
        img.startAnimation(translateAnimation);
    }

    /**
     * Uses the same persistent flag as dismissPackageGuide, so dismissing either guide turns both
     * off.
     */
    private static void dismissSendGiftGuide(View img, View container, View v) {
        img.clearAnimation();
        container.setVisibility(View.GONE);
        YZBApplication.getSettingsStore().markSendGiftGuideShown();
    }

    /**
     * Two pager managers are kept and swapped by the tab listener, the one-row one for graffiti
     * and the grid for all other tabs. Both report page count and page changes to the same
     * indicator, and one snap helper serves the shared RecyclerView.
     */
    private void initAdapters() {
        packageTools = new ArrayList<>();
        giftLayoutManager = new PagerGridLayoutManager(2, 4, 1);
        tabLayoutManager = new PagerGridLayoutManager(1, 4, 1);
        giftLayoutManager.setPageListener(new PagerGridLayoutManager.PageListener() {
            @Override
            public void onPageCountChanged(int pageSize) {
                Log.e("ssss", "onPageSizeChanged =" + pageSize);
                pageIndicator.setPageCount(pageSize);
                pageIndicator.setCurrentPageIndex(0);
            }

            @Override
            public void onPageSelected(int pageIndex) {
                pageIndicator.setCurrentPageIndex(pageIndex);
            }
        });

        tabLayoutManager.setPageListener(new PagerGridLayoutManager.PageListener() {
            @Override
            public void onPageCountChanged(int pageSize) {
                pageIndicator.setPageCount(pageSize);
                pageIndicator.setCurrentPageIndex(0);
            }

            @Override
            public void onPageSelected(int pageIndex) {
                pageIndicator.setCurrentPageIndex(pageIndex);
            }
        });
        recyclerView.setLayoutManager(giftLayoutManager);
        PagerGridSnapHelper pagerGridSnapHelper = new PagerGridSnapHelper();
        pagerGridSnapHelper.attachToRecyclerView(recyclerView);
        giftAdapter = new GiftAdapter();
        // The returned boolean tells the adapter whether the tap is accepted. Gifts of types 7, 8
        // and 12 can be refused after a dialog explains why, while all other types are accepted.
        giftAdapter.setOnGiftClickListener(new GiftAdapter.OnGiftClickListener() {
            @Override
            public boolean onGiftSelected(GiftAllBean.GiftsBean gift) {
                Log.i("Chosen", "Adapter被点击了");
                sendGiftBtn.setEnabled(true);
                // Type 7 gifts need the cached NOBLE_LEVEL to be at least the gift's noble level.
                // If it is lower, a VIP prompt appears whose button opens the VIP dialog and
                // closes both dialogs.
                if (gift.getType() == 7) {
                    int level = prefs.getInt("NOBLE_LEVEL", 0);
                    if (level < gift.getNobleLevel()) {
                        tipDialog = DialogUtils.showVipDialog(getContext(), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                vipDialog.show();
                                tipDialog.dismiss();
                                GiftDialog.this.dismiss();
                            }
                        }, 0);
                        tipDialog.show();
                        return false;
                    } else {
                        selectedGift = gift;
                        return true;
                    }
                }
                // Guard gifts follow canSendGuardGift, and the send button mirrors its answer.
                if (gift.getType() == 8) {
                    boolean sign = canSendGuardGift(gift);
                    {
                        if (sign) {
                            selectedGift = gift;
                        }
                        sendGiftBtn.setEnabled(sign);
                        return sign;
                    }
                }
                if (gift.getType() == 12) {
                    boolean canSendFansGift = canSendFansGift(gift);
                    if (canSendFansGift) {
                        selectedGift = gift;
                    }
                    sendGiftBtn.setEnabled(canSendFansGift);
                    return canSendFansGift;
                }
                // Graffiti gifts show the canvas. The drawing is cleared only when no gift was
                // selected before, so switching to another graffiti gift loads its picture and
                // price without erasing the drawing.
                if (gift.getType() == 13) {
                    if (graffitiView.getVisibility() == View.GONE) {
                        graffitiView.setVisibility(View.VISIBLE);
                        clickView.setVisibility(View.GONE);
                    }
                    if (selectedGift == null) {
                        graffitiView.resetDrawing();
                    }
                    graffitiView.loadPicture(gift.getPic(), gift.getId(), gift.getCost());
                    graffitiView.setCostType(gift.getCost(), gift.getCostType());
                }
                // Every type that gets here is accepted. The send button was enabled at the top of
                // this callback, so the send-gift guide is tried next.
                selectedGift = gift;
                if (sendGiftBtn.isEnabled()) {
                    Log.i("Chosen", "sendGiftisEnable");
                    showSendGiftGuide();
                } else {
                    Log.i("Chosen", "sendGiftIsNotEnable");
                }
                return true;
            }
        });
        packageToolAdapter = new PackageToolAdapter();
        packageToolAdapter.setTools(packageTools);
        // Fills the notice card from the tapped tool. The card stays hidden on the alternate
        // channel unless the package guide is active.
        packageToolAdapter.setOnToolClickListener(new PackageToolAdapter.OnToolClickListener() {
            @Override
            public void onToolSelected(int position) {
                Log.e("引导", "setOnClickListener: isShowWithPackageGuide --> " + showPackageGuide);
                if (!showPackageGuide && ChannelConfig.isAlternateChannel()) {
                    toolNoticeLayout.setVisibility(View.GONE);
                } else {
                    toolNoticeLayout.setVisibility(View.VISIBLE);
                }
                PackageToolEntity tool = packageTools.get(position);
                toolNameTv.setText(tool.getTool_name());
                toolTypeTv.setText(tool.getTypeTextRes());
                toolDescTv.setText(tool.getDesc());
                // For type 6 tools only the text before the first space of the end time is shown,
                // inside a formatted string, so "A B" shows as "A"; an empty end time leaves the
                // line blank.
                if (tool.getType() == 6) {
                    String limitEndTime = tool.getLimit_end_time();
                    if (!TextUtils.isEmpty(limitEndTime) && limitEndTime.contains(" ")) {
                        String[] strings = limitEndTime.split(" ");
                        if (strings.length > 0) {
                            limitEndTime = strings[0];
                        }
                    }
                    if (!TextUtils.isEmpty(limitEndTime)) {
                        toolTimeTv.setText(GiftDialog.this.getContext().getResources().getString(R.string.pre_failure, limitEndTime));
                    } else {
                        toolTimeTv.setText("");
                    }
                } else {
                    toolTimeTv.setText(tool.getLimit_end_time());
                }
                // The tool being replaced goes back to a count of 1, so every tool starts at 1
                // when chosen again.
                if (selectedTool != null) {
                    selectedTool.setSelectedNumber(1);
                }
                selectedTool = packageTools.get(position);
                toolNumberTv.setText(String.valueOf(selectedTool.getSelectedNumber()));
                // Donate is enabled only for transferable tools, and use is disabled for type 6
                // tools.
                donateBtn.setEnabled(selectedTool.isTransfer());
                donateBtn.setSelected(selectedTool.isTransfer());
                useToolBtn.setEnabled(selectedTool.getType() != 6);
                showSendGiftGuide();
            }
        });
        recyclerView.setAdapter(giftAdapter);
    }

    /**
     * Needs a non-empty fansCosts list, a type 12 gift and a non-empty fansTip; if any of these is
     * missing the answer is false and no dialog is shown. Otherwise the gift is refused with the
     * fans dialog only when every entry has expireAt 0, and allowed as soon as one entry does not.
     */
    private boolean canSendFansGift(GiftAllBean.GiftsBean gift) {
        {
            if (fansCosts != null && fansCosts.size() > 0 && gift.getType() == 12 && !TextUtils.isEmpty(fansTip)) {
                boolean endofDate = true;
                for (int i = 0; i < fansCosts.size(); i++) {
                    if (fansCosts.get(i).getExpireAt() != 0) {
                        endofDate = false;
                        break;
                    }
                }
                for (int i = 0; i < fansCosts.size(); i++) {
                    if (endofDate) {
                        DialogUtils.showSpecialGiftOpenFansDialog(getContext(), fansTip);
                        return false;
                    } else {
                        return true;
                    }
                }
            }
            return false;
        }

    }

    /**
     * Without guard options every gift is refused. Otherwise each option must have a level at
     * least the gift's guardian level, and at least one option must not be expired. For example,
     * with options at levels 2 and 1 and a gift at level 2, the second option fails the level
     * check and the exclusive-gift dialog appears. With an empty option list both loops are
     * skipped and the gift is allowed.
     */
    private boolean canSendGuardGift(GiftAllBean.GiftsBean gift) {
        if (guardOptions != null && gift.getType() == 8) {
            boolean endofDate = true;
            for (int i = 0; i < guardOptions.getList().size(); i++) {//判断守护是否到期
                if (!((GuardOptionsEntity.GuardOption) guardOptions.getList().get(i)).isIs_expire()) {
                    endofDate = false;
                    break;
                }
            }

            for (int i = 0; i < guardOptions.getList().size(); i++) {
                if (gift.getGuardianLevel() > ((GuardOptionsEntity.GuardOption) guardOptions.getList().get(i)).getGuardian_level()) {
                    DialogUtils.showGuardExclusiveGiftDialog(getContext(), userType, gift.getGuardianLevel(), "");
                    return false;
                } else if (endofDate) {
                    DialogUtils.showGuardExclusiveGiftDialog(getContext(), userType, 0, ((GuardOptionsEntity.GuardOption) guardOptions.getList().get(i)).getPresent_tips());
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Redraws both balance labels from the cached counters, showing 0 when nothing is stored.
     */
    @SuppressLint("StringFormatMatches")
    public void refreshBalances() {
        eCoinTv.setText(getContext().getString(R.string.e_coin_count, prefs.getLong("key_param_asset_e_coin_account", 0L)));
        diamondsTv.setText(getContext().getString(R.string.diamonds_count, prefs.getLong("key_param_asset_barley_account", 0L)));
    }

    /**
     * Adds one tab button whose id and tag are the parsed type. Empty input is skipped, and so is
     * a type already in the group, which lets loadPackageTools call this after every refresh
     * without making duplicates. For VIP users the tab with that one fixed label is not added.
     */
    public void addTab(String type, String value) {
        if (TextUtils.isEmpty(type) || TextUtils.isEmpty(value)) {
            return;
        }
        if (vipUser && TextUtils.equals("专属", value)) {
            return;
        }
        for (int i = 0; i < radioGroup.getChildCount(); i++) {
            View view = radioGroup.getChildAt(i);
            if (view.getId() == Integer.parseInt(type)) {
                return;
            }
        }
        RadioButton tabButton = new RadioButton(getContext());
        tabButton.setTag(Integer.parseInt(type));
        tabButton.setId(Integer.parseInt(type));
        tabButton.setText(value);
        tabButton.setButtonDrawable(0);
        tabButton.setPadding(ShareUtils.dpToPx(getContext(), 15f), ShareUtils.dpToPx(getContext(), 10f), ShareUtils.dpToPx(getContext(), 15f), ShareUtils.dpToPx(getContext(), 10f));
        tabButton.setGravity(Gravity.CENTER);
        tabButton.setTextSize(12f);
        // Only the first tab ever added gets white text and becomes lastTabId; the rest start
        // grey.
        if (firstTabPending) {
            tabButton.setTextColor(Color.WHITE);
            lastTabId = Integer.parseInt(type);
            firstTabPending = false;
        } else {
            tabButton.setTextColor(getContext().getResources().getColor(R.color.colorBlack9));
        }
        radioGroup.addView(tabButton);
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    /** After a failed use: the number back to 1 and no tool marked in the list. */
    private void resetToolSelection() {
        toolNumberTv.setText("1");
        if (selectedTool != null) {
            selectedTool.setSelectedNumber(1);
        }
        packageToolAdapter.clearSelection();
        packageToolAdapter.notifyDataSetChanged();
    }

    /**
     * Asks for up to 200 backpack tools from offset 0 for the target user id; is_anchor is 1 only
     * for the anchor user type.
     */
    public void loadPackageTools() {
        int anchor = userType == ANCHOR_USER_TYPE ? 1 : 0;
        GetRequest tag = OkGo.<PackageToolResult>get(ApiUrls.PACKAGE_TOOL_LIST)
                .tag(this);
        tag.params("start", "0");
        tag.params("count", "200");
        tag.params("is_anchor", "" + anchor);
        tag.params("fid", targetId);
        tag.execute(new com.lzy.okgo.callback.WholeAnswerCallback<PackageToolResult>() {
            @Override
            public void onSuccess(Response<PackageToolResult> response) {
                PackageToolResult result = response.body();
                // The list is emptied before the result is checked, so an empty or failed body
                // leaves no tools. It is refilled in place rather than replaced, because the tool
                // callback indexes into packageTools by position.
                packageTools.clear();
                if (result != null && result.getRetinfo() != null) {
                    // The package tab is added on the first successful load; addTab skips it later
                    // because the id already exists.
                    addTab("101", getContext().getString(R.string.package_));
                    PackageToolArrayEntity arrayEntity = result.getRetinfo();
                    if (arrayEntity.getList() != null && arrayEntity.getList().size() > 0) {
                        packageTools.addAll(arrayEntity.getList());
                        // The guide is tried again here because the tools it pre-selects may only
                        // arrive after onStart.
                        if (showPackageGuide) {
                            showPackageGuide();
                        }
                    }
                }
                // The tool adapter is only refreshed while the package tab is the current one.
                if (lastTabId == 101) {
                    packageToolAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.cash_in_tv) {
            AnalyticsUtils.logEvent("cach_in_from_player");
            if (listener != null) {
                listener.onCashIn();
            }
            dismiss();
        } else if (v.getId() == R.id.send_gift_btn) {
            // handled by the throttled click subscription in bindViews()
        } else if (v.getId() == R.id.ll_open_vip) {
            dismiss();
            vipDialog.show();
        } else if (com.magic.channel.R.id.btn_tool_reduce == v.getId()) {
            // The count moves between 1 and the tool's owned number and is written to both the
            // label and the tool. For example, owning 3 with 3 selected, add leaves 3. Both
            // buttons need a usable selected tool, which the enabled use button stands for.
            if (selectedTool != null && useToolBtn.isEnabled()) {
                int number = selectedTool.getSelectedNumber();
                if (number > 1) {
                    number--;
                }
                toolNumberTv.setText(String.valueOf(number));
                selectedTool.setSelectedNumber(number);
            } else {
                ToastUtils.showToast(getContext(), R.string.txt_please_select);
            }
        } else if (com.magic.channel.R.id.btn_tool_add == v.getId()) {
            if (selectedTool != null && useToolBtn.isEnabled()) {
                int number = selectedTool.getSelectedNumber();
                if (number < selectedTool.getNumber()) {
                    number++;
                }
                toolNumberTv.setText(String.valueOf(number));
                selectedTool.setSelectedNumber(number);
            } else {
                ToastUtils.showToast(getContext(), R.string.txt_please_select);
            }
        } else if (com.magic.channel.R.id.package_iv_get_record == v.getId()) {
            getContext().startActivity(new Intent(getContext(), PackageRecordActivity.class));
        } else if (com.magic.channel.R.id.btn_package_tool_donate == v.getId()) {
            if (selectedTool == null) {
                ToastUtils.showToast(getContext(), R.string.txt_please_select);
                return;
            }
            // After a donation the tool list is reloaded so owned counts are current.
            DonateToolDialog donateToolDialog = new DonateToolDialog(getContext(), selectedTool, new DonateToolDialog.OnDonateListener() {
                @Override
                public void onDonated() {
                    loadPackageTools();
                }
            });
            donateToolDialog.setVideoId(videoId);
            donateToolDialog.show();
        } else if (v.getId() == com.magic.channel.R.id.tv_tool_number) {
            if (selectedTool == null) {
                ToastUtils.showToast(getContext(), R.string.txt_please_select);
                return;
            }
            showToolNumberInput();
        } else if (v.getId() == com.magic.channel.R.id.click_view) {
            dismiss();
        } else if (v.getId() == R.id.close) {
            dismiss();
        }
    }

    /**
     * A typed count is accepted only from 1 up to the owned number; other values show an error
     * toast and leave the old count.
     */
    private void showToolNumberInput() {
        InputToolNumberDialog inputDialog = new InputToolNumberDialog(getContext(), new InputToolNumberDialog.InputNumberListener() {
            @Override
            public void onConfirm(int number) {
                if (selectedTool == null) {
                    return;
                }
                if (number <= 0) {
                    ToastUtils.showToast(getContext(), R.string.tool_input_count_error);
                } else if (number > selectedTool.getNumber()) {
                    ToastUtils.showToast(getContext(), R.string.tool_input_count_error2);
                } else {
                    toolNumberTv.setText(String.valueOf(number));
                    selectedTool.setSelectedNumber(number);
                }
            }

            @Override
            public void onCancel() {

            }
        });
        inputDialog.show();
    }

    private void useTool() {
        Log.i("Chosen1", "开始使用工具");
        // Type 7 tools must be used in exactly their use_number. For example, with use_number 5,
        // picking 3 shows the not-enough message and picking 7 shows the too-much one; nothing is
        // sent.
        if (selectedTool.getType() == 7 && selectedTool.getSelectedNumber() != selectedTool.getUse_number()) {
            if (notEnoughDialog == null) {
                notEnoughDialog = new NoticeDialog(getContext());
            }
            String message = getContext().getString(R.string.fragment_not_enouth,
                    selectedTool.getUse_number());

            if (selectedTool.getSelectedNumber() > selectedTool.getUse_number()) {
                message = getContext().getString(R.string.fragment_too_much,
                        selectedTool.getUse_number());

            }
            notEnoughDialog.showMessage(message);
            return;
        }
        // Built ahead of the request so the compose result dialog can show the tool and product
        // images for type 7 on either outcome.
        final ComposeEntity result = new ComposeEntity();
        if (selectedTool.getType() == 7) {
            BinaryValueEntity binary = selectedTool.getBinary_value();
            if (binary != null) {
                result.setComposeImg(binary.getImg());
                result.setComposeName(binary.getName());
                result.setToolImg(selectedTool.getIcon_url());
            }
        }
        // Type 1 and 8 tools go through ToolUseDialog, except on the alternate channel. All other
        // types are sent directly.
        boolean useGiftDialog = selectedTool.getType() == 1
                || selectedTool.getType() == 8;
        if (ChannelConfig.isAlternateChannel() || !useGiftDialog) {
            // Posts the use with the tool id, user name and count; the video id falls back to the
            // user name when empty, and pkId and targetId are passed along.
            MainApi2.INSTANCE.sendToolGift("" + selectedTool.getTool_id(), userName, "" + selectedTool.getSelectedNumber(),
                    TextUtils.isEmpty(videoId) ? userName : videoId, pkId, "" + targetId)
                    .subscribe(new SimpleObserver() {
                        @Override
                        public void onNext(Object t) {
                            handleResult((JsonApi<Object>) t);
                        }

                        public void handleResult(JsonApi<Object> api) {
                            // A retval of "ok" means success. The count label goes back to 1 and
                            // the follow-up depends on the tool type, then the list reloads and
                            // the first-recharge countdown is checked.
                            if (api != null && "ok".equals(api.getRetval())) {
                                toolNumberTv.setText("1");
                                if (selectedTool == null) {
                                    return;
                                }
                                // Type 2 tools with a target value rename the user: the cached
                                // names are updated, chat records move from the old to the new
                                // name, and the listener is told the new name.
                                if (selectedTool.getType() == 2 && !TextUtils.isEmpty(selectedTool.getTarget_value())) {
                                    String oldUserName = prefs.getName2();
                                    String newUserName = selectedTool.getTarget_value();
                                    //更新本地缓存，Name2作为标识符不变，将原来的UserName更新为新的
                                    prefs.setName(newUserName);
                                    prefs.setUserName(newUserName);
                                    //更新本地数据库好友状态
                                    ChatUserUtil.updateUserNumber(oldUserName, newUserName);
                                    //通知当前界面
                                    if (listener != null) {
                                        listener.onTargetValueChanged(newUserName);
                                    }
                                } else if (selectedTool.getType() == 14) {
                                    // Type 14 tools show a reward dialog, created once and kept;
                                    // the reward is read by converting retinfo to JSON and parsing
                                    // it as Retinfo.
                                    if (rewardDialog == null) {
                                        rewardDialog = new RewardDialog(getContext());
                                        rewardDialog.initViews();
                                    }
                                    if (api.getRetinfo() != null) {
                                        Retinfo info = (Retinfo) JsonUtils.fromJson(JsonUtils.toJson(api.getRetinfo()), Retinfo.class);
                                        rewardDialog.setReward(info.getReward());
                                    }
                                    rewardDialog.show();
                                } else if (selectedTool.getType() == 7) {
                                    // Type 7 tools show the compose dialog with a success result
                                    // built before the request.
                                    if (rechargeDialog == null)
                                        rechargeDialog = new ComposeDialog(getContext());
                                    result.setSucess(true);
                                    rechargeDialog.showResult(result);
                                } else {
                                    ToastUtils.showIconTextToast(getContext(), R.drawable.icon_tool_operate_success, R.string.txt_use_success);
                                }
                                loadPackageTools();
                                startFirstRechargeCountdown();
                            } else {
                                // On failure type 7 shows the compose dialog with the server's
                                // error text. Other types show that text as a toast, or a generic
                                // failed toast when it is empty, and then the selection is reset.
                                if (selectedTool != null && selectedTool.getType() == 7) {
                                    if (rechargeDialog == null)
                                        rechargeDialog = new ComposeDialog(getContext());
                                    result.setSucess(false);
                                    result.setFailReason(api != null ? api.getReterr() : null);
                                    rechargeDialog.showResult(result);
                                } else {
                                    if (api != null && !TextUtils.isEmpty(api.getReterr())) {
                                        ToastUtils.showToast(getContext(), api.getReterr());
                                    } else {
                                        ToastUtils.showIconTextToast(getContext(), R.drawable.icon_tool_operate_failed, R.string.txt_use_failed);
                                    }
                                }
                                resetToolSelection();
                            }
                            // The selection is dropped after any result, so the next use needs a
                            // new tap on a tool.
                            selectedTool = null;
                        }

                        // Transport or API errors get the generic failed toast and the same reset
                        // as a rejected use.
                        @Override
                        protected void onError(ApiException e) {
                            ToastUtils.showIconTextToast(getContext(), R.drawable.icon_tool_operate_failed, R.string.txt_use_failed);
                            resetToolSelection();
                            selectedTool = null;
                        }

                        @Override
                        public void onSubscribe(Disposable d) {

                        }
                    });
        } else {
            // Type 1 and type 8 tools outside the alternate channel close this dialog and hand the
            // tool id, counts, names and ids to ToolUseDialog. selectedTool is left as it is on
            // this path.
            Log.i("Chosen", "当前选中的礼物类型：" + selectedTool.getType());
            dismiss();
            int selectedCount = selectedTool.getSelectedNumber();
            int toolCount = selectedTool.getNumber();
            final ToolUseDialog.Params param = new ToolUseDialog.Params(String.valueOf(selectedTool.getTool_id()), userName,
                    String.valueOf(selectedCount), TextUtils.isEmpty(videoId) ? userName : videoId, pkId, String.valueOf(targetId), toolCount);
            ToolUseDialog.show(ownerContext, param);
        }

    }


    /**
     * Drops the tool selection and disables the use button.
     */
    public void clearSelectedTool() {
        selectedTool = null;
        giftAdapter.notifyDataSetChanged();
        useToolBtn.setEnabled(false);
    }

    /**
     * The drawing must hold at least the canvas minimum of points. Its total cost is checked
     * against e-coin when the cost type is 1 and against barley otherwise. A short e-coin balance
     * also posts a LoginEvent.
     */
    private void sendGraffiti() {
        if (graffitiView.getList().size() < graffitiView.getMin()) {
            ToastUtils.showToast(getContext(), getContext().getString(R.string.draw_at_least_10_to_send, canvasConfig.getMinNum()));
            return;
        }
        if (selectedGift.getCostType() != 1) {
            if (graffitiView.getTotalCost() > prefs.getLong("key_param_asset_barley_account", 0L)) {
                ToastUtils.showToast(getContext(), R.string.msg_gift_buy_failed_barley_not_enough);
                return;
            }
        } else {
            if (graffitiView.getTotalCost() > prefs.getLong("key_param_asset_e_coin_account", 0L)) {
                ToastUtils.showToast(getContext(), R.string.your_account_money_enough);
                EventBus.getDefault().post(new LoginEvent());
                return;
            }
        }
        // The message is "width-height:" followed by the used gift ids, then one "x-y-giftId,"
        // entry per point, with topOffset added to y and a negative y sent as topOffset alone. For
        // example, a 300×400 canvas with topOffset 24 and points (10,20,5) and (30,-4,7) builds
        // "300-400:" and then "10-44-5,30-24-7,".
        int drawWidth = graffitiView.getDrawWidth();
        int drawHeight = graffitiView.getDrawHeight();
        SparseIntArray map = new SparseIntArray();
        HashMap<String, String> params = new HashMap<>();
        StringBuilder stringBuilder = new StringBuilder(drawWidth + "-" + drawHeight + ":");
        int insertPosition = stringBuilder.length();

        //根据goodId统计对应数量
        for (GraffitiPosition position : graffitiView.getList()) {
            // SparseIntArray.get returns 0 for a missing key, so the first point of a gift counts
            // as 1.
            map.put(position.getGiftId(), map.get(position.getGiftId()) + 1);
            stringBuilder.append(position.getX()).append("-");
            if (position.getY() < 0) {
                stringBuilder.append(topOffset);
            } else {
                stringBuilder.append(topOffset + position.getY());
            }
            stringBuilder.append("-");
            stringBuilder.append(position.getGiftId()).append(",");
        }
        // Each distinct gift becomes an indexed giftId and giftNum pair. The ids are inserted one
        // by one at the same spot just after "width-height:", so later ids land in front of
        // earlier ones. SparseIntArray keeps its keys in ascending order. Only the first id, which
        // ends up last, is followed by ':'. In the example, inserting "5:" and then "7-" gives
        // "300-400:7-5:10-44-5,30-24-7,".
        for (int i = 0; i < map.size(); i++) {
            params.put("gifts[" + i + "].giftId", map.keyAt(i) + "");
            params.put("gifts[" + i + "].giftNum", map.valueAt(i) + "");
            if (i == 0) {
                //第一项分隔符为：
                stringBuilder.insert(insertPosition, map.keyAt(i) + ":");
            } else {
                stringBuilder.insert(insertPosition, map.keyAt(i) + "-");
            }
        }
        // Dropping the last character removes the trailing comma left by the point loop.
        params.put("msg", stringBuilder.substring(0, stringBuilder.length() - 1));
        params.put("vid", videoId);
        params.put("name", userName);
        if (!TextUtils.isEmpty(pkId)) {
            params.put("pkId", pkId);
        }
        // Success closes the dialog and clears the drawing; an error shows the exception message
        // and keeps the drawing so the user can try again.
        MainApi2.INSTANCE.getRankList(params).subscribe(new SimpleObserver<Object>() {
            @Override
            protected void onError(ApiException e) {
                ToastUtils.showToast(getContext(), e.getMessage());
            }

            @Override
            public void onNext(Object o) {
                GiftDialog.this.dismiss();
                graffitiView.resetDrawing();
            }
        });
    }

    /**
     * Stores the server's barley and e-coin totals in the cache that the send checks read, then
     * redraws the labels.
     */
    public void fetchBalances() {
        ApiHelper.getMyAssetDefault(this, new com.lzy.okgo.callback.LotusCallback<MyAssetEntity>() {
            @Override
            public void onSuccess(Response<MyAssetEntity> response) {
                MyAssetEntity entity = response.body();
                prefs.putLong("key_param_asset_barley_account", entity.getBarley());//大麦
                prefs.putLong("key_param_asset_e_coin_account", entity.getEcoin());//怡币
                refreshBalances();
            }
        });
    }

    public void setListener(GiftDialogListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the gift id and the count cut to what the balance allows, when requestSendGift is
     * not posting the gift itself.
     */
    public interface GiftSendListener {
        void onSendGift(int goodId, int number);
    }

    /**
     * onBeforeGiftSend fires before the count picker opens and onGiftSendDismiss when it closes.
     * onTargetValueChanged fires after a successful rename tool, and onCashIn fires before the
     * dialog closes on a cash-in tap.
     */
    public interface GiftDialogListener {
        void onBeforeGiftSend();

        void onTargetValueChanged(String newName);


        void onGiftSendDismiss();

        void onCashIn();
    }
}

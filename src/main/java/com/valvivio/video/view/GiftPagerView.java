/*
 * A FrameLayout panel for choosing and sending gifts, managing backpack tools and buying noble
 * membership, laid out for several host screens. Nothing is inflated until setLoadType runs
 * initView, which picks a layout by loadType, wires the click and pager listeners, splits the
 * cached gift list into per-tab lists, opens the first gift tab and fetches backpack tools and
 * noble info. The host sends a gift by calling sendGift2, which charges the locally stored balance
 * and then builds ChatGiftEntity records. GiftPagerHandler then debounces taps and passes the
 * records and running counts to the OnGiftViewClickListener. The listener must be set before
 * sending, because the send paths call it without a null check; shared state such as currentGift,
 * giftType, burstSendCount and burstGifts ties these paths together.
 */
package com.valvivio.video.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CheckedTextView;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.androidkun.xtablayout.XTabLayout;
import com.ccvideo.R;
import com.keyboard.utils.ScreenHelper;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.rd.PageIndicatorView;
import com.valvivio.video.activity.CashInActivityEx;
import com.valvivio.video.activity.PackageRecordActivity;
import com.valvivio.video.activity.PlayerActivity;
import com.valvivio.video.activity.live.LiveSoloActivity;
import com.valvivio.video.activity_new.dialog.BuyNobleDialog;
import com.valvivio.video.activity_new.dialog.ChangeNameDialog;
import com.valvivio.video.activity_new.dialog.ComposeDialog;
import com.valvivio.video.activity_new.dialog.GiftToolTipDialog;
import com.valvivio.video.activity_new.dialog.NoticeDialog;
import com.valvivio.video.activity_new.dialog.OpenVipDialog;
import com.valvivio.video.activity_new.dialog.PackageRecordDialog;
import com.valvivio.video.activity_new.dialog.SelectRenewToastDialog;
import com.valvivio.video.adapter.GiftGridAdapter;
import com.valvivio.video.adapter.GiftLandscapeStateAdapter;
import com.valvivio.video.adapter.GiftPagerAdapter;
import com.valvivio.video.adapter.PackageToolLandscapeRvAdapter;
import com.valvivio.video.adapter.PackageToolPagerAdapter;
import com.valvivio.video.adapter.base_adapter.CommonBaseRVHolder;
import com.valvivio.video.adapter.base_adapter.CommonBaseRvAdapter;
import com.valvivio.video.adapter.base_adapter.CommonFragmentPagerAdapter;
import com.valvivio.video.app.YZBApplication;
import com.valvivio.video.bean.FansOptionsEntity;
import com.valvivio.video.bean.GiftAllBean;
import com.valvivio.video.bean.OpenVipEntity;
import com.valvivio.video.bean.VipCenterBean;
import com.valvivio.video.bean.VipInfoEntity;
import com.valvivio.video.bean.gift.BinaryValueEntity;
import com.valvivio.video.bean.gift.ComposeEntity;
import com.valvivio.video.bean.gift.PackageToolArrayEntity;
import com.valvivio.video.bean.gift.PackageToolEntity;
import com.valvivio.video.bean.gift.PackageToolResult;
import com.valvivio.video.bean.guard.GuardOptionsEntity;
import com.valvivio.video.bean.socket.ChatGiftEntity;
import com.valvivio.video.chat_new.ChatUserUtil;
import com.valvivio.video.chat_new.base.BaseEntity;
import com.valvivio.video.dialog.DonateToolDialog;
import com.valvivio.video.dialog.InputToolNumberDialog;
import com.valvivio.video.fragment.VipCenterFragment;
import com.valvivio.video.net.ApiUrls;
import com.valvivio.video.net.AppDataSync;
import com.valvivio.video.prefs.PreferenceStore;
import com.valvivio.video.utils.AnalyticsUtils;
import com.valvivio.video.utils.DialogUtils;
import com.valvivio.video.utils.Logger2;
import com.valvivio.video.utils.ShareUtils;
import com.valvivio.video.utils.ToastUtils;

import java.io.Serializable;
import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 礼物（赠送、购买、商店）
 */

public class GiftPagerView extends FrameLayout {

    /**
     * Message codes handled by GiftPagerHandler. Where a delay is restarted, the code removes the
     * pending message before posting it again, so only the newest one fires. For example,
     * MSG_FLUSH_BURST is pushed back to one second after each tap of a burst.
     */
    private static final int MSG_UPDATE_VIEWS = 10;
    private static final int MSG_FLUSH_BURST = 11;
    private static final int MSG_CONTINUE_BURST = 12;
    private static final int MSG_FLUSH_SHUA = 13;
    private static final int MSG_SINGLE_SEND_DELAY = 16;

    /**
     * Posted 3000 ms after a backpack tool is picked and with no delay when a gift or VIP tab
     * opens; the handler then hides the tool notice or dismisses the landscape tool dialog.
     */
    private static final int MSG_HIDE_TOOL_NOTICE = 15;
    /**
     * Set by every constructor and again by initView. showLoading and openNoble cast it to
     * Activity, and getNobleInfo needs an AppCompatActivity unless the host is PlayerActivity or
     * LiveSoloActivity.
     */
    private Context context;
    /**
     * Created in initView and null until then, so any method that posts messages needs setLoadType
     * to have run first.
     */
    private GiftPagerHandler handler;
    /**
     * Filled lazily by getmGuardOptions from PlayerActivity when the host is one and nothing was
     * set through setmGuardOptions.
     */
    private GuardOptionsEntity guardOptions;
    private ViewPager giftViewPager;
    private Button sendGiftButton;

    private List<GiftAllBean.GiftsBean> freeGifts; // 免费礼物 type 免费
    private List<GiftAllBean.GiftsBean> normalGifts;//普通礼物 type 普通礼物
    /**
     * The first gift in the cached list whose type is 5, found in initData; setFinalSendGift picks
     * it for SEND_TYPE_LUCKY.
     */
    private GiftAllBean.GiftsBean luckyGift;
    /**
     * Queue of ChatGiftEntity records built during bursts. The newest entry takes the final count
     * in flushBurst, and MSG_UPDATE_VIEWS sends and removes entries from the front.
     */
    private List<ChatGiftEntity> burstGifts;
    private List<GiftAllBean.GiftsBean> animatedGifts;
    private List<GiftAllBean.GiftsBean> vipGifts;
    /**
     * Copy of the list cached by ShareUtils; groupGifts reads it each time it rebuilds the per-tab
     * lists.
     */
    private List<GiftAllBean.GiftsBean> allGifts;
    private List<GiftAllBean.GiftsBean> luxuryGifts;
    private List<GiftAllBean.GiftsBean> seniorGifts;
    private List<ChatGiftEntity> chatGifts;
    /**
     * Cleared and refilled on each successful loadPackageTools. The same list instance is handed
     * to both the pager adapter and the landscape list adapter.
     */
    private List<PackageToolEntity> packageTools; // 背包道具

    /**
     * Holds one of the TAB_ values for the tab on screen. The -1 start value keeps the first
     * selectTab from being skipped by the "already on this tab" checks. It is also stamped into
     * each ChatGiftEntity with setGtp.
     */
    private int giftType = -1; // 礼物类型 -1未知
    private ViewPager packageViewPager;
    private View packageContainer;
    private View packageEmptyLayout;
    private View packageGetRecordLayout;
    private View openVipLayout;
    private View myPackageToolsLayout;
    private View myAssetLayout;
    private CheckedTextView ctvTabGift;
    private CheckedTextView ctvTabSenior;
    private CheckedTextView ctvTabLuxury;
    private CheckedTextView ctvTabVipGift;
    private CheckedTextView ctvTabPackage;
    /**
     * shortVideoLayout is the fl_vip_gift_layout tab, which setShortVideo hides or shows.
     */
    private View seniorLayout, luxuryLayout, shortVideoLayout;

    private PageIndicatorView giftPageIndicator;
    private PageIndicatorView toolPageIndicator;
    private PageIndicatorView exclusivePageIndicator;

    /**
     * Called by the gift adapters when a gift cell toggles. It sets both currentGift and
     * pendingGift, and enables the send button only while the gift is checked.
     */
    private GiftGridAdapter.OnGiftCheckedListener giftSelectListener = new GiftGridAdapter.OnGiftCheckedListener() {

        @Override
        public void onGiftChecked(GiftAllBean.GiftsBean gift) {
            currentGift = gift;
            pendingGift = gift;
            if (gift.isCheck()) {
                // On tab index 4 a gift of type 5 leaves the send button greyed even when checked;
                // the send click repeats this check with a toast.
                if (4 == giftType && 5 == gift.getType()) {
                    sendGiftButton.setSelected(false);
                    sendGiftButton.setEnabled(false);
                } else {
                    sendGiftButton.setSelected(true);
                    sendGiftButton.setEnabled(true);
                }
            } else {
                sendGiftButton.setSelected(false);// 后续礼物 置灰
                sendGiftButton.setEnabled(false);// 后续礼物 置灰
            }
        }
    };

    /**
     * Runs when a backpack tool cell is tapped. It selects the tool, then shows its details: a
     * dialog anchored on this view in landscape, or the inline notice in portrait. Either one is
     * hidden by MSG_HIDE_TOOL_NOTICE three seconds later.
     */
    private PackageToolPagerAdapter.OnToolSelectListener packageToolListener = new PackageToolPagerAdapter.OnToolSelectListener() {
        @Override
        public void onToolSelected(PackageToolEntity tool) {
            selectTool(tool);
            packageToolRvAdapter.notifyDataSetChanged();
            // Taking the min and max of the two screen sizes gives the short and long sides
            // whatever the current rotation.
            final int screenWidth = Math.min(ScreenHelper.getScreenHeight(context), ScreenHelper.getScreenWidth(context));
            final int screenHeight = Math.max(ScreenHelper.getScreenHeight(context), ScreenHelper.getScreenWidth(context));
            if (orientation == ORIENTATION_LANDSCAPE) {
                if (packageToolDialog == null) {
                    packageToolDialog = new GiftToolTipDialog(context);
                    packageToolDialog.anchorView(GiftPagerView.this)
                            .showAnim(null)
                            .dismissAnim(null)
                            .offsetX(0.0F)
                            .offsetY(0.0F);
                }
                packageToolDialog.setToolEntity(tool);
                // The dialog is the short side wide and two thirds of that tall, for example 1080
                // gives 1080 by 720.
                packageToolDialog.size(screenWidth, screenWidth * 2 / 3).show();
            } else {
                showToolInfo(tool);
                toolNoticeLayout.setVisibility(VISIBLE);
            }
            // Removing the pending message first restarts the three-second timer, so tapping tools
            // quickly does not hide the newest notice early.
            handler.removeMessages(MSG_HIDE_TOOL_NOTICE);
            handler.sendEmptyMessageDelayed(MSG_HIDE_TOOL_NOTICE, 3000);
        }
    };

    /**
     * Keeps a single selection: the new tool is checked, then the previous one is unchecked and
     * its chosen count reset to 1. If the same tool is passed again, the second step clears the
     * check just set and resets its count to 1. Types 6 and 13 disable the donate button, type 5
     * disables the use button, and both adapters are refreshed so their cells show the new state.
     */
    private void selectTool(PackageToolEntity tool) {
        tool.setChecked(true);
        if (selectedTool != null) {
            selectedTool.setChecked(false);
            selectedTool.setSelectedNumber(1);
        }
        selectedTool = tool;
        if (tool.getType() == 6 || tool.getType() == 13) {
            donateButton.setEnabled(false);
            donateButton.setSelected(false);
        } else {
            donateButton.setEnabled(true);
            donateButton.setSelected(true);
        }
        useToolButton.setSelected(tool.getType() != 5);
        useToolButton.setEnabled(tool.getType() != 5);
        // Shows the chosen count of the newly selected tool, which is 1 unless it was changed
        // since the tool was last selected.
        toolNumberText.setText(String.valueOf(selectedTool.getSelectedNumber()));
        packageToolRvAdapter.notifyDataSetChanged();
        packageToolAdapter.notifyDataSetChanged();
    }

    /**
     * Counted in groupGifts for gifts of types 2, 4, 5 and 11 whose cost type is 1. While it is
     * zero the gift tabs leave the e-coin balance and cash-in link as they were.
     */
    private int paidGiftCount = 0; // 需要花钱的礼物数量
    /**
     * Number of taps in the current burst. It goes back to 0 in flushBurst and resetSendCount, and
     * MSG_UPDATE_VIEWS drains the queue only while it is 0.
     */
    private int burstSendCount = 0;
    /**
     * Compared with burstSendCount by MSG_CONTINUE_BURST, which raises it by one per message until
     * the two match.
     */
    private int sendGiftTime = 0;

    public int getmSendGiftTime() {
        return sendGiftTime;
    }

    public void setmSendGiftTime(int mSendGiftTime) {
        this.sendGiftTime = mSendGiftTime;
    }

    /**
     * Count handed to the listener. sendGift2 first sets it to the caller's count, then, in the
     * tap paths, to the running singleSendCount or burstSendCount; deductAsset multiplies it by
     * the cost in "lianSong" mode.
     */
    private int giftCount;
    /**
     * Taps in the current single-send run. finishSingleSend resets it once MSG_SINGLE_SEND_DELAY
     * fires one second after the last tap.
     */
    private int singleSendCount = 0;
    /**
     * Built on the first tap of a single-send run and reused for every later tap of that run.
     */
    private ChatGiftEntity singleGift;
    /**
     * Business type given by the caller of sendGift2. "lianSong" makes deductAsset charge cost
     * times count, the single-send path forces it to "normal", and two handler cases set it to
     * "stop".
     */
    private String burstType = "normal";
    private TextView eCoinAccountText, diamondsAccountText;
    private boolean tabDisabled = false;
    /**
     * The adapter bound to giftViewPager. The pager's page listener writes the selected page into
     * it, and selectTab restores that page when it binds the adapter again.
     */
    private GiftPagerAdapter currentAdapter;
    private GiftPagerAdapter giftAdapter;
    private GiftPagerAdapter vipAdapter;
    private PackageToolPagerAdapter packageToolAdapter;
    private GiftPagerAdapter freeAdapter;
    /**
     * Tab indexes. Values 0 to 4 match the order of the array in updateTabColors. TAB_FANS has no
     * tab view in that array, so no tab shows as checked for it.
     */
    private static final int TAB_SOUVENIR = 0;
    private static final int TAB_SENIOR = 1;
    private static final int TAB_LUXURY = 2;
    private static final int TAB_VIP = 3;
    private static final int TAB_PACKAGE = 4;
    private static final int TAB_FANS = 5;

    private static final int ORIENTATION_LANDSCAPE = Configuration.ORIENTATION_LANDSCAPE;

    /**
     * Type string that makes setFinalSendGift choose luckyGift instead of currentGift.
     */
    private static final String SEND_TYPE_LUCKY = "lucky_gift";

    private boolean shortVideoMode = false;
    /**
     * Rebuilt together in getNobleInfo, so index i in nobleFragments, nobleList and the noble
     * pager all refer to the same level.
     */
    private List<Fragment> nobleFragments;
    private List<VipCenterBean.NobleList> nobleList;
    private ViewPager nobleViewPager;
    private View showGiftLayout, showVipLayout;
    private XTabLayout nobleTabLayout;
    private TextView vipMoneyText;
    private TextView vipRebateText;
    private CheckBox vipRenewCheck;
    private TextView vipRenewText;
    private TextView vipAlreadyRebateText;
    private TextView vipEndTimeText;
    private TextView openButtonText;

    /**
     * Latest noble info from the server. It stays null until getNobleInfo succeeds, and
     * setCurrentText reads it for the user's own level page.
     */
    private VipCenterBean vipCenterBean;
    private PreferenceStore userPrefs;
    /**
     * Page of the user's own noble level, or 0 when no level in the list matches.
     */
    private int currentNobleIndex;
    /**
     * Noble page on screen, set by setCurrentText; showOpenNobleDialog and openNoble price the
     * purchase from it.
     */
    private int selectedNobleIndex;
    private BuyNobleDialog noblePromptDialog;
    /**
     * Renew flag sent as "continued" to OPEN_NOBLE; openNoble works it out again for each
     * purchase.
     */
    private int continuedFlag;
    private OpenVipDialog nobleSuccessDialog;
    private SelectRenewToastDialog renewTipDialog;
    private View toolSelectLayout;
    private TextView toolNameText;
    private TextView toolTypeText;
    private TextView toolDescText;
    private TextView toolTimeText;
    private View toolNoticeLayout;
    private NoticeDialog toolNotEnoughDialog;
    private ComposeDialog composeResultDialog;
    private TextView useToolButton;
    private ImageView storeButton;
    /**
     * Set by setLoadType before initView runs. It picks the layout, makes type 3 show only the
     * package tab and fetch tools with is_anchor 1, and changes grouping and tab styling for types
     * 2 and 4.
     */
    private int loadType = 0;// 0礼物播放  2个人中心异形  3我的背包 4个人中心聊天窗口
    /**
     * The gift that sendGift2 charges and sends. The send click replaces it with pendingGift, and
     * setCurrentGift replaces it with a partial copy.
     */
    private GiftAllBean.GiftsBean currentGift;
    private TextView toolNumberText;
    private PackageToolEntity selectedTool;
    private GiftToolTipDialog packageToolDialog;
    /**
     * A Configuration orientation value given by setOrientation. Landscape uses dialogs for tool
     * info and the record list; any other value uses inline views and an activity.
     */
    private int orientation;
    /**
     * Receiver of used tools. It is also sent as the vid when no video id is set.
     */
    private String anchorNumber;
    private String videoId;
    /**
     * Sent as fid with the tool list and tool use requests; setFansOptions updates it and reloads
     * tools.
     */
    private long fanId;
    private OnGiftViewClickListener viewClickListener;

    public String getAnchorNick() {
        return anchorNick;
    }

    public void setAnchorNick(String anchorNick) {
        this.anchorNick = anchorNick;
    }

    private String anchorNick;

    private List<FansOptionsEntity.FansCostEntity> fansOptions;
    View rootView;
    private TextView donateButton;
    private boolean forceRefresh;
    /**
     * Starts as an empty string. It is added to the tool use request only when non-empty and the
     * tool type is 1.
     */
    private String pkId = "";
    private View cash_in_tv;
    private PackageRecordDialog packageRecordDialog;
    private View topLayout;
    private View myPackageTitleView;

    private GiftAllBean.GiftsBean pendingGift;
    private GiftLandscapeStateAdapter landscapeStateAdapter;
    private PackageToolLandscapeRvAdapter packageToolRvAdapter;
    /**
     * Built once by showLoading. The message and flags of later calls do not change it, because
     * they are only read when the dialog is created.
     */
    protected Dialog loadingDialog;
    /**
     * Set by setFinalSendGift from either luckyGift or currentGift.
     */
    private GiftAllBean.GiftsBean finalSendGift;

    /**
     * The constructors only keep the context. The layout is inflated later by setLoadType, so
     * views and the handler do not exist until then.
     */
    public GiftPagerView(Context context) {
        super(context);
        this.context = context;
    }

    public GiftPagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public GiftPagerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    /**
     * Builds the panel. The handler, adapters, landscapeStateAdapter and userPrefs are all created
     * before initData. That order matters: initData runs groupGifts (reads userPrefs), selectTab
     * and showGiftTab (use the adapters and post handler messages) and loadPackageTools (uses the
     * tool adapters). getNobleInfo comes last, after initNobleViews has created the noble lists it
     * fills.
     */
    private void initView(Context context) {
        this.context = context;
        int layoutId;
        if (loadType == 2) {
            layoutId = R.layout.view_user_center_gift_expression_page;
        } else if (loadType == 4) {
            layoutId = R.layout.view_user_chat_gift_expression_page;
        } else {
            layoutId = R.layout.view_gift_expression_page;
        }
        // With a parent given and attachment on by default, inflate returns the parent, so
        // rootView is this view itself; adjustHeight therefore resizes the whole panel.
        rootView = LayoutInflater.from(context).inflate(layoutId, this);
        rootView.findViewById(R.id.fl_gift_layout).setOnClickListener(clickListener);
        shortVideoLayout = rootView.findViewById(R.id.fl_vip_gift_layout);
        shortVideoLayout.setOnClickListener(clickListener);
        rootView.findViewById(R.id.fl_package_layout).setOnClickListener(clickListener);
        rootView.findViewById(com.magic.channel.R.id.btn_tool_add).setOnClickListener(clickListener);
        rootView.findViewById(com.magic.channel.R.id.btn_tool_reduce).setOnClickListener(clickListener);
        rootView.findViewById(com.magic.channel.R.id.package_iv_get_record).setOnClickListener(clickListener);
        rootView.findViewById(R.id.package_iv_get_record1).setOnClickListener(clickListener);

        seniorLayout = rootView.findViewById(R.id.fl_senior_layout);
        luxuryLayout = rootView.findViewById(R.id.fl_luxury_layout);
        seniorLayout.setOnClickListener(clickListener);
        luxuryLayout.setOnClickListener(clickListener);

        openVipLayout = rootView.findViewById(R.id.ll_open_vip);
        openVipLayout.setOnClickListener(clickListener);

        ctvTabGift = (CheckedTextView) rootView.findViewById(R.id.ctv_tab_gift);
        ctvTabLuxury = (CheckedTextView) rootView.findViewById(R.id.ctv_tab_luxury);
        ctvTabSenior = (CheckedTextView) rootView.findViewById(R.id.ctv_tab_senior);
        ctvTabVipGift = (CheckedTextView) rootView.findViewById(R.id.ctv_tab_vip_gift);
        ctvTabPackage = (CheckedTextView) rootView.findViewById(R.id.ctv_tab_package);

        donateButton = (TextView) rootView.findViewById(com.magic.channel.R.id.btn_package_tool_donate);
        useToolButton = (TextView) rootView.findViewById(com.magic.channel.R.id.btn_package_tool_use);

        myPackageToolsLayout = rootView.findViewById(R.id.my_package_tools_fl);
        packageGetRecordLayout = rootView.findViewById(R.id.package_ll_get_record);
        myAssetLayout = rootView.findViewById(R.id.my_asset_ll);
        packageContainer = rootView.findViewById(R.id.fl_package_container);
        packageEmptyLayout = rootView.findViewById(R.id.ll_package_empty);
        packageViewPager = (ViewPager) rootView.findViewById(R.id.package_content_view_pager);
        toolNumberText = (TextView) rootView.findViewById(com.magic.channel.R.id.tv_tool_number);
        toolSelectLayout = rootView.findViewById(R.id.ll_tool_select);
        toolNoticeLayout = rootView.findViewById(com.magic.channel.R.id.fl_tool_notice);
        toolNameText = (TextView) rootView.findViewById(com.magic.channel.R.id.tv_tool_name);
        toolTypeText = (TextView) rootView.findViewById(com.magic.channel.R.id.tv_tool_type);
        toolDescText = (TextView) rootView.findViewById(com.magic.channel.R.id.tv_tool_desc);
        toolTimeText = (TextView) rootView.findViewById(com.magic.channel.R.id.tv_tool_time);
        storeButton = (ImageView) rootView.findViewById(R.id.iv_store_btn);
        // In loadType 3 the top tab row and the open-VIP entry are hidden and a backpack title is
        // shown instead.
        if (loadType == 3) {
            myPackageTitleView = rootView.findViewById(R.id.tv_my_package);
            topLayout = rootView.findViewById(R.id.ll_top);
            topLayout.setVisibility(GONE);
            myPackageTitleView.setVisibility(VISIBLE);
            openVipLayout.setVisibility(GONE);
        }
        donateButton.setOnClickListener(clickListener);
        useToolButton.setOnClickListener(clickListener);
        storeButton.setOnClickListener(clickListener);

        packageToolAdapter = new PackageToolPagerAdapter(context);
        packageViewPager.setAdapter(packageToolAdapter);
        packageToolAdapter.setOnToolSelectListener(packageToolListener);
        // When the backpack pager changes page, the adapter is told which page is current and the
        // tool indicator follows it.
        packageViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset,
                    int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                packageToolAdapter.setMode(position);
                toolPageIndicator.setSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        handler = new GiftPagerHandler(this);
        giftViewPager = (ViewPager) rootView.findViewById(R.id.gift_content_view_pager);
        // currentAdapter is set by selectTab inside initData before the user can swipe, so the
        // page listener finds an adapter.
        giftViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset,
                    int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                currentAdapter.setCurrentPage(position);
                giftPageIndicator.setSelected(currentAdapter.getCurrentPage());
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        sendGiftButton = (Button) rootView.findViewById(R.id.send_gift_btn);
        sendGiftButton.setOnClickListener(clickListener);
        cash_in_tv = rootView.findViewById(R.id.cash_in_tv);
        cash_in_tv.setOnClickListener(clickListener);
        eCoinAccountText = (TextView) rootView.findViewById(R.id.e_coin_account_tv);
        diamondsAccountText = (TextView) rootView.findViewById(R.id.e_diamonds_account_tv);
        giftPageIndicator = (PageIndicatorView) rootView.findViewById(com.magic.channel.R.id.page_indicate_view);
        toolPageIndicator = (PageIndicatorView) rootView.findViewById(R.id.page_indicate_view_tool);
        exclusivePageIndicator = (PageIndicatorView) rootView.findViewById(R.id.page_indicate_view_exclusive);
        // Each indicator follows its own pager. Auto-visibility is off so the tab code decides
        // alone when an indicator shows.
        giftPageIndicator.setViewPager(giftViewPager);
        toolPageIndicator.setViewPager(packageViewPager);
        giftPageIndicator.setAutoVisibility(false);
        toolPageIndicator.setAutoVisibility(false);
        toolNumberText.setOnClickListener(clickListener);

        // Looks up the noble views and creates the noble lists, which getNobleInfo needs at the
        // end of this method.
        initNobleViews(rootView);

        // The landscape tool list shares packageToolListener with the pager. A plain item click
        // only selects the tool and does not open the info popup.
        packageToolRvAdapter = new PackageToolLandscapeRvAdapter(context, packageToolListener);
        packageToolRvAdapter.setOnItemClickListener(new CommonBaseRvAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(CommonBaseRVHolder holder, Object data, int position) {
                PackageToolEntity item = (PackageToolEntity) data;
                selectTool(item);
            }
        });

        landscapeStateAdapter = new GiftLandscapeStateAdapter(context, this, loadType);
        landscapeStateAdapter.setListener(giftSelectListener);

        // userPrefs is needed by refreshAssetCounts, and by groupGifts inside initData, so it is
        // fetched before both.
        userPrefs = PreferenceStore.getInstance(context);
        AppDataSync.loadMyAsset(context);
        // Shows the balances already stored in preferences right away; loadMyAsset on the line
        // above is called before this.
        refreshAssetCounts();
        initData();
        // Hides the e-coin balance when there are normal gifts but no gift counted as paid. For
        // example, ten type 1 gifts and no cost-type-1 gift of types 2, 4, 5 or 11 leave
        // paidGiftCount at 0.
        if (normalGifts.size() != 0 && paidGiftCount == 0) {
            eCoinAccountText.setVisibility(View.GONE);
        }
        storeButton.setVisibility(View.GONE);
        getNobleInfo();
    }

    /**
     * Lets the user type a count for the selected tool. Zero or less shows one error, more than
     * the owned number shows another, and anything else becomes the chosen count. For example,
     * owning 5 and entering 6 shows the second error and keeps the old count.
     */
    private void showToolNumberDialog() {
        InputToolNumberDialog dialog = new InputToolNumberDialog(context, new InputToolNumberDialog.InputNumberListener() {
            @Override
            public void onConfirm(int number) {
                if (selectedTool == null) {
                    return;
                }
                if (number <= 0) {
                    ToastUtils.showToast(context, R.string.tool_input_count_error);
                } else if (number > selectedTool.getNumber()) {
                    ToastUtils.showToast(context, R.string.tool_input_count_error2);
                } else {
                    toolNumberText.setText(String.valueOf(number));
                    selectedTool.setSelectedNumber(number);
                }
            }

            @Override
            public void onCancel() {
            }
        });
        dialog.show();
    }

    /**
     * Uses the selected tool on the server. Type 7 tools must use exactly use_number pieces: with
     * use_number 3, choosing 2 shows the not-enough message and choosing 5 the too-much message,
     * and no request is sent. Other tools send the chosen count. The request also carries the
     * receiver, the video or anchor id, the pk id for type 1 and the fan id.
     */
    private void useTool() {
        if (selectedTool.getType() == 7) {
            if (selectedTool.getSelectedNumber() != selectedTool.getUse_number()) {
                if (toolNotEnoughDialog == null) {
                    toolNotEnoughDialog = new NoticeDialog(context);
                }
                String content = getContext().getString(R.string.fragment_not_enouth, selectedTool.getUse_number());
                if (selectedTool.getSelectedNumber() > selectedTool.getUse_number()) {
                    content = getContext().getString(R.string.fragment_too_much, selectedTool.getUse_number());
                }
                toolNotEnoughDialog.showMessage(content);
                return;
            }
        }
        // Final so the callback can fill in the result. It gets images and a name only for type 7
        // tools that have a binary value.
        final ComposeEntity composeEntity = new ComposeEntity();
        if (selectedTool.getType() == 7) {
            BinaryValueEntity binaryValue = selectedTool.getBinary_value();
            if (binaryValue != null) {
                composeEntity.setComposeImg(binaryValue.getImg());
                composeEntity.setComposeName(binaryValue.getName());
                composeEntity.setToolImg(selectedTool.getIcon_url());
            }
        }
        Map<String, String> data = new HashMap<>();
        data.put("toolid", selectedTool.getTool_id() + "");
        data.put("usetype", "1");
        data.put("touser", anchorNumber);
        data.put("number", selectedTool.getSelectedNumber() + "");
        // With no video id, the anchor number is sent as the vid.
        if (!TextUtils.isEmpty(videoId)) {
            data.put("vid", videoId);
        } else {
            data.put("vid", anchorNumber);
        }
        if (!TextUtils.isEmpty(pkId) && selectedTool.getType() == 1) {
            data.put("pkId", pkId);
        }
        data.put("fid", fanId + "");
        OkGo.<BaseEntity>get(ApiUrls.USE_TOOL).tag(context).params(data)
                .execute(new com.lzy.okgo.callback.WholeAnswerCallback<BaseEntity>() {
                    // selectedTool is read when the response arrives, so these type checks follow
                    // whichever tool is selected at that moment.
                    @Override
                    public void onSuccess(Response<BaseEntity> response) {
                        BaseEntity entity = response.body();
                        if (entity != null && "ok".equals(entity.getRetval())) {
                            // A type 2 tool with a target value gives the user a new number. The
                            // old one is read first so ChatUserUtil can move chat data from the
                            // old number to the new one, and then the host is told.
                            if (selectedTool.getType() == 2 && !TextUtils.isEmpty(selectedTool.getTarget_value())) {
                                String old = userPrefs.getName2();
                                String newNumber = selectedTool.getTarget_value();
                                userPrefs.setName(newNumber);
                                userPrefs.setUserName(newNumber);
                                ChatUserUtil.updateUserNumber(old, newNumber);
                                if (viewClickListener != null) {
                                    viewClickListener.onNameChanged(newNumber);
                                }
                            }
                            // Reloads the backpack because the use changed the owned counts.
                            loadPackageTools();
                            if (selectedTool.getType() == 7) {
                                if (composeResultDialog == null) {
                                    composeResultDialog = new ComposeDialog(context);
                                }
                                composeEntity.setSucess(true);
                                composeResultDialog.showResult(composeEntity);
                            } else {
                                ToastUtils.showIconTextToast(context, R.drawable.icon_tool_operate_success, R.string.txt_use_success);
                            }
                        } else {
                            // On failure, type 7 shows the compose dialog with the server's
                            // reason; other types show the server text, or a generic failure toast
                            // when the text is empty.
                            if (selectedTool.getType() == 7) {
                                if (composeResultDialog == null) {
                                    composeResultDialog = new ComposeDialog(context);
                                }
                                composeEntity.setSucess(false);
                                composeEntity.setFailReason(entity.getReterr());
                                composeResultDialog.showResult(composeEntity);
                            } else if (!TextUtils.isEmpty(entity.getReterr())) {
                                ToastUtils.showToast(context, entity.getReterr());
                            } else {
                                ToastUtils.showIconTextToast(context, R.drawable.icon_tool_operate_failed, R.string.txt_use_failed);
                            }
                        }
                    }

                    @Override
                    public void onError(Response<BaseEntity> response) {
                        super.onError(response);
                        ToastUtils.showIconTextToast(context, R.drawable.icon_tool_operate_failed, R.string.Network_error);
                    }
                });
    }

    /**
     * 设置监听事件
     *
     * @param listener 监听回调
     */
    public void setOnViewClickListener(OnGiftViewClickListener listener) {
        viewClickListener = listener;
    }

    /**
     * One listener for every clickable view in the panel. Each id is tested in its own if, so the
     * checks do not depend on each other's order.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (R.id.send_gift_btn == v.getId()) {
                // On tab index 4 a current gift of type 5 cannot be sent; a toast explains and
                // nothing else happens.
                if (4 == giftType && 5 == currentGift.getType()) {
                    ToastUtils.showToast(context, R.string.film_ticket_cannot_send);
                    return;
                }
                // Hides the send button and copies the gift picked in the grid into currentGift
                // before the host is asked to update, so later charges use that gift.
                setSendButtonVisible(false);
                currentGift = pendingGift;
                if (viewClickListener != null) {
                    viewClickListener.onUpdateView(currentGift);
                }
            }
            if (R.id.cash_in_tv == v.getId()) {
                Intent intent = new Intent(context, CashInActivityEx.class);
                context.startActivity(intent);
                AnalyticsUtils.logEvent("cach_in_from_player");
            }
            if (R.id.fl_gift_layout == v.getId()) {
                selectTab(TAB_SOUVENIR);
            }
            if (R.id.fl_package_layout == v.getId()) {
                selectTab(TAB_PACKAGE);
            }
            if (R.id.fl_vip_gift_layout == v.getId()) {
                selectTab(TAB_VIP);
            }
            if (R.id.fl_senior_layout == v.getId()) {
                selectTab(TAB_SENIOR);
            }
            if (R.id.fl_luxury_layout == v.getId()) {
                selectTab(TAB_LUXURY);
            }

            // Donating needs a selected tool. The dialog is given the video id, and after a
            // donation the backpack is reloaded to show the lower count.
            if (com.magic.channel.R.id.btn_package_tool_donate == v.getId()) {
                if (selectedTool == null) {
                    ToastUtils.showToast(context, R.string.txt_please_select);
                } else {
                    final DonateToolDialog dialog = new DonateToolDialog(context, selectedTool, new DonateToolDialog.OnDonateListener() {
                        @Override
                        public void onDonated() {
                            loadPackageTools();
                        }
                    });
                    dialog.setVideoId(videoId);
                    dialog.show();
                }
            }
            if (com.magic.channel.R.id.btn_package_tool_use == v.getId()) {
                if (selectedTool == null) {
                    ToastUtils.showToast(context, R.string.txt_please_select);
                } else {
                    // A type 3 tool can only be used one at a time; any other chosen count shows a
                    // toast.
                    if (selectedTool.getType() == 3 && selectedTool.getSelectedNumber() != 1) {
                        ToastUtils.showToast(context, R.string.txt_zuoqi_cant_use);
                    } else {
                        // Type 13 tools open the rename dialog with the tool id instead of calling
                        // useTool.
                        if (selectedTool.getType() == 13) {
                            new ChangeNameDialog(getContext(), selectedTool.getTool_id()).show();
                            onNobleStateChanged();
                        } else {
                            useTool();
                        }
                    }
                }
            }
            // Adds one up to the owned number. For example, owning 5 with 5 chosen stays at 5.
            // Nothing changes while the use button is disabled, which includes type 5 tools.
            if (com.magic.channel.R.id.btn_tool_add == v.getId()) {
                if (selectedTool != null && useToolButton.isEnabled()) {
                    int number = selectedTool.getSelectedNumber();
                    if (number < selectedTool.getNumber()) {
                        number += 1;
                    }
                    toolNumberText.setText(String.valueOf(number));
                    selectedTool.setSelectedNumber(number);
                }
            }
            // Takes one away but never goes below 1.
            if (com.magic.channel.R.id.btn_tool_reduce == v.getId()) {
                if (selectedTool != null && useToolButton.isEnabled()) {
                    int number = selectedTool.getSelectedNumber();
                    if (number > 1) {
                        number -= 1;
                    }
                    toolNumberText.setText(String.valueOf(number));
                    selectedTool.setSelectedNumber(number);
                }
            }
            if (com.magic.channel.R.id.tv_tool_number == v.getId()) {
                if (selectedTool == null) {
                    ToastUtils.showToast(context, R.string.txt_please_select);
                } else {
                    showToolNumberDialog();
                }
            }
            // The get-record entry opens a reused dialog in landscape and the record activity
            // otherwise.
            if (com.magic.channel.R.id.package_iv_get_record == v.getId() || R.id.package_iv_get_record1 == v.getId()) {
                if (orientation == ORIENTATION_LANDSCAPE) {
                    if (packageRecordDialog == null) {
                        packageRecordDialog = new PackageRecordDialog(context);
                    }
                    packageRecordDialog.showAndRefresh();
                } else {
                    context.startActivity(new Intent(context, PackageRecordActivity.class));
                }
            }
            // Switches from the gift layout to the noble layout. It moves to the user's own level
            // only when the noble pager has more children than that index.
            if (R.id.ll_open_vip == v.getId()) {
                showGiftLayout.setVisibility(View.GONE);
                showVipLayout.setVisibility(View.VISIBLE);
                if (nobleViewPager != null && nobleViewPager.getChildCount() > currentNobleIndex) {
                    nobleViewPager.setCurrentItem(currentNobleIndex);
                }
            }
        }
    };

    /**
     * Always consumes touches that reach the panel, so they do not pass through to views behind
     * it.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return true;
    }

    /**
     * Backpack mode (loadType 3) forces the package tab whatever tab was asked for. The three gift
     * tabs go through showGiftTab; VIP, package and fans are set up here and return early if
     * already selected. For any tab except the package tab, the gift pager is then given
     * currentAdapter and its saved page, and the send button is enabled only when the current
     * gift's type equals the tab index. For example, a gift of type 1 stays sendable on TAB_SENIOR
     * (1) but not on TAB_SOUVENIR (0).
     */
    private void selectTab(int tab) {
        if (loadType == 3) {
            tab = TAB_PACKAGE;
        }
        switch (tab) {
            case TAB_SOUVENIR:
                showGiftTab(TAB_SOUVENIR);
                break;
            case TAB_LUXURY:
                showGiftTab(TAB_LUXURY);
                break;
            case TAB_SENIOR:
                showGiftTab(TAB_SENIOR);
                break;
            case TAB_VIP:
                // Returning here skips rebinding the adapter below, which keeps the page the user
                // is on.
                if (giftType == TAB_VIP) {
                    return;
                }
                giftType = TAB_VIP;
                packageContainer.setVisibility(GONE);
                myPackageToolsLayout.setVisibility(GONE);
                packageGetRecordLayout.setVisibility(GONE);
                giftViewPager.setVisibility(VISIBLE);
                myAssetLayout.setVisibility(VISIBLE);
                packageGetRecordLayout.setVisibility(GONE);
                if (!shortVideoMode) {
                    giftViewPager.setVisibility(VISIBLE);
                } else {
                    giftViewPager.setVisibility(VISIBLE);
                }
                // The landscape adapter shows the same VIP list as the pager.
                landscapeStateAdapter.setGifts(vipGifts);
                landscapeStateAdapter.notifyDataSetChanged();
                giftPageIndicator.setVisibility(VISIBLE);
                toolPageIndicator.setVisibility(GONE);
                exclusivePageIndicator.setVisibility(GONE);
                if (vipAdapter == null) {
                    vipAdapter = new GiftPagerAdapter(context, this, loadType);
                    vipAdapter.setListener(giftSelectListener);
                }
                vipAdapter.setGifts(vipGifts);
                currentAdapter = vipAdapter;
                if (paidGiftCount > 0) {
                    eCoinAccountText.setVisibility(View.VISIBLE);
                    cash_in_tv.setVisibility(View.VISIBLE);
                }
                // Posting with no delay hides any tool notice that was still showing from the
                // package tab.
                handler.removeMessages(MSG_HIDE_TOOL_NOTICE);
                handler.sendEmptyMessageDelayed(MSG_HIDE_TOOL_NOTICE, 0);
                updateTabColors(giftType);
                break;
            case TAB_PACKAGE:
                if (giftType == TAB_PACKAGE) {
                    return;
                }
                giftType = TAB_PACKAGE;
                giftPageIndicator.setVisibility(INVISIBLE);
                // The tool indicator is shown only when there are tools to page through; the same
                // check picks between the tool grid and the empty layout with its record link.
                if (packageTools.size() > 0) {
                    toolPageIndicator.setVisibility(VISIBLE);
                } else {
                    toolPageIndicator.setVisibility(GONE);
                }
                packageContainer.setVisibility(View.VISIBLE);
                if (packageTools.size() > 0) {
                    packageEmptyLayout.setVisibility(GONE);
                    myPackageToolsLayout.setVisibility(VISIBLE);
                    packageGetRecordLayout.setVisibility(GONE);
                    packageContainer.setVisibility(VISIBLE);
                    if (!shortVideoMode) {
                        packageViewPager.setVisibility(VISIBLE);
                    } else {
                        packageViewPager.setVisibility(VISIBLE);
                    }
                } else {
                    myPackageToolsLayout.setVisibility(GONE);
                    packageEmptyLayout.setVisibility(VISIBLE);
                    packageGetRecordLayout.setVisibility(VISIBLE);
                }
                giftViewPager.setVisibility(GONE);
                myAssetLayout.setVisibility(GONE);
                exclusivePageIndicator.setVisibility(GONE);
                updateTabColors(giftType);
                break;
            case TAB_FANS:
                if (giftType == TAB_FANS) {
                    return;
                }
                giftType = TAB_FANS;
                // The fans tab shows the free gifts and hides the e-coin balance and cash-in link.
                // It does not call updateTabColors, so the tab row keeps its previous highlight.
                if (freeAdapter == null) {
                    freeAdapter = new GiftPagerAdapter(context, this, loadType);
                    freeAdapter.setListener(giftSelectListener);
                }
                freeAdapter.setGifts(freeGifts);
                currentAdapter = freeAdapter;
                eCoinAccountText.setVisibility(View.GONE);
                cash_in_tv.setVisibility(View.INVISIBLE);
                break;
        }
        // The package tab has its own pager, so the gift pager and send button are left as they
        // are.
        if (tab != TAB_PACKAGE) {
            giftViewPager.setAdapter(currentAdapter);
            if (currentAdapter != null) {
                giftViewPager.setCurrentItem(currentAdapter.getCurrentPage());
            }
            if (currentGift != null) {
                if (tab != currentGift.getType()) {
                    sendGiftButton.setSelected(false);
                    sendGiftButton.setEnabled(false);
                } else {
                    sendGiftButton.setSelected(true);
                    sendGiftButton.setEnabled(true);
                }
            }
        }
    }

    /**
     * Shows one of the gift tabs given as TAB_SOUVENIR, TAB_SENIOR or TAB_LUXURY. It returns when
     * that tab is already shown unless forceRefresh is set, which it then clears. One giftAdapter
     * serves all three tabs and has its list swapped, and the landscape adapter gets the same
     * list.
     */
    private void showGiftTab(int tabSouvenir) {
        if (giftType == tabSouvenir && !forceRefresh) {
            return;
        }
        forceRefresh = false;
        giftType = tabSouvenir;
        packageContainer.setVisibility(GONE);
        myPackageToolsLayout.setVisibility(GONE);
        packageGetRecordLayout.setVisibility(GONE);
        giftViewPager.setVisibility(VISIBLE);
        myAssetLayout.setVisibility(VISIBLE);
        if (!shortVideoMode) {
            giftViewPager.setVisibility(VISIBLE);
        } else {
            giftViewPager.setVisibility(VISIBLE);
        }
        // The page indicator is hidden in short-video mode and shown otherwise.
        if (shortVideoMode) {
            giftPageIndicator.setVisibility(GONE);
        } else {
            giftPageIndicator.setVisibility(VISIBLE);
        }
        toolPageIndicator.setVisibility(GONE);
        packageEmptyLayout.setVisibility(GONE);
        if (giftAdapter == null) {
            giftAdapter = new GiftPagerAdapter(context, this, loadType);
            giftAdapter.setListener(giftSelectListener);
        }
        // The balance and cash-in link are shown only when some gift costs e-coins; with none,
        // they keep their earlier visibility.
        if (paidGiftCount > 0) {
            eCoinAccountText.setVisibility(View.VISIBLE);
            cash_in_tv.setVisibility(View.VISIBLE);
        }
        handler.removeMessages(MSG_HIDE_TOOL_NOTICE);
        handler.sendEmptyMessageDelayed(MSG_HIDE_TOOL_NOTICE, 0);
        exclusivePageIndicator.setVisibility(GONE);
        switch (tabSouvenir) {
            case TAB_LUXURY:
                giftAdapter.setGifts(luxuryGifts);
                landscapeStateAdapter.setGifts(luxuryGifts);
                break;
            case TAB_SENIOR:
                giftAdapter.setGifts(seniorGifts);
                landscapeStateAdapter.setGifts(seniorGifts);
                break;
            case TAB_SOUVENIR:
                giftAdapter.setGifts(normalGifts);
                landscapeStateAdapter.setGifts(normalGifts);
                break;
        }
        currentAdapter = giftAdapter;
        landscapeStateAdapter.notifyDataSetChanged();
        updateTabColors(giftType);
    }

    /**
     * Creates every list before any of them is read, copies the cached gift list, and remembers
     * the first type 5 gift as luckyGift. Then it groups the gifts, opens the souvenir tab and
     * starts the backpack request.
     */
    private void initData() {
        freeGifts = new ArrayList<>();//粉丝 免费礼物
        normalGifts = new ArrayList<>();//礼物
        burstGifts = new ArrayList<>();
        animatedGifts = new ArrayList<>();
        vipGifts = new ArrayList<>();
        allGifts = new ArrayList<>();
        luxuryGifts = new ArrayList<>();
        seniorGifts = new ArrayList<>();
        chatGifts = new ArrayList<>();
        packageTools = new ArrayList<>();
        final List<GiftAllBean.GiftsBean> gifts = ShareUtils.getGiftList(context);
        allGifts.addAll(gifts);
        if (allGifts != null) {
            for (GiftAllBean.GiftsBean g : allGifts) {
                if (5 == g.getType()) {
                    luckyGift = g;
                    break;
                }
            }
        }
        groupGifts();
        selectTab(TAB_SOUVENIR);
        loadPackageTools();
    }

    /**
     * Fetches the backpack. Donate and use stay disabled until a tool is selected again. start 0
     * with count 100000 asks for the whole list in one page, and is_anchor is 1 only in backpack
     * mode. Backpack mode keeps only types 6 and 7; other modes keep types 1 to 10 and 13.
     */
    public void loadPackageTools() {
        toolSelectLayout.setVisibility(VISIBLE);
        donateButton.setEnabled(false);
        useToolButton.setEnabled(false);
        int isAnchor = 0;
        if (loadType == 3) {
            isAnchor = 1;
        }
        OkGo.<PackageToolResult>get(ApiUrls.PACKAGE_TOOLS).tag(context).
                params("start", "0").params("count", "100000").params("is_anchor", isAnchor + "").params("fid", fanId).execute(new com.lzy.okgo.callback.WholeAnswerCallback<PackageToolResult>() {
            @Override
            public void onSuccess(Response<PackageToolResult> response) {
                PackageToolResult toolResult = response.body();
                // The list is cleared before parsing, so an empty or malformed body leaves the
                // backpack empty rather than stale.
                packageTools.clear();
                if (toolResult != null && toolResult.getRetinfo() != null) {
                    PackageToolArrayEntity toolArray = toolResult.getRetinfo();
                    if (toolArray.getList() != null && toolArray.getList().size() > 0) {
                        for (PackageToolEntity tool : toolArray.getList()) {
                            if (loadType == 3) {
                                if (tool.getType() == 7 || tool.getType() == 6) {
                                    packageTools.add(tool);
                                }
                            } else {
                                if (tool.getType() == 3 ||
                                        tool.getType() == 1 ||
                                        tool.getType() == 2 ||
                                        tool.getType() == 4 ||
                                        tool.getType() == 5 ||
                                        tool.getType() == 7 ||
                                        tool.getType() == 8 ||
                                        tool.getType() == 9 ||
                                        tool.getType() == 6 ||
                                        tool.getType() == 10 ||
                                        tool.getType() == 13) {
                                    packageTools.add(tool);
                                }
                            }
                        }
                    }
                }
                // Both adapters get the same list instance, and the indicator is bound again so it
                // picks up the new page count.
                packageToolAdapter.setItems(packageTools);
                packageToolRvAdapter.setList(packageTools);
                toolPageIndicator.setViewPager(packageViewPager);
            }

            // onFinish runs after both success and error. On the package tab it shows the empty
            // layout and record link for 0 tools and the tool grid otherwise; on other tabs it
            // hides all three.
            @Override
            public void onFinish() {
                super.onFinish();
                if (giftType == GiftPagerView.TAB_PACKAGE) {
                    if (packageTools != null && packageTools.size() <= 0) {
                        packageEmptyLayout.setVisibility(VISIBLE);
                        myPackageToolsLayout.setVisibility(GONE);
                        packageGetRecordLayout.setVisibility(VISIBLE);
                    } else {
                        packageEmptyLayout.setVisibility(GONE);
                        myPackageToolsLayout.setVisibility(VISIBLE);
                        packageGetRecordLayout.setVisibility(GONE);
                    }
                } else {
                    packageGetRecordLayout.setVisibility(GONE);
                    packageEmptyLayout.setVisibility(GONE);
                    myPackageToolsLayout.setVisibility(GONE);
                }
            }
        });
    }

    /**
     * 根据礼物类型分组
     */
    private void groupGifts() {
        // Clears the per-tab lists and paidGiftCount so grouping again does not add duplicates.
        // Type 0 goes to free gifts and type 1 to normal gifts. Types 2, 4, 5 and 11 go to normal
        // gifts, except that type 2 is placed by tab id: 1 normal, 2 senior, 3 luxury, others
        // dropped. Types 7, 8 and 12 go to VIP gifts, and any other type is skipped.
        freeGifts.clear();
        animatedGifts.clear();
        normalGifts.clear();
        vipGifts.clear();
        seniorGifts.clear();
        luxuryGifts.clear();
        paidGiftCount = 0;

        for (GiftAllBean.GiftsBean g : allGifts) {
            if (g.getType() == 0) {
                freeGifts.add(g);
            } else if (g.getType() == 1) {
                normalGifts.add(g);
            } else if (g.getType() == 2 || g.getType() == 4 || g.getType() == 5 || g.getType() == 11) {
                // Gifts with animation type 4 are also collected in animatedGifts, whatever tab
                // they land in.
                if (g.getAniType() == 4) {
                    animatedGifts.add(g);
                }
                if (g.getType() == 2) {
                    switch (g.getTabId()) {
                        case 1:
                            normalGifts.add(g);
                            break;
                        case 2:
                            seniorGifts.add(g);
                            break;
                        case 3:
                            luxuryGifts.add(g);
                            break;
                        default:
                            break;
                    }
                } else {
                    normalGifts.add(g);
                }
                if (loadType == 2 || loadType == 4) {
                    // Runs inside the loop, so in loadTypes 2 and 4 an animated gift added to
                    // normalGifts in this pass is removed again at once. Only normalGifts is
                    // trimmed: a type 2 gift with tab id 3 and animation type 4 stays in
                    // luxuryGifts.
                    normalGifts.removeAll(animatedGifts);
                }
                // Only cost type 1 gifts among types 2, 4, 5 and 11 count as paid; type 1 normal
                // gifts are never counted.
                if (g.getCostType() == 1) {
                    paidGiftCount++;
                }
            } else if (g.getType() == 7 || g.getType() == 8 || g.getType() == 12) {
                vipGifts.add(g);
            }
        }
        // The luxury and senior tabs show only when their list is non-empty and the matching
        // "goods_luxury" or "goods_fancy" preference holds a non-empty string.
        if (!(luxuryGifts.size() <= 0) && !TextUtils.isEmpty(userPrefs.getString("goods_luxury",""))) {
            luxuryLayout.setVisibility(VISIBLE);
        } else {
            luxuryLayout.setVisibility(GONE);
        }
        if (!(seniorGifts.size() <= 0) && !TextUtils.isEmpty(userPrefs.getString("goods_fancy",""))) {
            seniorLayout.setVisibility(VISIBLE);
        } else {
            seniorLayout.setVisibility(GONE);
        }
    }

    /**
     * Shows the stored e-coin and barley balances, using 0 when none is stored; the diamonds text
     * shows the barley value.
     */
    @SuppressLint("StringFormatMatches")
    public void refreshAssetCounts() {
        eCoinAccountText.setText(context.getString(R.string.e_coin_count, userPrefs.getLong("key_param_asset_e_coin_account", 0L)));
        diamondsAccountText.setText(context.getString(R.string.diamonds_count, userPrefs.getLong("key_param_asset_barley_account", 0L)));
    }

    public void resetSendCount() {
        burstSendCount = 0;
    }

    public int getLoadType() {
        return loadType;
    }

    /**
     * Main send entry for the host. The balance is charged first, and nothing happens if that
     * fails. A count of 1 on a type 5 gift is sent right away on each tap, and a one-second timer
     * ends the run. In "lianSong" mode the count is taken as a total and queued once. Any other
     * type adds to a tap burst, and flushBurst sends it one second after the last tap. Example:
     * three quick taps give burstSendCount 1, 2 and 3, then one entity with count 3 is sent.
     */
    public void sendGift2(final int count, final String giftBusinessType) {
        burstType = giftBusinessType;
        giftCount = count;
        if (!deductAsset()) {
            return;
        }
        if (currentGift != null && giftCount == 1 && currentGift.getType() == 5) {
            burstType = "normal";
            // Only the first tap of a run builds the entity, so later taps report the same object
            // with a rising count.
            if (singleSendCount == 0) {
                singleGift = buildGiftEntity();
                singleGift.setGcnt(giftCount);
            }
            // Needs a listener set through setOnViewClickListener, because it is called here
            // without a null check.
            viewClickListener.sendGift(singleGift, burstType, count);
            singleSendCount++;
            giftCount = singleSendCount;
            notifyBurstCount(singleGift);
        } else {
            if (burstType.equals("lianSong")) {
                // In "lianSong" mode the caller's count replaces the burst count instead of adding
                // to it, matching the cost times count charged in deductAsset.
                burstSendCount = giftCount;
                ChatGiftEntity gift = addGiftEntity();
                notifyBurstCountDelayed();
                viewClickListener.sendBurstNotification(gift, burstType, giftCount);
            } else {
                if (currentGift != null) {
                    if (currentGift.getAniType() == 4) {
                        viewClickListener.hideRedPackBurst();//隐藏
                    }
                }
                // Only the first tap of a burst queues an entity. Its count starts at the value
                // before the increment (0) and is filled in by flushBurst.
                if (burstSendCount == 0) {
                    addBurstGift();
                }
                burstSendCount++;
                giftCount = burstSendCount;
                notifyBurstCountDelayed();
            }
        }
    }

    /**
     * Runs one second after the last single-send tap. It resets the run and reports the final
     * count, which sendGift2 copied into giftCount.
     */
    public void finishSingleSend() {
        singleSendCount = 0;
        viewClickListener.onLuckSingleShuaEnd(singleGift, burstType, giftCount);
    }

    /**
     * Restarts the one-second end-of-run timer and reports the running single-send count.
     */
    public void notifyBurstCount(ChatGiftEntity giftEntity) {
        handler.removeMessages(MSG_SINGLE_SEND_DELAY);
        handler.sendEmptyMessageDelayed(MSG_SINGLE_SEND_DELAY, 1000);
        viewClickListener.onBurstCountChanged(singleSendCount, giftEntity, burstType, giftCount);
    }

    /**
     * Restarts the one-second flush timer and reports the running burst count with the newest
     * queued entity; nothing is reported while the queue is empty.
     */
    public void notifyBurstCountDelayed() {
        handler.removeMessages(MSG_FLUSH_BURST);
        handler.sendEmptyMessageDelayed(MSG_FLUSH_BURST, 1000);
        if (burstGifts.size() > 0) {
            viewClickListener.onBurstCountChanged(burstSendCount, burstGifts.get(burstGifts.size() - 1), burstType, giftCount);
        }
    }

    /**
     * Charges the gift against the balance stored in preferences before anything is sent, and
     * returns false to stop the send. Cost type 0 uses barley and cost type 1 uses e-coins; any
     * other cost type charges nothing but still returns true. In "lianSong" mode the charge is
     * cost times count. For example, cost 10, count 99 and balance 500 gives 990, which is more
     * than 500, so the send is refused. With a null current gift it returns false without touching
     * balances.
     */
    private boolean deductAsset() {
        if (currentGift == null) {
            return false;
        }
        if (currentGift.getCostType() == 0) {
            long barley = userPrefs.getLong("key_param_asset_barley_account", 0L);
            long left;
            if (!TextUtils.isEmpty(burstType) && burstType.equals("lianSong")) {
                long costAll = currentGift.getCost() * giftCount;
                if (costAll > barley) {
                    ToastUtils.showToast(getContext(), R.string.msg_gift_buy_failed_barley_not_enough);
                    viewClickListener.hideGiftBurst();
                    return false;
                }
                left = barley - costAll;
            } else {
                if (currentGift.getCost() > barley) {
                    ToastUtils.showToast(getContext(), R.string.msg_gift_buy_failed_barley_not_enough);
                    viewClickListener.hideGiftBurst();
                    return false;
                }
                left = barley - currentGift.getCost();
            }
            userPrefs.putLong("key_param_asset_barley_account", left);
        } else if (currentGift.getCostType() == 1) {
            long eCoin = userPrefs.getLong("key_param_asset_e_coin_account", 0L);
            long left;
            if (!TextUtils.isEmpty(burstType) && burstType.equals("lianSong")) {
                long costAll = currentGift.getCost() * giftCount;
                if (costAll > eCoin) {
                    // Too few e-coins hides the burst view and, when the host is an Activity,
                    // shows the money-not-enough dialog instead of a toast.
                    viewClickListener.hideGiftBurst();
                    if (context instanceof Activity) {
                        DialogUtils.showMoneyNotEnoughDialog2(new WeakReference<Activity>((Activity) context));
                    }
                    return false;
                }
                left = eCoin - costAll;
            } else {
                if (currentGift.getCost() > eCoin) {
                    viewClickListener.hideGiftBurst();
                    if (context instanceof Activity) {
                        DialogUtils.showMoneyNotEnoughDialog2(new WeakReference<Activity>((Activity) context));
                    }
                    return false;
                }
                left = eCoin - currentGift.getCost();
            }
            userPrefs.putLong("key_param_asset_e_coin_account", left);
        }
        // Shows the reduced balances at once; the new value is already written to preferences
        // above.
        refreshAssetCounts();
        return true;
    }

    /**
     * Runs one second after the last burst tap. It writes the final count into the newest entity
     * and reports -1 as the sendCount to mark the end. It then posts MSG_UPDATE_VIEWS and sets the
     * count back to 0; the message runs later and sees the 0, which is the condition it needs
     * before it sends anything.
     */
    private void flushBurst() {
        if (burstGifts.size() > 0) {//设置礼物 赠送当前最后的礼物
            burstGifts.get(burstGifts.size() - 1).setGcnt(burstSendCount);
            viewClickListener.onBurstCountChanged(-1, burstGifts.get(burstGifts.size() - 1), burstType, giftCount);
            handler.sendEmptyMessage(MSG_UPDATE_VIEWS);
        }
        burstSendCount = 0;
    }

    /**
     * Builds a queued burst entity from currentGift and the current user, with the burst count as
     * it is now, and cancels any pending flush.
     */
    private ChatGiftEntity addBurstGift() {//添加连刷的赠送礼物到列表中去
        ChatGiftEntity gift = new ChatGiftEntity();
        gift.setGtp(giftType);
        gift.setGcnt(burstSendCount);
        gift.gdid = currentGift.getId();
        gift.setGoodsPicUrl(currentGift.getPic());
        gift.setGoodsAniUrl(currentGift.getAni());
        gift.setGnm(currentGift.getName());
        gift.setNk(YZBApplication.getCurrentUser().getNickname());
        gift.setUlg(YZBApplication.getCurrentUser().getLogourl());
        gift.setAnitype(currentGift.getAniType());
        gift.setCosttype(currentGift.getCostType());
        gift.setCost(currentGift.getCost());
        burstGifts.add(gift);
        handler.removeMessages(MSG_FLUSH_BURST);
        if (currentGift.getAniType() == 4) {
            handler.sendEmptyMessage(MSG_FLUSH_BURST);
        }
        return gift;
    }

    /**
     * Same entity as addBurstGift, also queued, but with no timer changes; the "lianSong" path and
     * MSG_FLUSH_SHUA use it.
     */
    public ChatGiftEntity addGiftEntity() {
        ChatGiftEntity gift = new ChatGiftEntity();
        gift.setGtp(giftType);
        gift.setGcnt(burstSendCount);
        gift.gdid = currentGift.getId();
        gift.setGoodsPicUrl(currentGift.getPic());
        gift.setGoodsAniUrl(currentGift.getAni());
        gift.setGnm(currentGift.getName());
        gift.setNk(YZBApplication.getCurrentUser().getNickname());
        gift.setUlg(YZBApplication.getCurrentUser().getLogourl());
        gift.setAnitype(currentGift.getAniType());
        gift.setCosttype(currentGift.getCostType());
        gift.setCost(currentGift.getCost());
        burstGifts.add(gift);
        return gift;
    }

    /**
     * Builds the same fields plus the gift type but does not queue it; the single-send path keeps
     * it in singleGift.
     */
    public ChatGiftEntity buildGiftEntity() {
        ChatGiftEntity gift = new ChatGiftEntity();
        gift.setGtp(giftType);
        gift.setGcnt(burstSendCount);
        gift.gdid = currentGift.getId();
        gift.setGoodsPicUrl(currentGift.getPic());
        gift.setGoodsAniUrl(currentGift.getAni());
        gift.setGnm(currentGift.getName());
        gift.setNk(YZBApplication.getCurrentUser().getNickname());
        gift.setUlg(YZBApplication.getCurrentUser().getLogourl());
        gift.setAnitype(currentGift.getAniType());
        gift.setCosttype(currentGift.getCostType());
        gift.setCost(currentGift.getCost());
        gift.setType(currentGift.getType());
        return gift;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getVideoId() {
        return videoId;
    }

    /**
     * Replaces currentGift with a new bean holding only the animation, cost, id, picture and name
     * of the given gift. The type is not copied, so the type checks in sendGift2 and the send
     * click read whatever a new GiftsBean holds.
     */
    public void setCurrentGift(GiftAllBean.GiftsBean gift) {
        currentGift = new GiftAllBean.GiftsBean();
        currentGift.setAni(gift.getAni());
        currentGift.setAniType(gift.getAniType());
        currentGift.setCost(gift.getCost());
        currentGift.setCostType(gift.getCostType());
        currentGift.setId(gift.getId());
        currentGift.setPic(gift.getPic());
        currentGift.setName(gift.getName());
    }

    public void setPkId(String pkId) {
        this.pkId = pkId;
    }

    public String getAnchorNumber() {
        return anchorNumber;
    }

    public void setAnchorNumber(String anchorNumber) {
        this.anchorNumber = anchorNumber;
    }

    /**
     * When the panel leaves the window, the success dialog's delayed dismiss is cancelled.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (nobleSuccessDialog != null) {
            nobleSuccessDialog.cancelDismiss();
        }
    }

    /**
     * 主要是选择背包道具获取道具信息
     */
    private void showToolInfo(PackageToolEntity tool) {
        toolNameText.setText(tool.getTool_name());
        toolTypeText.setText(tool.getTypeTextRes());
        toolDescText.setText(tool.getDesc());
        // For type 6 the end time is cut at the first space, so "A B" shows only "A", and then put
        // into the pre_failure text; an empty time leaves the field blank. Other types show the
        // raw end time.
        if (tool.getType() == 6) {
            String limitTime = tool.getLimit_end_time();
            if (!TextUtils.isEmpty(limitTime) && limitTime.contains(" ")) {
                String[] split = limitTime.split(" ");
                if (split.length > 0) {
                    limitTime = split[0];
                }
            }
            if (!TextUtils.isEmpty(limitTime)) {
                toolTimeText.setText(context.getResources().getString(R.string.pre_failure, limitTime));
            } else {
                toolTimeText.setText("");
            }
        } else {
            toolTimeText.setText(tool.getLimit_end_time());
        }
    }

    /**
     * POSTs the session id and, on success, rebuilds the noble pager. It creates one fragment per
     * level with that level and its nodes as arguments, and collects titles and levels. The page
     * whose level matches the user's own becomes currentNobleIndex, with 0 when none matches. The
     * user's level is also stored under NOBLE_LEVEL.
     */
    private void getNobleInfo() {
        PostRequest<VipInfoEntity> request = OkGo.post(ApiUrls.NOBLE_INFO);
        request.params("sessionid", userPrefs.getSessionId()).tag(this).execute(new com.lzy.okgo.callback.WholeAnswerCallback<VipInfoEntity>() {
            @Override
            public void onSuccess(Response<VipInfoEntity> response) {
                VipCenterBean retinfo = response.body().getRetinfo();
                if (retinfo != null) {
                    // The tab strip shows every level at once.
                    nobleTabLayout.setxTabDisplayNum(retinfo.getNoble_list().size());
                    nobleFragments.clear();
                    nobleList.clear();
                    vipCenterBean = retinfo;
                    // The renew box is cleared before the texts are rebuilt, so a choice from
                    // before does not carry into the new data.
                    vipRenewCheck.setChecked(false);
                    userPrefs.putInt("NOBLE_LEVEL", retinfo.getNoble_level());
                    List<String> titles = new ArrayList<>();
                    currentNobleIndex = 0;
                    for (int i = 0; i < retinfo.getNoble_list().size(); i++) {
                        VipCenterFragment fragment = new VipCenterFragment();
                        Bundle args = new Bundle();
                        args.putInt(VipCenterFragment.NOBLE_LEVEL_KEY, retinfo.getNoble_list().get(i).getNoble_level());
                        args.putSerializable(VipCenterFragment.VIP_DATA_KEY, (Serializable) retinfo.getNoble_list().get(i).getNodes());
                        fragment.setArguments(args);
                        titles.add(retinfo.getNoble_list().get(i).getName());
                        if (retinfo.getNoble_level() == retinfo.getNoble_list().get(i).getNoble_level()) {
                            currentNobleIndex = i;
                        }
                        nobleFragments.add(fragment);
                        nobleList.add(retinfo.getNoble_list().get(i));
                    }
                    // The fragment manager comes from PlayerActivity or LiveSoloActivity when the
                    // host is one; any other host is cast to AppCompatActivity.
                    FragmentManager fm = context instanceof PlayerActivity ? ((PlayerActivity) context).getSupportFragmentManager()
                            : context instanceof LiveSoloActivity ? ((LiveSoloActivity) context).getSupportFragmentManager() : ((AppCompatActivity) context).getSupportFragmentManager();
                    CommonFragmentPagerAdapter adapter3 = new CommonFragmentPagerAdapter(fm);
                    adapter3.setData(titles, nobleFragments);
                    nobleViewPager.setAdapter(adapter3);
                    nobleTabLayout.setupWithViewPager(nobleViewPager);
                    nobleViewPager.setCurrentItem(currentNobleIndex);
                    setCurrentText(currentNobleIndex);
                }
            }

            @Override
            public void onError(Response<VipInfoEntity> response) {
                super.onError(response);
            }
        });
    }

    /**
     * Rebuilds the purchase texts for the noble page shown. It resets every optional view, then
     * fills in price and rebate when the index is in range. On the user's own level, a non-empty
     * end time shows that time and switches the button to re_money; otherwise the renew box shows,
     * and continued == 1 adds the already-rebate text with re_money. Every other level shows the
     * renew box and the open text.
     */
    private void setCurrentText(int position) {
        selectedNobleIndex = position;
        vipEndTimeText.setVisibility(View.GONE);
        vipAlreadyRebateText.setVisibility(View.GONE);
        vipRenewCheck.setVisibility(View.GONE);
        vipRenewText.setVisibility(View.GONE);
        openButtonText.setText(R.string.open);
        if (position < nobleList.size()) {
            vipMoneyText.setText(nobleList.get(position).getEcoin() + getResources().getString(R.string.yibi_month));
            vipRebateText.setText(getResources().getString(R.string.open_rebate, nobleList.get(position).getRebate_ecoin()));
        }
        if (position == currentNobleIndex) {
            if (!TextUtils.isEmpty(vipCenterBean.getNoble_end_time())) {
                vipEndTimeText.setVisibility(View.VISIBLE);
                vipEndTimeText.setText(getResources().getString(R.string.vip_end_time, vipCenterBean.getNoble_end_time()));
                openButtonText.setText(R.string.re_money);
            } else {
                vipRenewCheck.setVisibility(View.VISIBLE);
                vipRenewText.setVisibility(View.VISIBLE);
            }
            if (vipCenterBean.getContinued() == 1) {
                vipAlreadyRebateText.setVisibility(View.VISIBLE);
                openButtonText.setText(R.string.re_money);
            }
        } else {
            vipRenewCheck.setVisibility(View.VISIBLE);
            vipRenewText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Looks up the noble views and creates the lists getNobleInfo fills. Checking the renew box
     * shows a tip dialog, and unchecking does nothing. Changing page clears the box before
     * rebuilding the texts, so a renew choice does not carry to another level.
     */
    private void initNobleViews(View convertView) {
        showGiftLayout = convertView.findViewById(R.id.ll_show_gift);
        showVipLayout = convertView.findViewById(R.id.ll_show_vip);
        nobleViewPager = (ViewPager) convertView.findViewById(R.id.pager);
        nobleTabLayout = (XTabLayout) convertView.findViewById(R.id.xTablayout);
        vipMoneyText = (TextView) convertView.findViewById(com.magic.channel.R.id.vip_money);
        vipRebateText = (TextView) convertView.findViewById(com.magic.channel.R.id.vip_rebate);
        vipRenewCheck = (CheckBox) convertView.findViewById(R.id.vip_renew);
        vipRenewText = (TextView) convertView.findViewById(R.id.text_vip_renew);
        vipAlreadyRebateText = (TextView) convertView.findViewById(R.id.vip_already_rebate);
        vipEndTimeText = (TextView) convertView.findViewById(R.id.vip_end_time);
        openButtonText = (TextView) convertView.findViewById(R.id.vip_open);

        nobleFragments = new ArrayList<>();
        nobleList = new ArrayList<>();
        vipRenewCheck.setOnCheckedChangeListener(new CompoundButton
                .OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                    boolean isChecked) {
                if (isChecked) {
                    if (renewTipDialog == null) {
                        renewTipDialog = new SelectRenewToastDialog(context);
                    }
                    renewTipDialog.show();
                }
            }
        });
        nobleViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                vipRenewCheck.setChecked(false);
                setCurrentText(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }


        });
        openButtonText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showOpenNobleDialog();
            }
        });
    }

    /**
     * Stops when the selected index is past the list. The prompt dialog is built once, and its
     * confirm calls openNoble and then dismisses it. The text uses the renew wording when the
     * button shows the xufei string and the open wording otherwise, with price and level name
     * filled in.
     */
    private void showOpenNobleDialog() {
        if (nobleList == null || selectedNobleIndex >= nobleList.size()) {
            return;
        }
        if (noblePromptDialog == null) {
            noblePromptDialog = new BuyNobleDialog(context, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openNoble();
                    noblePromptDialog.dismiss();
                }
            });
        }
        int price = nobleList.get(selectedNobleIndex).getEcoin();
        String content = getResources().getString(R.string.open_noble, price, nobleList.get(selectedNobleIndex).getName());
        if (openButtonText.getText().toString().equals(getResources().getString(R.string.xufei))) {
            content = getResources().getString(R.string.renew_noble, price, nobleList.get(selectedNobleIndex).getName());
        }
        noblePromptDialog.setContent(content);
    }

    /**
     * Buys or renews the selected level. The stored e-coin balance is checked first: a balance of
     * 100 against a price of 300 shows the money-not-enough dialog and sends nothing. The renew
     * flag comes from the box when it is visible, or from the server's continued value when the
     * button shows xufei; otherwise it stays 0.
     */
    private void openNoble() {
        continuedFlag = 0;
        if (userPrefs.getLong("key_param_asset_e_coin_account", 0L) < nobleList.get(selectedNobleIndex).getEcoin()) {
            DialogUtils.showMoneyNotEnoughDialog((Activity) context, false);
            return;
        }
        if (vipRenewCheck.getVisibility() == View.VISIBLE) {
            if (vipRenewCheck.isChecked()) {
                continuedFlag = 1;
            } else {
                continuedFlag = 0;
            }
        } else {
            if (openButtonText.getText().toString().equals(getResources().getString(R.string.xufei))) {
                continuedFlag = vipCenterBean.getContinued();
            }
        }

        showLoading(getResources().getString(R.string.loading_data), true, true);
        PostRequest<OpenVipEntity> request = OkGo.post(ApiUrls.OPEN_NOBLE);
        // The video id is the room's where the view sits in a PlayerActivity; other hosts have none.
        request.tag(context).params("noble_level", nobleList.get(selectedNobleIndex).getNoble_level() + "").params("ecoin",
                nobleList.get(selectedNobleIndex).getEcoin() + "").params("rebate_ecoin", nobleList.get(selectedNobleIndex).getRebate_ecoin() + "").params("continued",
                continuedFlag + "").params("vid", context instanceof PlayerActivity ? ((PlayerActivity) context).videoEntity.getVid() : "").execute(new com.lzy.okgo.callback.WholeAnswerCallback<OpenVipEntity>() {
            @Override
            public void onSuccess(Response<OpenVipEntity> response) {
                dismissLoading();
                long eCoin = userPrefs.getLong("key_param_asset_e_coin_account", 0L);
                PreferenceStore.getInstance(context).putLong("key_param_asset_e_coin_account",
                        eCoin - nobleList.get(selectedNobleIndex).getEcoin());
                final OpenVipEntity entity = response.body();
                Logger2.error("entity", entity + "  " + (entity != null ? entity.getRetval() : null) + "  "
                        + (entity != null && entity.getRetinfo() != null && entity.getRetinfo().isStatus()));
                // A purchase counts as successful only when retval is "ok" and the result status
                // is set. The new level is stored, the success dialog shown, noble info fetched
                // again and the state-change hook called.
                if (entity != null && "ok".equals(entity.getRetval()) && entity.getRetinfo() != null && entity.getRetinfo().isStatus()) {
                    userPrefs.putInt("NOBLE_LEVEL", entity.getRetinfo().getNoble_level());
                    showNobleSuccessDialog();
                    getNobleInfo();
                    onNobleStateChanged();
                } else {
                    showOpenNobleError(entity.getReterr());
                }
            }

            @Override
            public void onError(Response<OpenVipEntity> response) {
                super.onError(response);
                dismissLoading();
                ToastUtils.showIconTextToast(context, R.drawable.icon_tool_operate_failed, R.string.Network_error);
            }
        });
    }

    /**
     * With no server text, the failure toast is chosen by the button text (renew or open);
     * otherwise the server's message is shown.
     */
    private void showOpenNobleError(String errorMsg) {
        if (TextUtils.isEmpty(errorMsg)) {
            if (openButtonText.getText().toString().equals(getResources().getString(R.string.xufei))) {
                ToastUtils.showIconTextToast(context, R.drawable.icon_tool_operate_failed, R.string.xufei_failt);
            } else {
                ToastUtils.showIconTextToast(context, R.drawable.icon_tool_operate_failed, R.string.open_failt);
            }
        } else {
            ToastUtils.showIconToast(context, R.drawable.icon_tool_operate_failed, errorMsg, 1);
        }
    }

    /**
     * Shows the success dialog for the selected level with the stored nickname, building the
     * dialog once; its dismiss listener does nothing.
     */
    private void showNobleSuccessDialog() {
        if (selectedNobleIndex < nobleList.size()) {
            if (nobleSuccessDialog == null) {
                nobleSuccessDialog = new OpenVipDialog(context, new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {

                    }
                });
            }
            nobleSuccessDialog.showVip(nobleList.get(selectedNobleIndex).getNoble_level(), userPrefs.getNickname());
        }
    }

    /**
     * Shows the gift layout and hides the noble layout; setVisibility calls it whenever the panel
     * is hidden, so the panel reopens on gifts.
     */
    public void showGiftView() {
        showGiftLayout.setVisibility(View.VISIBLE);
        showVipLayout.setVisibility(View.GONE);
    }

    public void onNobleStateChanged() {
        boolean isPlayerActivity = context instanceof PlayerActivity;
    }

    /**
     * 控制赠送按钮的显示
     *
     * @param visibility true 显示赠送按钮
     */
    public void setSendButtonVisible(boolean visibility) {
        // false makes the button INVISIBLE, not GONE, so its space in the layout is kept.
        sendGiftButton.setVisibility(visibility ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Opens the noble layout on the first level equal to the given one; with no match the layout
     * switches and the page stays where it was.
     */
    public void showNobleTab(int entering_noble_level) {
        showGiftLayout.setVisibility(View.GONE);
        showVipLayout.setVisibility(View.VISIBLE);
        for (int i = 0; i < nobleList.size(); i++) {
            if (entering_noble_level == nobleList.get(i).getNoble_level()) {
                nobleViewPager.setCurrentItem(i);
                return;
            }
        }
    }

    /**
     * Hiding the panel (GONE or INVISIBLE) first switches it back to the gift layout.
     */
    @Override
    public void setVisibility(int visibility) {
        if (visibility == GONE || visibility == INVISIBLE) {
            showGiftView();
        }
        super.setVisibility(visibility);
    }

    /**
     * Does nothing while the host Activity is finishing. canceak sets cancel on touch outside and
     * canceable sets whether the dialog can be cancelled, but only when the dialog is first built.
     */
    protected void showLoading(String msg, boolean canceak, boolean canceable) {
        if (((Activity) context).isFinishing()) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = DialogUtils.createProgressDialog((Activity) context, msg, canceak, canceable);
            loadingDialog.setCancelable(canceable);
            loadingDialog.setCanceledOnTouchOutside(canceak);
        }
        loadingDialog.show();
    }

    protected void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    public GiftAllBean.GiftsBean getLuckyGift() {
        return luckyGift;
    }

    /**
     * Only SEND_TYPE_LUCKY chooses luckyGift; any other value, null included, chooses currentGift.
     */
    public void setFinalSendGift(String type) {
        if (SEND_TYPE_LUCKY.equals(type)) {
            finalSendGift = luckyGift;
        } else {
            finalSendGift = currentGift;
        }
    }

    /**
     * Filled from PlayerActivity only once, while nothing has been set; other hosts get null until
     * setmGuardOptions is called.
     */
    public GuardOptionsEntity getmGuardOptions() {
        if (guardOptions == null) {
            if (context instanceof PlayerActivity) {
                guardOptions = ((PlayerActivity) context).guardOptions;
            }
        }
        return guardOptions;
    }

    public void setmGuardOptions(GuardOptionsEntity mGuardOptions) {
        this.guardOptions = mGuardOptions;
    }

    public List<FansOptionsEntity.FansCostEntity> getFansOptions() {
        return fansOptions;
    }

    /**
     * The fan id is sent with the tool list request, so the backpack is loaded again with the new
     * id.
     */
    public void setFansOptions(List<FansOptionsEntity.FansCostEntity> fansOptions,long fanId) {
        this.fansOptions = fansOptions;
        this.fanId = fanId;
        loadPackageTools();
    }

    /**
     * Styles the five tab views in the order of the TAB_ values, so index 2 is ctvTabLuxury. In
     * loadTypes 2 and 4 the selected tab is dark and 14 sp; otherwise it is white with its size
     * unchanged; all selected tabs are bold. Unselected tabs are grey, normal weight and 12 sp. A
     * value outside 0 to 4, such as TAB_FANS, leaves every tab unselected.
     */
    private void updateTabColors(int currentTab) {
        CheckedTextView[] subTabArrays = {ctvTabGift, ctvTabSenior, ctvTabLuxury, ctvTabVipGift, ctvTabPackage};
        for (int i = 0; i < subTabArrays.length; i++) {
            if (currentTab == i) {
                if (loadType == 2 || loadType == 4) {
                    subTabArrays[i].setTextColor(ContextCompat.getColor(context, R.color.color_3));
                    subTabArrays[i].setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                } else {
                    subTabArrays[i].setTextColor(ContextCompat.getColor(context, R.color.white));
                }
                subTabArrays[i].setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                subTabArrays[i].setChecked(true);
            } else {
                subTabArrays[i].setTextColor(ContextCompat.getColor(context, R.color.color_9));
                subTabArrays[i].setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                subTabArrays[i].setChecked(false);
                subTabArrays[i].setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            }
        }
    }

    /**
     * loadType is stored before initView because the layout choice depends on it. Types other than
     * 2 and 4 get 92 dp of extra height.
     */
    public void setLoadType(int type) {
        loadType = type;
        initView(context);
        if (loadType != 2 && loadType != 4) {
            adjustHeight(92);
        }
    }

    /**
     * Width is the smaller of the screen height and width. Height is that width minus the status bar
     * height plus the extra dp, anchored bottom-end. Example: width 1080 with 92 dp at density 3
     * gives 1080 − status bar height + 276.
     */
    public void adjustHeight(int addDpHeight) {
        // The cast needs FrameLayout layout params, which means the parent must be a FrameLayout.
        LayoutParams layoutParams = (LayoutParams) rootView.getLayoutParams();
        int screenWidth = Math.min(ScreenHelper.getScreenHeight(context), ScreenHelper.getScreenWidth(context));
        layoutParams.width = screenWidth;
        layoutParams.height = screenWidth - ScreenHelper.getStatusBarHeight(context) + ShareUtils.dpToPx(context, (float) addDpHeight);
        layoutParams.gravity = Gravity.BOTTOM | Gravity.END;
        rootView.setLayoutParams(layoutParams);
    }

    /**
     * Landscape adds no extra height and removes the tool notice. Other orientations add 92 dp and
     * keep the notice's space as INVISIBLE.
     */
    public void setOrientation(int orientation) {
        this.orientation = orientation;
        if (orientation == ORIENTATION_LANDSCAPE) {
            adjustHeight(0);
            toolNoticeLayout.setVisibility(GONE);
        } else {
            adjustHeight(92);
            toolNoticeLayout.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Short-video mode hides the fl_vip_gift_layout tab.
     */
    public void setShortVideo(boolean shortVideo) {
        if (shortVideo) {
            shortVideoLayout.setVisibility(GONE);
        } else {
            shortVideoLayout.setVisibility(VISIBLE);
        }
    }

    /**
     * Callbacks to the host. A sendCount of -1 in onBurstCountChanged marks the end of a burst
     * (from flushBurst). sendGift receives each queued entity as it is drained, and each tap in
     * single-send mode.
     */
    public interface OnGiftViewClickListener {
        void onNameChanged(String name);
        void sendGift(ChatGiftEntity gift, String giftBusinessType, int count);
        void sendBurstNotification(ChatGiftEntity gift, String giftBusinessType, int count);
        void onBurstCountChanged(int sendCount, ChatGiftEntity gift, String giftBusinessType, int count);
        void onLuckSingleShuaEnd(ChatGiftEntity gift, String giftBusinessType, int count);
        void onUpdateView(GiftAllBean.GiftsBean currentGift);
        void hideGiftBurst();

        void hideRedPackBurst();
    }

    /**
     * Runs on the looper of the thread that created it in initView. The view is held through a
     * SoftReference, and messages that arrive after it is cleared are dropped.
     */
    private static class GiftPagerHandler extends Handler {
        private SoftReference<GiftPagerView> viewRef;

        public GiftPagerHandler(GiftPagerView view) {
            viewRef = new SoftReference<>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            GiftPagerView view = viewRef.get();
            if (view == null) {
                return;
            }
            switch (msg.what) {
                case MSG_FLUSH_BURST:
                    view.flushBurst();
                    break;
                case MSG_CONTINUE_BURST:
                    // Raises sendGiftTime by one per message, 1 ms apart, reporting each step and
                    // setting the type to "stop", until it equals burstSendCount.
                    if (view.sendGiftTime != view.burstSendCount) {
                        view.sendGiftTime++;
                        view.notifyBurstCountDelayed();
                        view.burstType = "stop";
                        view.handler.sendEmptyMessageDelayed(MSG_CONTINUE_BURST, 1);
                    }
                    break;
                case MSG_SINGLE_SEND_DELAY:
                    view.finishSingleSend();
                    break;
                case MSG_UPDATE_VIEWS:
                    // While burstSendCount is 0, sends the front entity with the current type and
                    // count, removes it and checks again 50 ms later. For example, a queue of 2 is
                    // sent over about 50 ms. A new burst tap makes the count non-zero, and
                    // draining then stops until the next flushBurst posts this message again.
                    if (view.burstGifts != null && view.burstGifts.size() > 0) {
                        if (view.burstSendCount == 0) {
                            ChatGiftEntity giftEntity = view.burstGifts.get(0);
                            if (giftEntity != null) {
                                view.viewClickListener.sendGift(giftEntity, view.burstType, view.giftCount);
                            }
                            view.burstGifts.remove(0);
                            sendEmptyMessageDelayed(MSG_UPDATE_VIEWS, 50);
                        }
                    }
                    break;
                case MSG_FLUSH_SHUA:
                    // Adds giftCount to the burst count, queues a new entity and reports giftCount
                    // times. For a count of 3 there are three reports: the first uses the previous
                    // type and the last two use "stop".
                    view.burstSendCount = view.burstSendCount + view.giftCount;
                    view.addGiftEntity();
                    for (int i = 0; i < view.giftCount; i++) {
                        view.notifyBurstCountDelayed();
                        view.burstType = "stop";
                    }
                    break;
                case MSG_HIDE_TOOL_NOTICE:
                    // Landscape dismisses the tool dialog and removes the notice; portrait only
                    // makes the notice INVISIBLE so its space stays.
                    if (view.orientation == ORIENTATION_LANDSCAPE) {
                        if (view.packageToolDialog != null) {
                            view.packageToolDialog.dismiss();
                        }
                        view.toolNoticeLayout.setVisibility(GONE);
                    } else {
                        view.toolNoticeLayout.setVisibility(View.INVISIBLE);
                    }
                    break;
            }
        }
    }
}

/*
 * Bottom-sheet dialog that shows an anchor's guard tab and fan-club tab. Each tab has one layout
 * for the anchor (isSelf) and one for a viewer who can buy a level. showAtGuardLevel or
 * showFansTab registers for EventBus, picks the visible layout and starts loading; dismiss resets
 * the layouts and unregisters. loadGuardOptions ends in initGuardList, which builds the guard list
 * and then either requests managers or fills the price views. Paged guards collect in shared lists
 * that are copied into displayedGuards. purchase spends the cached coin balance on the selected
 * guard level or fan type.
 */
package com.valvivio.video.activity_new.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckedTextView;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ccvideo.R;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.old.SmartRefreshLayout;
import com.valvivio.video.activity.GuardLevelIntroActivity;
import com.valvivio.video.activity.PlayerActivity;
import com.valvivio.video.activity_new.FansGroupRankActivity;
import com.valvivio.video.activity_new.RenameFansActivity;
import com.valvivio.video.activity_new.activity.GuardImageActivity;
import com.valvivio.video.adapter.GuardListAdapter;
import com.valvivio.video.adapter.GuardPrivilegeAdapter;
import com.valvivio.video.adapter_new.FansGroupRvAdapter;
import com.valvivio.video.bean.FansMemberEntity;
import com.valvivio.video.bean.FansOptionsEntity;
import com.valvivio.video.bean.MineFansGroupEntity;
import com.valvivio.video.bean.PageBean;
import com.valvivio.video.bean.eventbus.EventBusMessage;
import com.valvivio.video.bean.guard.GuardListEntityArray;
import com.valvivio.video.bean.guard.GuardManager;
import com.valvivio.video.bean.guard.GuardOptionsEntity;
import com.valvivio.video.bean.guard.GuardPrivilegeEntity;
import com.valvivio.video.bean.pay.BuyFanResultEntity;
import com.valvivio.video.bean.pay.BuyGuardResultEntity;
import com.valvivio.video.callback2.GenericCallback;
import com.valvivio.video.net.ApiHelper;
import com.valvivio.video.net.RequestCallback;
import com.valvivio.video.prefs.PreferenceStore;
import com.valvivio.video.utils.DateUtil;
import com.valvivio.video.utils.DialogUtils;
import com.valvivio.video.utils.ImageLoader;
import com.valvivio.video.utils.ShareUtils;
import com.valvivio.video.utils.ToastUtils;
import com.valvivio.video.utils.UserDisplayUtils;
import com.valvivio.video.view.CircleImageView;
import com.valvivio.video.view.PileLayout;
import com.valvivio.video.view.StateLayout;
import com.valvivio.video.view.recycler.PullCallback;
import com.valvivio.video.view.recycler.PullToLoadView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Every clickable view in both layouts registers this dialog as its listener, so all taps go
 * through the single onClick switch on view id.
 */
public class GuardFansDialog extends Dialog implements View.OnClickListener {

    /**
     * Used for resources, preferences, starting activities and orientation checks; the orientation
     * read from its configuration decides between an activity and an in-place dialog in several
     * click handlers.
     */
    private Context context;
    /**
     * Passed to the privilege adapters and to the purchase result dialogs. After a fan purchase,
     * its fields are updated directly when it is a PlayerActivity.
     */
    private Activity ownerActivity;
    /**
     * The list the GuardListAdapter renders. It is refilled from openedGuards or managerGuards
     * according to currentListTab. loadGuardOptions recreates all four guard lists, so they are
     * null until it has run once.
     */
    private List<GuardListEntityArray.GuardEntity> displayedGuards;
    /**
     * Accumulates pages of opened guards from requestGuardList. A first-page request clears it;
     * load-more appends to it.
     */
    private List<GuardListEntityArray.GuardEntity> openedGuards;
    /**
     * Holds the guards returned by the manager request; it is shown when currentListTab is 2.
     */
    private List<GuardListEntityArray.GuardEntity> managerGuards;
    /**
     * Copy of openedGuards. Only its first three logos are used, to fill guardPileLayout.
     */
    private List<GuardListEntityArray.GuardEntity> pileGuards;

    /**
     * Bound only in the anchor layout, so it stays null for a viewer; the null checks around it in
     * the list code rely on this. The same holds for listManagerText and managerText.
     */
    private AppCompatTextView listGuardText;
    private AppCompatTextView listManagerText;
    private AppCompatTextView guardText;
    private AppCompatTextView managerText;
    private PullToLoadView guardPullView;
    private GuardListAdapter guardListAdapter;
    private View anchorGuardLayout;
    private ViewGroup topGuardLayout;
    private ViewGroup guardListLayout;
    private AppCompatImageView openGuardListIcon;
    private AppCompatImageView backIcon;

    /**
     * Created on the first successful options response and then updated in place. requestGuardList
     * also overwrites its opened-people count with the list total, so a rebuilt list header shows
     * the latest count.
     */
    private GuardOptionsEntity guardOptionsEntity;
    private AppCompatTextView openGuardButton;
    /**
     * Guard levels from the server, indexed by selectedGuardIndex. Indexes 0, 1 and 2 are written
     * into the silent, life and love views.
     */
    private List<GuardOptionsEntity.GuardOption> guardOptions;
    private ViewGroup monthExpLayout;
    private AppCompatTextView monthExpText;
    private View playerGuardLayout;
    private RecyclerView guardRecyclerView;
    /**
     * Starts with four entries in initGuardPrivileges. selectGuardLevel appends a fifth one for
     * index 2 and removes it for indexes 0 and 1.
     */
    private List<GuardPrivilegeEntity> privileges;
    private GuardPrivilegeAdapter privilegeAdapter;
    private AppCompatTextView lookMore;
    private ViewGroup silentLayout;
    private ViewGroup lifeLayout;
    private ViewGroup loveLayout;
    private AppCompatCheckedTextView silentText;
    private AppCompatCheckedTextView lifeText;
    private AppCompatCheckedTextView loveText;
    private AppCompatCheckedTextView silentGuardCoin;
    private AppCompatCheckedTextView lifeGuardCoin;
    private AppCompatCheckedTextView loveGuardCoin;
    private AppCompatTextView loveLevelText;
    private AppCompatImageView maxLevelImage;
    private ProgressBar homeProgress;
    private AppCompatTextView loveLevelUpgradeText;
    private AppCompatImageView guardComingImage;
    private AppCompatTextView guardComingText;
    private AppCompatTextView guardCountText;
    /**
     * Index into guardOptions for the level being bought: 0 is the silent row, 1 the life row and
     * 2 the love row.
     */
    private int selectedGuardIndex = 0;
    private PileLayout guardPileLayout;
    private CircleImageView anchorLogo;
    private AppCompatTextView anchorNameText;
    /**
     * Key for every guard and fan request and for the purchase calls; buyFan's pending requests
     * are also cancelled by this value as an OkGo tag.
     */
    private String anchorName;
    private String anchorNickname;
    /**
     * Server offset of the next fan-member page. requestFansMembers resets it to 0 for a first
     * page and replaces it with the server's next value after each response.
     */
    private int pageStart = 0;
    private int guardPageStart = 0;
    /**
     * Tells the intro screen which tab was active when it was opened. It is true while the guard
     * tab is shown and false on the fan tab.
     */
    private boolean guardTabSelected = true;
    /**
     * 1 selects the opened-guard list and 2 the manager list. It decides which request the
     * pull-to-refresh callbacks make and which cached list switchListTab shows.
     */
    private int currentListTab = 1;
    private boolean isSelf = false;
    private AppCompatImageView qaqIcon;
    /**
     * 1-based fan type (1 silent, 2 life, 3 love). It is sent as the purchase "type" parameter,
     * and fansCosts is read at selectedFanType - 1.
     */
    private int selectedFanType = 1;
    private GuardExplainDialog guardIntroDialog;
    private GuardImageDialog guardImageDialog;
    private FansRankDialog fansRankDialog;
    private AppCompatImageView questionGuardIcon;
    private RecyclerView memberRecyclerView;
    /**
     * Backing list of fansGroupAdapter. initFansList recreates both together, so the adapter
     * always renders the list this field points to when it is built.
     */
    private List<MineFansGroupEntity> fansMemberList;
    private AppCompatCheckedTextView silentFanText;
    private AppCompatCheckedTextView silentFanCoin;
    private AppCompatCheckedTextView lifeFanText;
    private AppCompatCheckedTextView lifeFanCoin;
    private AppCompatCheckedTextView loveFanText;
    private AppCompatCheckedTextView loveFanCoin;
    private ViewGroup silentFanLayout;
    private ViewGroup lifeFanLayout;
    private ViewGroup loveFanLayout;
    private List<GuardPrivilegeEntity> fanPrivileges;
    private GuardPrivilegeAdapter fanPrivilegeAdapter;
    private RecyclerView fanRecyclerView;
    private CircleImageView anchorFansLogo;
    private AppCompatImageView fansLevelIcon;
    private AppCompatTextView fansGroupNameText;
    private PileLayout fansPileLayout;
    private AppCompatTextView monthRankText;
    private AppCompatTextView fansMemberText;
    private AppCompatTextView mineFansExpText;
    private AppCompatTextView joinFanButton;
    private View anchorFansLayout;
    private View playerFansLayout;
    private ViewGroup rankLayout;
    private ViewGroup memberLayout;
    private AppCompatImageView anchorBackIcon;
    private AppCompatTextView fansCountText;
    private FansGroupRvAdapter fansGroupAdapter;
    /**
     * Stays null until a viewer receives a cost list; the join button refuses to buy while it is
     * null or empty.
     */
    private List<FansOptionsEntity.FansCostEntity> fansCosts;
    private ViewGroup topFansLayout;
    private ViewGroup fanListLayout;
    private AppCompatImageView openFansListIcon;
    private ViewGroup fansGroupLayout;
    /**
     * Group id from the last fans-info response. While it is 0 (its default) the rename screen is
     * not opened.
     */
    private long fansGroupId;
    private ViewGroup guardFansLayout;
    private AppCompatRadioButton guardRadio;
    private AppCompatRadioButton fansRadio;
    private SmartRefreshLayout smartRefreshLayout;
    private List<MineFansGroupEntity> topFansMembers;
    private StateLayout stateLayout;
    /**
     * Set to the anchor id, or to the anchor user name when that id is empty. It is sent as "vid"
     * with both purchase requests.
     */
    private String videoId;

    /**
     * The second context is the owning activity. All views are bound here, before either show
     * method can run.
     */
    public GuardFansDialog(@NonNull Context context, boolean isSelf,Activity context1) {
        super(context, R.style.NoTitle_Dialog);
        this.context = context;
        this.isSelf = isSelf;
        this.ownerActivity = context1;
        // Binding views in the constructor means every show and request method can assume the
        // layout exists. Which optional fields get bound depends on isSelf, fixed here.
        initViews();
    }

    private void initViews() {
        setContentView(R.layout.dialog_guard_fans);
        Window window = getWindow();
        if (window != null) {
            window.setWindowAnimations(R.style.Dialog_Anim_Slide);
            WindowManager.LayoutParams params = window.getAttributes();
            // In portrait the sheet spans the screen width and sits at the bottom. In landscape
            // its width is the display height, anchored bottom-right. Example: on a 2340x1080
            // landscape display the sheet is 1080 pixels wide.
            if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                params.width = context.getResources().getDisplayMetrics().widthPixels;
                window.setGravity(Gravity.BOTTOM);
            } else {
                params.width = context.getResources().getDisplayMetrics().heightPixels;
                window.setGravity(Gravity.END | Gravity.BOTTOM);
            }
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
        }
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        guardRadio = findViewById(R.id.rb_guard);
        fansRadio = findViewById(R.id.rb_fans);
        // When the fans-club preference is empty the fan tab is hidden and the guard tab label is
        // centred in the freed space.
        if (TextUtils.isEmpty(PreferenceStore.getInstance(context).getString("key_fans_club_control"))) {
            fansRadio.setVisibility(View.GONE);
            guardRadio.setGravity(Gravity.CENTER);
        }
        anchorGuardLayout = findViewById(R.id.anchor_guard_layout);
        playerGuardLayout = findViewById(R.id.player_guard_layout);
        anchorFansLayout = findViewById(R.id.anchor_fans_layout);
        playerFansLayout = findViewById(R.id.player_fans_layout);
        qaqIcon = findViewById(R.id.ic_qaq_guard_fans);
        guardFansLayout = findViewById(R.id.guard_fans_layout);
        fansRadio.setOnClickListener(this);
        guardRadio.setOnClickListener(this);
        qaqIcon.setOnClickListener(this);
        guardRadio.setChecked(true);
        // Both layouts use the same child ids, so each view is looked up under the parent chosen
        // here. Viewer-only fields such as openGuardButton, joinFanButton, mineFansExpText and the
        // price rows stay null for the anchor.
        if (isSelf) {
            guardRadio.setText(context.getString(R.string.my_guards));
            fansRadio.setText(context.getString(R.string.my_fans));
            anchorGuardLayout.setVisibility(View.VISIBLE);
            playerGuardLayout.setVisibility(View.GONE);
            anchorLogo = anchorGuardLayout.findViewById(R.id.ic_anchor_logo);
            anchorNameText = anchorGuardLayout.findViewById(R.id.tv_anchor_name);
            guardCountText = anchorGuardLayout.findViewById(R.id.tv_guard_count);
            guardPileLayout = anchorGuardLayout.findViewById(R.id.guard_list);
            guardPullView = anchorGuardLayout.findViewById(R.id.rv_openGuard);
            topGuardLayout = anchorGuardLayout.findViewById(R.id.top_guard_layout);
            guardListLayout = anchorGuardLayout.findViewById(R.id.guardlist_layout);
            backIcon = anchorGuardLayout.findViewById(R.id.icon_back);
            openGuardListIcon = anchorGuardLayout.findViewById(R.id.iv_openGuardList);
            listGuardText = anchorGuardLayout.findViewById(R.id.tv_listGuard);
            listManagerText = anchorGuardLayout.findViewById(R.id.tv_listManager);
            managerText = anchorGuardLayout.findViewById(R.id.tv_Manager);
            guardText = anchorGuardLayout.findViewById(R.id.tv_Guard);
            listGuardText.setOnClickListener(this);
            openGuardListIcon.setOnClickListener(this);
            guardText.setOnClickListener(this);
            managerText.setOnClickListener(this);
            backIcon.setOnClickListener(this);
            listManagerText.setOnClickListener(this);
            anchorFansLogo = anchorFansLayout.findViewById(R.id.ic_anchor_fans_logo);
            fansGroupLayout = anchorFansLayout.findViewById(R.id.fans_group_layout);
            fansLevelIcon = anchorFansLayout.findViewById(R.id.ic_fans_level);
            fansGroupNameText = anchorFansLayout.findViewById(R.id.tv_fans_group_name);
            fansPileLayout = anchorFansLayout.findViewById(R.id.fans_list);
            openFansListIcon = anchorFansLayout.findViewById(R.id.iv_openFansList);
            monthExpText = anchorFansLayout.findViewById(R.id.tv_month_exp);
            rankLayout = anchorFansLayout.findViewById(com.magic.channel.R.id.rank_layout);
            monthRankText = anchorFansLayout.findViewById(R.id.tv_month_rank);
            memberLayout = anchorFansLayout.findViewById(R.id.member_layout);
            monthExpLayout = anchorFansLayout.findViewById(R.id.month_exp_layout);
            fansMemberText = anchorFansLayout.findViewById(R.id.tv_fans_member);
            topFansLayout = anchorFansLayout.findViewById(R.id.top_fans_layout);
            fanListLayout = anchorFansLayout.findViewById(R.id.fanlist_layout);
            anchorBackIcon = anchorFansLayout.findViewById(R.id.ic_anchor_back);
            fansCountText = anchorFansLayout.findViewById(R.id.tv_fans_count);
            smartRefreshLayout = anchorFansLayout.findViewById(com.magic.channel.R.id.smart_refresh_layout);
            memberRecyclerView = anchorFansLayout.findViewById(com.magic.channel.R.id.recycler_view);
            stateLayout = anchorFansLayout.findViewById(R.id.state_layout);
            anchorBackIcon.setOnClickListener(this);
            rankLayout.setOnClickListener(this);
            memberLayout.setOnClickListener(this);
            monthExpLayout.setOnClickListener(this);
            fansGroupLayout.setOnClickListener(this);
            fansPileLayout.setOnClickListener(this);
            openFansListIcon.setOnClickListener(this);
        } else {
            guardRadio.setText(context.getString(R.string.ta_guards));
            fansRadio.setText(context.getString(R.string.ta_fans));
            anchorGuardLayout.setVisibility(View.GONE);
            playerGuardLayout.setVisibility(View.VISIBLE);
            anchorLogo = playerGuardLayout.findViewById(R.id.ic_anchor_logo);
            anchorNameText = playerGuardLayout.findViewById(R.id.tv_anchor_name);
            guardCountText = playerGuardLayout.findViewById(R.id.tv_guard_count);
            guardPileLayout = playerGuardLayout.findViewById(R.id.guard_list);
            guardRecyclerView = playerGuardLayout.findViewById(R.id.guard_rv);
            topGuardLayout = playerGuardLayout.findViewById(R.id.top_guard_layout);
            guardListLayout = playerGuardLayout.findViewById(R.id.guardlist_layout);
            silentLayout = playerGuardLayout.findViewById(R.id.ll_silent);
            lifeLayout = playerGuardLayout.findViewById(R.id.ll_life);
            loveLayout = playerGuardLayout.findViewById(R.id.ll_love);
            silentText = playerGuardLayout.findViewById(R.id.tv_silentGuard);
            lifeText = playerGuardLayout.findViewById(R.id.tv_lifeGuard);
            loveText = playerGuardLayout.findViewById(R.id.tv_loveGuard);
            silentGuardCoin = playerGuardLayout.findViewById(R.id.tv_coin_silent_guard);
            lifeGuardCoin = playerGuardLayout.findViewById(R.id.tv_coin_life_guard);
            loveGuardCoin = playerGuardLayout.findViewById(R.id.tv_coin_love_guard);
            lookMore = playerGuardLayout.findViewById(R.id.look_more);
            guardComingImage = playerGuardLayout.findViewById(R.id.iv_guard_coming);
            guardComingText = playerGuardLayout.findViewById(R.id.tv_guard_coming1);
            guardPullView = playerGuardLayout.findViewById(R.id.rv_openGuard);
            maxLevelImage = playerGuardLayout.findViewById(R.id.iv_max);
            homeProgress = playerGuardLayout.findViewById(R.id.home_progress);
            loveLevelText = playerGuardLayout.findViewById(R.id.tv_figure_my_love_level);
            loveLevelUpgradeText = playerGuardLayout.findViewById(R.id.tv_love_level_need_to_upgrade);
            openGuardButton = playerGuardLayout.findViewById(R.id.btn_openGuard);
            backIcon = playerGuardLayout.findViewById(R.id.icon_back);
            openGuardListIcon = playerGuardLayout.findViewById(R.id.iv_openGuardList);
            questionGuardIcon = playerGuardLayout.findViewById(R.id.iv_question_guard);
            guardText = playerGuardLayout.findViewById(R.id.tv_Guard);
            questionGuardIcon.setOnClickListener(this);
            openGuardListIcon.setOnClickListener(this);
            guardText.setOnClickListener(this);
            backIcon.setOnClickListener(this);
            openGuardButton.setOnClickListener(this);
            silentLayout.setOnClickListener(this);
            lifeLayout.setOnClickListener(this);
            loveLayout.setOnClickListener(this);
            lookMore.setOnClickListener(this);
            anchorFansLogo = playerFansLayout.findViewById(R.id.ic_anchor_fans_logo);
            fansLevelIcon = playerFansLayout.findViewById(R.id.ic_fans_level);
            fansGroupNameText = playerFansLayout.findViewById(R.id.tv_fans_group_name);
            fansPileLayout = playerFansLayout.findViewById(R.id.fans_list);
            openFansListIcon = playerFansLayout.findViewById(R.id.iv_openFansList);
            monthExpText = playerFansLayout.findViewById(R.id.tv_month_exp);
            rankLayout = playerFansLayout.findViewById(com.magic.channel.R.id.rank_layout);
            monthRankText = playerFansLayout.findViewById(R.id.tv_month_rank);
            memberLayout = playerFansLayout.findViewById(R.id.member_layout);
            monthExpLayout = playerFansLayout.findViewById(R.id.month_exp_layout);
            fansMemberText = playerFansLayout.findViewById(R.id.tv_fans_member);
            mineFansExpText = playerFansLayout.findViewById(R.id.tv_mine_fans_exp);
            silentFanLayout = playerFansLayout.findViewById(R.id.ll_silent_fan);
            silentFanText = playerFansLayout.findViewById(R.id.tv_silentFan);
            silentFanCoin = playerFansLayout.findViewById(R.id.tv_coin_silent_fan);
            lifeFanLayout = playerFansLayout.findViewById(R.id.ll_life_fan);
            lifeFanText = playerFansLayout.findViewById(R.id.tv_lifeFan);
            lifeFanCoin = playerFansLayout.findViewById(R.id.tv_coin_life_fan);
            loveFanLayout = playerFansLayout.findViewById(R.id.ll_love_fan);
            loveFanText = playerFansLayout.findViewById(R.id.tv_loveFan);
            loveFanCoin = playerFansLayout.findViewById(R.id.tv_coin_love_fan);
            fanRecyclerView = playerFansLayout.findViewById(R.id.fan_rv);
            joinFanButton = playerFansLayout.findViewById(R.id.btn_openFan);
            topFansLayout = playerFansLayout.findViewById(R.id.top_fans_layout);
            fanListLayout = playerFansLayout.findViewById(R.id.fanlist_layout);
            // The viewer's fan-list back button has its own id; onClick handles it together with
            // the anchor's back button.
            anchorBackIcon = playerFansLayout.findViewById(R.id.ic_player_back);
            fansCountText = playerFansLayout.findViewById(R.id.tv_fans_count);
            smartRefreshLayout = playerFansLayout.findViewById(com.magic.channel.R.id.smart_refresh_layout);
            memberRecyclerView = playerFansLayout.findViewById(com.magic.channel.R.id.recycler_view);
            stateLayout = playerFansLayout.findViewById(R.id.state_layout);
            anchorBackIcon.setOnClickListener(this);
            joinFanButton.setOnClickListener(this);
            silentFanLayout.setOnClickListener(this);
            lifeFanLayout.setOnClickListener(this);
            loveFanLayout.setOnClickListener(this);
            memberLayout.setOnClickListener(this);
            monthExpLayout.setOnClickListener(this);
            rankLayout.setOnClickListener(this);
            fansPileLayout.setOnClickListener(this);
            openFansListIcon.setOnClickListener(this);
        }
    }

    /**
     * Opens the dialog straight onto the viewer fan layout with the guard tab hidden, whatever
     * isSelf is. Unlike showAtGuardLevel it loads only fan data, through initFansList.
     */
    public void showFansTab(String ivLogo, String nickName, String anchorId, String userName) {
        // Keeps the guard index from an earlier call but clamps a negative one to 0.
        selectedGuardIndex = selectedGuardIndex > -1 ? selectedGuardIndex : 0;
        anchorNickname = nickName;
        videoId = TextUtils.isEmpty(anchorId) ? userName : anchorId;
        anchorName = userName;
        // EventBus throws if an already-registered subscriber registers again, so any earlier
        // registration is removed first.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        EventBus.getDefault().register(this);
        UserDisplayUtils.loadAvatar(context, ivLogo, anchorFansLogo);
        anchorNameText.setText(anchorNickname);
        guardRadio.setVisibility(View.GONE);
        fansRadio.setGravity(Gravity.CENTER);
        fansRadio.setChecked(true);
        guardTabSelected = false;
        fansRadio.setTypeface(Typeface.DEFAULT_BOLD);
        anchorGuardLayout.setVisibility(View.GONE);
        playerGuardLayout.setVisibility(View.GONE);
        anchorFansLayout.setVisibility(View.GONE);
        playerFansLayout.setVisibility(View.VISIBLE);
        // initFansList ends with autoRefresh, whose refresh listener issues requestFansInfo while
        // the header is visible.
        initFansList();
        super.show();
    }

    /**
     * Opens on the guard tab with the level row at guardLevel preselected. A negative level falls
     * back to the first option, so -1 selects index 0.
     */
    public void showAtGuardLevel(String ivLogo, String nickName, String anchorId, String anchorName, int guardLevel) {
        selectedGuardIndex = guardLevel > -1 ? guardLevel : 0;
        this.anchorNickname = nickName;
        videoId = TextUtils.isEmpty(anchorId) ? anchorName : anchorId;
        this.anchorName = anchorName;
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        EventBus.getDefault().register(this);
        guardRadio.setVisibility(View.VISIBLE);
        // Restores the left alignment that showFansTab may have replaced with centring when it hid
        // the guard tab.
        fansRadio.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        guardRadio.setChecked(true);
        guardTabSelected = true;
        guardRadio.setTypeface(Typeface.DEFAULT_BOLD);
        anchorGuardLayout.setVisibility(View.GONE);
        playerGuardLayout.setVisibility(View.GONE);
        anchorFansLayout.setVisibility(View.GONE);
        playerFansLayout.setVisibility(View.GONE);
        if (isSelf) {
            anchorGuardLayout.setVisibility(View.VISIBLE);
        } else {
            playerGuardLayout.setVisibility(View.VISIBLE);
        }
        // The same avatar fills both the guard header and the fan-group header, because both tabs
        // load together.
        UserDisplayUtils.loadAvatar(context, ivLogo, anchorLogo);
        UserDisplayUtils.loadAvatar(context, ivLogo, anchorFansLogo);
        anchorNameText.setText(this.anchorNickname);
        reloadData();
        super.show();
    }

    /**
     * Order matters: loadGuardOptions replaces the four guard lists before requestGuardList
     * starts, so the guard page response is merged into the new openedGuards.
     */
    private void reloadData() {
        loadGuardOptions(-1, -1);
        requestGuardList(false);
        initFansList();
    }

    /**
     * Viewer only; initGuardList reaches it when isSelf is false. It builds the four base
     * privileges, then fills the three level rows from guardOptions at indexes 0 to 2.
     */
    private void initGuardPrivileges() {
        privileges = new ArrayList<>();
        privileges.clear();
        privileges.add(new GuardPrivilegeEntity(context.getString(R.string.exclusive_recommend_bg), R.drawable.live_guard_recommend_bg));
        privileges.add(new GuardPrivilegeEntity(context.getString(R.string.exclusive_avatar), R.drawable.live_guard_avatar2));
        privileges.add(new GuardPrivilegeEntity(context.getString(R.string.experience_add_half), R.drawable.live_guard_exprience));
        privileges.add(new GuardPrivilegeEntity(context.getString(R.string.exclusive_gift), R.drawable.live_guard_exclusive_gift));
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        privilegeAdapter = new GuardPrivilegeAdapter(ownerActivity,privileges, true);
        guardRecyclerView.setLayoutManager(layoutManager);
        guardRecyclerView.setAdapter(privilegeAdapter);
        // When options are missing or empty the rows keep their layout text and no level is
        // highlighted.
        guardOptions = guardOptionsEntity == null ? null : guardOptionsEntity.getList();
        if (guardOptions == null || guardOptions.size() == 0) {
            return;
        }
        GuardOptionsEntity.GuardOption option = guardOptions.get(0);
        // An empty title keeps the layout's default label; the price is always overwritten.
        if (!TextUtils.isEmpty(option.getGuardian_title())) {
            silentText.setText(option.getGuardian_title());
        }
        option = guardOptions.get(1);
        if (!TextUtils.isEmpty(option.getGuardian_title())) {
            lifeText.setText(option.getGuardian_title());
        }
        option = guardOptions.get(2);
        if (!TextUtils.isEmpty(option.getGuardian_title())) {
            loveText.setText(option.getGuardian_title());
        }
        silentGuardCoin.setText(String.format(context.getString(R.string.guard_coin_monthly), guardOptions.get(0).getMonth_guardian_ecoin()));
        lifeGuardCoin.setText(String.format(context.getString(R.string.guard_coin_monthly), guardOptions.get(1).getMonth_guardian_ecoin()));
        loveGuardCoin.setText(String.format(context.getString(R.string.guard_coin_monthly), guardOptions.get(2).getMonth_guardian_ecoin()));
        // Applies selectedGuardIndex, which may have come from showAtGuardLevel, to the rows and
        // the privilege list that were just built.
        selectGuardLevel();
    }

    /**
     * Rebuilt on every fan-type selection. Two common privileges come first, then a free-gift
     * entry whose icon depends on fansType, then the exclusive gift. A type outside 1 to 3 yields
     * three entries.
     */
    private void initFanPrivileges(int fansType) {
        fanPrivileges = new ArrayList<>();
        fanPrivileges.add(new GuardPrivilegeEntity(context.getString(R.string.exclusive_comment_flag), R.drawable.icon_fans_comment_flag));
        fanPrivileges.add(new GuardPrivilegeEntity(context.getString(R.string.special_data_card), R.drawable.icon_fans_data_card));

        switch (fansType) {
            case 1:
                String s = context.getString(R.string.free_gift) + "*1";
                fanPrivileges.add(new GuardPrivilegeEntity(s, R.drawable.icon_silent_free_gift));
                break;
            case 2:
                String s2 = context.getString(R.string.free_gift) + "*1";
                fanPrivileges.add(new GuardPrivilegeEntity(s2, R.drawable.icon_life_free_gift));
                break;
            case 3:
                String s3 = context.getString(R.string.free_gift) + "*1";
                fanPrivileges.add(new GuardPrivilegeEntity(s3, R.drawable.icon_love_free_gift));
                break;
        }
        fanPrivileges.add(new GuardPrivilegeEntity(context.getString(R.string.exclusive_gift), R.drawable.icon_fans_exclusive_gift));
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        // The false flag separates this fan adapter from the guard one built with true in
        // initGuardPrivileges.
        fanPrivilegeAdapter = new GuardPrivilegeAdapter(ownerActivity,fanPrivileges, false);
        fanRecyclerView.setLayoutManager(layoutManager);
        fanRecyclerView.setAdapter(fanPrivilegeAdapter);
    }

    /**
     * Loads the fan-group header and its first member page and replaces fansMemberList with that
     * page. It runs on refresh, and on load-more while the header is visible.
     */
    private void requestFansInfo() {
        Map<String, String> params = new HashMap<>();
        params.put("anchorName", anchorName);
        ApiHelper.getFansOptions(this, params, new com.lzy.okgo.callback.LotusCallback<FansOptionsEntity>() {
            @Override
            public void onSuccess(Response<FansOptionsEntity> response) {
                FansOptionsEntity entity = response.body();
                // A null adapter means initFansList has not run yet, so there is no list to fill.
                if (fansGroupAdapter == null) {
                    return;
                }
                if (entity == null || !isShowing()) {
                    return;
                }
                fansGroupId = entity.getFid();
                // Cleared after the null checks, so a failed or empty response leaves the previous
                // members on screen.
                fansMemberList.clear();
                if (!TextUtils.isEmpty(entity.getName())) {
                    fansGroupNameText.setText(entity.getName());
                }
                UserDisplayUtils.setFanLevelIcon(entity.getLevel(), fansLevelIcon);
                monthExpText.setText("" + entity.getThisMonthExp());
                monthRankText.setText("" + entity.getThisMonthRank());
                fansMemberText.setText("" + entity.getTotalMembers());
                fansCountText.setText(String.format(context.getString(R.string.fan_member), entity.getTotalMembers()));
                if (mineFansExpText != null) {
                    mineFansExpText.setText(String.format(context.getString(R.string.my_fans_exp), entity.getTotalExp()));
                }
                // Each member is tagged with the group's name and level, data type 2 and the
                // anchor flag before being handed to the shared adapter.
                if (entity.getMemberList() != null && entity.getMemberList().getList() != null) {
                    stateLayout.showContent();
                    for (MineFansGroupEntity fansEntity : entity.getMemberList().getList()) {
                        fansEntity.setGroupName(entity.getName());
                        fansEntity.setLevel(entity.getLevel());
                        fansEntity.setDataType(2);
                        fansEntity.setAnchor(true);
                    }
                    fansMemberList.addAll(entity.getMemberList().getList());
                }
                fansGroupAdapter.notifyDataSetChanged();
                // Only a viewer gets the price rows; the anchor layout has no such views.
                if (entity.getCostList() != null && entity.getCostList().size() > 0 && !isSelf) {
                    showFansCosts(entity.getCostList());
                }
            }

            // Runs after success and failure alike. It ends the refresh animation and rebuilds the
            // avatar pile from whatever fansMemberList holds.
            @Override
            public void onFinish() {

                super.onFinish();
                smartRefreshLayout.finishRefresh();
                if (fansMemberList.size() > 0) {
                    fansPileLayout.setVisibility(View.VISIBLE);

                    topFansMembers.clear();
                    topFansMembers.addAll(fansMemberList);
                    List<String> logoUrls = new ArrayList<>();
                    // Takes at most three avatars; stealth members get the "secret" marker instead
                    // of their logo. The list is then reversed for the right-to-left pile.
                    // Example: members A, B, C, D give [A, B, C], drawn as [C, B, A].
                    for (int i = 0; i < topFansMembers.size(); i++) {
                        if (i < 3) {
                            if (topFansMembers.get(i).getStealth()) {
                                logoUrls.add("secret");
                            } else {
                                logoUrls.add(topFansMembers.get(i).getLogoUrl());
                            }
                        }
                    }
                    Collections.reverse(logoUrls);
                    if (logoUrls.size() > 0) {
                        fansPileLayout.setRightToLeft(true);
                        fansPileLayout.setItemStyle(R.color.bg_yellow, 24, 24);
                        fansPileLayout.setUrls(logoUrls);
                    }
                } else {
                    fansPileLayout.setVisibility(View.GONE);
                }
                if (fansMemberList.size() == 0) {
                    stateLayout.showEmpty();
                }
            }
        });
    }

    /**
     * Pages the full member list, 20 at a time. next=false restarts at offset 0 and replaces the
     * list; next=true appends from pageStart.
     */
    private void requestFansMembers(boolean next) {
        if (!next) {
            pageStart = 0;
        }
        Map<String, String> params = new HashMap<>();
        params.put("anchorName", anchorName);
        params.put("count", "" + 20);
        params.put("start", "" + pageStart);
        ApiHelper.getFansMember(this, params, new com.lzy.okgo.callback.LotusCallback<FansMemberEntity>() {
            @Override
            public void onSuccess(Response<FansMemberEntity> response) {
                FansMemberEntity entity = response.body();
                if (entity == null || !isShowing()) {
                    return;
                }
                // The clear happens only after a usable response arrives, so the old page stays
                // visible until the new one is ready.
                if (!next) {
                    fansMemberList.clear();
                }
                if (entity.getMemberList() == null || entity.getMemberList().getList() == null) {
                    return;
                }
                stateLayout.showContent();
                for (MineFansGroupEntity fansEntity : entity.getMemberList().getList()) {
                    fansEntity.setDataType(2);
                    fansEntity.setLevel(entity.getLevel());
                    fansEntity.setAnchor(true);
                    fansEntity.setGroupName(entity.getGroupName());
                }
                fansMemberList.addAll(entity.getMemberList().getList());
                // Example: a first call at start 0 that returns next 20 makes the following
                // load-more ask from start 20. A next of 0 or less switches load-more off.
                pageStart = entity.getMemberList().getNext();
                smartRefreshLayout.setEnableLoadMore(pageStart > 0);
            }

            // Runs on failure too, so the loading indicators always stop and an empty list shows
            // the empty state.
            @Override
            public void onFinish() {

                super.onFinish();
                if (fansGroupAdapter != null && smartRefreshLayout != null && stateLayout != null) {
                    fansGroupAdapter.notifyDataSetChanged();
                    smartRefreshLayout.finishLoadMore();
                    smartRefreshLayout.finishRefresh();
                    if (fansMemberList.size() == 0) {
                        stateLayout.showEmpty();
                    }
                }

            }
        });
    }

    /**
     * Recreates the member lists and adapter, so each show starts from an empty list rather than
     * the previous anchor's members.
     */
    private void initFansList() {
        fansMemberList = new ArrayList<>();
        topFansMembers = new ArrayList<>();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        memberRecyclerView.setLayoutManager(linearLayoutManager);
        fansGroupAdapter = new FansGroupRvAdapter(context, fansMemberList);
        memberRecyclerView.setAdapter(fansGroupAdapter);
        smartRefreshLayout.setEnableLoadMore(true);
        // load more
        smartRefreshLayout.setOnLoadMoreListener(new com.scwang.smartrefresh.layout.old.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(com.scwang.smartrefresh.layout.old.api.RefreshLayout refreshLayout) {
                // While the full member list is visible, load-more appends a page. Otherwise it
                // reloads the header, which replaces the list instead of extending it.
                if (fanListLayout.getVisibility() == View.VISIBLE) {
                    requestFansMembers(true);
                } else {
                    requestFansInfo();
                }
            }
        });
        smartRefreshLayout.setOnRefreshListener(new com.scwang.smartrefresh.layout.old.listener.OnRefreshListener() {
            @Override
            public void onRefresh(com.scwang.smartrefresh.layout.old.api.RefreshLayout refreshLayout) {
                if (fanListLayout.getVisibility() == View.VISIBLE) {
                    requestFansMembers(false);
                } else {
                    requestFansInfo();
                }
            }
        });
        // Triggers the refresh listener above, which makes the first request.
        smartRefreshLayout.autoRefresh();
    }

    /**
     * Called from loadGuardOptions' onFinish, so it runs after every options load, successful or
     * not, and builds a new adapter over displayedGuards each time.
     */
    public void initGuardList() {
        if (guardOptionsEntity != null) {
            guardCountText.setText(context.getString(R.string.open_guard_count, guardOptionsEntity.getOpened_peoples()));
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        guardPullView.getRecyclerView().setLayoutManager(layoutManager);
        guardListAdapter = new GuardListAdapter(context, displayedGuards, isSelf, new GenericCallback<Integer>() {
            @Override
            public void onResult(Integer result) {
                // The adapter reports -1 to ask for a manager reload, 0 when no managers remain,
                // and otherwise the manager count. Example: 3 sets both manager labels to the
                // guard_manager_list text with 3.
                if (result == -1) {
                    requestGuardManagers(false);
                } else if (result == 0) {
                    guardPullView.getEmptyView().show();
                    guardPullView.getEmptyView().setEmptyIcon(R.drawable.ic_no_guard_manager);
                    guardPullView.getEmptyView().setTitle(context.getResources().getString(R.string.not_guard_manager));
                    if (listManagerText != null) {
                        listManagerText.setText(context.getResources().getString(R.string.guard_manager_list, 0));
                    }
                    if (managerText != null) {
                        managerText.setText(context.getResources().getString(R.string.guard_manager_list, 0));
                    }
                } else {
                    if (listManagerText != null) {
                        listManagerText.setText(context.getResources().getString(R.string.guard_manager_list, result));
                    }
                    if (managerText != null) {
                        managerText.setText(context.getResources().getString(R.string.guard_manager_list, result));
                    }
                }
            }
        });
        guardPullView.getRecyclerView().setAdapter(guardListAdapter);
        guardPullView.setLoadMoreEnabled(true);
        guardPullView.setLoadMoreOffset(4);
        guardPullView.setPullCallback(new PullCallback() {
            @Override
            public void onLoadMore() {
                // Paging follows the active tab: tab 1 pages opened guards, and tab 2 reloads the
                // manager list.
                if (currentListTab == 1) {
                    requestGuardList(true);
                } else {
                    requestGuardManagers(true);
                }
            }

            @Override
            public void onRefresh() {
                if (currentListTab == 1) {
                    requestGuardList(false);
                } else {
                    requestGuardManagers(false);
                }
            }

            // Neither callback ever blocks loading. The end of paging is instead detected in
            // requestGuardList by guardPageStart being -1.
            @Override
            public boolean isLoading() {
                return false;
            }

            @Override
            public boolean hasLoadedAllItems() {
                return false;
            }
        });
        // The anchor requests managers and styles the tab labels; a viewer instead gets the
        // privilege list and the level price rows.
        if (isSelf) {
            requestGuardManagers(false);
            switchListTab();
        } else {
            initGuardPrivileges();
        }
    }

    /**
     * Fetches the manager list with no paging arguments; next only tells refreshGuardList whether
     * to keep the current managers. The list is redrawn only on tab 2, but the count labels update
     * on either tab.
     */
    private void requestGuardManagers(final boolean next) {
        ApiHelper.getGuardManager(this, new com.lzy.okgo.callback.LotusCallback<GuardManager>() {
            @Override
            public void onSuccess(Response<GuardManager> response) {
                GuardManager entity = response.body();
                if (currentListTab == 2) {
                    refreshGuardList(next, 2, null, entity);
                }
                int managerSize = 0;
                if (entity != null && entity.managers != null) {
                    managerSize = entity.managers.size();
                }
                if (listManagerText != null) {
                    listManagerText.setText(context.getResources().getString(R.string.guard_manager_list, managerSize));
                }
                if (managerText != null) {
                    managerText.setText(context.getResources().getString(R.string.guard_manager_list, managerSize));
                }
            }

            @Override
            public void onFinish() {

                // Ends the pull indicator on success and failure.
                super.onFinish();
                guardPullView.setComplete();
            }

            @Override
            protected boolean enableErrorToast() {
                return true;
            }
        });
    }

    /**
     * Rebuilds displayedGuards for list type 1 (opened guards) or 2 (managers). Each entry gets
     * the type before display, and the matching empty state is shown when nothing remains.
     */
    private void refreshGuardList(boolean next, int type, List<GuardListEntityArray.GuardEntity> listArray, GuardManager manager) {
        if (guardListAdapter == null) {
            return;
        }
        // The empty view is hidden before the showing check, so a late response after dismissal
        // still clears it.
        guardPullView.getEmptyView().hide();
        if (!isShowing()) {
            return;
        }
        displayedGuards.clear();
        if (type == 1) {
            // requestGuardList calls this with next=true and no list, because it has already
            // merged the page into openedGuards itself.
            if (!next) {
                openedGuards.clear();
            }
            if (listArray != null) {
                openedGuards.addAll(listArray);
            }
            if (openedGuards.size() > 0) {
                for (GuardListEntityArray.GuardEntity guardEntity : openedGuards) {
                    guardEntity.setType(type);
                    displayedGuards.add(guardEntity);
                }
            }
            if (displayedGuards.size() == 0) {
                guardPullView.getEmptyView().show();
                guardPullView.getEmptyView().setEmptyIcon(R.drawable.ic_no_open_guard);
                guardPullView.getEmptyView().setTitle(context.getResources().getString(R.string.not_person_open_guard));
            }
        } else {
            if (!isShowing()) {
                return;
            }
            if (manager == null) {
                return;
            }
            if (!next) {
                managerGuards.clear();
            }
            if (manager.managers != null) {
                managerGuards.addAll(manager.managers);
            }
            for (GuardListEntityArray.GuardEntity guardEntity : managerGuards) {
                guardEntity.setType(type);
                displayedGuards.add(guardEntity);
            }
            if (displayedGuards.size() == 0) {
                guardPullView.getEmptyView().show();
                guardPullView.getEmptyView().setEmptyIcon(R.drawable.ic_no_guard_manager);
                guardPullView.getEmptyView().setTitle(context.getResources().getString(R.string.not_guard_manager));
            }
        }
        guardListAdapter.notifyDataSetChanged();
        guardPullView.setComplete();
    }

    /**
     * Restyles the two tab labels and shows the cached list for currentListTab without a request;
     * callers follow with a reload. The guard label is reset to a count of 0 until
     * requestGuardList sets the real total.
     */
    private void switchListTab() {
        // Before initGuardList has built the adapter there is nothing to switch.
        if (guardListAdapter == null || displayedGuards == null) {
            return;
        }
        if (currentListTab == 1) {
            if (listGuardText != null) {
                listGuardText.setTextColor(context.getResources().getColor(R.color.day));
                listGuardText.setTypeface(Typeface.DEFAULT_BOLD);
            }
            if (listManagerText != null) {
                listManagerText.setTypeface(Typeface.DEFAULT);
                listManagerText.setTextColor(context.getResources().getColor(R.color.color_3));
            }
            if (guardText != null) {
                guardText.setTextColor(context.getResources().getColor(R.color.day));
                guardText.setText(context.getResources().getString(R.string.guard_list, 0));
                guardText.setTypeface(Typeface.DEFAULT_BOLD);
            }
            if (managerText != null) {
                managerText.setTypeface(Typeface.DEFAULT);
                managerText.setTextColor(context.getResources().getColor(R.color.color_3));
            }
            displayedGuards.clear();
            displayedGuards.addAll(openedGuards);
            guardListAdapter.notifyDataSetChanged();
        } else {
            if (listGuardText != null) {
                listGuardText.setTextColor(context.getResources().getColor(R.color.color_3));
                listGuardText.setTypeface(Typeface.DEFAULT);
            }
            if (listManagerText != null) {
                listManagerText.setTypeface(Typeface.DEFAULT_BOLD);
                listManagerText.setTextColor(context.getResources().getColor(R.color.day));
            }
            if (managerText != null) {
                managerText.setTypeface(Typeface.DEFAULT_BOLD);
                managerText.setTextColor(context.getResources().getColor(R.color.day));
            }
            if (guardText != null) {
                guardText.setTextColor(context.getResources().getColor(R.color.color_3));
                guardText.setText(context.getResources().getString(R.string.guard_list, 0));
                guardText.setTypeface(Typeface.DEFAULT);
            }
            displayedGuards.clear();
            displayedGuards.addAll(managerGuards);
            guardListAdapter.notifyDataSetChanged();
        }
    }

    private void requestGuardList(final boolean nextPage) {
        // guardPageStart is the server offset of the next page, and -1 means the last page has been
        // reached.
        if (!nextPage) {//重置加载位置
            guardPageStart = 0;
        }
        if (guardPageStart == -1) {//分页，没有更多页
            guardPullView.setComplete();
            return;
        }
        Log.e("ssss", "requestGuardList " + anchorName);
        // Requests 20 guards from the current offset for this anchor.
        ApiHelper.getGuardList(this, anchorName, guardPageStart, 20, new com.lzy.okgo.callback.LotusCallback<PageBean<GuardListEntityArray.GuardEntity>>() {
            @Override
            public void onSuccess(Response<PageBean<GuardListEntityArray.GuardEntity>> response) {
                PageBean<GuardListEntityArray.GuardEntity> pageBean = response.body();
                if (pageBean != null) {
                    // A first-page response replaces the cached guards; a load-more response
                    // appends to them.
                    if (!nextPage) {
                        openedGuards.clear();
                    }
                    openedGuards.addAll(pageBean.getList());
                    // Passing next=true stops refreshGuardList from clearing openedGuards again;
                    // it only redisplays the merged list.
                    refreshGuardList(true, 1, null, null);
                    if (guardOptionsEntity != null) {
                        guardOptionsEntity.setOpened_peoples(pageBean.getTotal());
                    }
                    // The label shows the server total rather than the number loaded so far; for
                    // example, 20 loaded of 57 still shows 57.
                    if (openedGuards.size() > 0) {
                        if (listGuardText != null) {
                            listGuardText.setText(context.getString(R.string.guard_list, pageBean.getTotal()));
                        }
                        guardText.setText(context.getString(R.string.guard_list, pageBean.getTotal()));
                    } else {
                        if (listGuardText != null) {
                            listGuardText.setText(context.getResources().getString(R.string.guard_list, 0));
                        }
                        guardText.setText(context.getResources().getString(R.string.guard_list, 0));
                    }
                    // The server's next offset replaces guardPageStart. A value of -1 stops further
                    // load-more requests at the check above.
                    guardPageStart = pageBean.getNext();
                }
            }

            // Every error path resets the guard count labels to 0, so no stale count from an
            // earlier anchor remains.
            @Override
            public void onLotusError(int code, String message) {

                super.onLotusError(code, message);
                if (listGuardText != null) {
                    listGuardText.setText(context.getResources().getString(R.string.guard_list, 0));
                }
                guardText.setText(context.getResources().getString(R.string.guard_list, 0));
            }

            @Override
            public void onError(Response<PageBean<GuardListEntityArray.GuardEntity>> response) {

                super.onError(response);
                if (listGuardText != null) {
                    listGuardText.setText(context.getResources().getString(R.string.guard_list, 0));
                }
                guardText.setText(context.getResources().getString(R.string.guard_list, 0));
            }

            @Override
            public void onErrorInfo(String resultCode, String msg) {

                super.onErrorInfo(resultCode, msg);
                if (listGuardText != null) {
                    listGuardText.setText(context.getResources().getString(R.string.guard_list, 0));
                }
                guardText.setText(context.getResources().getString(R.string.guard_list, 0));
            }

            // Runs after success or failure. The guard pile is rebuilt from the first three opened
            // guards, reversed like the fan pile.
            @Override
            public void onFinish() {

                super.onFinish();
                guardPullView.setComplete();
                if (openedGuards != null && openedGuards.size() > 0) {
                    pileGuards.clear();
                    pileGuards.addAll(openedGuards);
                    List<String> logoUrls = new ArrayList<>();
                    for (int i = 0; i < pileGuards.size(); i++) {
                        if (i < 3) {
                            logoUrls.add(pileGuards.get(i).getLogourl());
                        }
                    }
                    Collections.reverse(logoUrls);
                    if (logoUrls.size() > 0) {
                        guardPileLayout.setRightToLeft(true);
                        guardPileLayout.setItemStyle(R.color.bg_yellow, 24, 24);
                        guardPileLayout.setUrls(logoUrls);
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Rank and monthly-experience taps only act for a viewer. Portrait opens the rank
            // activity; landscape reuses one lazily created rank dialog.
            case R.id.month_exp_layout:
            case com.magic.channel.R.id.rank_layout:
                if (!isSelf) {
                    if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                        Intent intent = new Intent(context, FansGroupRankActivity.class);
                        intent.putExtra("is_from_living", true);
                        context.startActivity(intent);
                    } else {
                        if (fansRankDialog == null) {
                            fansRankDialog = new FansRankDialog(context);
                        }
                        fansRankDialog.showDialog();
                    }
                }
                break;
            // Costs come only from requestFansInfo for a viewer, so tapping join before they
            // arrive just shows a toast.
            case R.id.btn_openFan:
                if (fansCosts == null || fansCosts.isEmpty()) {
                    ToastUtils.showToast(getContext(), "暂时不能加入");
                    return;
                }
                purchase(false);
                break;
            case R.id.btn_openGuard:
                if (guardOptions == null || guardOptions.isEmpty()) {
                    ToastUtils.showToast(getContext(), "暂时不能开通");
                    return;
                }
                purchase(true);
                break;
            // fansGroupId stays 0 until a fans-info response sets it, so renaming is refused
            // before then. The rename screen gets the group name currently shown.
            case R.id.fans_group_layout:
                if (fansGroupId == 0L) {
                    ToastUtils.showToast(context, R.string.cannot_rename);
                } else {
                    context.startActivity(new Intent(context, RenameFansActivity.class).putExtra("fans_group_name", fansGroupNameText.getText().toString()));
                }
                break;
            // The pile, the list icon and the member count all open the full member list. They
            // hide the tab bar and header and load the first page.
            case R.id.fans_list:
            case R.id.iv_openFansList:
            case R.id.member_layout:
                fanListLayout.setVisibility(View.VISIBLE);
                guardFansLayout.setVisibility(View.GONE);
                topFansLayout.setVisibility(View.GONE);
                requestFansMembers(false);
                break;
            case R.id.ic_anchor_back:
            case R.id.ic_player_back:
                fanListLayout.setVisibility(View.GONE);
                guardFansLayout.setVisibility(View.VISIBLE);
                topFansLayout.setVisibility(View.VISIBLE);
                break;
            // Both help icons open the intro for the active tab: an activity in portrait, a reused
            // dialog in landscape.
            case R.id.ic_qaq_guard_fans:
            case R.id.iv_question_guard:
                if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                    context.startActivity(new Intent(context, GuardLevelIntroActivity.class).putExtra("guard_or_fan", guardTabSelected));
                } else {
                    if (guardIntroDialog == null) {
                        guardIntroDialog = new GuardExplainDialog(context);
                    }
                    guardIntroDialog.showForTab(guardTabSelected);
                }
                break;
            case R.id.icon_back:
                topGuardLayout.setVisibility(View.VISIBLE);
                guardFansLayout.setVisibility(View.VISIBLE);
                guardListLayout.setVisibility(View.GONE);
                break;
            // Opens the full guard list on the opened-guard tab. Both lists are reloaded so the
            // manager count label is current too.
            case R.id.iv_openGuardList:
                currentListTab = 1;
                switchListTab();
                requestGuardList(false);
                requestGuardManagers(false);
                guardListLayout.setVisibility(View.VISIBLE);
                topGuardLayout.setVisibility(View.GONE);
                guardFansLayout.setVisibility(View.GONE);
                break;
            // Fan rows map to 1-based types (silent 1, life 2, love 3), while guard rows set the
            // 0-based selectedGuardIndex (silent 0, life 1, love 2).
            case R.id.ll_life_fan:
                selectFanType(2);
                break;
            case R.id.ll_life:
                selectedGuardIndex = 1;
                selectGuardLevel();
                break;
            case R.id.ll_love_fan:
                selectFanType(3);
                break;
            case R.id.ll_love:
                selectedGuardIndex = 2;
                selectGuardLevel();
                break;
            case R.id.ll_silent_fan:
                selectFanType(1);
                break;
            case R.id.ll_silent:
                selectedGuardIndex = 0;
                selectGuardLevel();
                break;
            // Shows the guard image view for this anchor: an activity in portrait, a reused dialog
            // in landscape.
            case R.id.look_more:
                if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                    context.startActivity(new Intent(context, GuardImageActivity.class).putExtra("anchor_name", anchorName));
                } else {
                    if (guardImageDialog == null) {
                        guardImageDialog = new GuardImageDialog(context);
                    }
                    guardImageDialog.showForAnchor(anchorName);
                }
                break;
            // Only changes which layout is visible; fan data was already requested when the dialog
            // was shown.
            case R.id.rb_fans:
                guardTabSelected = false;
                fansRadio.setTypeface(Typeface.DEFAULT_BOLD);
                guardRadio.setTypeface(Typeface.DEFAULT);
                anchorGuardLayout.setVisibility(View.GONE);
                playerGuardLayout.setVisibility(View.GONE);
                anchorFansLayout.setVisibility(View.GONE);
                playerFansLayout.setVisibility(View.GONE);
                if (isSelf) {
                    anchorFansLayout.setVisibility(View.VISIBLE);
                } else {
                    playerFansLayout.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.rb_guard:
                guardTabSelected = true;
                guardRadio.setTypeface(Typeface.DEFAULT_BOLD);
                fansRadio.setTypeface(Typeface.DEFAULT);
                playerGuardLayout.setVisibility(View.GONE);
                anchorFansLayout.setVisibility(View.GONE);
                playerFansLayout.setVisibility(View.GONE);
                anchorGuardLayout.setVisibility(View.GONE);
                if (isSelf) {
                    anchorGuardLayout.setVisibility(View.VISIBLE);
                } else {
                    playerGuardLayout.setVisibility(View.VISIBLE);
                }
                break;
            // A tab that reports itself selected is ignored. Otherwise the tab is switched and its
            // first page reloaded.
            case R.id.tv_Guard:
                if (guardText.isSelected()) {
                    return;
                }
                currentListTab = 1;
                switchListTab();
                requestGuardList(false);
                break;
            case R.id.tv_Manager:
                if (managerText.isSelected()) {
                    return;
                }
                currentListTab = 2;
                switchListTab();
                requestGuardManagers(false);
                break;
            case R.id.tv_listGuard:
                if (listGuardText.isSelected()) {
                    return;
                }
                currentListTab = 1;
                switchListTab();
                requestGuardList(false);
                break;
            case R.id.tv_listManager:
                if (listManagerText.isSelected()) {
                    return;
                }
                currentListTab = 2;
                switchListTab();
                requestGuardManagers(false);
                break;
        }


    }

    /**
     * Checks the balance cached in preferences (0 if never stored) against the selected price
     * before calling the server. When it is too low the dialog closes and the shared
     * insufficient-balance dialog opens.
     */
    private void purchase(boolean isGuard) {
        long balance = PreferenceStore.getInstance(context).getLong("key_param_asset_e_coin_account", 0L);
        if (isGuard) {
            int guardianId = guardOptions.get(selectedGuardIndex).getGuardian_id();
            // Example: a cached balance of 500 against a monthly price of 1000 closes the dialog
            // without any request.
            if (balance < guardOptions.get(selectedGuardIndex).getMonth_guardian_ecoin()) {
                dismiss();
                DialogUtils.showMoneyNotEnoughDialog(ownerActivity, false);
                return;
            }
            // The button stays disabled for the rest of the request; selectGuardLevel or a new
            // show enables it again.
            openGuardButton.setEnabled(false);
            ApiHelper.getInstance(context).buyGuard(anchorName, guardianId, videoId, new RequestCallback() {
                @Override
                public void onSuccess(Object object) {
                    onGuardBought((BuyGuardResultEntity) object);
                }

                // Helper inside the callback that receives the cast result of onSuccess.
                public void onGuardBought(BuyGuardResultEntity result) {
                    if (!isShowing()) {
                        return;
                    }
                    // The returned balances replace the cached ones, so the next purchase check
                    // uses the post-purchase amount.
                    if (result != null) {
                        PreferenceStore.getInstance(context).putLong("key_param_asset_barley_account", result.getBarley());
                        PreferenceStore.getInstance(context).putLong("key_param_asset_e_coin_account", result.getEcoin());
                    }
                    // The button reads "open now" only for a level not yet opened (see
                    // selectGuardLevel), so any other text means a renewal, which gets its own
                    // success toast.
                    if (!openGuardButton.getText().toString().equals(context.getString(R.string.at_once_open))) {
                        ToastUtils.showToast(context, context.getString(R.string.xufei_success));
                    }
                    dismiss();
                    DialogUtils.showOpenGuardDialog(new WeakReference<>(ownerActivity), anchorNickname, guardOptions.get(selectedGuardIndex).getGuardian_title(), false);
                }

                @Override
                public void onFailure(String msg) {
                    if (!openGuardButton.getText().toString().equals(context.getString(R.string.at_once_open))) {
                        ToastUtils.showToast(context, context.getString(R.string.xufei_failt));
                    } else {
                        ToastUtils.showToast(context, context.getString(R.string.open_failt));
                    }
                }
            });
        } else {
            // fansCosts is read at selectedFanType - 1; for example, type 2 checks the price at
            // index 1.
            if (balance < fansCosts.get(selectedFanType - 1).getPrice()) {
                dismiss();
                DialogUtils.showMoneyNotEnoughDialog(ownerActivity, false);
                return;
            }
            joinFanButton.setEnabled(false);
            Map<String, String> params = new HashMap<>();
            params.put("anchorName", anchorName);
            params.put("type", "" + selectedFanType);
            params.put("vid", "" + videoId);
            // Cancels any pending OkGo requests tagged with the anchor name before the fan
            // purchase starts.
            OkGo.getInstance().cancelTag(anchorName);
            ApiHelper.buyFan(anchorName, params, new com.lzy.okgo.callback.LotusCallback<BuyFanResultEntity>() {
                @Override
                public void onSuccess(Response<BuyFanResultEntity> response) {
                    if (!isShowing()) {
                        return;
                    }
                    if (response != null) {
                        BuyFanResultEntity entity = response.body();
                        if (entity != null) {
                            PreferenceStore.getInstance(context).putLong("key_param_asset_e_coin_account", entity.getBalance());
                        }
                        // When shown over the player, its fan type and level display are updated
                        // and its group info reloaded right away, before this dialog closes.
                        if (ownerActivity instanceof PlayerActivity) {
                            ((PlayerActivity) ownerActivity).fansType = selectedFanType;
                            ((PlayerActivity) ownerActivity).updateFansLevel();
                            ((PlayerActivity) ownerActivity).loadFansGroupInfo(anchorName);
                        }
                        // The join button keeps its join text only for a first purchase (see
                        // selectFanType), so other text marks a renewal.
                        if (!joinFanButton.getText().toString().equals(context.getString(R.string.join_fans))) {
                            ToastUtils.showToast(context, context.getString(R.string.xufei_success));
                        }
                        dismiss();
                        DialogUtils.showOpenFansDialog(new WeakReference<>(ownerActivity), anchorNickname, selectedFanType, false);
                    }
                }

                @Override
                public void onLotusError(int code, String msg) {
                    super.onLotusError(code, msg);
                    ToastUtils.showToast(context, msg);
                }
            });
        }
    }

    /**
     * Recreates the four guard lists before the request, so earlier list contents are dropped.
     * guardId and level are only forwarded in the update_watch_user broadcast; the callers in this
     * class pass -1 for both.
     */
    public void loadGuardOptions(int guardId, int level) {
        displayedGuards = new ArrayList<>();
        openedGuards = new ArrayList<>();
        managerGuards = new ArrayList<>();
        pileGuards = new ArrayList<>();
        ApiHelper.getGuardOptions(context, anchorName, new com.lzy.okgo.callback.LotusCallback<GuardOptionsEntity>() {
            @Override
            public void onSuccess(Response<GuardOptionsEntity> response) {
                GuardOptionsEntity entity = response.body();
                if (!isShowing() || entity == null) {
                    return;
                }
                // The cached entity is created once and updated in place, so the count that
                // requestGuardList writes into it persists between loads.
                if (guardOptionsEntity == null) {
                    guardOptionsEntity = new GuardOptionsEntity();
                }
                guardOptionsEntity.setOpened_peoples(entity.getOpened_peoples());
                guardOptionsEntity.setList(entity.getList());
                guardOptionsEntity.setDefault_image_pic(entity.getDefault_image_pic());
                guardOptions = guardOptionsEntity.getList();
            }

            // Runs after success or failure, so the list is rebuilt and the broadcast is sent even
            // when the options request fails.
            @Override
            public void onFinish() {

                super.onFinish();
                initGuardList();
                //更新观众端守护级别
                Intent intent = new Intent("update_watch_user");
                intent.putExtra("guardId", guardId);
                intent.putExtra("level", level);
                context.sendBroadcast(intent);
                updateComingSoonView();
            }
        });
    }

    /**
     * Viewer only. It checks whether any guard level has open_status 1 and picks the header image
     * and caption from that.
     */
    public void updateComingSoonView() {
        if (isSelf || guardOptionsEntity == null || guardOptionsEntity.getList() == null) {
            return;
        }
        boolean hasOpenGuards = false;
        for (int i = 0; i < guardOptionsEntity.getList().size(); i++) {
            if (guardOptionsEntity.getList().get(i).getOpen_status() == 1) {
                hasOpenGuards = true;
                break;
            }
        }
        // With an open level, the server's default picture replaces the local image and hides the
        // caption; without that picture the local image and caption are shown. With no open level
        // only the caption is made visible.
        if (hasOpenGuards) {
            if (TextUtils.isEmpty(guardOptionsEntity.getDefault_image_pic())) {
                guardComingImage.setImageResource(R.drawable.no_guard_coming);
                guardComingText.setVisibility(View.VISIBLE);
            } else {
                ImageLoader.loadImage(context, guardComingImage, guardOptionsEntity.getDefault_image_pic());
                guardComingText.setVisibility(View.GONE);
            }
        } else {
            guardComingText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Copies the server costs and fills the three fan rows from indexes 0, 1 and 2, then
     * preselects the first type.
     */
    private void showFansCosts(List<FansOptionsEntity.FansCostEntity> fansCostsList) {
        fansCosts = new ArrayList<>();
        fansCosts.clear();
        fansCosts.addAll(fansCostsList);
        if (fansCosts.size() <= 0) {
            return;
        }
        FansOptionsEntity.FansCostEntity fansCost = fansCosts.get(0);
        if (fansCost != null) {
            if (!TextUtils.isEmpty(fansCost.getName())) {
                silentFanText.setText(fansCost.getName());
            }
            // An empty name keeps the layout's label, but the monthly price is always written.
            silentFanCoin.setText(String.format(getContext().getString(R.string.guard_coin_monthly), fansCost.getPrice()));
        }
        fansCost = fansCosts.get(1);
        if (fansCost != null) {
            if (!TextUtils.isEmpty(fansCost.getName())) {
                lifeFanText.setText(fansCost.getName());
            }
            lifeFanCoin.setText(String.format(getContext().getString(R.string.guard_coin_monthly), fansCost.getPrice()));
        }

        fansCost = fansCosts.get(2);
        if (fansCost != null) {
            if (!TextUtils.isEmpty(fansCost.getName())) {
                loveFanText.setText(fansCost.getName());
            }
            loveFanCoin.setText(String.format(getContext().getString(R.string.guard_coin_monthly), fansCost.getPrice()));
        }
        selectFanType(1);
    }

    /**
     * Unchecks all three fan rows, checks the one for type, then sets the join button. The button
     * shows the renewal text plus the expiry time when expireAt is non-zero, and plain join text
     * otherwise.
     */
    private void selectFanType(int type) {
        if (fansCosts == null || fansCosts.size() <= 0) {
            return;
        }
        // Re-enables a button a failed purchase left disabled; changing the type allows another
        // attempt.
        joinFanButton.setEnabled(true);
        selectedFanType = type;
        silentFanText.setChecked(false);
        silentFanCoin.setChecked(false);
        lifeFanText.setChecked(false);
        lifeFanCoin.setChecked(false);
        loveFanText.setChecked(false);
        loveFanCoin.setChecked(false);
        silentFanLayout.setBackgroundResource(R.drawable.shape_guard_bg);
        lifeFanLayout.setBackgroundResource(R.drawable.shape_guard_bg);
        loveFanLayout.setBackgroundResource(R.drawable.shape_guard_bg);
        switch (type) {
            case 1:
                silentFanText.setChecked(true);
                silentFanCoin.setChecked(true);
                silentFanLayout.setBackgroundResource(R.drawable.shape_fans_checked_bg);
                break;
            case 2:
                lifeFanText.setChecked(true);
                lifeFanCoin.setChecked(true);
                lifeFanLayout.setBackgroundResource(R.drawable.shape_fans_checked_bg);
                break;
            case 3:
                loveFanText.setChecked(true);
                loveFanCoin.setChecked(true);
                loveFanLayout.setBackgroundResource(R.drawable.shape_fans_checked_bg);
                break;
        }
        // Any exception from the cost lookup or the expiry formatting is ignored and leaves the
        // button text as it was.
        try {
            if (fansCosts.get(type - 1).getExpireAt() != 0L) {
                String s = "(" + DateUtil.formatExpireTime(context, fansCosts.get(type - 1).getExpireAt()) + ")";
                joinFanButton.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                ShareUtils.setSpanText(context, joinFanButton, context.getString(R.string.at_once_xufei), s, R.color.white, R.color.white, 1, 0);
            } else {
                joinFanButton.setText(R.string.join_fans);
                joinFanButton.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            }
        } catch (Exception e) {
        }
        // The privilege strip follows the chosen type, because each type has its own free-gift
        // icon.
        initFanPrivileges(type);
    }

    /**
     * Viewer only: openGuardButton is null for the anchor. It highlights the row at
     * selectedGuardIndex and updates privileges, progress, level, tips and the buy button from
     * that option.
     */
    public void selectGuardLevel() {
        if (openGuardButton == null) {
            return;
        }
        openGuardButton.setEnabled(true);
        // An index beyond the loaded options, or no options at all, leaves the rows unchanged but
        // the button enabled.
        if (guardOptionsEntity == null || guardOptions == null || selectedGuardIndex >= guardOptions.size()) {
            return;
        }
        // The adapter style is 1-based, so index 0 becomes style 1.
        privilegeAdapter.setStyle(selectedGuardIndex + 1);
        silentText.setChecked(false);
        silentGuardCoin.setChecked(false);
        lifeText.setChecked(false);
        lifeGuardCoin.setChecked(false);
        loveText.setChecked(false);
        loveGuardCoin.setChecked(false);
        silentLayout.setBackgroundResource(R.drawable.shape_guard_bg);
        lifeLayout.setBackgroundResource(R.drawable.shape_guard_bg);
        loveLayout.setBackgroundResource(R.drawable.shape_guard_bg);
        // The third privilege shows the half-experience text for index 0 and double for 1 and 2.
        // The fifth, manager privilege exists only for index 2, so switching from 2 back to 0
        // removes it.
        switch (selectedGuardIndex) {
            case 0:
                privileges.get(2).setStringRes(context.getString(R.string.experience_add_half));
                if (privileges.size() == 5) {
                    privileges.remove(4);
                }
                silentText.setChecked(true);
                silentGuardCoin.setChecked(true);
                silentLayout.setBackgroundResource(R.drawable.shape_guard_checked_bg);
                break;
            case 1:
                privileges.get(2).setStringRes(context.getString(R.string.experience_add_double));
                if (privileges.size() == 5) {
                    privileges.remove(4);
                }
                lifeText.setChecked(true);
                lifeGuardCoin.setChecked(true);
                lifeLayout.setBackgroundResource(R.drawable.shape_guard_checked_bg);
                break;
            case 2:
                privileges.get(2).setStringRes(context.getString(R.string.experience_add_double));
                if (privileges.size() <= 4) {
                    privileges.add(new GuardPrivilegeEntity(context.getString(R.string.set_manager_beyond_5), R.drawable.ic_five_up));
                }
                loveText.setChecked(true);
                loveGuardCoin.setChecked(true);
                loveLayout.setBackgroundResource(R.drawable.shape_guard_checked_bg);
                break;
        }
        privilegeAdapter.notifyDataSetChanged();
        GuardOptionsEntity.GuardOption option = guardOptions.get(selectedGuardIndex);
        homeProgress.setProgress(option.getUpgrade_progress());
        loveLevelText.setText("" + option.getGuardian_level());
        if (option.isIs_level_max()) {
            maxLevelImage.setVisibility(View.VISIBLE);
        } else {
            maxLevelImage.setVisibility(View.GONE);
        }
        loveLevelUpgradeText.setText(option.getUpgrade_tips());
        // An open level shows the renewal text with its expiry. Otherwise the button shows the
        // "open now" text, which purchase compares against to pick its toasts.
        if (option.getOpen_status() == 1) {
            String s = "(" + DateUtil.formatExpireTime(context, option.getExpire_time()) + ")";
            openGuardButton.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            ShareUtils.setSpanText(context, openGuardButton, context.getString(R.string.at_once_xufei), s, R.color.white, R.color.white, 1, 0);
        } else {
            openGuardButton.setText(R.string.at_once_open);
            openGuardButton.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }
    }

    /**
     * Resets tabs, layouts and sub-lists to the guard tab's starting state, so the next show does
     * not reopen a full list. Then it unregisters from EventBus; the purchase flows also call this
     * before opening their result dialogs.
     */
    @Override
    public void dismiss() {
        guardRadio.setChecked(true);
        guardRadio.setTypeface(Typeface.DEFAULT_BOLD);
        currentListTab = 1;
        if (isSelf) {
            anchorGuardLayout.setVisibility(View.VISIBLE);
            playerGuardLayout.setVisibility(View.GONE);
            anchorFansLayout.setVisibility(View.GONE);
            playerFansLayout.setVisibility(View.GONE);
        } else {
            anchorGuardLayout.setVisibility(View.GONE);
            playerGuardLayout.setVisibility(View.VISIBLE);
            anchorFansLayout.setVisibility(View.GONE);
            playerFansLayout.setVisibility(View.GONE);
        }
        topGuardLayout.setVisibility(View.VISIBLE);
        guardFansLayout.setVisibility(View.VISIBLE);
        topFansLayout.setVisibility(View.VISIBLE);
        fanListLayout.setVisibility(View.GONE);
        guardListLayout.setVisibility(View.GONE);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.dismiss();
    }

    /**
     * Delivered on the main thread only while the dialog is registered, between a show call and
     * dismiss. Code 43 reloads the guard options, and with them the guard list; code 56 reloads
     * the fan-group header.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventBusMessage messageType) {
        if (messageType.getWhat() == 43) {
            loadGuardOptions(-1, -1);
        }
        if (messageType.getWhat() == 56) {
            requestFansInfo();
        }
    }
}

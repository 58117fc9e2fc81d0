/*
 * Drives the guard purchase panel shown over a player screen: three guard tiers with prices, a
 * privilege strip, the viewer's level progress, and a paged list that switches between guard fans
 * and guard managers. Options arrive through setGuardOptions, and initData then fills the tier
 * prices and builds the adapters and the list's pull callbacks. Tier clicks change
 * selectedOptionIndex, and refreshOptionView redraws colours, privileges, level and the open or
 * renew button from the chosen option. Buying checks the locally stored coin balance, calls the
 * purchase API, and on success reloads options, both lists and the player's guard level.
 * guardOptions and guardOptionList are shared by these paths, and most of them expect bindOptions
 * or loadGuardOptions to have set them first.
 */
package com.valvivio.video.live;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ccvideo.R;
import com.lzy.okgo.callback.LotusCallback;
import com.lzy.okgo.model.Response;
import com.valvivio.video.activity.GuardLevelIntroActivity;
import com.valvivio.video.activity.PlayerActivity;
import com.valvivio.video.activity_new.activity.GuardImageActivity;
import com.valvivio.video.adapter.GuardListAdapter;
import com.valvivio.video.adapter.GuardPrivilegeAdapter;
import com.valvivio.video.adapter.GuarderAdapter;
import com.valvivio.video.bean.PageBean;
import com.valvivio.video.bean.eventbus.EventBusMessage;
import com.valvivio.video.bean.guard.GuardListEntityArray;
import com.valvivio.video.bean.guard.GuardManager;
import com.valvivio.video.bean.guard.GuardOptionsEntity;
import com.valvivio.video.bean.guard.GuardPrivilegeEntity;
import com.valvivio.video.bean.pay.BuyGuardResultEntity;
import com.valvivio.video.bean.video2.VideoEntity2;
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
import com.valvivio.video.view.PileLayout;
import com.valvivio.video.view.recycler.PullCallback;
import com.valvivio.video.view.recycler.PullToLoadView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the click listener for the panel's buttons and tabs; onClick dispatches on the view id.
 */
public class GuardPanel implements View.OnClickListener, View.OnLongClickListener {
    private PlayerActivity playerActivity;
    /**
     * While this is non-null and showing, setGuardOptions rebuilds the panel at once; otherwise it
     * only stores the options.
     */
    private GuardDialog dialog;
    private VideoEntity2 videoEntity;
    private RecyclerView guarderRecyclerView;
    /**
     * Guardian rank entries passed to the horizontal GuarderAdapter; filled in initViews from
     * guardOptions.getGuardian_rank().
     */
    private List<GuardOptionsEntity.GuardOption> guarderList;
    private GuarderAdapter guarderAdapter;
    private TextView openedCountArrowText;
    private TextView experienceText;
    /**
     * Privilege items backing privilegeAdapter; refreshOptionView drops a fifth entry for the two
     * lower tiers.
     */
    private List<GuardPrivilegeEntity> privileges;
    private GuardPrivilegeAdapter privilegeAdapter;
    private RecyclerView privilegeRecyclerView;
    /**
     * Offset for the next guard-list page; reset to 0 for a fresh load and taken from the server's
     * next value after each page, where -1 stops further paging.
     */
    private int nextOffset = 0;
    private List<GuardOptionsEntity.GuardOption> guardOptionList; //显示数据，正式显示的数据,用于修改UI
    /**
     * Index into guardOptionList of the chosen tier: 0 for ll_silent, 1 for ll_life, 2 for
     * ll_love.
     */
    private int selectedOptionIndex = 0;
    private TextView upgradeTipsText;
    private TextView levelText;
    private ProgressBar upgradeProgressBar;
    private ImageView maxLevelIcon;
    private ConstraintLayout openGuardListLayout;
    private GuardListAdapter guardListAdapter;
    /**
     * Backing list of guardListAdapter; rebuilt from guardFanList or guardManagerList depending on
     * the active tab.
     */
    private List<GuardListEntityArray.GuardEntity> displayedGuards;
    /**
     * Fan pages collected so far; cleared on a fresh load and appended to on load-more.
     */
    private List<GuardListEntityArray.GuardEntity> guardFanList;
    private List<GuardListEntityArray.GuardEntity> guardManagerList;
    /**
     * Active list tab: 1 shows guard fans, 2 shows guard managers.
     */
    private int currentTab = 1;
    private TextView guardListTab;
    private TextView managerListTab;
    private ViewGroup guardInfoLayout;
    private PullToLoadView guardListView;
    private TextView noGuardImageHint;
    private ImageView defaultImageView;
    /**
     * Set while a guard-list page request is in flight so a second load-more returns at once;
     * cleared in onFinish or on a fresh load.
     */
    private boolean loading = false;
    private TextView guardTitleText;
    private TextView price1Text;
    private TextView level2TitleText;
    private TextView price2Text;
    private TextView level3TitleText;
    private TextView price3Text;
    private TextView openButtonText;
    private TextView actionText;
    private TextView titleText;
    private TextView openedPeopleText;
    private String title;
    private String avatarUrl;
    /**
     * Shared with playerActivity.guardOptions after loadGuardOptions; updateOpenedCount and
     * refreshOptionView read it directly.
     */
    private GuardOptionsEntity guardOptions;
    private ImageView avatarImage;
    private PileLayout pileLayout;
    /**
     * Passed to GuardListAdapter and, when true, makes initViews also fetch managers on open.
     */
    private boolean isAnchorView;
    /**
     * Drops the dialog reference so dismissDialog and setGuardOptions then act as if no dialog is
     * showing.
     */
    public void clearDialog() {
        dialog = null;
    }

    public GuardPanel(PlayerActivity playerActivity, VideoEntity2 videoEntity,boolean isAnchorView) {
        this.playerActivity = playerActivity;
        this.videoEntity = videoEntity;
        this.isAnchorView = isAnchorView;
    }

    /**
     * Repaints both tab headers for currentTab and swaps the cached list for that tab into
     * displayedGuards, so the user sees stored data before the reload that onClick starts right
     * after.
     */
    private void switchTab() {
        if (currentTab == 1) {
            guardListTab.setSelected(true);
            guardListTab.setTextColor(playerActivity.getResources().getColor(R.color.day));
            guardListTab.setTypeface(Typeface.DEFAULT_BOLD);
            managerListTab.setTypeface(Typeface.DEFAULT);
            managerListTab.setTextColor(playerActivity.getResources().getColor(R.color.color_3));
            managerListTab.setSelected(false);
            displayedGuards.clear();
            displayedGuards.addAll(guardFanList);
            if (guardListAdapter != null) {
                guardListAdapter.notifyDataSetChanged();
            }
        } else {
            guardListTab.setSelected(false);
            managerListTab.setSelected(true);
            guardListTab.setTextColor(playerActivity.getResources().getColor(R.color.color_3));
            guardListTab.setTypeface(Typeface.DEFAULT);
            managerListTab.setTypeface(Typeface.DEFAULT_BOLD);
            managerListTab.setTextColor(playerActivity.getResources().getColor(R.color.day));

            displayedGuards.clear();
            displayedGuards.addAll(guardManagerList);
            if (guardListAdapter != null) {
                guardListAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Creates the list buffers, so it must run before any load or showGuardList call. It then
     * fills the avatar pile and wires all three RecyclerViews. The rank logos are reversed and
     * drawn right to left, so the first-ranked entry ends up at the visual end that the layout
     * starts from.
     */
    private void initViews( ) {
        displayedGuards = new ArrayList<>();

        guardFanList = new ArrayList<>();

        guardManagerList = new ArrayList<>();

        privileges = new ArrayList<>();

        guarderList = new ArrayList<>();
        if (guardOptions != null && guardOptions.getGuardian_rank() != null) {
            guarderList.clear();
            guarderList.addAll(guardOptions.getGuardian_rank());
            List<String> urls = new ArrayList<>();
            for (int i = 0; i < guarderList.size(); i++) {
                urls.add(guarderList.get(i).getLogourl());
            }
            Collections.reverse(urls);
            // The pile is configured only when at least one rank logo exists; with none it keeps
            // its previous state.
            if (urls.size() > 0) {
                pileLayout.setRightToLeft(true);
                pileLayout.setItemStyle(R.color.bg_yellow, 24, 24);
                pileLayout.setUrls(urls);
            }
        }
        titleText.setText(title);
        UserDisplayUtils.loadAvatar(playerActivity, avatarUrl, avatarImage);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(playerActivity);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        guarderRecyclerView.setLayoutManager(linearLayoutManager);
        guarderAdapter = new GuarderAdapter(playerActivity, guarderList);
        guarderRecyclerView.setAdapter(guarderAdapter);


        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(playerActivity);
        linearLayoutManager2.setOrientation(LinearLayoutManager.HORIZONTAL);
        privilegeAdapter = new GuardPrivilegeAdapter(playerActivity, privileges,true);
        privilegeRecyclerView.setLayoutManager(linearLayoutManager2);
        privilegeRecyclerView.setAdapter(privilegeAdapter);

        LinearLayoutManager linearLayoutManager3 = new LinearLayoutManager(playerActivity);
        linearLayoutManager3.setOrientation(LinearLayoutManager.VERTICAL);
        guardListView.getRecyclerView().setLayoutManager(linearLayoutManager3);
        // The adapter reports manager changes through this callback: -1 asks for a manager reload,
        // 0 shows the empty-manager state with a count of 0, and any other value becomes the
        // manager tab count.
        guardListAdapter = new GuardListAdapter(playerActivity, displayedGuards,isAnchorView, new GenericCallback<Integer>() {
            @Override
            public void onResult(Integer integer) {
                if (integer == -1) {
                    loadGuardManagers(false);
                } else if (integer == 0) {
                    guardListView.getEmptyView().show();
                    guardListView.getEmptyView().setEmptyIcon(R.drawable.ic_no_guard_manager);
                    guardListView.getEmptyView().setTitle(playerActivity.getResources().getString(R.string.not_guard_manager));
                    managerListTab.setText(playerActivity.getResources().getString(R.string.guard_manager_list,0));
                } else {
                    managerListTab.setText(playerActivity.getResources().getString(R.string.guard_manager_list, integer));
                }
            }
        });
        guardListView.getRecyclerView().setAdapter(guardListAdapter);
        guardListView.initLoad();
        guardListView.setLoadMoreEnabled(true);
        // Pull-to-refresh and load-more follow currentTab; both busy and end-of-list checks happen
        // inside loadGuardList through loading and nextOffset, not through isLoading or
        // hasLoadedAllItems.
        guardListView.setPullCallback(new PullCallback() {
            @Override
            public void onLoadMore() {
                if (currentTab == 1) {
                    loadGuardList(true);
                } else {
                    loadGuardManagers(true);
                }
            }

            @Override
            public boolean isLoading() {
                return false;
            }

            @Override
            public boolean hasLoadedAllItems() {
                return false;
            }

            @Override
            public void onRefresh() {
                if (currentTab == 1) {
                    loadGuardList(false);
                } else {
                    loadGuardManagers(false);
                }
            }

        });
        // Initial fetch for whichever tab is active; currentTab starts at 1, so a new panel loads
        // the fan list.
        if (currentTab == 1) {
            loadGuardList(false);
        } else {
            loadGuardManagers(false);
        }
        // Anchors also get the manager count at once; loadGuardManagers turns load-more off, so it
        // is turned back on when the fan tab is active.
        if (isAnchorView) {
            loadGuardManagers(false);
            guardListView.setLoadMoreEnabled(currentTab == 1);
        }
    }

    /**
     * Fills the tier title and the three monthly prices from guardOptions.getList(). An empty or
     * null list leaves the views untouched. A non-empty list is read at indexes 0, 1 and 2, so it
     * must hold at least three tiers.
     */
    private void bindOptions() {
        guardOptionList = guardOptions.getList();
        if (guardOptionList == null || guardOptionList.size() == 0) {
            return;
        }
        GuardOptionsEntity.GuardOption guardOption1 = guardOptionList.get(0);
        if (!TextUtils.isEmpty(guardOption1.getGuardian_title())) {
            guardTitleText.setText(guardOption1.getGuardian_title());
        }
        price1Text.setText(String.format(playerActivity.getString(R.string.guard_coin_monthly), guardOptionList.get(0).getMonth_guardian_ecoin()));
        price2Text.setText(String.format(playerActivity.getString(R.string.guard_coin_monthly), guardOptionList.get(1).getMonth_guardian_ecoin()));
        price3Text.setText(String.format(playerActivity.getString(R.string.guard_coin_monthly), guardOptionList.get(2).getMonth_guardian_ecoin()));
    }

    /**
     * Loads one page of 20 guard fans for the anchor named in videoEntity. Despite its name,
     * refresh false means a fresh first page: the offset goes back to 0 and showGuardList clears
     * earlier pages. True appends the page at nextOffset. Example: the first call uses offset 0
     * and the server answers next 20, so load-more asks from 20; once the server answers -1, later
     * load-more calls only complete the spinner.
     */
    private void loadGuardList(final boolean refresh) {
        if (refresh == false) {
            nextOffset = 0;
            loading = false;
        }
        if (loading || nextOffset == -1) {
            guardListView.setComplete();
            return;
        }
        // Load-more is turned back on here because loadGuardManagers switches it off.
        guardListView.setLoadMoreEnabled(true);
        loading = true;
        Log.e("ssss", "setGuardCount " + videoEntity.getName());
        ApiHelper.getGuardList(this, videoEntity.getName(), nextOffset, 20, new LotusCallback<PageBean<GuardListEntityArray.GuardEntity>>() {
            @Override
            public void onSuccess(Response<PageBean<GuardListEntityArray.GuardEntity>> response) {
                List<GuardListEntityArray.GuardEntity> list = response.body().getList();
                if (null != list) {
                    showGuardList(refresh, 1, list, null);
                    if (null != list) {
                        // The server total becomes the opened-people count, the fan tab label and
                        // the two opened-count texts, so all three stay in step with the list.
                        guardOptions.setOpened_peoples(response.body().getTotal());
                        guardListTab.setText(playerActivity.getResources().getString(R.string.guard_list, response.body().getTotal()));
                        updateOpenedCount();
                        nextOffset = response.body().getNext();
                    }
                }

            }

            // Runs after success or failure, so the spinner always stops and the busy flag clears.
            @Override
            public void onFinish() {
                super.onFinish();
                guardListView.setComplete();
                loading = false;
            }
        });
    }

    /**
     * Fetches the whole manager list in one request; there is no paging, so refresh only decides
     * in showGuardList whether earlier entries are cleared. The manager tab count is updated even
     * when the fan tab is showing, but the list view changes only while tab 2 is active.
     */
    private void loadGuardManagers(final boolean refresh) {
        guardListView.setLoadMoreEnabled(false);
        ApiHelper.getGuardManager(this, new LotusCallback<GuardManager>() {
            @Override
            public void onSuccess(Response<GuardManager> response) {
                GuardManager guardManager = response.body();
                if (currentTab == 2) {
                    showGuardList(refresh, 2, null, guardManager);
                }
                // A null body or null managers counts as 0 so the tab label is still set.
                int count = (guardManager == null || guardManager.managers == null) ? 0 : guardManager.managers.size();
                managerListTab.setText(playerActivity.getResources().getString(R.string.guard_manager_list, count));
            }

            @Override
            public void onFinish() {
                super.onFinish();
                guardListView.setComplete();
            }

            @Override
            protected boolean enableErrorToast() {
                return true;
            }

        });
    }

    /**
     * Merges a fan page (type 1, from list) or the manager result (type 2, from manager) into that
     * tab's cache and rebuilds displayedGuards from the cache. Each entity is stamped with the
     * type so the adapter can draw fans and managers differently. A false refresh clears the cache
     * first, so a fresh load replaces the list rather than adding to it. An empty result shows the
     * matching empty icon and title.
     */
    private void showGuardList(boolean refresh, int type, List<GuardListEntityArray.GuardEntity> list, GuardManager manager) {
        // The empty view is hidden before any return, so an earlier empty state does not stay over
        // the new results.
        guardListView.getEmptyView().hide();
        if (playerActivity.isFinishing()) {
            return;
        }
        displayedGuards.clear();
        if (type == 1) {
            if (refresh == false) {
                guardFanList.clear();
            }
            if (null != list) {
                guardFanList.addAll(list);
            }
            for (GuardListEntityArray.GuardEntity guardEntity : guardFanList) {
                guardEntity.setType(type);
                displayedGuards.add(guardEntity);
            }
            if (displayedGuards.size() == 0) {
                guardListView.getEmptyView().show();
                guardListView.getEmptyView().setEmptyIcon(R.drawable.ic_no_open_guard);
                guardListView.getEmptyView().setTitle(playerActivity.getResources().getString(R.string.not_person_open_guard));
            }
        } else {
            // A null manager result leaves displayedGuards empty because it was cleared above, and
            // returns before the adapter is told of the change.
            if (playerActivity.isFinishing() || manager == null) {
                return;
            }
            if (refresh == false) {
                guardManagerList.clear();
            }
            if (manager.managers != null) {
                guardManagerList.addAll(manager.managers);
            }

            for (GuardListEntityArray.GuardEntity guardEntity : guardManagerList) {
                guardEntity.setType(type);
                displayedGuards.add(guardEntity);
            }


            if (displayedGuards.size() == 0) {
                guardListView.getEmptyView().show();
                guardListView.getEmptyView().setEmptyIcon(R.drawable.ic_no_guard_manager);
                guardListView.getEmptyView().setTitle(playerActivity.getResources().getString(R.string.not_guard_manager));
            }
        }
        if (guardListAdapter != null) {
            guardListAdapter.notifyDataSetChanged();
        }
        guardListView.setComplete();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_openGuard:
                buyGuard();
                break;
            // The info and list layouts swap visibility, so only one of them is shown at a time;
            // iv_back reverses the swap.
            case R.id.rl_openGuardList:
            case R.id.iv_openGuardList:
                guardInfoLayout.setVisibility(View.INVISIBLE);
                openGuardListLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.iv_back:
                guardInfoLayout.setVisibility(View.VISIBLE);
                openGuardListLayout.setVisibility(View.INVISIBLE);
                break;
            case R.id.iv_question_my_love_level:
                playerActivity.startActivity(new Intent(playerActivity, GuardLevelIntroActivity.class));
                break;
            case R.id.ll_love:
                selectedOptionIndex = 2;
                refreshOptionView();
                break;
            case R.id.ll_life:
                selectedOptionIndex = 1;
                refreshOptionView();
                break;
            case R.id.ll_silent:
                selectedOptionIndex = 0;
                refreshOptionView();
                break;
            // Opens the guard image screen for the anchor held by the activity, not the panel's
            // own videoEntity.
            case R.id.look_more:
                if (playerActivity.videoEntity == null) {
                    return;
                }
                Intent intent = new Intent(playerActivity, GuardImageActivity.class);
                intent.putExtra("anchor_name", playerActivity.videoEntity.getName());
                playerActivity.startActivity(intent);
                break;
            // Clicking the tab that is already selected does nothing; otherwise the cached list is
            // shown at once and a fresh first page is requested.
            case R.id.tv_listGuard:
                if (guardListTab.isSelected()) {
                    return;
                }
                guardListTab.setSelected(true);
                managerListTab.setSelected(false);
                currentTab = 1;
                switchTab();
                loadGuardList(false);
                break;
            case R.id.tv_listManager:
                if (managerListTab.isSelected()) {
                    return;
                }
                guardListTab.setSelected(false);
                managerListTab.setSelected(true);
                currentTab = 2;
                switchTab();
                loadGuardManagers(false);
                break;

        }
    }

    /**
     * Buys or renews the selected tier. The balance check uses the coin count cached in
     * preferences, so no request is sent when it is below the tier's monthly price, and the
     * low-balance dialog is shown after closing the panel. Requires guardOptionList to be set and
     * selectedOptionIndex to be in range.
     */
    private void buyGuard() {
        long money = PreferenceStore.getInstance(playerActivity).getLong("key_param_asset_e_coin_account", 0L);
        GuardOptionsEntity.GuardOption option = guardOptionList.get(selectedOptionIndex);
        if (money < option.getMonth_guardian_ecoin()) {
            dismissDialog();
            DialogUtils.showMoneyNotEnoughDialog(playerActivity, false);
            return;
        }
        int guardianId = option.getGuardian_id();
        ApiHelper.getInstance(playerActivity).buyGuard(videoEntity.getName(), guardianId, videoEntity.getVid(), new RequestCallback() {
            @Override
            public void onSuccess(Object data) {
                handleBuyResult((BuyGuardResultEntity) data);
            }

            @Override
            public void onFailure(String msg) {
                // The button shows the open-now string only when the tier is not open yet (set in
                // refreshOptionView), so any other label means a renewal and gets the
                // renewal-failed message.
                if (!openButtonText.getText().toString().equals(playerActivity.getString(R.string.at_once_open))) {
                    ToastUtils.showToast(playerActivity, playerActivity.getString(R.string.xufei_failt));
                } else {
                    ToastUtils.showToast(playerActivity, playerActivity.getString(R.string.open_failt));
                }
            }

            // On success, the cached coin and barley balances are replaced by the server's values,
            // and options are reloaded with the bought guardian id and new level. The renewal
            // toast is shown only when the button did not read open-now, and the panel closes
            // before the confirmation dialog appears.
            public void handleBuyResult(BuyGuardResultEntity data) {
                if (playerActivity.isFinishing()) {
                    return;
                }

                if (data != null) {
                    PreferenceStore.getInstance(playerActivity).putLong("key_param_asset_barley_account", data.getBarley());
                    PreferenceStore.getInstance(playerActivity).putLong("key_param_asset_e_coin_account", data.getEcoin());
                    loadGuardOptions(guardianId, data.getLevel());
                }
                if (!openButtonText.getText().toString().equals(playerActivity.getString(R.string.at_once_open))) {
                    ToastUtils.showToast(playerActivity, playerActivity.getString(R.string.xufei_success));
                }
                dismissDialog();
                // This reads the title from guardOptionList, which may have been swapped out by
                // loadGuardOptions if its response already arrived.
                DialogUtils.showOpenGuardDialog(new WeakReference<Activity>(playerActivity), videoEntity.getNickname(), guardOptionList.get(selectedOptionIndex).getGuardian_title(), false);
            }
        });
    }

    /**
     * Reloads the tier options for the anchor and copies opened count, tier list and default image
     * into the existing guardOptions, so fields not copied, such as the guardian rank, are kept.
     * It then shares the object with the activity, reloads both lists from the start, passes
     * guardianId and level to the activity's guard-level update, and redraws the selected tier.
     * The event handler below calls it with -1 for both values.
     */
    public void loadGuardOptions(final int guardianId, final int level) {
        ApiHelper.getGuardOptions(playerActivity, videoEntity.getName(), new LotusCallback<GuardOptionsEntity>() {
            @Override
            public void onSuccess(Response<GuardOptionsEntity> response) {
                GuardOptionsEntity optionsEntity = response.body();
                if (playerActivity.isFinishing() || optionsEntity == null) {
                    return;
                }
               // A panel that never received options gets an empty entity here so the copy below
               // has a target.
               if(guardOptions==null) {
                   guardOptions=new GuardOptionsEntity();
                }
                guardOptions.setOpened_peoples(optionsEntity.getOpened_peoples());
                guardOptions.setList(optionsEntity.getList());
                guardOptions.setDefault_image_pic(optionsEntity.getDefault_image_pic());
                guardOptionList = guardOptions.getList();
                playerActivity.guardOptions = guardOptions;
                loadGuardList(false);
                loadGuardManagers(false);
                playerActivity.updateGuardLevel(PreferenceStore.getInstance(playerActivity).getName2(), guardianId, level);
                refreshOptionView();
            }
        });
    }

    /**
     * Lets callers preselect a tier; the value uses the same 0 to 2 mapping as the tier clicks.
     */
    public void selectOption(int value) {
        selectedOptionIndex = value;
        refreshOptionView();
    }

    /**
     * Redraws everything that depends on the selected tier. It returns quietly when options are
     * missing or the index is outside the list, for example index 2 against a two-entry list.
     * Privilege style is the index plus one, so tiers 0 to 2 use styles 1 to 3.
     */
    public void refreshOptionView() {
        if (guardOptions == null || guardOptionList == null || selectedOptionIndex >= guardOptionList.size()) {
            return;
        }
        privilegeAdapter.setStyle(selectedOptionIndex + 1);
        // The panel counts as opened when any tier, not only the selected one, has open_status 1;
        // that decides the action label and whether the guard image is shown.
        boolean opened = false;
        for (int i = 0; i < guardOptions.getList().size(); i++) {
            if (guardOptions.getList().get(i).getOpen_status() == 1) {
                opened = true;
                break;
            }
        }
        if (opened) {
            actionText.setText(R.string.settings);
            if (TextUtils.isEmpty(guardOptions.getDefault_image_pic())) {
                defaultImageView.setImageResource(R.drawable.no_guard_coming);
                noGuardImageHint.setVisibility(View.VISIBLE);
            } else {
                ImageLoader.loadImage(playerActivity, defaultImageView, guardOptions.getDefault_image_pic());
                noGuardImageHint.setVisibility(View.GONE);
            }
        } else {
            actionText.setText(R.string.guard_view_more);
            noGuardImageHint.setVisibility(View.VISIBLE);
        }

        // All three tier titles and prices are reset to the normal colour first so that only the
        // selected tier ends up red.
        guardTitleText.setTextColor(playerActivity.getResources().getColor(R.color.color_3));
        price1Text.setTextColor(playerActivity.getResources().getColor(R.color.color_3));

        level2TitleText.setTextColor(playerActivity.getResources().getColor(R.color.color_3));
        price2Text.setTextColor(playerActivity.getResources().getColor(R.color.color_3));

        level3TitleText.setTextColor(playerActivity.getResources().getColor(R.color.color_3));
        price3Text.setTextColor(playerActivity.getResources().getColor(R.color.color_3));
        if (selectedOptionIndex == 0) {
            experienceText.setText(R.string.experience_add_half);
            // The two lower tiers show at most four privileges, so a fifth entry is removed; this
            // only trims a list of exactly five.
            if (privileges.size() == 5) {
                privileges.remove(4);
            }
            guardTitleText.setTextColor(playerActivity.getResources().getColor(R.color.colorRed1));
            price1Text.setTextColor(playerActivity.getResources().getColor(R.color.colorRed1));
        } else if (selectedOptionIndex == 1) {
            experienceText.setText(R.string.experience_add_double);
            if (privileges.size() == 5) {
                privileges.remove(4);
            }
            level2TitleText.setTextColor(playerActivity.getResources().getColor(R.color.colorRed1));
            price2Text.setTextColor(playerActivity.getResources().getColor(R.color.colorRed1));
        } else {
            experienceText.setText(R.string.experience_add_double);
            level3TitleText.setTextColor(playerActivity.getResources().getColor(R.color.colorRed1));
            price3Text.setTextColor(playerActivity.getResources().getColor(R.color.colorRed1));
        }
        privilegeAdapter.notifyDataSetChanged();
        GuardOptionsEntity.GuardOption option = guardOptionList.get(selectedOptionIndex);

        if (option.isIs_level_max()) {
            maxLevelIcon.setVisibility(View.VISIBLE);
        } else {
            maxLevelIcon.setVisibility(View.GONE);
        }
        upgradeProgressBar.setProgress(option.getUpgrade_progress());
        levelText.setText(option.getGuardian_level() + "");
        upgradeTipsText.setText(option.getUpgrade_tips());

        // An open tier shows the renew label followed by its expiry in parentheses; a closed tier
        // shows the bold open-now label. buyGuard's callbacks compare the button text with
        // open-now to tell the two cases apart.
        if (option.getOpen_status() == 1) {
            String xufeiTime = "(" + DateUtil.formatExpireTime(playerActivity, option.getExpire_time()) + ")";
            openButtonText.setTypeface(Typeface.defaultFromStyle(android.graphics.Typeface.NORMAL));
            ShareUtils.setSpanText(playerActivity, openButtonText, playerActivity.getString(R.string.at_once_xufei), xufeiTime,
                    R.color.white, R.color.white, 1, 0);
        } else {
            openButtonText.setText(R.string.at_once_open);
            openButtonText.setTypeface(Typeface.defaultFromStyle(android.graphics.Typeface.BOLD));
        }
        updateOpenedCount();
    }

    /**
     * Order matters: bindOptions sets guardOptionList before initViews builds the adapters and
     * starts the first list loads.
     */
    private void initData() {
        bindOptions();
        initViews( );
    }


    /**
     * Writes the opened-people count into both the arrow link and the info line; guardOptions must
     * be non-null here.
     */
    public void updateOpenedCount() {
        openedCountArrowText.setText(playerActivity.getString(R.string.open_guard_person_already_arrow, guardOptions.getOpened_peoples()));
        openedPeopleText.setText(String.format(playerActivity.getString(R.string.open_guard_person_already), guardOptions.getOpened_peoples()));
    }

    public void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Stores the options and, only while the dialog is showing, binds prices and rebuilds the
     * views and lists at once.
     */
    public void setGuardOptions(GuardOptionsEntity guardOptions) {
        this.guardOptions = guardOptions;
        if (null != dialog && dialog.isShowing()) {
            initData();
        }
    }

    public void setTitle(String title) {
        this.title = title;

    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }


    /**
     * Delivered on the main thread; a message whose what is 43 reloads the tier options with -1
     * for both guardian id and level.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent( EventBusMessage message) {
        if (message.getWhat() == 43) {
            loadGuardOptions(-1,-1);
        }
    }

    /**
     * Returning false leaves long presses unconsumed.
     */
    @Override
    public boolean onLongClick(View v) {
        return false;
    }

    /**
     * Dialog type held in the dialog field; its dismiss only passes through to Dialog.dismiss.
     */
    public static class GuardDialog extends Dialog {

        protected GuardDialog() {
            super(null);
        }

        @Override
        public void dismiss() {
            super.dismiss();
        }
    }
}

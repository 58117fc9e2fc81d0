/*
 * Builds the wealth ranking list from one entity list. Each entity's pinned value picks its row
 * kind: 5 is a header with tabs, 4 a subtitle bar, 6 the top-three podium, and any other value an
 * ordinary ranked user row. Header tab actions come back through this adapter's RankActionListener
 * methods. The send and receive actions first restyle the podium and user rows, then pass the
 * action on to headerListener. The podium and user row items last created by getItemView are kept
 * so those actions can reach them.
 */
package com.valvivio.video.adapter;

import android.content.Context;

import androidx.annotation.NonNull;

import com.ccvideo.R;
import com.valvivio.video.adapter.base.AdapterItem;
import com.valvivio.video.adapter.base.recycler.CommonRcvAdapter;
import com.valvivio.video.adapter.item.AssetsRankHeader;
import com.valvivio.video.adapter.item.RankUserItem;
import com.valvivio.video.adapter.item.SubTitleBar45Item;
import com.valvivio.video.adapter.item.TopThreeRankItem;
import com.valvivio.video.bean.NewAssetsRankUserEntity;

import java.util.List;

/**
 * 用户财富排行榜
 */
public class NewAssetsRankListAdapter extends CommonRcvAdapter implements AssetsRankHeader.RankActionListener {

    /**
     * These are boxed Integer constants that getItemView compares by identity, so a type matches
     * only when it comes from getViewTypeFor.
     */
    private static final Object TYPE_PINNED_4 = 4;
    private static final Object TYPE_PINNED_5 = 5;
    private static final Object TYPE_PINNED_6 = 6;

    private List<NewAssetsRankUserEntity> rankUsers;
    private Context context;
    private AssetsRankHeader.RankActionListener headerListener;
    private TopThreeRankItem.TopThreeListener rankListener;
    private boolean showHeader;
    private TopThreeRankItem topRankItem;
    private RankUserItem rankItem;

    /**
     * Sends CommonRcvAdapter's type lookup through getViewTypeFor.
     */
    @Override
    public Object getItemViewType(Object t) {
        return getViewTypeFor((NewAssetsRankUserEntity) t);
    }

    public NewAssetsRankListAdapter(Context context, List<NewAssetsRankUserEntity> rankUsers) {
        super(rankUsers);
        this.context = context;
        this.rankUsers = rankUsers;
    }

    @NonNull
    @Override
    public AdapterItem<NewAssetsRankUserEntity> getItemView(Object type) {
        // Comparing with == works because getViewTypeFor returns these exact objects.
        if (type == TYPE_PINNED_5) {
            AssetsRankHeader assetsRankHeader = new AssetsRankHeader();
            assetsRankHeader.setOnRankActionListener(this);
            return assetsRankHeader;
        }
        if (type == TYPE_PINNED_4) {
            return new SubTitleBar45Item();
        }
        if (type == TYPE_PINNED_6) {
            // The podium item gets the whole rank list. rankListener is read only here, so
            // setRankListener must be called before the podium row is created.
            topRankItem = new TopThreeRankItem(context, rankUsers);
            topRankItem.setOnTopClickListener(rankListener);
            return topRankItem;
        }
        // showHeader reaches RankUserItem only through this constructor, and the assignment keeps
        // the newest item for onSend and onReceive.
        return rankItem = new RankUserItem(context, rankUsers, showHeader);
    }

    public Object getViewTypeFor(NewAssetsRankUserEntity t) {
        if (t.getPinned() == 4) {
            return TYPE_PINNED_4;
        }
        if (t.getPinned() == 5) {
            return TYPE_PINNED_5;
        }
        if (t.getPinned() == 6) {
            return TYPE_PINNED_6;
        }
        // Ordinary rows fall back to the base adapter's type.
        return super.getItemViewType(t);
    }

    @Override
    public int getItemCount() {
        // For a list of n entities: fewer than 2 gives 0, 2 to 5 gives 2, and more gives n minus
        // 3. For example, n = 10 makes size 8 and returns 7.
        int size = rankUsers.size() - 2;
        if (size >= 0) {
            if (size <= 3) {
                return 2;
            } else {
                return (size - 1);
            }
        } else {
            return 0;
        }
    }

    /**
     * This listener receives every tab action after the adapter's own handling.
     */
    public void setHeaderListener(AssetsRankHeader.RankActionListener headerListener) {
        this.headerListener = headerListener;
    }

    public void setRankListener(TopThreeRankItem.TopThreeListener rankListener) {
        this.rankListener = rankListener;
    }

    @Override
    public void onSend() {
        // Send and receive differ only in their rostrum and halo resources, and both switch off
        // name masking and stealth mode.
        if (topRankItem != null) {
            topRankItem.setRostrumResource(R.mipmap.bg_rank_rostrum_2);
            topRankItem.setHaloResource(R.mipmap.icon_bg_assets_rank_top_2);
            topRankItem.setMaskNames(false);
            if (rankItem != null) { // null while the list has no row below the podium
                rankItem.setStealthMode(false);
            }
        }

        // The action is passed on even when no podium item exists yet.
        if (headerListener != null) {
            headerListener.onSend();
        }
    }

    @Override
    public void onReceive() {
        if (topRankItem != null) {
            topRankItem.setRostrumResource(R.mipmap.bg_rank_rostrum_1);
            topRankItem.setHaloResource(R.mipmap.icon_bg_assets_rank_top_1);
            topRankItem.setMaskNames(false);
            if (rankItem != null) { // null while the list has no row below the podium
                rankItem.setStealthMode(false);
            }
        }

        if (headerListener != null) {
            headerListener.onReceive();
        }
    }

    @Override
    public void onWeek() {
        // Period tabs need no local restyling, so they are only passed on.
        if (headerListener != null) {
            headerListener.onWeek();
        }
    }

    @Override
    public void onMonth() {
        if (headerListener != null) {
            headerListener.onMonth();
        }
    }

    @Override
    public void onYear() {
        if (headerListener != null) {
            headerListener.onYear();
        }
    }

    @Override
    public void onTotal() {
        if (headerListener != null) {
            headerListener.onTotal();
        }
    }

    /**
     * Rebinds the whole list. The new flag reaches RankUserItem only when getItemView builds one.
     */
    public void setShowHeader(boolean show) {
        showHeader = show;
        notifyDataSetChanged();
    }
}

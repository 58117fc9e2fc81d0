/*
 * Renders a ranking list of users. Each entry's pinned value from 1 to 7 picks a special row, such
 * as a tab header, footer, top block or subtitle bar, and any other value becomes a plain rank
 * row. The setters only store listeners, and getItemView hands them to items as it creates them,
 * so they should be set before the list is first shown. The top and rank items get the full users
 * list. getItemCount reports fewer rows than the list holds once it has more than three entries.
 */
package com.valvivio.video.adapter.recycler;

import android.content.Context;

import androidx.annotation.NonNull;

import com.valvivio.video.adapter.base.AdapterItem;
import com.valvivio.video.adapter.base.recycler.CommonRcvAdapter;
import com.valvivio.video.adapter.item.AssetsRankHeaderItem;
import com.valvivio.video.adapter.item.RankFooterItem;
import com.valvivio.video.adapter.item.RankHeadItem;
import com.valvivio.video.adapter.item.RankListItem;
import com.valvivio.video.adapter.item.SisterAssetsRankTopItem;
import com.valvivio.video.adapter.item.SubTitleBar45Item;
import com.valvivio.video.adapter.item.TopRankItem;
import com.valvivio.video.bean.user.RankUserEntity;

import java.util.List;

public class AssetsRankListAdapter extends CommonRcvAdapter {

    /**
     * Type keys are boxed Integers matched by reference; resolveViewType returns these exact
     * instances, so the == checks in getItemView hold.
     */
    private static final Object pinnedType1 = 1;
    private static final Object pinnedType2 = 2;
    private static final Object pinnedType3 = 3;
    private static final Object pinnedType4 = 4;
    private static final Object pinnedType5 = 5;
    private static final Object pinnedType6 = 6;
    private static final Object pinnedType7 = 7;

    private Context context;
    private List<RankUserEntity> users;

    private RankHeadItem.OnRankTabListener userListener;
    private TopRankItem.OnTopAvatarClickListener topListener;
    /**
     * Shared by type 6 and type 7 items; type 7 receives it through setTabListener.
     */
    private TopRankItem.OnTopAvatarClickListener itemListener;
    private AssetsRankHeaderItem.RankChangeListener headerListener;

    public AssetsRankListAdapter(Context context, List<RankUserEntity> users) {
        super(users);
        this.context = context;
        this.users = users;
    }


    @Override
    public Object getItemViewType(Object object) {
        return resolveViewType((RankUserEntity) object);
    }

    @NonNull
    @Override
    public AdapterItem<RankUserEntity> getItemView(Object type) {
        if (type == pinnedType1) {
            RankHeadItem item = new RankHeadItem(context);
            item.setListener(userListener);
            return item;
        } else if (type == pinnedType2) {
            return new RankFooterItem();
        } else if (type == pinnedType3) {
            // Types 3 and 6 both build a TopRankItem over the full list but attach different
            // listeners: topListener here and itemListener for type 6.
            TopRankItem topItem = new TopRankItem(context, users);
            topItem.setListener(topListener);
            return topItem;
        } else if (type == pinnedType4) {
            return new SubTitleBar45Item();
        } else if (type == pinnedType5) {
            AssetsRankHeaderItem hItem = new AssetsRankHeaderItem();
            hItem.setListener(headerListener);
            return hItem;
        } else if (type == pinnedType6) {
            TopRankItem item = new TopRankItem(context, users);
            item.setListener(itemListener);
            return item;
        } else if (type == pinnedType7) {
            SisterAssetsRankTopItem item = new SisterAssetsRankTopItem(context, users);
            item.setTabListener(itemListener);
            return item;
        } else {
            return new RankListItem(context, users);
        }
    }

    public Object resolveViewType(RankUserEntity user) {
        if (user.getPinned() == 1) {
            return pinnedType1;
        } else if (user.getPinned() == 2) {
            return pinnedType2;
        } else if (user.getPinned() == 3) {
            return pinnedType3;
        } else if (user.getPinned() == 4) {
            return pinnedType4;
        } else if (user.getPinned() == 5) {
            return pinnedType5;
        } else if (user.getPinned() == 6) {
            return pinnedType6;
        } else if (user.getPinned() == 7) {
            return pinnedType7;
        } else {
            // Pinned values outside 1 to 7 defer to the base class, and getItemView turns any such
            // key into a RankListItem.
            return super.getItemViewType(user);
        }
    }


    @Override
    public int getItemCount() {
        // Examples: 10 users give 7 rows; 6 users give 3; 5 users give count 2 and so 3 rows; 2
        // users give count -1 and so 2 rows. The three-row floor applies only while the list has
        // at least three entries.
        int count = users.size() - 3;
        if (count < 3) {
            return users.size() > 3 ? 3 : users.size();
        } else {
            return count;
        }
    }

    /**
     * A type 6 or 7 item gets whatever value this field holds when the item is created.
     */
    public void setItemListener(TopRankItem.OnTopAvatarClickListener itemListener) {
        this.itemListener = itemListener;
    }

    /**
     * Like setItemListener, these are read when type 1, 3 and 5 items are created.
     */
    public void setUserListener(RankHeadItem.OnRankTabListener userListener) {
        this.userListener = userListener;
    }

    public void setTopListener(TopRankItem.OnTopAvatarClickListener topListener) {
        this.topListener = topListener;
    }

    public void setHeaderListener(AssetsRankHeaderItem.RankChangeListener headerListener) {
        this.headerListener = headerListener;
    }
}

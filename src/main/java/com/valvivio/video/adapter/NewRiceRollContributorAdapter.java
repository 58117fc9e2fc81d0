/*
 * Turns ranked contributors into two kinds of rows. Ranks 1 to 3 each get their own type and a
 * RiceRollContributorItem built with that type. All other ranks use the base adapter's type and a
 * RankContributorItem. Each item gets its click listener when it is created.
 */
package com.valvivio.video.adapter;

import android.content.Context;

import androidx.annotation.NonNull;

import com.valvivio.video.adapter.base.AdapterItem;
import com.valvivio.video.adapter.base.recycler.CommonRcvAdapter;
import com.valvivio.video.adapter.item.RankContributorItem;
import com.valvivio.video.adapter.item.RankTabHeader;
import com.valvivio.video.adapter.item.RiceRollContributorItem;
import com.valvivio.video.bean.user.RankUserEntity;

import java.util.List;

/**
 * 贡献榜适配器，前三名使用单独的条目
 */
public class NewRiceRollContributorAdapter extends CommonRcvAdapter {

    private static final Object TYPE_DEFAULT = 1;
    /**
     * These are public so other code can compare against them, but getItemView checks by identity,
     * so only these same objects match.
     */
    public static final Object TYPE_RANK_1 = 5;
    public static final Object TYPE_RANK_2 = 6;
    public static final Object TYPE_RANK_3 = 7;

    private Context context;
    private RankTabHeader.Callback contributorListener;
    private RiceRollContributorItem.OnUserClickListener rankItemListener;
    private RankContributorItem.ContributorClickListener topItemListener;

    @Override
    public Object getItemViewType(Object t) {
        return getViewTypeFor((RankUserEntity) t);
    }

    public NewRiceRollContributorAdapter(Context context, List<RankUserEntity> rankUsers) {
        super(rankUsers);
        this.context = context;
    }

    @NonNull
    @Override
    public AdapterItem<RankUserEntity> getItemView(Object type) {
        // Example: a user with rank 2 maps to TYPE_RANK_2, so this branch builds an item given
        // that type, while rank 4 falls through to the else branch.
        if (type == TYPE_RANK_1 || type == TYPE_RANK_2 || type == TYPE_RANK_3) {
            RiceRollContributorItem item = new RiceRollContributorItem(context, type);
            item.setOnUserClickListener(rankItemListener);
            return item;
        } else {
            RankContributorItem item = new RankContributorItem(context);
            item.setListener(topItemListener);
            return item;
        }
    }

    public Object getViewTypeFor(RankUserEntity t) {
        if (t.getRank() == 1) {
            return TYPE_RANK_1;
        }
        if (t.getRank() == 2) {
            return TYPE_RANK_2;
        }
        if (t.getRank() == 3) {
            return TYPE_RANK_3;
        }
        // Any rank other than 1, 2 or 3, including 0 or a negative value, uses the base type.
        return super.getItemViewType(t);
    }

    public void setContributorListener(RankTabHeader.Callback listener) {
        contributorListener = listener;
    }

}

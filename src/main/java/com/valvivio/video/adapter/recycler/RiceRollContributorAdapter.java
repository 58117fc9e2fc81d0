/*
 * Shows a contributor ranking. Ranks 1, 2 and 3 get a RiceRollRankTopItem that is told its rank
 * type, and every other entry gets a ContributorRankItem.
 */
package com.valvivio.video.adapter.recycler;

import android.content.Context;

import androidx.annotation.NonNull;

import com.valvivio.video.adapter.base.AdapterItem;
import com.valvivio.video.adapter.base.recycler.CommonRcvAdapter;
import com.valvivio.video.adapter.item.ContributorRankItem;
import com.valvivio.video.adapter.item.RiceRollRankTopItem;
import com.valvivio.video.bean.user.NewRankUserEntity;

import java.util.List;

public class RiceRollContributorAdapter extends CommonRcvAdapter {

    private Context context;

    private static final Object TYPE_DEFAULT_RANK = 1;
    /**
     * These top-rank constants are public and are passed to RiceRollRankTopItem as its type
     * argument.
     */
    public static final Object TYPE_RANK_1 = 5;
    public static final Object TYPE_RANK_2 = 6;
    public static final Object TYPE_RANK_3 = 7;

    public RiceRollContributorAdapter(Context context, List<NewRankUserEntity> list) {
        super(list);
        this.context = context;
    }

    @NonNull
    @Override
    public AdapterItem<NewRankUserEntity> getItemView(Object type) {
        // The type is matched by reference against the constants that resolveRankType returns.
        if (type == TYPE_RANK_1 || type == TYPE_RANK_2 || type == TYPE_RANK_3) {
            return new RiceRollRankTopItem(context, type);
        } else {
            return new ContributorRankItem(context);
        }
    }

    @Override
    public Object getItemViewType(Object obj) {
        NewRankUserEntity entity = (NewRankUserEntity) obj;
        return resolveRankType(entity);
    }

    public Object resolveRankType(NewRankUserEntity entity) {
        int rank = entity.getRank();
        if (rank == 1) {
            return TYPE_RANK_1;
        } else if (rank == 2) {
            return TYPE_RANK_2;
        } else if (rank == 3) {
            return TYPE_RANK_3;
        }
        // Ranks other than 1 to 3, including 0 and negative values, use the base class's type; any
        // type that is not one of the three top constants builds a ContributorRankItem.
        return super.getItemViewType(entity);
    }


}

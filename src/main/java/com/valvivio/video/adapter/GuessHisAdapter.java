/*
 * Lists guess history records in a CommonBaseRvAdapter, building the same kind of row item for
 * every position. Each row shows a state icon chosen by the record's type, the type description,
 * the amount followed by the peas string, and the creation time.
 */
package com.valvivio.video.adapter;

import android.content.Context;

import com.ccvideo.R;
import com.valvivio.video.adapter.base_adapter.AdapterItem;
import com.valvivio.video.adapter.base_adapter.CommonBaseRVHolder;
import com.valvivio.video.adapter.base_adapter.CommonBaseRvAdapter;
import com.valvivio.video.bean.guess.GuessHisEntity;

public class GuessHisAdapter  extends CommonBaseRvAdapter<GuessHisEntity> {

    public GuessHisAdapter(Context context) {
        super(context);
    }

    @Override
    protected AdapterItem<GuessHisEntity> getAdaperItem(int position) {
        // A raw AdapterItem, so onBindData receives a plain Object and casts it to GuessHisEntity.
        // A model of any other class would throw ClassCastException.
        return new AdapterItem() {


            @Override
            public int getLayoutRes() {
                return R.layout.item_recycler_guess_history;
            }

            @Override
            public void onBindView(CommonBaseRVHolder holder) {

            }

            @Override
            public void onBindData(CommonBaseRVHolder holder, Object model, int position) {
                bindGuess(holder, (GuessHisEntity) model, position);
            }


            public void bindGuess(CommonBaseRVHolder<GuessHisEntity> holder, GuessHisEntity guessHisEntity, int position) {
                // Types 0 to 4 map to the bets, win, lost, draw and invalid icons. Any other type
                // passes resource id 0, so the previous record's icon is not left in place.
                switch (guessHisEntity.getType()) {
                    case 0:
                        holder.setImageResource(R.id.iv_guess_state, R.drawable.ic_guess_type_bets);
                        break;
                    case 1:
                        holder.setImageResource(R.id.iv_guess_state, R.drawable.ic_guess_type_win);
                        break;
                    case 2:
                        holder.setImageResource(R.id.iv_guess_state, R.drawable.ic_guess_type_lost);
                        break;
                    case 3:
                        holder.setImageResource(R.id.iv_guess_state, R.drawable.ic_guess_type_draw);
                        break;
                    case 4:
                        holder.setImageResource(R.id.iv_guess_state, R.drawable.ic_guess_type_invalid);
                        break;
                    default:
                        holder.setImageResource(R.id.iv_guess_state, 0);
                        break;
                }
                holder.setText(R.id.tv_guess_state, guessHisEntity.getTypeDesc());
                // The amount and the peas string are joined with no separator, so an amount
                // description of "50" shows as "50" followed directly by the peas text.
                holder.setText(R.id.tv_guess_result, guessHisEntity.getAmountDesc() + mContext.getString(R.string.peas));
                holder.setText(com.magic.channel.R.id.tv_time, guessHisEntity.getCreateAt());
            }
        };
    }
}

/*
 * Lists question cards to choose from, with a title, a formatted price and a check mark.
 * Backgrounds cycle through three drawables by position, and only the row at selectedIndex is
 * checked. setSelectedIndex redraws every row so the check mark moves, and getSelectedEntity maps
 * the index back to its entity.
 */
package com.valvivio.video.adapter;

import android.content.Context;
import android.widget.CheckedTextView;

import androidx.cardview.widget.CardView;

import com.ccvideo.R;
import com.valvivio.video.adapter.base_adapter.AdapterItem;
import com.valvivio.video.adapter.base_adapter.CommonBaseRVHolder;
import com.valvivio.video.adapter.base_adapter.CommonBaseRvAdapter;
import com.valvivio.video.bean.live_new.SoloQuestionEntity;

public class SoloQuestionRvAdapter extends CommonBaseRvAdapter<SoloQuestionEntity> {
    /**
     * Starts at 0, so the first question is checked until another index is set.
     */
    private int selectedIndex = 0;

    public SoloQuestionRvAdapter(Context context) {
        super(context);
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        // A full refresh is needed because both the old and the new checked rows must be redrawn.
        notifyDataSetChanged();
    }

    public SoloQuestionEntity getSelectedEntity(){
        // Any index outside the list, such as -1 or any index on an empty list, returns null.
        if (selectedIndex >= 0 && selectedIndex < getItemCount()) {
            return getList().get(selectedIndex);
        }
        return null;
    }

    @Override
    protected AdapterItem<SoloQuestionEntity> getAdaperItem(int i) {
        return new AdapterItem<SoloQuestionEntity>() {
            @Override
            public void onBindData(CommonBaseRVHolder<SoloQuestionEntity> commonBaseRVHolder,
                                   SoloQuestionEntity soloQuestionEntity, int i) {
                bindEntity(commonBaseRVHolder,soloQuestionEntity,i);
            }

            public void bindEntity(CommonBaseRVHolder<SoloQuestionEntity> holder,
                                   SoloQuestionEntity soloQuestionEntity, int i){
                holder.setText(R.id.tv_message,soloQuestionEntity.getTitle());
                // The price is put into the many_easy_coin format string, so that string must take
                // one argument.
                holder.setText(com.magic.channel.R.id.tv_price, String.format(mContext.getString(R.string.many_easy_coin),soloQuestionEntity.getPrice()));
                CardView cardView = (CardView) holder.getView(R.id.card_view);
                // The backgrounds cycle every three rows: position 4 gives 4 % 3 = 1 and uses
                // truth_bg2, while position 6 gives 0 and uses truth_bg1.
                int index = i % 3;
                if (index == 0) {
                    cardView.setBackgroundResource(R.drawable.truth_bg1);
                } else if (index == 1) {
                    cardView.setBackgroundResource(R.drawable.truth_bg2);
                } else {
                    cardView.setBackgroundResource(R.drawable.truth_bg3);
                }
                CheckedTextView checkedTextView = (CheckedTextView) holder.getView(R.id.ctv_select);
                // The check state is set on every bind, so recycled rows never keep the check of
                // an earlier row.
                if (i == selectedIndex) {
                    checkedTextView.setChecked(true);
                } else {
                    checkedTextView.setChecked(false);
                }
            }

            @Override
            public int getLayoutRes() {
                return R.layout.item_solo_question_layout;
            }

            @Override
            public void onBindView(CommonBaseRVHolder commonBaseRVHolder) {

            }

        };
    }
}

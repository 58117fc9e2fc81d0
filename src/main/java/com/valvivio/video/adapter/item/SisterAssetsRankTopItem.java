/*
 * Renders the top three block of a ranking list: three period tabs plus three podium places. The
 * places are filled from the shared list given to the constructor, not from the row model.
 * onBindViews must run first, because every step reads the ViewHolder it creates. bindData resets
 * all three places to placeholders and then fills them from the list unless the row is marked as
 * default data. Avatar taps open the listed user's live video or user center. Tab taps go to the
 * listener set through setTabListener and move the highlight.
 */
package com.valvivio.video.adapter.item;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.ccvideo.R;
import com.valvivio.video.adapter.base.AdapterItem;
import com.valvivio.video.app.YZBApplication;
import com.valvivio.video.bean.user.RankUserEntity;
import com.valvivio.video.utils.ShareUtils;
import com.valvivio.video.utils.UserDisplayUtils;
import com.valvivio.video.view.CircleImageView;

import java.util.List;

public class SisterAssetsRankTopItem implements AdapterItem {
    private Context context;
    /**
     * Stays null until setTabListener is called; while null, tab taps do nothing, not even move
     * the highlight.
     */
    private TopRankItem.OnTopAvatarClickListener tabListener;

    /**
     * The list is kept by reference, so entries added or removed later appear at the next bind and
     * are checked again at click time.
     */
    public SisterAssetsRankTopItem(Context context, List<RankUserEntity> rankList) {
        this.context = context;
        this.rankList = rankList;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.layout_top_assets_rank_item_sister;
    }

    @Override
    public void onBindViews(final View root) {
        viewHolder = new ViewHolder(root);
    }

    @Override
    public void onSetViews() {

    }

    @Override
    public void onUpdateViews(Object model, int position) {
        // The model must be a RankUserEntity; it only supplies the tab labels, the selected tab
        // index and the default data flag, while the places come from rankList.
        RankUserEntity data = (RankUserEntity) model;
        bindData(data, position);
    }

    ViewHolder viewHolder;

    List<RankUserEntity> rankList = null;

    public void bindData(RankUserEntity rankUserEntity, int position) {
        // Returning here leaves whatever the recycled view showed before, including its old click
        // listeners.
        if (rankList == null || rankUserEntity == null) {
            return;
        }

        // Only a center row renames the first two tabs to day and week; other rows keep the labels
        // from the layout.
        if (rankUserEntity.isCenter()) {
            viewHolder.tvWeek.setText(R.string.rank_list_day);
            viewHolder.tvMonth.setText(R.string.rank_list_week);
        }
        // Indexes 0, 1 and 2 select the week, month and total tab. Any other value leaves the
        // current highlight as it is.
        switch (rankUserEntity.getIndex()) {
            case 0:
                highlightTab(viewHolder.tvWeek);
                break;
            case 1:
                highlightTab(viewHolder.tvMonth);
                break;
            case 2:
                highlightTab(viewHolder.tvTotal);
                break;
            default:
                break;
        }

        // Every place is reset before filling, so places the list does not reach keep the
        // placeholder. For example, a list of two entries leaves the third place with the
        // placeholder image and the waiting seat text.
        viewHolder.ivList1.setImageResource(R.drawable.icon_place_holder_rank_list_1);
        viewHolder.ivList2.setImageResource(R.drawable.icon_place_holder_rank_list_2);
        viewHolder.ivList3.setImageResource(R.drawable.icon_place_holder_rank_list_3);
        viewHolder.tvName1.setText(R.string.seat_waiting_for_you);
        viewHolder.tvName2.setText(R.string.seat_waiting_for_you);
        viewHolder.tvName3.setText(R.string.seat_waiting_for_you);
        viewHolder.tvCion1.setText("");
        viewHolder.tvCion2.setText("");
        viewHolder.tvCion3.setText("");
        // Resource id 0 clears the badge image, and the background is cleared too, so no badge
        // from a previous bind remains.
        viewHolder.ivLevel1.setImageResource(0);
        viewHolder.ivLevel2.setImageResource(0);
        viewHolder.ivLeve3.setImageResource(0);
        viewHolder.ivLevel1.setBackground(null);
        viewHolder.ivLevel2.setBackground(null);
        viewHolder.ivLeve3.setBackground(null);

        viewHolder.ivLivng1.setVisibility(View.GONE);
        viewHolder.ivLivng2.setVisibility(View.GONE);
        viewHolder.ivLivng3.setVisibility(View.GONE);
        // The loop walks the whole list, but only indexes 0 to 2 are drawn, so entries after the
        // third are ignored.
        if (rankList != null && rankList.size() > 0 && !rankUserEntity.isDefautData()) {
            for (int index = 0; index < rankList.size(); index++) {
                RankUserEntity entity = rankList.get(index);
                String text = "";
                // An empty type, or a type containing send, shows the coins spent; any other type
                // shows the accumulated rice roll. For example, type send with costecoin 120 gives
                // 120 followed by the coin label.
                if (TextUtils.isEmpty(entity.getType()) || entity.getType().contains("send")) {
                    text = entity.getCostecoin() + context.getString(R.string.default_coin_amount_get);
                } else {
                    text = entity.getAccumriceroll() + context.getString(R.string.rice_roll);
                }
                if (index == 0) {
                    viewHolder.tvName1.setText(entity.getNickname());
                    // The anchor level badge, kind 3, is used only for a non empty type that lacks
                    // send on a non center entry. In every other case the VIP level badge, kind 2,
                    // is used.
                    if (!TextUtils.isEmpty(entity.getType()) && !entity.getType().contains("send") && !entity.isCenter()) {
                        UserDisplayUtils.bindBadge(viewHolder.ivLevel1, 3,
                                entity.getAnchor_level());
                    } else {
                        UserDisplayUtils.bindBadge(viewHolder.ivLevel1, 2,
                                entity.getVip_level());
                    }

                    // The error drawable is given so a failed avatar load still shows an image in
                    // the place.
                    UserDisplayUtils.loadImage(context, entity.getLogourl(), viewHolder.ivList1, R.drawable.ic_sister_header_error);
                    viewHolder.tvCion1.setText(text);
                    // A non empty vid means the user is live, so the animated live marker is
                    // shown. Otherwise it stays hidden.
                    if (!TextUtils.isEmpty(entity.getVid())) {
                        viewHolder.ivLivng1.setVisibility(View.VISIBLE);
                        if (context != null) {
                            Glide.with(context)
                                    .asGif().load(R.drawable.ic_on_living)
                                    .into(viewHolder.ivLivng1);
                        }
                    } else {
                        viewHolder.ivLivng1.setVisibility(View.GONE);
                    }
                }

                if (index == 1) {
                    viewHolder.tvName2.setText(entity.getNickname());
                    UserDisplayUtils.loadImage(context, entity.getLogourl(), viewHolder.ivList2, R.drawable.ic_sister_header_error);
                    viewHolder.tvCion2.setText(text);
                    if (!TextUtils.isEmpty(entity.getType()) && !entity.getType().contains("send") && !entity.isCenter()) {
                        UserDisplayUtils.bindBadge(viewHolder.ivLevel2, 3,
                                entity.getAnchor_level());
                    } else {
                        UserDisplayUtils.bindBadge(viewHolder.ivLevel2, 2,
                                entity.getVip_level());
                    }
                    if (!TextUtils.isEmpty(entity.getVid())) {
                        viewHolder.ivLivng2.setVisibility(View.VISIBLE);
                        if (context != null) {
                            Glide.with(context)
                                    .asGif().load(R.drawable.ic_on_living)
                                    .into(viewHolder.ivLivng2);
                        }

                    } else {
                        viewHolder.ivLivng2.setVisibility(View.GONE);
                    }
                }

                if (index == 2) {

                    viewHolder.tvName3.setText(entity.getNickname());
                    UserDisplayUtils.loadImage(context, entity.getLogourl(), viewHolder.ivList3, R.drawable.ic_sister_header_error);
                    viewHolder.tvCion3.setText(text);
                    if (!TextUtils.isEmpty(entity.getType()) && !entity.getType().contains("send") && !entity.isCenter()) {
                        UserDisplayUtils.bindBadge(viewHolder.ivLeve3, 3,
                                entity.getAnchor_level());
                    } else {
                        UserDisplayUtils.bindBadge(viewHolder.ivLeve3, 2,
                                entity.getVip_level());
                    }
                    if (!TextUtils.isEmpty(entity.getVid())) {
                        viewHolder.ivLivng3.setVisibility(View.VISIBLE);
                        if (context != null) {
                            Glide.with(context)
                                    .asGif().load(R.drawable.ic_on_living)
                                    .into(viewHolder.ivLivng3);
                        }

                    } else {
                        viewHolder.ivLivng3.setVisibility(View.GONE);
                    }
                }
            }
        }

        // The size is checked at tap time because the shared list may have shrunk since the bind,
        // and get would otherwise throw for a missing place.
        viewHolder.ivList1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rankList.size() >0){
                    openUserRoom(rankList.get(0));
                }
            }
        });

        viewHolder.ivList2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rankList.size() > 1){
                    openUserRoom(rankList.get(1));
                }
            }
        });

        viewHolder.ivList3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rankList.size() > 2){
                    openUserRoom(rankList.get(2));
                }
            }
        });

        // All three tabs share one listener that tells them apart by view id.
        viewHolder.tvWeek.setOnClickListener(tabClickListener);
        viewHolder.tvMonth.setOnClickListener(tabClickListener);
        viewHolder.tvTotal.setOnClickListener(tabClickListener);

    }

    /**
     * Does nothing without an entity, a running application instance or a non empty name. A live
     * user, meaning one with a non empty vid, opens the video with its permission; anyone else
     * opens the user center by name.
     */
    private void openUserRoom(RankUserEntity rankUserEntity) {
        if (rankUserEntity == null || YZBApplication.getInstance() == null) {
            return;
        }

        if (!TextUtils.isEmpty(rankUserEntity.getName())) {
            if (!TextUtils.isEmpty(rankUserEntity.getVid())) {
                ShareUtils.watchVideo(YZBApplication.getInstance(), rankUserEntity.getVid(), rankUserEntity.getPermission());
            } else {
                UserDisplayUtils.openUserCenter(YZBApplication.getInstance(), rankUserEntity.getName());
            }
        }

    }

    public void setTabListener(TopRankItem.OnTopAvatarClickListener listener) {
        tabListener = listener;
    }

    /**
     * Calls the listener for the tapped tab before moving the highlight to it. week maps to the
     * first callback, month to the second and total to the third.
     */
    private View.OnClickListener tabClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (tabListener == null) {
                return;
            }
            switch (v.getId()) {
                case R.id.tv_week:
                    tabListener.onFirstAvatarClick();
                    highlightTab(viewHolder.tvWeek);
                    break;
                case R.id.tv_month:
                    tabListener.onSecondAvatarClick();
                    highlightTab(viewHolder.tvMonth);
                    break;
                case R.id.tv_total:
                    tabListener.onThirdAvatarClick();
                    highlightTab(viewHolder.tvTotal);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * All three backgrounds are cleared before the selected one is set, so exactly one tab looks
     * selected. This needs a non null context to load the drawable.
     */
    private void highlightTab(TextView selectedTextView) {
        viewHolder.tvWeek.setBackground(null);
        viewHolder.tvMonth.setBackground(null);
        viewHolder.tvTotal.setBackground(null);
        selectedTextView.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_sister_rank_bg));
    }


    /**
     * The fields are filled by ButterKnife.bind in the constructor, and each annotation's id must
     * exist in the layout passed in.
     */
    static class ViewHolder {
        @BindView(R.id.tv_week)
        AppCompatTextView tvWeek;
        @BindView(R.id.tv_month)
        AppCompatTextView tvMonth;
        @BindView(R.id.tv_total)
        AppCompatTextView tvTotal;
        @BindView(R.id.iv_list2)
        CircleImageView ivList2;
        @BindView(R.id.tv_name2)
        AppCompatTextView tvName2;
        @BindView(R.id.iv_level2)
        ImageView ivLevel2;
        @BindView(R.id.iv_list1)
        CircleImageView ivList1;
        @BindView(R.id.tv_name1)
        AppCompatTextView tvName1;
        @BindView(R.id.iv_level1)
        ImageView ivLevel1;
        @BindView(R.id.iv_list3)
        CircleImageView ivList3;
        @BindView(R.id.tv_name3)
        AppCompatTextView tvName3;
        @BindView(R.id.iv_leve3)
        ImageView ivLeve3;
        @BindView(R.id.tv_cion1)
        TextView tvCion1;
        @BindView(R.id.tv_cion2)
        TextView tvCion2;
        @BindView(R.id.tv_cion3)
        TextView tvCion3;
        @BindView(R.id.iv_living1)
        ImageView ivLivng1;
        @BindView(R.id.iv_living2)
        ImageView ivLivng2;
        @BindView(R.id.iv_living3)
        ImageView ivLivng3;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}

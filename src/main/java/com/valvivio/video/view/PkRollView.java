/*
 * Shows two teams of up to four avatars each, left and right, in a PK score strip, and exposes
 * click hooks for each side. The layout is inflated once in every constructor, and its views are
 * bound into a ViewHolder whose fields the setters read. setLeftUrl and setRightUrl first reset
 * all four photos of a side to a placeholder and then fill slots from the list by index. A hidden
 * user gets a mystery icon; any other user's avatar is loaded from its logo URL.
 */
package com.valvivio.video.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ccvideo.R;
import com.valvivio.video.bean.pk.PkScoreEntity;
import com.valvivio.video.utils.Logger2;
import com.valvivio.video.utils.UserDisplayUtils;

import java.util.List;

public class PkRollView extends FrameLayout {

    /**
     * Context kept from construction; setLeftUrl uses it to load drawables.
     */
    private Context context;
    private View rootView;
    /**
     * Holder with the bound photo and container views; it is non-null once any constructor has
     * returned.
     */
    ViewHolder viewHolder;

    public PkRollView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public PkRollView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public PkRollView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Inflates with a null parent and then adds the result as the only child. Because no parent is
     * given, layout attributes on the inflated root are not applied; FrameLayout's default
     * parameters apply instead.
     */
    private void initView(Context context) {
        this.context = context;
        rootView = LayoutInflater.from(context).inflate(R.layout.view_pk_roll_layout, null);
        viewHolder = new ViewHolder(rootView);
        addView(rootView);
    }

    /**
     * Entry i of the list fills photo slot i+1, so a list of two users fills ivPhoto1 and
     * ivPhoto2. Slots 3 and 4 keep the placeholder.
     */
    public void setLeftUrl(List<PkScoreEntity.User> url) {
        MyUserPhoto[] ivPhotos = new MyUserPhoto[]{viewHolder.ivPhoto1, viewHolder.ivPhoto2, viewHolder.ivPhoto3, viewHolder.ivPhoto4};
        // Resetting every slot first keeps avatars from a previous call from lingering when the
        // new list is shorter or empty.
        for (int i = 0; i < ivPhotos.length; i++) {
            ivPhotos[i].setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_pk_our_icon));
        }
        // A null or empty list leaves all four slots showing the placeholder.
        if (url != null && url.size() > 0) {
            for (int i = 0; i < url.size(); i++) {
                // Users flagged as hidden get the mystery-man icon, and their logo URL is not
                // loaded.
                if (url.get(i).isListStealth()) {
                    ivPhotos[i].setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_mystery_man));
                } else {
                    Logger2.error("setLeftUrl", "url ==" + url.get(i).getLogourl());
                    // Avatar loading is delegated to UserDisplayUtils.loadAvatar, which fills the
                    // slot.
                    UserDisplayUtils.loadAvatar(getContext(), url.get(i).getLogourl(), ivPhotos[i]);
                }
            }
        }
    }

    /**
     * Same slot-by-index rule as setLeftUrl, applied to the ivOtherphoto views with the other
     * team's placeholder. setImageResource is used here in place of ContextCompat.getDrawable,
     * with the same visible result.
     */
    public void setRightUrl(List<PkScoreEntity.User> url) {
        MyUserPhoto[] ivPhotos = new MyUserPhoto[]{viewHolder.ivOtherphoto1, viewHolder.ivOtherphoto2, viewHolder.ivOtherphoto3, viewHolder.ivOtherphoto4};
        for (int i = 0; i < ivPhotos.length; i++) {
            ivPhotos[i].setImageResource(R.drawable.ic_pk_other_icon);
        }
        if (url != null && url.size() > 0) {
            for (int i = 0; i < url.size(); i++) {
                if (url.get(i).isListStealth()) {
                    ivPhotos[i].setImageResource(R.drawable.ic_mystery_man);
                } else {
                    String s = url.get(i).getLogourl();
                    Logger2.error("setRightUrl", "url ==" + s);
                    UserDisplayUtils.loadAvatar(getContext(), s, ivPhotos[i]);
                }
            }
        }
    }

    /**
     * The listener is attached to the whole left container, not to single avatars, so the side's
     * avatars and the space around them share one target.
     */
    public void setLeftClick(OnClickListener listener) {
        viewHolder.pkRollView_left.setOnClickListener(listener);
    }

    public void setRightClick(OnClickListener listener) {
        viewHolder.pkRollView_right.setOnClickListener(listener);
    }

    /**
     * The ivList views are bound but are not read by any method of PkRollView.
     */
    class ViewHolder {
        @BindView(R.id.iv_photo4)
        MyUserPhoto ivPhoto4;
        @BindView(R.id.iv_list4)
        ImageView ivList4;
        @BindView(R.id.iv_photo3)
        MyUserPhoto ivPhoto3;
        @BindView(R.id.iv_list3)
        ImageView ivList3;
        @BindView(R.id.iv_photo2)
        MyUserPhoto ivPhoto2;
        @BindView(R.id.iv_list2)
        ImageView ivList2;
        @BindView(R.id.iv_photo1)
        MyUserPhoto ivPhoto1;
        @BindView(R.id.iv_list1)
        ImageView ivList1;
        @BindView(R.id.iv_otherphoto4)
        MyUserPhoto ivOtherphoto4;
        @BindView(R.id.iv_otherlist4)
        ImageView ivOtherlist4;
        @BindView(R.id.iv_otherphoto3)
        MyUserPhoto ivOtherphoto3;
        @BindView(R.id.iv_otherlist3)
        ImageView ivOtherlist3;
        @BindView(R.id.iv_otherphoto2)
        MyUserPhoto ivOtherphoto2;
        @BindView(R.id.iv_otherlist2)
        ImageView ivOtherlist2;
        @BindView(R.id.iv_otherphoto1)
        MyUserPhoto ivOtherphoto1;
        @BindView(R.id.iv_otherlist1)
        ImageView ivOtherlist1;
        @BindView(R.id.pkRollView_left)
        View pkRollView_left;
        @BindView(R.id.pkRollView_right)
        View pkRollView_right;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }
}

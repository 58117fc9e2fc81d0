package com.valvivio.video.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.ccvideo.R;

import java.util.List;

/**
 * A row of round avatars that overlap one another by a third of their width.
 */
public class PileLayout extends LinearLayout {

    private int borderColor = R.color.white;
    private int itemWidthDp = 24;
    private int itemHeightDp = 24;
    private boolean rightToLeft;

    public PileLayout(Context context) {
        this(context, null);
    }

    public PileLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /** Border color resource and size (dp) of each avatar; applies to the next setUrls. */
    public void setItemStyle(int borderColorRes, int widthDp, int heightDp) {
        this.borderColor = borderColorRes;
        this.itemWidthDp = widthDp;
        this.itemHeightDp = heightDp;
    }

    /** When true, later avatars lie under earlier ones and the row is laid out from the right. */
    public void setRightToLeft(boolean rightToLeft) {
        this.rightToLeft = rightToLeft;
        setLayoutDirection(rightToLeft ? LAYOUT_DIRECTION_RTL : LAYOUT_DIRECTION_LTR);
    }

    /** Shows one avatar per URL, replacing the ones shown. */
    public void setUrls(List<String> urls) {
        removeAllViews();
        if (urls == null) {
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        int width = (int) (itemWidthDp * density);
        int height = (int) (itemHeightDp * density);
        for (int i = 0; i < urls.size(); i++) {
            CircleImageView avatar = new CircleImageView(getContext());
            avatar.setBorderWidth((int) density);
            avatar.setBorderColor(ContextCompat.getColor(getContext(), borderColor));
            LayoutParams params = new LayoutParams(width, height);
            if (i > 0) {
                params.setMarginStart(-width / 3);
            }
            if (rightToLeft) {
                avatar.setTranslationZ(urls.size() - i);
            } else {
                avatar.setTranslationZ(i);
            }
            addView(avatar, params);
            Glide.with(getContext()).load(urls.get(i)).placeholder(R.drawable.somebody).into(avatar);
        }
    }
}

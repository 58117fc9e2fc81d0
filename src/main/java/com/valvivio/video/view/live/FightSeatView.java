/*
 * Image view whose background is one of three seat drawables, chosen from a level read once from
 * its XML attributes; any level other than 1, 2 or 3 leaves the background unchanged.
 */
package com.valvivio.video.view.live;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.ccvideo.R;

public class FightSeatView extends AppCompatImageView {
    private Context context;
    private int level;
    private String avatar;

    public FightSeatView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FightSeatView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.FightSeatView);
        if (ta != null) {
            // Reads the first attribute of the FightSeatView styleable by index, defaulting to
            // level 1.
            level = ta.getInt(0, 1);
            ta.recycle();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The background is applied at draw time from level, which only the constructor sets.
        if (level == 1) {
            setBackgroundResource(R.drawable.ic_fight_seat_level1);
        } else if (level == 2) {
            setBackgroundResource(R.drawable.ic_fight_seat_level2);
        } else if (level == 3){
            setBackgroundResource(R.drawable.ic_fight_seat_level3);
        }
    }

    /**
     * Only stores the avatar; nothing in this class reads it.
     */
    public void setAvartar(String avatar) {
        this.avatar = avatar;
    }
}

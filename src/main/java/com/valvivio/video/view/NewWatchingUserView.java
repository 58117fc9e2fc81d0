package com.valvivio.video.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import com.ccvideo.R;
import com.valvivio.video.bean.socket.WatchingUserEntity;
import com.valvivio.video.utils.ImageLoader;

/**
 * One viewer's avatar in the live room's audience row. A guard's avatar gets the ring of its
 * guard type (1 to 3); other viewers show their VIP mark.
 */
public class NewWatchingUserView extends FrameLayout {

    private final MyUserPhoto avatar;

    public NewWatchingUserView(Context context) {
        this(context, null);
    }

    public NewWatchingUserView(Context context, AttributeSet attrs) {
        super(context, attrs);
        avatar = new MyUserPhoto(context);
        int size = (int) (34 * context.getResources().getDisplayMetrics().density);
        addView(avatar, new LayoutParams(size, size, Gravity.CENTER));
    }

    /** Shows user; roomId is the room the audience row belongs to. */
    public void bindUser(Context context, WatchingUserEntity user, String roomId) {
        ImageLoader.loadImage(context, avatar, user.getLogourl(), R.drawable.guestavatar);
        int guardType = user.getGt();
        if (guardType > 0) {
            int color = guardType == 3 ? R.color.color_guard_border3
                    : guardType == 2 ? R.color.color_guard_border2 : R.color.color_guard_border1;
            avatar.setBorderColor(ContextCompat.getColor(context, color));
            avatar.setIsVip(0);
        } else {
            avatar.setBorderColor(0);
            avatar.setIsVip(user.getRealVip());
        }
    }
}

/*
 * Shows a small popup describing one privilege, centered horizontally on the screen just above an
 * anchor view. show picks a title, description and logo by privilege id. For level-based ids, the
 * logo comes from an image URL cached in PreferenceStore under a key that includes the level, or
 * from a bundled drawable when none is cached. show then replaces the texts with the name and
 * description it was given. One PopupWindow and its views are built in the constructor and reused
 * for every show, so anything a call does not set keeps the previous call's value; hide dismisses
 * the popup.
 */
package com.valvivio.video.activity_new.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ccvideo.R;
import com.valvivio.video.prefs.PreferenceStore;
import com.valvivio.video.utils.ShareUtils;

/**
 * 特权弹框
 */
public class PrivilegePopup {

    /**
     * Read once in the constructor and used only to center the popup horizontally.
     */
    private int screenWidth;
    private View contentView;
    private PopupWindow popupWindow;
    private Context context;

    ImageView logoView;
    TextView titleView, descriptionView;

    public PrivilegePopup(Context context) {
        contentView = LayoutInflater.from(context).inflate(R.layout.dialog_exclusive_privilege_layout, null);
        // Built focusable and, below, outside-touchable, so a tap outside the popup or the back
        // key closes it.
        popupWindow = new PopupWindow(contentView, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        this.context = context;

        logoView = contentView.findViewById(R.id.privilege_iv_logo);
        titleView = contentView.findViewById(R.id.privilege_tv_title);
        descriptionView = contentView.findViewById(R.id.privilege_tv_content);

        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);

        screenWidth = context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * id selects a branch and level selects the image within it. An id that matches no case
     * changes nothing in the switch, so the logo keeps whatever the previous call left.
     */
    public void show(View anchorView, String id, String name, String description, int level) {
        switch (id) {
            case "special_image":
                titleView.setText(R.string.exclusive_car);
                descriptionView.setText(R.string.special_image);

                int[] imgs = {R.drawable.ic_vip_special_image3,
                        R.drawable.ic_vip_special_image4,
                        R.drawable.ic_vip_special_image5,
                        R.drawable.ic_vip_special_image6,
                        R.drawable.ic_vip_special_image};
                // Levels 3 to 7 map to indices 0 to 4, so level 3 gives the first image and level
                // 7 the last. Other levels skip the logo entirely, leaving the previous image in
                // place.
                if (level >= 3 && level <= 7) {
                    // The key ends with the level, so level 5 reads "noble_car_5"; the empty
                    // default stands for "nothing cached".
                    String imageUrl = PreferenceStore.getInstance().getString("noble_car_" + level, "");
                    // 没有缓存的图片时使用默认图片
                    if (TextUtils.isEmpty(imageUrl)) {
                        logoView.setImageResource(imgs[level - 3]);
                    } else {
                        // Glide loads asynchronously into the view, so a remote image can appear
                        // after the popup is already on screen.
                        Glide.with(context).load(imageUrl).into(logoView);
                    }
                }
                break;
            case "special_gift":
                titleView.setText(R.string.exclusive_gift);
                descriptionView.setText(R.string.special_gift);
                logoView.setImageResource(R.drawable.ic_vip_special_gift);
                break;
            case "join_room_tips":
                titleView.setText(R.string.vip_tip);
                descriptionView.setText(R.string.join_room_tips);

                int[] joinRoomImgs = {R.drawable.ic_vip_join_room_tips3,
                        R.drawable.ic_vip_join_room_tips4,
                        R.drawable.ic_vip_join_room_tips5,
                        R.drawable.ic_vip_join_room_tips6,
                        R.drawable.ic_vip_join_room_tips};
                if (level >= 3 && level <= 7) {
                    String imageUrl = PreferenceStore.getInstance().getString("noble_approach_hint_" + level, "");
                    // 没有缓存的图片时使用默认图片
                    if (TextUtils.isEmpty(imageUrl)) {
                        logoView.setImageResource(joinRoomImgs[level - 3]);
                    } else {
                        Glide.with(context).load(imageUrl).into(logoView);
                    }
                }
                break;
            case "comment_tag":
                titleView.setText(R.string.comment_tag);
                descriptionView.setText(R.string.comment_tag_content);

                int[] commentTagImgs = {R.drawable.ic_vip_comment_tag1,
                        R.drawable.ic_vip_comment_tag2,
                        R.drawable.ic_vip_comment_tag3,
                        R.drawable.ic_vip_comment_tag4,
                        R.drawable.ic_vip_comment_tag5,
                        R.drawable.ic_vip_comment_tag6,
                        R.drawable.ic_vip_comment_tag};

                // Levels 1 to 7 map to indices 0 to 6; level 4, for example, gives
                // commentTagImgs[3].
                if (level > 0 && level <= 7) {
                    String imageUrl = PreferenceStore.getInstance().getString("noble_comment_label_" + level, "");
                    // 没有缓存的图片时使用默认图片
                    if (TextUtils.isEmpty(imageUrl)) {
                        logoView.setImageResource(commentTagImgs[level - 1]);
                    } else {
                        Glide.with(context).load(imageUrl).into(logoView);
                    }
                }
                break;
            case "comment_bg":
                titleView.setText(R.string.comment_bg);
                descriptionView.setText(R.string.comment_bg_content);

                int[] commentBgImgs = {R.drawable.ic_vip_comment_bg3,
                        R.drawable.ic_vip_comment_bg4,
                        R.drawable.ic_vip_comment_bg5,
                        R.drawable.ic_vip_comment_bg6,
                        R.drawable.ic_vip_comment_bg};

                // This branch has no cached-URL lookup and always uses the bundled drawables, for
                // levels 3 to 7 only.
                if (level >= 3 && level <= 7) {
                    logoView.setImageResource(commentBgImgs[level - 3]);
                }
                break;
            case "open_effect":
                titleView.setText(R.string.open_special);
                descriptionView.setText(R.string.open_effect);

                int[] openEffectImgs = {R.drawable.ic_vip_open_effect1,
                        R.drawable.ic_vip_open_effect2,
                        R.drawable.ic_vip_open_effect3,
                        R.drawable.ic_vip_open_effect4,
                        R.drawable.ic_vip_open_effect5,
                        R.drawable.ic_vip_open_effect6,
                        R.drawable.ic_vip_open_effect};

                if (level > 0 && level <= 7) {
                    // Same 1-to-7 mapping as above, bundled images only; level 0 or negative
                    // leaves the logo unchanged.
                    logoView.setImageResource(openEffectImgs[level - 1]);
                }
                break;
            case "prevent_kicked":
                titleView.setText(R.string.kick_proof);
                descriptionView.setText(R.string.prevent_kicked);
                logoView.setImageResource(R.drawable.ic_vip_prevent_kicked);
                break;
            case "prevent_grab":
                titleView.setText(R.string.seat_prevention);
                descriptionView.setText(R.string.prevent_grab);
                logoView.setImageResource(R.drawable.ic_vip_prevent_grab);
                break;
            case "special_logo":
                titleView.setText(R.string.exclusive_head);
                descriptionView.setText(R.string.special_logo);

                int[] headBoxImgs = {R.drawable.ic_vip_special_logo5,
                        R.drawable.ic_vip_special_logo6,
                        R.drawable.ic_vip_special_logo};
                // Only levels 5 to 7 get a logo here: level 5 maps to index 0 and level 7 to index
                // 2.
                if (level >= 5 && level <= 7) {
                    String imageUrl = PreferenceStore.getInstance().getString("noble_avatar_pop_box_" + level, "");
                    // 没有缓存的图片时使用默认图片
                    if (TextUtils.isEmpty(imageUrl)) {
                        logoView.setImageResource(headBoxImgs[level - 5]);
                    } else {
                        Glide.with(context).load(imageUrl).into(logoView);
                    }
                }

                break;
            case "live_stealth":
                titleView.setText(R.string.living_stealth);
                descriptionView.setText(R.string.live_stealth);
                logoView.setImageResource(R.drawable.ic_vip_live_stealth);
                break;
            case "list_stealth":
                titleView.setText(R.string.list_stealth);
                descriptionView.setText(R.string.list_stealth_content);
                logoView.setImageResource(R.drawable.ic_vip_list_stealth);
                break;
            case "logo_tag":
                titleView.setText(R.string.head_logo);
                descriptionView.setText(R.string.logo_tag);

                int[] headTagImgs = {R.drawable.ic_vip_logo_tag1,
                        R.drawable.ic_vip_logo_tag2,
                        R.drawable.ic_vip_logo_tag3,
                        R.drawable.ic_vip_logo_tag4,
                        R.drawable.ic_vip_logo_tag5,
                        R.drawable.ic_vip_logo_tag6,
                        R.drawable.ic_vip_logo_tag};

                // Levels 1 to 7 map to indices 0 to 6, with cached images looked up under
                // "noble_head_label_" plus the level.
                if (level > 0 && level <= 7) {
                    String imageUrl = PreferenceStore.getInstance().getString("noble_head_label_" + level, "");
                    // 没有缓存的图片时使用默认图片
                    if (TextUtils.isEmpty(imageUrl)) {
                        logoView.setImageResource(headTagImgs[level - 1]);
                    } else {
                        Glide.with(context).load(imageUrl).into(logoView);
                    }
                }
                break;

            case "gift_extra_exp":
                titleView.setText(R.string.extra_exp);

                // Strips the localized prefix from name to leave the experience amount: if name is
                // the prefix followed by "20", extraExp is "20" and the description ends with
                // "\n+20".
                String extraExp = name.replace(context.getResources().getString(R.string.gift_extra_exp), "");
                descriptionView.setText(context.getResources().getString(R.string.gift_extra_exp_content) + "\n+" + extraExp);

                logoView.setImageResource(R.drawable.ic_vip_gift_extra_exp);
                break;

        }

        // These replace both texts set in the switch, so on screen the title is always name and
        // the description is always description; the switch's lasting effect is the logo.
        descriptionView.setText(description);
        titleView.setText(name);

        int anchorLoc[] = new int[2];
        // 获取锚点View在屏幕上的左上角坐标位置
        anchorView.getLocationOnScreen(anchorLoc);

        // Measured before showing because the popup is wrap-content, so its size is unknown until
        // it has been laid out.
        int width_height[] = ShareUtils.measureView(contentView);

        int width = width_height[0];
        int height = width_height[1];

        // Places the popup's bottom 30 px above the anchor's top: an anchor top at 900 and a popup
        // height of 300 give y = 570.
        int y = anchorLoc[1] - height - 30;
        // 显示PopupWindow
        popupWindow.showAtLocation(anchorView, Gravity.NO_GRAVITY, screenWidth / 2 - width / 2, y);
    }

    /**
     * popupWindow is always created in the constructor, and dismissing a PopupWindow that is not
     * showing does nothing, so hide can be called at any time.
     */
    public void hide() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }
}

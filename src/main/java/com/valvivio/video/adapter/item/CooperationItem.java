/*
 * Row for a cooperation entry: a rounded thumbnail, a title with an optional call-phone button,
 * and up to two participant avatars. The constructor fixes the context and a type flag that
 * chooses whether the title or the description text is shown. onBindViews must run before
 * onUpdateViews, which casts the model and delegates to bindData. A phone number found after '#'
 * in that text is stored in a field. The call button reads that field on tap and opens the dialer.
 */
package com.valvivio.video.adapter.item;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ccvideo.R;
import com.valvivio.video.adapter.base.AdapterItem;
import com.valvivio.video.bean.CooperationEntity;
import com.valvivio.video.bean.user.UserEntity;
import com.valvivio.video.mvp.util.image.ImageLoader;
import com.valvivio.video.utils.UserDisplayUtils;
import com.valvivio.video.view.MyUserPhoto;

public class CooperationItem implements AdapterItem {

    private MyUserPhoto userPhoto;
    private MyUserPhoto userPhoto2;
    private TextView userNameTv;
    private TextView userNameTv2;
    private TextView titleTv;
    private ImageView thumbIv;
    private RelativeLayout callPhoneLayout;
    private TextView callPhoneTv;
    private Context context;
    /**
     * Only the value 1 is distinguished: 1 reads getTitle and any other value reads
     * getDescription.
     */
    private int type;
    private View shadowBg;
    /**
     * Replaced only when the chosen text contains '#'. When it has none, the call layout is
     * hidden, so the button cannot be tapped.
     */
    private String phoneNumber = "";

    @Override
    public int getLayoutResId() {
        return R.layout.item_cooperation;
    }

    @Override
    public void onBindViews(View view) {
        userPhoto = (MyUserPhoto) view.findViewById(R.id.my_user_photo);
        userPhoto2 = (MyUserPhoto) view.findViewById(R.id.my_user_photo_1);
        userNameTv = (TextView) view.findViewById(R.id.user_name_tv);
        userNameTv2 = (TextView) view.findViewById(R.id.user_name_tv_1);
        titleTv = (TextView) view.findViewById(R.id.title_tv);
        thumbIv = (ImageView) view.findViewById(R.id.cooperation_thumb_iv);
        callPhoneLayout = (RelativeLayout) view.findViewById(R.id.call_phone_rl);
        callPhoneTv = (TextView) view.findViewById(R.id.call_phone_tv);
        shadowBg = view.findViewById(R.id.shadow_bg);
    }

    public CooperationItem(Context context, int type) {
        this.context = context;
        this.type = type;
    }

    @Override
    public void onSetViews() {

    }

    @Override
    public void onUpdateViews(Object model, int position) {
        bindData((CooperationEntity) model, position);
    }

    public void bindData(CooperationEntity entity, int position) {
        // With no context the thumbnail is left unloaded; otherwise it loads with corner radius
        // 11.
        if (context != null) {
            ImageLoader.INSTANCE.loadRounded(thumbIv, 11, entity.getThumb(), R.drawable.load_logo_icon_big);
        }
        // The chosen text must be non-null, because contains and indexOf are called on it
        // directly.
        String formathTitle;
        if (type == 1) {
            formathTitle = entity.getTitle();
        } else {
            formathTitle = entity.getDescription();
        }

        // The text after '#' (without its last character) is the phone number; none when '#' ends the text
        if (formathTitle.contains("#")) {
            // Everything before the first '#' becomes the visible title.
            String title = formathTitle.substring(0, formathTitle.indexOf("#"));
            titleTv.setText(title);
            // Example: "Partner#12345;" gives the title "Partner" and the number "12345". For
            // "Partner#", Math.max clamps the end index to indexOf+1, so the number is empty
            // rather than the call throwing.
            phoneNumber = formathTitle.substring(formathTitle.indexOf("#") + 1,
                    Math.max(formathTitle.indexOf("#") + 1, formathTitle.length() - 1));
            callPhoneLayout.setVisibility(View.VISIBLE);
            shadowBg.setVisibility(View.GONE);
            // The label is the call_phone string directly followed by the number, with no
            // separator.
            callPhoneTv.setText(context.getString(R.string.call_phone) + phoneNumber);
        } else {
            if (type == 1) {
                titleTv.setText(entity.getTitle());
            } else {
                titleTv.setText(entity.getDescription());
            }
            callPhoneLayout.setVisibility(View.GONE);
            shadowBg.setVisibility(View.VISIBLE);
        }

        // A new listener is set on each bind. It reads the phoneNumber field at tap time and does
        // nothing while that field is empty.
        callPhoneTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!TextUtils.isEmpty(phoneNumber)) {
                    dial(phoneNumber);
                }
            }
        });

        // Both user slots are hidden first, so a recycled row whose entry has fewer users shows no
        // avatar left over from an earlier bind.
        userPhoto.setVisibility(View.GONE);
        userNameTv.setVisibility(View.GONE);
        userPhoto2.setVisibility(View.GONE);
        userNameTv2.setVisibility(View.GONE);

        if (entity.getUsers() != null) {
            int numbers = entity.getUsers().size();
            // Only indexes 0 and 1 fill a slot, and users beyond the second are skipped. Each
            // listener captures its own final user, so a tap opens that user's page.
            for (int i = 0; i < numbers; i++) {
                final UserEntity user = entity.getUsers().get(i);
                switch (i) {
                    case 0:
                        UserDisplayUtils.loadAvatar(context, user.getLogourl(), userPhoto);
                        userNameTv.setText(user.getNickname());
                        userPhoto.setIsVip(user.getVip());
                        userPhoto.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                UserDisplayUtils.openUserCenter(context, user.getName());
                            }
                        });
                        userNameTv.setVisibility(View.VISIBLE);
                        userPhoto.setVisibility(View.VISIBLE);
                        break;
                    case 1:
                        UserDisplayUtils.loadAvatar(context, user.getLogourl(), userPhoto2);
                        userNameTv2.setText(user.getNickname());
                        userPhoto2.setIsVip(user.getVip());
                        userPhoto2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                UserDisplayUtils.openUserCenter(context, user.getName());
                            }
                        });
                        userNameTv2.setVisibility(View.VISIBLE);
                        userPhoto2.setVisibility(View.VISIBLE);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * ACTION_DIAL opens the dialer with the number filled in rather than placing the call.
     * FLAG_ACTIVITY_NEW_TASK lets the start succeed from a context that is not an Activity.
     */
    private void dial(String phoneNumber) {
        Intent callIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
        callIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(callIntent);
    }
}

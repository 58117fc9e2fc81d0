/*
 * Compound view for one watching user. It inflates item_watching_user into itself, keeps
 * references to its avatar, ranking and guard views, and setDefault fills them from a
 * WatchingUserEntity. setDefault picks one of two avatar modes from the entity's getGt() value. It
 * then hides the three ranked avatars and all six ranking labels, leaving logoImage visible.
 */
package com.valvivio.video.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ccvideo.R;
import com.valvivio.video.bean.socket.WatchingUserEntity;
import com.valvivio.video.utils.ImageLoader;

public class WatchingUserView extends RelativeLayout {
    /**
     * Kept so that setDefault can pass it to ImageLoader.
     */
    private Context context;
    MyUserPhoto logoImage;
    MyUserPhoto logoImageOne;
    MyUserPhoto logoImageTwo;
    MyUserPhoto logoImageThree;

    TextView rankingOneText;
    TextView rankingTwoText;
    TextView rankingThreeText;

    TextView rankingOneHeadText;
    TextView rankingTwoHeadText;
    TextView rankingThreeHeadText;
    private MyUserPhoto guardLogo;
    private ImageView guardBg;

    public WatchingUserView(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;

        initViews(context);
    }

    public WatchingUserView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        this.context = context;

        initViews(context);
    }

    private void initViews(Context context) {
        // Inflated without a parent, so the root's layout_ attributes are not applied; addView
        // then gives it this RelativeLayout's default layout params.
        View view = LayoutInflater.from(context).inflate(R.layout.item_watching_user, null);
        logoImage = (MyUserPhoto) view.findViewById(R.id.watching_user_logo_iv);
        logoImageOne = (MyUserPhoto) view.findViewById(R.id.watching_user_logo_iv_one);
        logoImageTwo = (MyUserPhoto) view.findViewById(R.id.watching_user_logo_iv_two);
        logoImageThree = (MyUserPhoto) view.findViewById(R.id.watching_user_logo_iv_three);

        rankingOneText = (TextView) view.findViewById(R.id.rice_ranking_one_tv);
        rankingTwoText = (TextView) view.findViewById(R.id.rice_ranking_two_tv);
        rankingThreeText = (TextView) view.findViewById(R.id.rice_ranking_three_tv);

        rankingOneHeadText = (TextView) view.findViewById(R.id.rice_ranking_one_head_tv);
        rankingTwoHeadText = (TextView) view.findViewById(R.id.rice_ranking_two_head_tv);
        rankingThreeHeadText = (TextView) view.findViewById(R.id.rice_ranking_three_head_tv);

        guardBg = (ImageView) view.findViewById(R.id.iv_guardBg);
        guardLogo = (MyUserPhoto) view.findViewById(R.id.watching_user_logo_guard);

        addView(view);
    }

    public void setDefault(WatchingUserEntity watchingUserEntity) {
        // A positive getGt() loads the avatar into guardLogo, shows the guard background, and
        // calls setIsVip(0) on logoImage without loading it a new image, although logoImage is
        // still made visible below. Zero or negative hides both guard views and loads the avatar
        // into logoImage with getRealVip().
        if(watchingUserEntity.getGt() > 0) {
            guardBg.setVisibility(VISIBLE);
            guardLogo.setVisibility(VISIBLE);
            ImageLoader.loadImage(context, guardLogo, watchingUserEntity.getLogourl(), R.drawable.guestavatar);
            // Values 3 and 2 each get their own border colour and background drawable. Every other
            // positive value, such as 1 or 5, falls to the border1 and guard1 pair.
            if(watchingUserEntity.getGt() == 3){
                guardLogo.setBorderColor(getResources().getColor(R.color.color_guard_border3));
                guardBg.setBackgroundResource(R.drawable.icon_head_guard3);
            }else if(watchingUserEntity.getGt() == 2){
                guardLogo.setBorderColor(getResources().getColor(R.color.color_guard_border2));
                guardBg.setBackgroundResource(R.drawable.icon_head_guard2);
            }else{
                guardLogo.setBorderColor(getResources().getColor(R.color.color_guard_border1));
                guardBg.setBackgroundResource(R.drawable.icon_head_guard1);
            }
            logoImage.setIsVip(0);
        }else {
            guardBg.setVisibility(GONE);
            guardLogo.setVisibility(GONE);
            ImageLoader.loadImage(context, logoImage, watchingUserEntity.getLogourl(), R.drawable.guestavatar);
            logoImage.setIsVip(watchingUserEntity.getRealVip());
        }
        // Every call hides the ranked avatars and labels, so a reused view keeps none of an
        // earlier ranking display.
        logoImageOne.setVisibility(GONE);
        logoImageTwo.setVisibility(GONE);
        logoImageThree.setVisibility(GONE);
        logoImage.setVisibility(VISIBLE);

        rankingOneText.setVisibility(View.GONE);
        rankingOneHeadText.setVisibility(View.GONE);

        rankingTwoText.setVisibility(View.GONE);
        rankingTwoHeadText.setVisibility(View.GONE);

        rankingThreeText.setVisibility(View.GONE);
        rankingThreeHeadText.setVisibility(View.GONE);
    }

    public MyUserPhoto getmLogoIv() {
        return logoImage;
    }

}

/*
 * Turns user attributes such as levels, wealth and noble tiers, gender, age, certification and fan
 * type into drawables, text and visibility on Android views, and also handles login persistence,
 * remark storage and screen navigation. For wealth and noble tiers, an image file whose path is
 * stored in PreferenceStore under a per-level key is used in place of the bundled resource.
 * Per-user remarks live in their own private SharedPreferences file, keyed by user name.
 * saveLoginUser writes the user, session, phone-bind flag and IM token into PreferenceStore,
 * LoginCache and the YZBApplication current user, and only then starts the AppDataSync loads and
 * PostLoginTasks. getCachedUser reads the JSON that cacheUser writes, and when that is absent it
 * starts a network fetch that fills it for a later call.
 */
package com.valvivio.video.utils;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.ccvideo.R;
import com.brivatix.network.cache.LoginCache;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.LotusCallback;
import com.lzy.okgo.callback.JsonCallback;
import com.lzy.okgo.model.Response;
import com.umeng.analytics.MobclickAgent;
import com.valvivio.flavor.activity.LoginActivity;
import com.valvivio.weibo.WeiboTokenStore;
import com.valvivio.video.activity_new.UserCenterActivity;
import com.valvivio.video.app.YZBApplication;
import com.valvivio.video.bean.chat.IMTokenEntity;
import com.valvivio.video.bean.serverparam.CertificationEntity;
import com.valvivio.video.bean.user.User;
import com.valvivio.video.bean.user.UserRemarks;
import com.valvivio.video.bean.userinfo.UserFullEntity;
import com.valvivio.video.prefs.PreferenceStore;
import com.valvivio.video.chat_new.ChatUserUtil;
import com.valvivio.video.net.ApiHelper;
import com.valvivio.video.net.ApiUrls;
import com.valvivio.video.net.AppDataSync;
import com.valvivio.video.view.CenterImageSpan;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds no instance state; every member is static, and shared data lives in PreferenceStore,
 * LoginCache, the remarks file and YZBApplication.
 */
public class UserDisplayUtils {

    /**
     * Every remark read and write in this class goes through this file, with the user name as key
     * and the remark as value. Using the application context means the returned preferences object
     * does not keep a reference to an Activity.
     */
    private static SharedPreferences getRemarkPreferences(Context context) {
        return context.getApplicationContext().getSharedPreferences("user_remarks.dbfile", Context.MODE_PRIVATE);
    }

    /**
     * @param type     1 等级 ；2 财富贵族；3 主播等级；5 vip贵族
     * @param levelNum 等级Num
     */
    public static void bindBadge(View view, int type, int levelNum) {
        // A null view is ignored without changes, so callers can pass optional views directly.
        if (view == null) {
            return;
        }
        // The view is made visible first, so a view hidden by an earlier call shows again. The
        // branches below hide it again where the level is 0.
        view.setVisibility(View.VISIBLE);
        // Type 1 hides the view for level 0. Otherwise bindLevelIcon sets a background by level
        // range and a TextView also shows the number. For example, level 120 gets the
        // live_icon_level_100 background and the text "120".
        if (type == 1) {
            if (levelNum == 0) {
                view.setVisibility(View.GONE);
            } else {
                bindLevelIcon(view.getContext(), type, levelNum, view);
                if (view instanceof TextView) {
                    ((TextView) view).setText(levelNum + "");
                }
            }
        } else if (type == 2) {
            // Type 2 requires an ImageView, because the cast runs before the level check. Level 0
            // hides the view and any other level is resolved by bindLevelIcon.
            ImageView imageView = (ImageView) view;
            if (levelNum == 0) {
                imageView.setVisibility(View.GONE);
            } else {
                bindLevelIcon(view.getContext(), type, levelNum, view);
            }
        } else if (type == 3) {
            // Anchor levels 1 to 9 map to matching bundled icons. Level 0 hides the view, and any
            // other value, including negatives and values above 9, falls to the level-10 icon.
            switch (levelNum) {
                case 0:
                    ((ImageView) view).setVisibility(View.GONE);
                    break;
                case 1:
                    ((ImageView) view).setImageResource(R.drawable.live_icon_anchor_level_1);
                    break;
                case 2:
                    ((ImageView) view).setImageResource(R.drawable.live_icon_anchor_level_2);
                    break;
                case 3:
                    ((ImageView) view).setImageResource(R.drawable.live_icon_anchor_level_3);
                    break;
                case 4:
                    ((ImageView) view).setImageResource(R.drawable.live_icon_anchor_level_4);
                    break;
                case 5:
                    ((ImageView) view).setImageResource(R.drawable.live_icon_anchor_level_5);
                    break;
                case 6:
                    ((ImageView) view).setImageResource(R.drawable.live_icon_anchor_level_6);
                    break;
                case 7:
                    ((ImageView) view).setImageResource(R.drawable.live_icon_anchor_level_7);
                    break;
                case 8:
                    ((ImageView) view).setImageResource(R.drawable.live_icon_anchor_level_8);
                    break;
                case 9:
                    ((ImageView) view).setImageResource(R.drawable.live_icon_anchor_level_9);
                    break;
                default:
                    ((ImageView) view).setImageResource(R.drawable.live_icon_anchor_level_10);
                    break;
            }
        } else if (type == 5) {
            // For type 5 the icon is bound before visibility is decided, so level 0 still runs the
            // lookup and is then hidden. Types other than 1, 2, 3 and 5 leave the view visible and
            // otherwise untouched.
            bindLevelIcon(view.getContext(), type, levelNum, view);
            if (levelNum == 0) {
                ((ImageView) view).setVisibility(View.GONE);
            } else {
                ((ImageView) view).setVisibility(View.VISIBLE);
            }
        }


    }

    /**
     * Dispatches on type. Type 1 sets a background by level range. Types 2 and 5 prefer a decoded
     * file from a stored path over a bundled per-level icon. Types 6, 7 and 8 use bundled icons
     * only. The drawable goes to an ImageView's image, a TextView's start compound drawable, or
     * else the background. Any other type does nothing.
     */
    public static void bindLevelIcon(Context context, int type, int levelNum, View view) {
        if (context == null) {
            return;
        }
        if (type == 1) {
            // Upper bounds are exclusive. Tracing the ranges: 50 gives level_0, 51 gives level_50,
            // 130 gives level_100, 131 gives level_150, 200 gives level_200, and 201 and above
            // give level_300. Unlike the other branches, this one does not check the view for
            // null.
            view.setBackgroundResource(levelNum < 51 ? R.drawable.live_icon_level_0 :
                    levelNum < 101 ? R.drawable.live_icon_level_50 :
                            levelNum < 131 ? R.drawable.live_icon_level_100 :
                                    levelNum < 151 ? R.drawable.live_icon_level_150 :
                                            levelNum < 201 ? R.drawable.live_icon_level_200 : R.drawable.live_icon_level_300);
        } else if (type == 2) {
            // The key is built from the level, so level 12 reads "ui_comment_wealth_prefix_12". A
            // non-empty value is treated as a file path and decoded in the else branch below.
            String path = PreferenceStore.getInstance().getString("ui_comment_wealth_prefix_" + levelNum, "");
            // drawableId stays 0 for any level outside 1 to 30, which triggers the early return
            // when no stored path exists.
            int drawableId = 0;
            if (levelNum == 1) {
                drawableId = R.mipmap.icon_vip_1;
            } else if (levelNum == 2) {
                drawableId = R.mipmap.icon_vip_2;
            } else if (levelNum == 3) {
                drawableId = R.mipmap.icon_vip_3;
            } else if (levelNum == 4) {
                drawableId = R.mipmap.icon_vip_4;
            } else if (levelNum == 5) {
                drawableId = R.mipmap.icon_vip_5;
            } else if (levelNum == 6) {
                drawableId = R.mipmap.icon_vip_6;
            } else if (levelNum == 7) {
                drawableId = R.mipmap.icon_vip_7;
            } else if (levelNum == 8) {
                drawableId = R.mipmap.icon_vip_8;
            } else if (levelNum == 9) {
                drawableId = R.mipmap.icon_vip_9;
            } else if (levelNum == 10) {
                drawableId = R.mipmap.icon_vip_10;
            } else if (levelNum == 11) {
                drawableId = R.mipmap.icon_vip_11;
            } else if (levelNum == 12) {
                drawableId = R.mipmap.icon_vip_12;
            } else if (levelNum == 13) {
                drawableId = R.mipmap.icon_vip_13;
            } else if (levelNum == 14) {
                drawableId = R.mipmap.icon_vip_14;
            } else if (levelNum == 15) {
                drawableId = R.mipmap.icon_vip_15;
            } else if (levelNum == 16) {
                drawableId = R.mipmap.icon_vip_16;
            } else if (levelNum == 17) {
                drawableId = R.mipmap.icon_vip_17;
            } else if (levelNum == 18) {
                drawableId = R.mipmap.icon_vip_18;
            } else if (levelNum == 19) {
                drawableId = R.mipmap.icon_vip_19;
            } else if (levelNum == 20) {
                drawableId = R.mipmap.icon_vip_20;
            } else if (levelNum == 21) {
                drawableId = R.mipmap.icon_vip_21;
            } else if (levelNum == 22) {
                drawableId = R.mipmap.icon_vip_22;
            } else if (levelNum == 23) {
                drawableId = R.mipmap.icon_vip_23;
            } else if (levelNum == 24) {
                drawableId = R.mipmap.icon_vip_24;
            } else if (levelNum == 25) {
                drawableId = R.mipmap.icon_vip_25;
            } else if (levelNum == 26) {
                drawableId = R.mipmap.icon_vip_26;
            } else if (levelNum == 27) {
                drawableId = R.mipmap.icon_vip_27;
            } else if (levelNum == 28) {
                drawableId = R.mipmap.icon_vip_28;
            } else if (levelNum == 29) {
                drawableId = R.mipmap.icon_vip_29;
            } else if (levelNum == 30) {
                drawableId = R.mipmap.icon_vip_30;
            }
            Drawable drawable;
            // With no stored path and no bundled icon for the level, the method returns and the
            // view keeps whatever it showed before.
            if (TextUtils.isEmpty(path)) {
                if (drawableId == 0) {
                    return;
                }
                drawable = ResourcesCompat.getDrawable(context.getResources(), drawableId, null);
            } else {
                // A stored path takes precedence even when a bundled icon exists for the level.
                // BitmapFactory.decodeFile returns null when the file cannot be decoded.
                drawable = new BitmapDrawable(context.getResources(), BitmapFactory.decodeFile(path));
            }

            // The view's class chooses the target: an ImageView gets its image, a TextView gets a
            // start-side compound drawable sized to its intrinsic bounds, and any other view gets
            // a background.
            if (view != null) {
                if (view instanceof ImageView) {
                    ((ImageView) view).setImageDrawable(drawable);
                } else if (view instanceof TextView) {
                    ((TextView) view).setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, null, null, null);
                } else {
                    view.setBackground(drawable);
                }
            }

        } else if (type == 5) {
            // Noble icons follow the same pattern as the wealth branch, but bundled resources
            // exist only for levels 1 to 7, under the key "ui_comment_noble_prefix_" plus the
            // level.
            String path = PreferenceStore.getInstance().getString("ui_comment_noble_prefix_" + levelNum, "");
            int resId = 0;
            if (levelNum == 1) {
                resId = R.drawable.ic_vip_comment1;
            } else if (levelNum == 2) {
                resId = R.drawable.ic_vip_comment2;
            } else if (levelNum == 3) {
                resId = R.drawable.ic_vip_comment3;
            } else if (levelNum == 4) {
                resId = R.drawable.ic_vip_comment4;
            } else if (levelNum == 5) {
                resId = R.drawable.ic_vip_comment5;
            } else if (levelNum == 6) {
                resId = R.drawable.ic_vip_comment6;
            } else if (levelNum == 7) {
                resId = R.drawable.ic_vip_comment7;
            }
            // Without a stored file and without a bundled icon, the view keeps its previous
            // content.
            if (TextUtils.isEmpty(path) && resId <= 0) {
                return;
            }
            Drawable drawable;
            if (TextUtils.isEmpty(path)) {
                if (resId == 0) {
                    return;
                }
                drawable = ResourcesCompat.getDrawable(context.getResources(), resId, null);
            } else {
                drawable = new BitmapDrawable(context.getResources(), BitmapFactory.decodeFile(path));
            }

            if (view != null) {
                if (view instanceof ImageView) {
                    ((ImageView) view).setImageDrawable(drawable);
                } else if (view instanceof TextView) {
                    ((TextView) view).setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, null, null, null);
                } else {
                    view.setBackground(drawable);
                }
            }

        } else if (type == 6) {

            // Starting from an empty ColorDrawable means levels without a case (1, 2 and anything
            // above 7) replace the view's previous image or background with an empty one instead
            // of leaving it.
            Drawable drawable = new ColorDrawable();
            switch (levelNum) {
                case 3:
                    drawable = ResourcesCompat.getDrawable(context.getResources(), R.drawable.ic_vip_join_bg3, null);
                    break;
                case 4:
                    drawable = ResourcesCompat.getDrawable(context.getResources(), R.drawable.ic_vip_join_bg4, null);
                    break;
                case 5:
                    drawable = ResourcesCompat.getDrawable(context.getResources(), R.drawable.ic_vip_join_bg5, null);
                    break;
                case 6:
                    drawable = ResourcesCompat.getDrawable(context.getResources(), R.drawable.ic_vip_join_bg6, null);
                    break;
                case 7:
                    drawable = ResourcesCompat.getDrawable(context.getResources(), R.drawable.ic_vip_join_bg7, null);
                    break;

            }
            if (view != null) {
                if (view instanceof ImageView) {
                    ((ImageView) view).setImageDrawable(drawable);
                } else if (view instanceof TextView) {
                    ((TextView) view).setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, null, null, null);
                } else {
                    view.setBackground(drawable);
                }
            }
        } else if (type == 7) {

            // Head icons exist for levels 1 to 7. Any other level binds the empty ColorDrawable,
            // which clears the old content.
            Drawable drawable = new ColorDrawable();
            switch (levelNum) {
                case 1:
                    drawable = ResourcesCompat.getDrawable(context.getResources(), R.drawable.ic_vip_head1, null);
                    break;
                case 2:
                    drawable = ResourcesCompat.getDrawable(context.getResources(), R.drawable.ic_vip_head2, null);
                    break;
                case 3:
                    drawable = ResourcesCompat.getDrawable(context.getResources(), R.drawable.ic_vip_head3, null);
                    break;
                case 4:
                    drawable = ResourcesCompat.getDrawable(context.getResources(), R.drawable.ic_vip_head4, null);
                    break;
                case 5:
                    drawable = ResourcesCompat.getDrawable(context.getResources(), R.drawable.ic_vip_head5, null);
                    break;
                case 6:
                    drawable = ResourcesCompat.getDrawable(context.getResources(), R.drawable.ic_vip_head6, null);
                    break;
                case 7:
                    drawable = ResourcesCompat.getDrawable(context.getResources(), R.drawable.ic_vip_head7, null);
                    break;
            }
            if (view != null) {
                if (view instanceof ImageView) {
                    ((ImageView) view).setImageDrawable(drawable);
                } else if (view instanceof TextView) {
                    ((TextView) view).setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, null, null, null);
                } else {
                    view.setBackground(drawable);
                }
            }
        } else if (type == 8) {

            // Info icons exist for levels 1 to 7. Other levels fall back to the empty
            // ColorDrawable, as in types 6 and 7.
            Drawable drawable = new ColorDrawable();
            switch (levelNum) {
                case 1:
                    drawable = ResourcesCompat.getDrawable(context.getResources(), R.drawable.ic_vip_info1, null);
                    break;
                case 2:
                    drawable = ResourcesCompat.getDrawable(context.getResources(), R.drawable.ic_vip_info2, null);
                    break;
                case 3:
                    drawable = ResourcesCompat.getDrawable(context.getResources(), R.drawable.ic_vip_info3, null);
                    break;
                case 4:
                    drawable = ResourcesCompat.getDrawable(context.getResources(), R.drawable.ic_vip_info4, null);
                    break;
                case 5:
                    drawable = ResourcesCompat.getDrawable(context.getResources(), R.drawable.ic_vip_info5, null);
                    break;
                case 6:
                    drawable = ResourcesCompat.getDrawable(context.getResources(), R.drawable.ic_vip_info6, null);
                    break;
                case 7:
                    drawable = ResourcesCompat.getDrawable(context.getResources(), R.drawable.ic_vip_info7, null);
                    break;

            }

            if (view != null) {
                if (view instanceof ImageView) {
                    ((ImageView) view).setImageDrawable(drawable);
                } else if (view instanceof TextView) {
                    ((TextView) view).setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, null, null, null);
                } else {
                    view.setBackground(drawable);
                }
            }
        }
    }

    /**
     * Style 1 gives blue, 2 gives black and 3 gives purple. Any other value, including 0 and
     * negatives, gives red. A null context returns an empty ColorDrawable without touching
     * resources.
     */
    public static Drawable getTitleBackground(Context context, int style) {
        if (context == null) {
            return new ColorDrawable();
        }
        Drawable drawable;
        switch (style) {
            case 1:
                drawable = ResourcesCompat.getDrawable(context.getResources(), R.drawable.bg_title_blue_new, null);
                break;

            case 2:
                drawable = ResourcesCompat.getDrawable(context.getResources(), R.drawable.bg_title_black_new, null);
                break;

            case 3:
                drawable = ResourcesCompat.getDrawable(context.getResources(), R.drawable.bg_title_purple_new, null);
                break;

            default:
                drawable = ResourcesCompat.getDrawable(context.getResources(), R.drawable.bg_title_red_new, null);
                break;
        }
        return drawable;
    }

    /**
     * Passing an empty birthday keeps the age at 0, so setGenderAgeCompound takes its icon-only
     * path with the plain gender icon at the end of the text.
     */
    public static void setGenderIcon(TextView textView, String gender) {
        setGenderAgeCompound(textView, gender, "");
    }

    /**
     * This variant uses the with-age background and writes the age as text in every case. With an
     * empty birthday the age stays 0 and the view shows "0".
     */
    public static void setGenderAgeBackground(TextView textView, String gender, String birthday) {

        if (textView == null) {
            return;
        }
        int age = 0;
        if (!TextUtils.isEmpty(birthday)) {
            age = DateUtil.getAge(birthday);
        }
        Drawable drawable;
        // Any gender other than the exact string "male", including null, selects the girl
        // drawable.
        if ("male".equals(gender)) {
            drawable = ResourcesCompat.getDrawable(textView.getResources(), R.drawable.personal_icon_boy_with_age, null);
        } else {
            drawable = ResourcesCompat.getDrawable(textView.getResources(), R.drawable.personal_icon_girl_with_age, null);
        }
        // If the resource cannot be loaded, the view is hidden instead of being left half styled.
        if (drawable == null) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setBackgroundDrawable(drawable);
            textView.setText(age + "");
        }
    }

    /**
     * Uses one of two layouts. When the age is above 0, the with-age drawable becomes the
     * background, compound drawables are cleared and the age becomes the text. Otherwise the
     * background is removed and the plain gender icon is placed at the end (right) as a compound
     * drawable, and the existing text is left as it was.
     */
    public static void setGenderAgeCompound(TextView textView, String gender, String birthday) {

        if (textView == null) {
            return;
        }
        int age = 0;
        if (!TextUtils.isEmpty(birthday)) {
            age = DateUtil.getAge(birthday);
        }
        Drawable drawable;
        if ("male".equals(gender)) {
            if (age > 0) {
                drawable = ResourcesCompat.getDrawable(textView.getResources(), R.drawable.personal_icon_boy_with_age, null);
            } else {
                drawable = ResourcesCompat.getDrawable(textView.getResources(), R.drawable.personal_icon_boy, null);
            }
        } else {
            if (age > 0) {
                drawable = ResourcesCompat.getDrawable(textView.getResources(), R.drawable.personal_icon_girl_with_age, null);
            } else {
                drawable = ResourcesCompat.getDrawable(textView.getResources(), R.drawable.personal_icon_girl, null);
            }
        }
        if (drawable == null) {
            textView.setVisibility(View.GONE);
        } else {
            if (age > 0) {
                // Clearing the compound drawables undoes an icon placed by an earlier no-age call
                // on the same view.
                textView.setBackgroundDrawable(drawable);
                textView.setCompoundDrawables(null, null, null, null);
                textView.setText(age + "");
            } else {
                textView.setBackgroundDrawable(null);
                // setCompoundDrawables draws with the drawable's current bounds, so they must be
                // set first from its minimum size. Without them the icon would be drawn with no
                // size.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                textView.setCompoundDrawables(null, null, drawable, null);
            }
        }
    }

    /**
     * An id below 1 hides the label without reading preferences. Otherwise the name comes from
     * getCertificationName, and an unknown id, which yields an empty name, also hides it.
     */
    public static void setCertificationLabel(Context context, TextView textView, int id) {
        if (context == null || textView == null) {
            return;
        }
        if (id < 1) {
            textView.setVisibility(View.GONE);
        } else {
            String name = getCertificationName(context, id);
            if (TextUtils.isEmpty(name)) {
                textView.setVisibility(View.GONE);
            } else {
                textView.setText(name);
                textView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * The text shown is the constellation that DateUtil derives from the birthday. An empty
     * birthday, or an empty result, hides the view.
     */
    public static void setRemarkLabel(TextView textView, String birthday) {
        if (textView == null) {
            return;
        }
        String constellation = "";
        if (!TextUtils.isEmpty(birthday)) {
            constellation = DateUtil.getConstellation(textView.getContext(), birthday);
        }

        if (TextUtils.isEmpty(constellation)) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setText(constellation);
            textView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Parses the stored JSON list on every call, with no in-memory cache. A null parse result is
     * reported through AnalyticsUtils and treated as an empty list, which gives "". The first
     * entry with a matching id wins.
     */
    private static String getCertificationName(Context context, int id) {
        if (context == null) {
            return "";
        }

        String json = PreferenceStore.getInstance(context).getString("key_param_certification");
        List<CertificationEntity> list = JsonUtils.fromJson(json, new TypeToken<List<CertificationEntity>>() {
        }.getType());
        if (list == null) {
            AnalyticsUtils.reportCatchInfo("Utils", "getCertification() list is null");
            list = new ArrayList<>();
        }
        for (CertificationEntity certification : list) {
            if (certification.id == id) {
                return certification.name;
            }
        }
        return "";
    }

    /**
     * An empty uid does nothing. FLAG_ACTIVITY_NEW_TASK lets this start the screen from a
     * non-Activity context such as the application context.
     */
    public static void openUserCenter(Context context, String uid) {
        if (context == null) {
            return;
        }
        if (!TextUtils.isEmpty(uid)) {
            Intent intent = new Intent(context, UserCenterActivity.class);
            intent.putExtra("extra_user_id", uid);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    public static void openUserCenterWithContact(Context context, String uid, String nickname) {
        if (context == null) {
            return;
        }
        /** 如果打开自己的个人中心，不起作用 */
        if (PreferenceStore.getInstance(context).getName2().equals(uid)) {
            return;
        }
        if (!TextUtils.isEmpty(uid)) {
            Intent intent = new Intent(context, UserCenterActivity.class);
            intent.putExtra("extra_user_id", uid);
            // Unlike openUserCenter, this also passes the caller's nickname to the user center
            // under "extra_contact_name".
            intent.putExtra("extra_contact_name", nickname);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * Dispatches on the string's prefix. "http" covers https and goes through Glide with the
     * default avatar. A leading "/" is read as a local file path. "secret" shows the mystery icon.
     * Anything else, including empty, shows the default avatar.
     */
    public static void loadAvatar(Context context, String logoUrl, ImageView imageView) {
        if (imageView == null || context == null) {
            return;
        }
        if (TextUtils.isEmpty(logoUrl)) {
            imageView.setImageResource(R.drawable.somebody);
        } else {
            if (logoUrl.startsWith("http")) {
                UserDisplayUtils.loadDefaultAvatar(context, logoUrl, imageView);
            } else if (logoUrl.startsWith("/")) {
                loadAvatarFile(context, new File(logoUrl), imageView);
            } else if (logoUrl.startsWith("secret")) {
                imageView.setImageResource(R.drawable.ic_mystery_man);
            } else {
                imageView.setImageResource(R.drawable.somebody);
            }
        }
    }

    /**
     * A missing file sets the default avatar directly, without Glide. An existing file with a null
     * context does nothing, leaving the current image.
     */
    private static void loadAvatarFile(Context context, File file, ImageView avatarImg) {
        if (avatarImg == null) {
            return;
        }
        if (file == null || !file.exists()) {
            avatarImg.setImageResource(R.drawable.somebody);
        } else {
            if (context != null) {
                Glide.with(context)
                        .load(file)
                        .dontAnimate()
                        .centerCrop()
                        .error(R.drawable.somebody)
                        .placeholder(R.drawable.somebody)
                        .into(avatarImg);
            }
        }
    }

    /**
     * Writes each entry through putRemark, one editor and apply per entry. When two entries share
     * a name, the later one in the list overwrites the earlier.
     */
    public static void saveRemarks(Context context, List<UserRemarks.RemarkListEntity> remarkList) {
        for (int i = 0; i < remarkList.size(); i++) {
            UserRemarks.RemarkListEntity remarkListEntity = remarkList.get(i);
            putRemark(context, remarkListEntity.getName(), remarkListEntity.getRemarks());
        }
    }

    public static void saveRemark(Context context, String userName, String remark) {
        putRemark(context, userName, remark);
    }

    /**
     * Falls back to defaultRemark when the stored remark is empty or the user name is empty. A
     * remark saved as an empty string is therefore treated as absent.
     */
    public static String getRemarkOrDefault(Context context, String userName, String defaultRemark) {
        String remark = getRemarkPreferences(context).getString(userName, "");
        if (TextUtils.isEmpty(remark) || TextUtils.isEmpty(userName)) {
            return defaultRemark;
        } else {
            return remark;
        }
    }

    /**
     * Returns "" when no remark is stored for the name.
     */
    public static String getRemark(Context context, String userName) {
        return getRemarkPreferences(context).getString(userName, "");
    }

    /**
     * Removes every remark in the file at once. apply writes to disk in the background.
     */
    public static void clearRemarks(Context context) {
        getRemarkPreferences(context).edit().clear().apply();
    }

    /**
     * apply updates the in-memory preferences immediately and writes to disk asynchronously, so a
     * getRemark right after this call already sees the new value.
     */
    private static void putRemark(Context context, String userName, String remark) {
        SharedPreferences.Editor editor = getRemarkPreferences(context).edit();
        editor.putString(userName, remark);
        editor.apply();
    }

    /**
     * Passing a null user skips every write in saveLoginUser. Only the AppDataSync loads and
     * PostLoginTasks run, using whatever session is already stored.
     */
    public static void loginBySession() {
        saveLoginUser((User) null, "LoginBySession");
    }

    /**
     * The order matters: the phone-bind flag, LoginCache, the global current user, the stored
     * user, the feedback token and the IM token are all written before the sync loads below start,
     * so those loads can read the new session.
     */
    public static void saveLoginUser(User user, String providerName) {
        Context context = YZBApplication.getInstance().getApplicationContext();
        if (user != null) {
            List<User.AuthEntity> list = user.getAuth();
            if (list != null && !list.isEmpty()) {
                // The loop writes "0" for each non-phone entry it passes and stops at the first
                // phone entry after writing "1". For example, [sina, phone] writes "0" and then
                // "1". The final value is "1" only if some entry has type "phone".
                for (int i = 0; i < list.size(); i++) {
                    if (TextUtils.equals("phone", list.get(i).getType())) {
                        PreferenceStore.getInstance().putString("key_param_phone_bind", "1");
                        break;
                    } else {
                        PreferenceStore.getInstance().putString("key_param_phone_bind", "0");
                    }
                }
            } else {
                PreferenceStore.getInstance().putString("key_param_phone_bind", "0");

            }
            String name = user.getName();
            String session = user.getSessionid();
            // An empty name or session is skipped, so the values already in LoginCache are kept.
            if (!TextUtils.isEmpty(name)) {
                LoginCache.getInstance(YZBApplication.getInstance()).setName(name);
            }
            if (!TextUtils.isEmpty(session)) {
                LoginCache.getInstance(YZBApplication.getInstance()).setSessionId(session);
            }

            /** 缓存用户到全局变量里 */
            YZBApplication.setCurrentUser(user);
            PreferenceStore.getInstance(context).saveUser(user);

            // Removing the key when the new user has no token keeps an earlier user's feedback
            // token from staying in storage.
            if (!TextUtils.isEmpty(user.getUser_token())) {
                PreferenceStore.getInstance(YZBApplication.getInstance()).putString("user_feed_back_token", user.getUser_token());
            } else {
                PreferenceStore.getInstance(YZBApplication.getInstance()).remove("user_feed_back_token");
            }

            // saveImToken ignores null, so a user without token info leaves the stored IM token as
            // it was.
            saveImToken(context, user.getIm_token_info());
        }
        // These loads run whether or not a user was given, and they use the application context.
        AppDataSync.loadSplashScreens(context);
        AppDataSync.loadAppConfig(context);
        AppDataSync.loadMyAsset(context);
        AppDataSync.loadUserRemarks(context);
        AppDataSync.loadGuardManagers(context);
        PostLoginTasks.run(context);
    }

    /**
     * Times are in seconds. A refresh is requested when the stored expiry is less than 7 days
     * (604,800 s) away. For example, an expiry of 1,000,000 and a current time of 500,000 give a
     * difference of 500,000, so it refreshes. A missing expiry reads as 0, which also refreshes.
     */
    public static void refreshImToken(Context context) {
        try {
            PreferenceStore prefs = PreferenceStore.getInstance(context);
            int tokenTime = prefs.getInt("key_im_token_time", 0);
            int currentTimeStamp = (int) (System.currentTimeMillis() / 1000);
            // refresh when the token expires within a week
            if (tokenTime - currentTimeStamp < 60 * 60 * 24 * 7) {
                // The token is marked disabled before the request. It becomes enabled again only
                // through saveImToken on success, so when the user is not logged in or the request
                // fails, it stays disabled.
                prefs.putBoolean("key_im_token_enable", false);
                if (prefs.isLoggedIn()) {
                    OkGo.<IMTokenEntity>get(ApiUrls.IM_TOKEN)
                            .execute(new JsonCallback<IMTokenEntity>() {
                                @Override
                                public void onSuccess(Response<IMTokenEntity> response) {
                                    IMTokenEntity token = response.body();
                                    if (token != null) {
                                        saveImToken(context, token);
                                    }
                                }
                            });
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes the enable flag together with the token, path, expiry and channel. The stored expiry
     * is what refreshImToken compares against the current time.
     */
    public static void saveImToken(Context context, IMTokenEntity tokenInfo) {
        if (tokenInfo == null) {
            return;
        }
        PreferenceStore prefs = PreferenceStore.getInstance(context);
        prefs.putBoolean("key_im_token_enable", true);
        prefs.putString("key_im_token", tokenInfo.getToken());
        prefs.putString("key_im_token_url", tokenInfo.getPath());
        prefs.putInt("key_im_token_time", tokenInfo.getExpire_time());
        prefs.putString("key_im_person_channel", tokenInfo.getChannel());
    }

    /**
     * Returns the user parsed from the JSON that cacheUser stored. When none is stored, it starts
     * fetchUserInfo and returns null, so the caller gets a user only on a later call, after the
     * fetch has cached one.
     */
    public static User getCachedUser() {
        String json = PreferenceStore.getInstance(YZBApplication.getInstance()).getString("cache_user_info_json");
        if (!TextUtils.isEmpty(json)) {
            return JsonUtils.fromJson(json, User.class);
        } else {
            User user = new User();
            user.setName(PreferenceStore.getInstance(YZBApplication.getInstance()).getName2());
            user.setSessionid(PreferenceStore.getInstance(YZBApplication.getInstance()).getSessionId());
            fetchUserInfo();
            return null;
        }
    }

    private static void fetchUserInfo() {
        String uid = PreferenceStore.getInstance(YZBApplication.getInstance()).getName2();
        String sessionId = PreferenceStore.getInstance(YZBApplication.getInstance()).getSessionId();
        // Both the stored id and the session must be non-empty, so nothing is requested when
        // logged out. The same id is passed twice, so the request asks for the current user's own
        // full profile.
        if (!TextUtils.isEmpty(uid) && !TextUtils.isEmpty(sessionId)) {
            ApiHelper.getUserFull(uid, uid, new LotusCallback<UserFullEntity>() {
                @Override
                public void onSuccess(Response<UserFullEntity> response) {
                    UserFullEntity data = response.body();
                    if (data != null) {
                        User user = data.getUser();
                        // On success, the user goes to the chat cache, its name to
                        // PreferenceStore, and the whole object to cacheUser, which fills the JSON
                        // that getCachedUser reads.
                        ChatUserUtil.saveUserinfoToCache(user);
                        PreferenceStore.getInstance(YZBApplication.getInstance()).setName(user.getName());
                        UserDisplayUtils.cacheUser(user);
                    }
                }
            });
        }
    }

    /**
     * The user must be non-null. Auth entries of type "sina" store their token with its remaining
     * lifetime, and entries of type "phone" store their token as the login phone number. After
     * that, the user JSON, avatar URL and analytics sign-in are written.
     */
    public static void cacheUser(User user) {
        if (user.getAuth() != null) {
            for (int i = 0, l = user.getAuth().size(); i < l; i++) {
                User.AuthEntity authEntity = user.getAuth().get(i);
                if ("sina".equals(authEntity.getType())) {
                    Log.i("setUser", "BuildConfig.WEIBO_APP_ID = ");
                    // The lifetime passed is the parsed expiry minus now, in milliseconds. For
                    // example, an expiry one hour ahead gives about 3,600,000.
                    WeiboTokenStore.saveToken(YZBApplication.getInstance(), "",
                            authEntity.getToken(), DateUtil.parseTimeMillis(authEntity.getExpire_time()) - System.currentTimeMillis());
                }
                if ("phone".equals(user.getAuth().get(i).getType())) {
                    String loginPhoneNumber = user.getAuth().get(i).getToken();
                    PreferenceStore.getInstance(YZBApplication.getInstance())
                            .putString("login_phone_number", loginPhoneNumber);
                }
            }
        }
        String json = JsonUtils.toJson(user);
        PreferenceStore.getInstance(YZBApplication.getInstance()).saveHeaderJson(user.getLogourl());
        PreferenceStore.getInstance(YZBApplication.getInstance()).putString("cache_user_info_json", json);
        MobclickAgent.onProfileSignIn(user.getAuthtype(), user.getName());
    }

    /**
     * Returns when the current activity is already LoginActivity, so repeated session failures
     * don't stack toasts or login screens.
     */
    public static void redirectToLogin() {
        if ("com.valvivio.flavor.activity.LoginActivity".equals(CrashHandler.currentActivityName)) {
            return;
        }
        ToastUtils.showToast(YZBApplication.getInstance(), R.string.msg_session_invalid, Toast.LENGTH_LONG);
        Intent intent = new Intent(YZBApplication.getInstance(), LoginActivity.class);
        // FLAG_ACTIVITY_CLEAR_TASK needs FLAG_ACTIVITY_NEW_TASK, and together they remove the
        // existing task, so Back cannot return to screens that relied on the old session.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        YZBApplication.getInstance().startActivity(intent);
        // The session is cleared after the login screen is requested. clearUserSession receives
        // false.
        PreferenceStore.getInstance(YZBApplication.getInstance()).clearUserSession(false);
    }

    /**
     * Types 1, 2 and 3 set both the icon and the matching detail background. Any other type leaves
     * both views unchanged.
     */
    public static void setFanBadge(int fanType, ImageView imageView, ViewGroup fansDetailLayout) {
        switch (fanType) {
            case 1:
                imageView.setImageResource(R.drawable.icon_silent_fan);
                fansDetailLayout.setBackgroundResource(R.drawable.shape_silent_fans_bg);
                break;

            case 2:
                imageView.setImageResource(R.drawable.icon_life_fan);
                fansDetailLayout.setBackgroundResource(R.drawable.shape_life_fans_bg);
                break;

            case 3:
                imageView.setImageResource(R.drawable.icon_love_fan);
                fansDetailLayout.setBackgroundResource(R.drawable.shape_love_fans_bg);
                break;
        }
    }

    /**
     * Levels 1 to 9 set the matching icon. Any other level leaves the current image.
     */
    public static void setFanLevelIcon(int level, ImageView imageView) {
        switch (level) {
            case 1:
                imageView.setImageResource(R.drawable.icon_fan_level1);
                break;
            case 2:
                imageView.setImageResource(R.drawable.icon_fan_level2);
                break;
            case 3:
                imageView.setImageResource(R.drawable.icon_fan_level3);
                break;
            case 4:
                imageView.setImageResource(R.drawable.icon_fan_level4);
                break;
            case 5:
                imageView.setImageResource(R.drawable.icon_fan_level5);
                break;
            case 6:
                imageView.setImageResource(R.drawable.icon_fan_level6);
                break;
            case 7:
                imageView.setImageResource(R.drawable.icon_fan_level7);
                break;
            case 8:
                imageView.setImageResource(R.drawable.icon_fan_level8);
                break;
            case 9:
                imageView.setImageResource(R.drawable.icon_fan_level9);
                break;
        }
    }

    /**
     * Uses the same icons as setFanBadge without changing any background. Values outside 1 to 3
     * change nothing.
     */
    public static void setFanIcon(int level, ImageView imageView) {
        switch (level) {
            case 1:
                imageView.setImageResource(R.drawable.icon_silent_fan);
                break;
            case 2:
                imageView.setImageResource(R.drawable.icon_life_fan);
                break;
            case 3:
                imageView.setImageResource(R.drawable.icon_love_fan);
                break;
        }
    }

    /**
     * Size is the head view's layout-param size divided by 240 and multiplied by the stored size.
     * For example, a head width of 120 and a stored wd of 310 give 120 / 240 * 310 = 155. The
     * head's layout-param values are used as set, not its measured size.
     */
    public static void loadScaledImage(Context context, final AppCompatImageView ivRelative, final AppCompatImageView headRelative, final String url, final int id) {

        // Keys are the id followed by "_wd" or "_ht". A missing value reads as 1, which makes a
        // very small view.
        int wd = PreferenceStore.getInstance().getInt(id + "_wd", 1);
        int ht = PreferenceStore.getInstance().getInt(id + "_ht", 1);
        ViewGroup.LayoutParams layoutParams = ivRelative.getLayoutParams();
        layoutParams.width = (int) (headRelative.getLayoutParams().width / 240f * wd);
        layoutParams.height = (int) (headRelative.getLayoutParams().height / 240f * ht);

        Logger2.debug("自定义-frameRelative", "url=" + url + "   head.width=" + headRelative.getLayoutParams().width + "   head.height=" + headRelative.getLayoutParams().height + "   layp.width:=" + layoutParams.width + "   layp.height=" + layoutParams.height);
        ivRelative.setLayoutParams(layoutParams);
        Glide.with(context).load(url).into(ivRelative);
    }

    /**
     * Loads the bitmap once to learn its pixel size, resizes the target with the same rule as
     * loadScaledImage, then loads the URL again into the view. For example, a 310x368 bitmap with
     * a 120x120 head gives 155x184.
     */
    public static void loadSizedImage(Context context, final AppCompatImageView ivRelative, final AppCompatImageView headRelative, final String url) {

        ViewGroup.LayoutParams layoutParams = ivRelative.getLayoutParams();
        Glide.with(context).asBitmap().load(url).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                // layoutParams was read before the async load and is changed inside the callback.
                // The new size takes effect through setLayoutParams below.
                layoutParams.width = (int) (headRelative.getLayoutParams().width / 240f * resource.getWidth());
                layoutParams.height = (int) (headRelative.getLayoutParams().height / 240f * resource.getHeight());

                Logger2.debug("自定义-frameRelativeold", "url=" + url + "   head.width=" + headRelative.getLayoutParams().width + "   head.height=" + headRelative.getLayoutParams().height + "   layp.width:=" + layoutParams.width + "   layp.height=" + layoutParams.height);
                ivRelative.setLayoutParams(layoutParams);
                Glide.with(context).asBitmap().load(url).into(ivRelative);
            }
        });
    }

    /**
     * Uses the same head / 240 * size rule, but with sizes given by the caller instead of read
     * from preferences or the image.
     */
    public static void setScaledResource(AppCompatImageView ivRelative, AppCompatImageView headRelative, int resource, int wd, int ht) {
        ViewGroup.LayoutParams layoutParams = ivRelative.getLayoutParams();
        layoutParams.width = (int) (headRelative.getLayoutParams().width / 240f * wd);
        layoutParams.height = (int) (headRelative.getLayoutParams().height / 240f * ht);
        Logger2.debug("自定义-frameRelativeold_rs", "   wd=" + wd + "   ht=" + ht + "   head.width=" + headRelative.getLayoutParams().width + "   head.height=" + headRelative.getLayoutParams().height + "   layp.width:=" + layoutParams.width + "   layp.height=" + layoutParams.height);
        ivRelative.setLayoutParams(layoutParams);
        ivRelative.setImageResource(resource);
    }

    /**
     * Levels 1 to 5 show the bundled head icon in imageView when no file path is stored. Otherwise
     * they hide imageView and show the file in ivRelative, sized by loadSizedImage. Levels 6 and 7
     * always use ivRelative and hide imageView. Other levels change nothing.
     */
    public static void setNobleBadge(int level, ImageView imageView, AppCompatImageView headRelative, AppCompatImageView ivRelative) {
        switch (level) {
            case 1:
                String path = PreferenceStore.getInstance().getString("ui_noble_1", "");
                if (TextUtils.isEmpty(path)) {
                    imageView.setVisibility(View.VISIBLE);
                    imageView.setImageResource(R.drawable.ic_vip_head1);
                } else {
                    imageView.setVisibility(View.GONE);
                    ivRelative.setVisibility(View.VISIBLE);
                    loadSizedImage(ivRelative.getContext(), ivRelative, headRelative, path);
                }
                break;

            case 2:
                String path2 = PreferenceStore.getInstance().getString("ui_noble_2", "");
                if (TextUtils.isEmpty(path2)) {
                    imageView.setVisibility(View.VISIBLE);
                    imageView.setImageResource(R.drawable.ic_vip_head2);
                } else {
                    imageView.setVisibility(View.GONE);
                    ivRelative.setVisibility(View.VISIBLE);
                    loadSizedImage(ivRelative.getContext(), ivRelative, headRelative, path2);
                }
                break;
            case 3:
                String path3 = PreferenceStore.getInstance().getString("ui_noble_3", "");
                if (TextUtils.isEmpty(path3)) {
                    imageView.setVisibility(View.VISIBLE);
                    imageView.setImageResource(R.drawable.ic_vip_head3);
                } else {
                    imageView.setVisibility(View.GONE);
                    ivRelative.setVisibility(View.VISIBLE);
                    loadSizedImage(ivRelative.getContext(), ivRelative, headRelative, path3);
                }
                break;
            case 4:
                String path4 = PreferenceStore.getInstance().getString("ui_noble_4", "");
                if (TextUtils.isEmpty(path4)) {
                    imageView.setVisibility(View.VISIBLE);
                    imageView.setImageResource(R.drawable.ic_vip_head4);
                } else {
                    imageView.setVisibility(View.GONE);
                    ivRelative.setVisibility(View.VISIBLE);
                    loadSizedImage(ivRelative.getContext(), ivRelative, headRelative, path4);
                }
                break;
            case 5:
                String path5 = PreferenceStore.getInstance().getString("ui_noble_5", "");
                if (TextUtils.isEmpty(path5)) {
                    imageView.setVisibility(View.VISIBLE);
                    imageView.setImageResource(R.drawable.ic_vip_head5);
                } else {
                    imageView.setVisibility(View.GONE);
                    ivRelative.setVisibility(View.VISIBLE);
                    loadSizedImage(ivRelative.getContext(), ivRelative, headRelative, path5);
                }
                break;

            case 6:
                String path6 = PreferenceStore.getInstance().getString("ui_noble_6", "");
                ivRelative.setVisibility(View.VISIBLE);
                if (TextUtils.isEmpty(path6)) {
                    // Without a stored file, levels 6 and 7 show the bundled image scaled from
                    // 310x368. With a 120x120 head that is 155x184.
                    setScaledResource(ivRelative, headRelative, R.drawable.ic_king, 310, 368);
                    imageView.setVisibility(View.GONE);
                } else {
                    imageView.setVisibility(View.GONE);
                    loadSizedImage(ivRelative.getContext(), ivRelative, headRelative, path6);
                }
                break;
            case 7:
                String path7 = PreferenceStore.getInstance().getString("ui_noble_7", "");
                ivRelative.setVisibility(View.VISIBLE);
                if (TextUtils.isEmpty(path7)) {
                    setScaledResource(ivRelative, headRelative, R.drawable.ic_emperor, 310, 368);
                    imageView.setVisibility(View.GONE);
                } else {
                    imageView.setVisibility(View.GONE);
                    loadSizedImage(ivRelative.getContext(), ivRelative, headRelative, path7);
                }
                break;

        }
    }

    /**
     * Uses the default avatar both for error and through loadImage's fixed fallback.
     */
    public static void loadDefaultAvatar(Context context, String url, ImageView imageView) {
        loadImage(context, url, imageView, R.drawable.somebody);
    }

    /**
     * A null context skips the load and leaves the current image. No placeholder is set, so the
     * previous image stays visible until Glide replaces it.
     */
    public static void loadImage(Context context, String url, ImageView imageView, @DrawableRes int defaultResId) {
        if (context != null) {
            Glide.with(context)
                    .load(url)
                    .error(R.drawable.somebody)
                    .error(defaultResId)
                    .into(imageView);
        }
    }

    /**
     * An empty id is never treated as self. Otherwise the id is compared with the stored getName2
     * value from the settings store.
     */
    public static boolean isSelf(String userId) {
        return !TextUtils.isEmpty(userId) && userId.equals(YZBApplication.getSettingsStore().getName2());
    }

    public static void setGenderViews(Context context, View genderView, TextView genderTextView, ImageView genderImage,
                                      String gender, String birthday) {
        int age = 0;
        if (!TextUtils.isEmpty(birthday)) {
            age = DateUtil.getAge(birthday);
        }
        // The age label appears only for an age above 0, which requires a non-empty birthday that
        // DateUtil turns into a positive value.
        if (age > 0) {
            genderTextView.setText(age + "");
            genderTextView.setVisibility(View.VISIBLE);
        } else {
            genderTextView.setText("");
            genderTextView.setVisibility(View.GONE);
        }

        // Any gender other than exactly "male", including null, gets the female background and
        // icon.
        if ("male".equals(gender)) {
            genderView.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_male_bg));
            genderImage.setImageResource(R.drawable.ic_male);
        } else {
            genderView.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_female_bg));
            genderImage.setImageResource(R.drawable.ic_female);
        }
    }

    public static void setGradientBackground(View view, List<String> colorList) {
        if (view == null) {
            return;
        }

        // Each string goes through Color.parseColor, which throws IllegalArgumentException for an
        // unknown color. Colors are laid out left to right in list order.
        int[] colors = new int[colorList.size()];
        for (int i = 0; i < colorList.size(); ++i) {
            colors[i] = Color.parseColor(colorList.get(i));
        }

        GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors);
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        // The radius is 32 in pixels, so its visible size depends on screen density.
        gradientDrawable.setCornerRadius(32);

        view.setBackground(gradientDrawable);
    }

    /**
     * Appends a space and one badge to builder. The badge is an image span over the whole
     * SpannableString chosen for the type: wealth for 2, noble for 5, and the shop one for 9 using
     * the passed path. Other types, or missing images, append nothing.
     */
    public static void appendBadgeSpans(Context context, int type, int levelNum, String path, SpannableString spannableStringShopZhiFu,
                                        SpannableString spannableStringWealth, SpannableString spannableStringNoble,
                                        SpannableStringBuilder builder) {

        if (context == null) {
            return;
        }

        Drawable drawable = new ColorDrawable();
        if (type == 2) {
            // Same lookup as bindLevelIcon's type 2: a stored file path first, otherwise a bundled
            // icon for levels 1 to 30, otherwise return without appending.
            String path2 = PreferenceStore.getInstance().getString("ui_comment_wealth_prefix_" + levelNum, "");
            int drawableId = 0;
            if (levelNum == 1) {
                drawableId = R.mipmap.icon_vip_1;
            } else if (levelNum == 2) {
                drawableId = R.mipmap.icon_vip_2;
            } else if (levelNum == 3) {
                drawableId = R.mipmap.icon_vip_3;
            } else if (levelNum == 4) {
                drawableId = R.mipmap.icon_vip_4;
            } else if (levelNum == 5) {
                drawableId = R.mipmap.icon_vip_5;
            } else if (levelNum == 6) {
                drawableId = R.mipmap.icon_vip_6;
            } else if (levelNum == 7) {
                drawableId = R.mipmap.icon_vip_7;
            } else if (levelNum == 8) {
                drawableId = R.mipmap.icon_vip_8;
            } else if (levelNum == 9) {
                drawableId = R.mipmap.icon_vip_9;
            } else if (levelNum == 10) {
                drawableId = R.mipmap.icon_vip_10;
            } else if (levelNum == 11) {
                drawableId = R.mipmap.icon_vip_11;
            } else if (levelNum == 12) {
                drawableId = R.mipmap.icon_vip_12;
            } else if (levelNum == 13) {
                drawableId = R.mipmap.icon_vip_13;
            } else if (levelNum == 14) {
                drawableId = R.mipmap.icon_vip_14;
            } else if (levelNum == 15) {
                drawableId = R.mipmap.icon_vip_15;
            } else if (levelNum == 16) {
                drawableId = R.mipmap.icon_vip_16;
            } else if (levelNum == 17) {
                drawableId = R.mipmap.icon_vip_17;
            } else if (levelNum == 18) {
                drawableId = R.mipmap.icon_vip_18;
            } else if (levelNum == 19) {
                drawableId = R.mipmap.icon_vip_19;
            } else if (levelNum == 20) {
                drawableId = R.mipmap.icon_vip_20;
            } else if (levelNum == 21) {
                drawableId = R.mipmap.icon_vip_21;
            } else if (levelNum == 22) {
                drawableId = R.mipmap.icon_vip_22;
            } else if (levelNum == 23) {
                drawableId = R.mipmap.icon_vip_23;
            } else if (levelNum == 24) {
                drawableId = R.mipmap.icon_vip_24;
            } else if (levelNum == 25) {
                drawableId = R.mipmap.icon_vip_25;
            } else if (levelNum == 26) {
                drawableId = R.mipmap.icon_vip_26;
            } else if (levelNum == 27) {
                drawableId = R.mipmap.icon_vip_27;
            } else if (levelNum == 28) {
                drawableId = R.mipmap.icon_vip_28;
            } else if (levelNum == 29) {
                drawableId = R.mipmap.icon_vip_29;
            } else if (levelNum == 30) {
                drawableId = R.mipmap.icon_vip_30;
            }
            Drawable drawable2;
            if (TextUtils.isEmpty(path2)) {
                if (drawableId == 0) {
                    return;
                }
                drawable2 = ResourcesCompat.getDrawable(context.getResources(), drawableId, null);
            } else {
                drawable2 = new BitmapDrawable(context.getResources(), BitmapFactory.decodeFile(path2));
            }
            if (drawable2 != null) {
                // The bounds are fixed at 40x40 pixels whatever the source size, so the badge fits
                // inline with the text. CenterImageSpan receives the drawable with these bounds.
                drawable2.setBounds(0, 0, 40, 40);
                spannableStringWealth.setSpan(new CenterImageSpan(drawable2), 0, spannableStringWealth.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.append(" ");
                builder.append(spannableStringWealth);
            }
        } else if (type == 5) {
            // Noble badges use the stored "ui_comment_noble_prefix_" path, or the bundled icons
            // for levels 1 to 7. Otherwise nothing is appended.
            String path2 = PreferenceStore.getInstance().getString("ui_comment_noble_prefix_" + levelNum, "");
            int resId = 0;

            if (levelNum == 1) {
                resId = R.drawable.ic_vip_comment1;
            } else if (levelNum == 2) {
                resId = R.drawable.ic_vip_comment2;
            } else if (levelNum == 3) {
                resId = R.drawable.ic_vip_comment3;
            } else if (levelNum == 4) {
                resId = R.drawable.ic_vip_comment4;
            } else if (levelNum == 5) {
                resId = R.drawable.ic_vip_comment5;
            } else if (levelNum == 6) {
                resId = R.drawable.ic_vip_comment6;
            } else if (levelNum == 7) {
                resId = R.drawable.ic_vip_comment7;
            }

            Drawable drawable2;
            if (TextUtils.isEmpty(path2)) {
                if (resId == 0) {
                    return;
                }
                drawable2 = ResourcesCompat.getDrawable(context.getResources(), resId, null);
            } else {
                drawable2 = new BitmapDrawable(context.getResources(), BitmapFactory.decodeFile(path2));
            }
            if (drawable2 != null) {
                drawable2.setBounds(0, 0, 40, 40);
                spannableStringNoble.setSpan(new CenterImageSpan(drawable2), 0, spannableStringNoble.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.append(" ");
                builder.append(spannableStringNoble);
            }
        } else if (type == 9) {
            if (!TextUtils.isEmpty(path)) {
                Drawable drawable2 = new BitmapDrawable(context.getResources(), BitmapFactory.decodeFile(path));
                // The height is forced to 40 while the width stays the bitmap's intrinsic width. A
                // 120x40 image keeps its shape, but a 120x80 image is squeezed to half height.
                drawable2.setBounds(0, 0, drawable2.getIntrinsicWidth(), 40);
                spannableStringShopZhiFu.setSpan(new CenterImageSpan(drawable2), 0, spannableStringShopZhiFu.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.append(" ");
                builder.append(spannableStringShopZhiFu);
            }

        }
    }
}

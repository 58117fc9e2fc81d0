/*
 * Builds the share bottom sheets and related share data. Each platform group (QQ and Qzone, Weibo,
 * and WeChat with its promotion entries) is tied to a key string. A group is dropped from the
 * sheet, or left out of the platform list, when its string is empty. getSharePlatforms and
 * getPlatformName share one integer code per platform: 1 weixin, 2 weixin_circle, 3 qq, 4 qq_zone,
 * 5 weibo.
 */
package com.valvivio.video.utils;

import android.app.Activity;
import android.text.TextUtils;

import com.ccvideo.R;
import com.cocosw.bottomsheet.BottomSheet;

import java.util.ArrayList;
import java.util.List;

public class ShareMenuUtils {

    /**
     * Inflates the share menu resource, then removes the entries of platforms whose key string is
     * empty. The caller still has to show the returned builder.
     */
    public static BottomSheet.Builder createShareMenu(Activity mActivity){
        BottomSheet.Builder sheetBuilder =  new BottomSheet.Builder(mActivity);
        sheetBuilder.sheet(R.menu.share);
        if(TextUtils.isEmpty("")){
            sheetBuilder.remove(R.id.menu_share_qq);
            sheetBuilder.remove(R.id.menu_share_qq_zone);
        }
        if(TextUtils.isEmpty("")){
            sheetBuilder.remove(R.id.menu_share_weibo);
        }
        if(TextUtils.isEmpty("YOUR_WEIXIN_APP_ID")){
            sheetBuilder.remove(R.id.menu_share_weixin_circle);
            sheetBuilder.remove(R.id.menu_share_weixin);
            sheetBuilder.remove(R.id.menu_share_wx_promotion);
            sheetBuilder.remove(R.id.menu_share_friend_promotion);
        }
        return sheetBuilder;
    }

    /**
     * Applies the same filtering as createShareMenu to the share_more menu resource.
     */
    public static BottomSheet.Builder createShareMoreMenu(Activity mActivity){
        BottomSheet.Builder sheetBuilder =  new BottomSheet.Builder(mActivity);
        sheetBuilder.sheet(R.menu.share_more);
        if(TextUtils.isEmpty("")){
            sheetBuilder.remove(R.id.menu_share_qq);
            sheetBuilder.remove(R.id.menu_share_qq_zone);
        }
        if(TextUtils.isEmpty("")){
            sheetBuilder.remove(R.id.menu_share_weibo);
        }
        if(TextUtils.isEmpty("YOUR_WEIXIN_APP_ID")){
            sheetBuilder.remove(R.id.menu_share_weixin_circle);
            sheetBuilder.remove(R.id.menu_share_weixin);
            sheetBuilder.remove(R.id.menu_share_wx_promotion);
            sheetBuilder.remove(R.id.menu_share_friend_promotion);
        }
        return sheetBuilder;
    }

    /**
     * 对分享网页在最后增加app名称
     */
    public static String appendAppName(String url) {
        if (!TextUtils.isEmpty(url) && url.startsWith("http") && !url.contains("app_name")) {
            if (url.contains("?")) {
                url += "&app_name=" + ChannelUtil.getAppName();
            } else {
                url += "?app_name=" + ChannelUtil.getAppName();
            }
        }
        return url;
    }

    public static String getSharePlatforms() {
        List<Integer> platforms = new ArrayList<>();
        if (!TextUtils.isEmpty("")) {
            platforms.add(3);
            platforms.add(4);
        }
        if (!TextUtils.isEmpty("")) {
            platforms.add(5);
        }
        if (!TextUtils.isEmpty("YOUR_WEIXIN_APP_ID")) {
            platforms.add(1);
            platforms.add(2);
        }
        // Code 6 is always appended, so the list is never empty; for example, with only the WeChat
        // string non-empty the result serializes to [1,2,6].
        platforms.add(6);
        return JsonUtils.toJson(platforms);
    }

    public static String getPlatformName(int platform) {
        String platformName = "";
        // Code 6 and any unknown code return an empty name.
        switch (platform) {
            case 3:
                platformName = "qq";
                break;
            case 4:
                platformName = "qq_zone";
                break;
            case 1:
                platformName = "weixin";
                break;
            case 2:
                platformName = "weixin_circle";
                break;
            case 5:
                platformName = "weibo";
                break;
        }
        return platformName;
    }
}

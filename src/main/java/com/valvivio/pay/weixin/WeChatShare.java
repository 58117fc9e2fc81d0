/*
 * Shares text, an image, a web page or music to WeChat through WeChatHelper. share picks a private
 * method from the content type. Each method maps shareType to a Scene with toScene, reads the
 * fields it needs from ShareContent and calls the matching helper method. Every ShareCallback
 * passed in has empty bodies, so no result of a share reaches the caller.
 */
package com.valvivio.pay.weixin;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import androidx.annotation.Nullable;

import com.garnetro.wechathelper.WeChatHelper;
import com.garnetro.wechathelper.enums.Scene;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.valvivio.image.ImageUtils;
import com.valvivio.pay.callback.ShareContent;

/**
 * @description 微信分享
 */

public class WeChatShare extends ShareHelper {

    /**
     * Holds the same Context given to the superclass; every helper call uses this field.
     */
    private final Context context;

    /**
     * @param context 上下文
     */
    public WeChatShare(Context context) {
        super(context);
        this.context = context;

    }

    /**
     * Maps 0 to Session, 1 to Timeline, 2 to Favorite and 3 to SpecifiedContact. Any other value,
     * negatives included, falls back to Session, so an unknown shareType still sends to a chat.
     */
    private Scene toScene(int shareType){
        Scene scene;
        switch (shareType) {
            case 0:
                scene = Scene.Session;
                break;
            case 1:
                scene = Scene.Timeline;
                break;
            case 2:
                scene = Scene.Favorite;
                break;
            case 3:
                scene = Scene.SpecifiedContact;
                break;
            default:
                scene = Scene.Session;
        }
        return scene;
    }

    /**
     * 分享文字
     */
    private void shareText(int shareType, ShareContent content) {
        // The text shared is the content summary; the title is not used.
        final String text = content.getSummary();
        Scene scene = toScene(shareType);
        WeChatHelper.getInstance(context).shareText(text, scene, new com.garnetro.wechathelper.callback.ShareCallback() {
            @Override
            public void onStart() {

            }


            @Override
            public void onSuccess(@Nullable SendMessageToWX.Resp resp) {

            }

            @Override
            public void onCancel(@Nullable SendMessageToWX.Resp resp) {

            }


            @Override
            public void onDenied(@Nullable SendMessageToWX.Resp resp) {

            }


            @Override
            public void onSentFailed(@Nullable SendMessageToWX.Resp resp) {

            }

            @Override
            public void onError(@Nullable SendMessageToWX.Resp resp) {

            }
        });
    }

    /**
     * 分享图片
     */
    private void shareImage(int shareType, ShareContent content) {
        String path = content.getImageUrl();
        // Decodes the whole file with no subsampling; BitmapFactory returns null if the path
        // cannot be decoded, and that null is passed on to the helper.
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        Scene scene = toScene(shareType);
        // The trailing 150, 150 match the target box used for the web and music thumbnails.
        WeChatHelper.getInstance(context).shareImage(bitmap, scene, new com.garnetro.wechathelper.callback.ShareCallback() {
            @Override
            public void onStart() {

            }


            @Override
            public void onSuccess(@Nullable SendMessageToWX.Resp resp) {

            }

            @Override
            public void onCancel(@Nullable SendMessageToWX.Resp resp) {

            }


            @Override
            public void onDenied(@Nullable SendMessageToWX.Resp resp) {

            }


            @Override
            public void onSentFailed(@Nullable SendMessageToWX.Resp resp) {

            }

            @Override
            public void onError(@Nullable SendMessageToWX.Resp resp) {

            }
        },150,150);
    }

    /**
     * 分享网页
     */
    private void shareWebPage(int shareType, ShareContent content) {
        String path = content.getImageUrl();
        // Loads an exactly 150 by 150 centre crop, or null if loading fails or memory runs out.
        // Example: a 600 wide, 300 high picture gets inSampleSize 2, is scaled to 300 by 150, and
        // has 75 pixels cut from each side.
        Bitmap bitmap = ImageUtils.loadScaledBitmap(path,
                150, 150, true);

        // Title, summary and target URL become the page title, description and link.
        final String title = content.getTitle();
        final String description = content.getSummary();
        final String url = content.getTargetUrl();
        Scene scene = toScene(shareType);
        WeChatHelper.getInstance(context).shareWebPage(bitmap, scene, title, description, url,
                new com.garnetro.wechathelper.callback.ShareCallback() {
                    @Override
                    public void onStart() {

                    }


                    @Override
                    public void onSuccess(@Nullable SendMessageToWX.Resp resp) {

                    }

                    @Override
                    public void onCancel(@Nullable SendMessageToWX.Resp resp) {

                    }


                    @Override
                    public void onDenied(@Nullable SendMessageToWX.Resp resp) {

                    }


                    @Override
                    public void onSentFailed(@Nullable SendMessageToWX.Resp resp) {

                    }

                    @Override
                    public void onError(@Nullable SendMessageToWX.Resp resp) {

                    }
                },150,150);
    }

    /**
     * 分享音乐
     */
    private void shareMusic(int shareType, ShareContent content) {
        String path = content.getImageUrl();
        // Same 150 by 150 centre-cropped thumbnail as the web page share.
        Bitmap bitmap = ImageUtils.loadScaledBitmap(path,
                150, 150, true);

        // The extra value is appended to the title behind the marker "#wechat_music_url=". Title
        // "Song" with extra "abc" becomes "Song#wechat_music_url=abc", and a null extra is
        // appended as the text "null".
        final String title = content.getTitle() + "#wechat_music_url=" + content.getExtra();
        final String description = content.getSummary();
        // The target URL is passed as the helper's url argument for music as well.
        final String url = content.getTargetUrl();
        Scene scene = toScene(shareType);
        // Takes the same arguments as the web page share but goes through shareMusic() instead of shareWebPage().
        WeChatHelper.getInstance(context).shareMusic(bitmap, scene, title, description, url,
                new com.garnetro.wechathelper.callback.ShareCallback() {
                    @Override
                    public void onStart() {

                    }


                    @Override
                    public void onSuccess(@Nullable SendMessageToWX.Resp resp) {

                    }

                    @Override
                    public void onCancel(@Nullable SendMessageToWX.Resp resp) {

                    }


                    @Override
                    public void onDenied(@Nullable SendMessageToWX.Resp resp) {

                    }


                    @Override
                    public void onSentFailed(@Nullable SendMessageToWX.Resp resp) {

                    }

                    @Override
                    public void onError(@Nullable SendMessageToWX.Resp resp) {

                    }
                },150,150);
    }


    /**
     * 分享
     *
     * @param content   分享内容
     * @param shareType 分享方式，具体值：0--聊天，1--朋友圈，2--收藏，3--私信
     */
    public void share(ShareContent content, int shareType) {
        // Logs only the share type under the tag "WechatShareManager", not the content.
        Log.i("WechatShareManager", "shareType = " + shareType);
        // 内容类型：1--文字，2--图片，3--网页，4--音乐
        switch (content.getType()) {
            case 1:
                shareText(shareType, content);
                break;
            case 2:
                shareImage(shareType, content);
                break;
            case 3:
                shareWebPage(shareType, content);
                break;
            case 4:
                shareMusic(shareType, content);
                break;
            // Types outside 1 to 4 are ignored without a log or callback.
            default:
                break;
        }
    }

}

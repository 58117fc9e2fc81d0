/*
 * Turns parts of chat-style text into tappable spans. An "@" followed by exactly eight digits
 * becomes a link to that user's profile, and web-address-like runs become links that open an
 * in-app web page. Both methods match with a regex, attach one ClickableSpan per match over the
 * exact matched range, and return the spanned text only when at least one match was found;
 * otherwise they return the original text. The disabled flag keeps the spans but makes a tap show
 * a hint toast instead of acting.
 */
package com.valvivio.video.utils;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import com.ccvideo.R;
import com.lzy.okgo.callback.LotusCallback;
import com.lzy.okgo.model.Response;
import com.valvivio.video.activity.WebViewActivity;
import com.valvivio.video.bean.userinfo.UserSimpleEntity;
import com.valvivio.video.net.ApiHelper;
import com.valvivio.video.prefs.PreferenceStore;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LinkifyUtils {

    public static CharSequence linkifyUserIds(@NonNull final Context context, @NonNull CharSequence text, boolean disabled) {
        boolean hasContent = false;
        // The word boundaries stop partial matches inside longer digit runs: "hi @12345678!"
        // yields "@12345678", while "@123456789" yields nothing.
        String patternStr = "@\\b(\\d{8})\\b";
        Pattern pattern = Pattern.compile(patternStr);
        Matcher m = pattern.matcher(text);
        SpannableString spannableString;
        // An incoming SpannableString is modified in place, so the caller sees the new spans on
        // that same object; any other CharSequence is copied into a new SpannableString.
        if (text instanceof SpannableString) {
            spannableString = (SpannableString) text;
        } else {
            spannableString = new SpannableString(text);
        }
        try {
            while (m.find()) {
                System.out.println(m.group());

                final String yippyId = m.group();
                if (!TextUtils.isEmpty(yippyId)) {
                    hasContent = true;
                    // Dropping the "@" leaves the bare eight-digit id used for the lookup and the
                    // profile link.
                    final String userId = yippyId.replace("@", "");

                    try {
                        // The span runs from the match start for the match length, which is
                        // exactly the matched text. SPAN_EXCLUSIVE_EXCLUSIVE keeps text typed at
                        // either edge out of the link.
                        spannableString.setSpan(new ClickableSpan() {

                                                    @Override
                                                    public void onClick(View widget) {
                                                        if (!disabled) {
                                                            // A tap first asks the server for the user's simple
                                                            // profile and opens the profile only once a non-null
                                                            // body comes back. Failures show the callback's
                                                            // error toast, because enableErrorToast returns
                                                            // true.
                                                            ApiHelper.getUserSimple(context, userId, new LotusCallback<UserSimpleEntity>() {
                                                                @Override
                                                                public void onSuccess(Response<UserSimpleEntity> response) {
                                                                    UserSimpleEntity resultEntity = response.body();

                                                                    if (resultEntity != null) {

                                                                        String yippy = PreferenceStore.getInstance(context).getName2();
                                                                        // The id is compared with the stored getName2 value,
                                                                        // and the profile is not opened when they are equal.
                                                                        if (!yippy.equals(userId)) {
                                                                            UserDisplayUtils.openUserCenter(context, userId);
                                                                        }
                                                                    }
                                                                }

                                                                @Override
                                                                protected boolean enableErrorToast() {
                                                                    return true;
                                                                }
                                                            });
                                                        } else {
                                                            ToastUtils.showToast(context, R.string.anchor_secretaire_link_can_not_click_hint);
                                                        }

                                                    }

                                                    @Override
                                                    public void updateDrawState(TextPaint ds) {
                                                        super.updateDrawState(ds);
                                                        ds.setUnderlineText(false);      //去除setSpan的下划线
                                                    }


                                                }
                                , m.start(), m.start() + m.group().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                    } catch (IndexOutOfBoundsException e) {
                        // A span that cannot be placed is logged and skipped, so the remaining
                        // matches are still processed.
                        Logger2.debug("", e.getMessage());
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // When nothing matched, the caller gets back its own text object.
        if (hasContent) {
            return spannableString;
        }
        return text;
    }

    public static CharSequence linkifyUrls(@NonNull final Context context, @NonNull CharSequence text, boolean disabled) {
        boolean hasContent = false;
        String patternStrURL = "(http://|ftp://|https://|www){0,1}[^\u4e00-\u9fa5\\s]*?\\.(com|net|cn|me|tw|fr|php)[^\u4e00-\u9fa5\\s]*";
        Pattern pattern = Pattern.compile(patternStrURL);
        Matcher m = pattern.matcher(text);
        SpannableString spannableString;
        if (text instanceof SpannableString) {
            spannableString = (SpannableString) text;
        } else {
            spannableString = new SpannableString(text);
        }
        try {
            while (m.find()) {
                System.out.println(m.group());

                final String url = m.group();
                if (!TextUtils.isEmpty(url)) {
                    hasContent = true;
                    // The page title is all the text before the match, for example "see " in the
                    // case above.
                    final String title = TextUtils.substring(text, 0, m.start());
                    try {
                        spannableString.setSpan(new ClickableSpan() {

                                                    @Override
                                                    public void onClick(View widget) {
                                                        if (!disabled) {
                                                            // Opens WebViewActivity with the matched text as the
                                                            // URL, the preceding text as the title, and a type
                                                            // value of 14.
                                                            Intent intent = new Intent(context, WebViewActivity.class);
                                                            intent.putExtra("extra_key_url", url);
                                                            intent.putExtra("extra_title", title);
                                                            intent.putExtra("extra_key_type", 14);
                                                            context.startActivity(intent);
                                                        } else {
                                                            ToastUtils.showToast(context, R.string.anchor_secretaire_link_can_not_click_hint);
                                                        }
                                                    }

                                                    @Override
                                                    public void updateDrawState(TextPaint ds) {
                                                        super.updateDrawState(ds);
                                                        // Web links keep the underline, unlike user-id
                                                        // links.
                                                        ds.setUnderlineText(true);
                                                    }


                                                }
                                , m.start(), m.start() + m.group().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    } catch (IndexOutOfBoundsException e) {
                        Logger2.debug("", e.getMessage());
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (hasContent) {
            return spannableString;
        }
        return text;
    }

}

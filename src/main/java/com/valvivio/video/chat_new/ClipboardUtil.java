/*
 * Wraps the system ClipboardManager as static calls for copying and reading plain text and URIs.
 * Each method fetches the clipboard service from the given context and treats a missing service as
 * failure: false for copies, an empty string or null for reads. Reads look only at the first item
 * of the primary clip.
 */
package com.valvivio.video.chat_new;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.net.Uri;

import androidx.annotation.NonNull;

/**
 * 复制、粘贴的工具
 */
public class ClipboardUtil {
    private ClipboardUtil() {
        // Throwing here blocks instantiation, even through reflection.
        throw new RuntimeException("you can not initial me");
    }

    /**
     * 复制文本到系统剪切板
     *
     * @return true 成功，false 失败
     */
    public static boolean copyText(@NonNull Context context, @NonNull CharSequence text) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm != null) {
            // The label "text" is only a description shown to the user. The new clip replaces
            // whatever was on the clipboard.
            ClipData clipData = ClipData.newPlainText("text", text);
            cm.setPrimaryClip(clipData);
            return true;
        }
        return false;
    }

    /**
     * 从系统获得剪切板内容
     *
     * @return 内容，没有就返回空字符串
     */
    public static CharSequence getClipText(@NonNull Context context) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm != null) {
            ClipData clipData = cm.getPrimaryClip();
            if (clipData != null && clipData.getItemCount() > 0) {
                // coerceToText turns items that are not text, such as a URI or an intent, into
                // text, so a copied URI is read back as its string form.
                return clipData.getItemAt(0).coerceToText(context);
            }
        }
        return "";
    }

    /**
     * 复制Uri到系统剪切板
     *
     * @return true 成功，false 失败
     */
    public static boolean copyUri(@NonNull Context context, @NonNull Uri uri) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm != null) {
            // Passing the content resolver lets ClipData look up the MIME type of content URIs.
            ClipData clipData = ClipData.newUri(context.getContentResolver(), "uri", uri);
            cm.setPrimaryClip(clipData);
            return true;
        }
        return false;
    }

    /**
     * 从系统获得剪切板中的Uri
     *
     * @return Uri，没有就返回null
     */
    public static Uri getClipUri(@NonNull Context context) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm != null) {
            ClipData clipData = cm.getPrimaryClip();
            if (clipData != null && clipData.getItemCount() > 0) {
                // An item that holds only text has no URI, so copied text makes this return null.
                return clipData.getItemAt(0).getUri();
            }
        }
        return null;
    }
}

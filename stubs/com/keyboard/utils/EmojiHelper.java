// Stand-in for the keyboard library's EmojiHelper: shows emoji keys in text as their pictures.
package com.keyboard.utils;

import android.content.Context;
import android.text.Spannable;

public class EmojiHelper {

    private static final EmojiHelper INSTANCE = new EmojiHelper();

    public static EmojiHelper getInstance() {
        return INSTANCE;
    }

    public void replaceEmoji(Context context, Spannable text) {
        SmileUtils.addSmiles(context, text);
    }
}

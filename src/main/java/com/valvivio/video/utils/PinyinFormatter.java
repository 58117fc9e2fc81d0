package com.valvivio.video.utils;

import android.icu.text.Transliterator;
import android.text.TextUtils;

import java.util.Locale;

/**
 * Turns names into upper-case pinyin (Chinese characters) or plain Latin letters, for sorting and
 * index letters.
 */
public class PinyinFormatter {

    private static PinyinFormatter instance;

    private final Transliterator transliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII");

    public static synchronized PinyinFormatter getInstance() {
        if (instance == null) {
            instance = new PinyinFormatter();
        }
        return instance;
    }

    /**
     * "" for null or empty text; spaces between syllables are dropped.
     */
    public String toPinyin(String text) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        return transliterator.transliterate(text).replace(" ", "").toUpperCase(Locale.ROOT);
    }
}

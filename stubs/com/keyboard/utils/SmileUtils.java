// Stand-in for the keyboard library's SmileUtils: the emoji keys (public fields emoji_1..emoji_80,
// read by reflection) and turning keys in text into the emoji drawables of the same names.
package com.keyboard.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SmileUtils {

    public static final String
            emoji_1 = "[emoji_1]",
            emoji_2 = "[emoji_2]",
            emoji_3 = "[emoji_3]",
            emoji_4 = "[emoji_4]",
            emoji_5 = "[emoji_5]",
            emoji_6 = "[emoji_6]",
            emoji_7 = "[emoji_7]",
            emoji_8 = "[emoji_8]",
            emoji_9 = "[emoji_9]",
            emoji_10 = "[emoji_10]",
            emoji_11 = "[emoji_11]",
            emoji_12 = "[emoji_12]",
            emoji_13 = "[emoji_13]",
            emoji_14 = "[emoji_14]",
            emoji_15 = "[emoji_15]",
            emoji_16 = "[emoji_16]",
            emoji_17 = "[emoji_17]",
            emoji_18 = "[emoji_18]",
            emoji_19 = "[emoji_19]",
            emoji_20 = "[emoji_20]",
            emoji_21 = "[emoji_21]",
            emoji_22 = "[emoji_22]",
            emoji_23 = "[emoji_23]",
            emoji_24 = "[emoji_24]",
            emoji_25 = "[emoji_25]",
            emoji_26 = "[emoji_26]",
            emoji_27 = "[emoji_27]",
            emoji_28 = "[emoji_28]",
            emoji_29 = "[emoji_29]",
            emoji_30 = "[emoji_30]",
            emoji_31 = "[emoji_31]",
            emoji_32 = "[emoji_32]",
            emoji_33 = "[emoji_33]",
            emoji_34 = "[emoji_34]",
            emoji_35 = "[emoji_35]",
            emoji_36 = "[emoji_36]",
            emoji_37 = "[emoji_37]",
            emoji_38 = "[emoji_38]",
            emoji_39 = "[emoji_39]",
            emoji_40 = "[emoji_40]",
            emoji_41 = "[emoji_41]",
            emoji_42 = "[emoji_42]",
            emoji_43 = "[emoji_43]",
            emoji_44 = "[emoji_44]",
            emoji_45 = "[emoji_45]",
            emoji_46 = "[emoji_46]",
            emoji_47 = "[emoji_47]",
            emoji_48 = "[emoji_48]",
            emoji_49 = "[emoji_49]",
            emoji_50 = "[emoji_50]",
            emoji_51 = "[emoji_51]",
            emoji_52 = "[emoji_52]",
            emoji_53 = "[emoji_53]",
            emoji_54 = "[emoji_54]",
            emoji_55 = "[emoji_55]",
            emoji_56 = "[emoji_56]",
            emoji_57 = "[emoji_57]",
            emoji_58 = "[emoji_58]",
            emoji_59 = "[emoji_59]",
            emoji_60 = "[emoji_60]",
            emoji_61 = "[emoji_61]",
            emoji_62 = "[emoji_62]",
            emoji_63 = "[emoji_63]",
            emoji_64 = "[emoji_64]",
            emoji_65 = "[emoji_65]",
            emoji_66 = "[emoji_66]",
            emoji_67 = "[emoji_67]",
            emoji_68 = "[emoji_68]",
            emoji_69 = "[emoji_69]",
            emoji_70 = "[emoji_70]",
            emoji_71 = "[emoji_71]",
            emoji_72 = "[emoji_72]",
            emoji_73 = "[emoji_73]",
            emoji_74 = "[emoji_74]",
            emoji_75 = "[emoji_75]",
            emoji_76 = "[emoji_76]",
            emoji_77 = "[emoji_77]",
            emoji_78 = "[emoji_78]",
            emoji_79 = "[emoji_79]",
            emoji_80 = "[emoji_80]";

    private static final Pattern KEY = Pattern.compile("\\[emoji_(\\d+)\\]");
    private static final Map<String, String> KEYS = new LinkedHashMap<>();

    static {
        for (Field field : SmileUtils.class.getFields()) {
            if (Modifier.isStatic(field.getModifiers()) && field.getName().startsWith("emoji_")) {
                try {
                    KEYS.put((String) field.get(null), field.getName());
                } catch (IllegalAccessException ignored) {
                    // public fields
                }
            }
        }
    }

    /** All keys, emoji_1 first, mapped to their drawable names. */
    public static Map<String, String> keys() {
        return KEYS;
    }

    public static boolean containsKey(String key) {
        return KEYS.containsKey(key);
    }

    /** Puts the emoji drawables over the keys found in text. */
    public static boolean addSmiles(Context context, Spannable text) {
        boolean changed = false;
        Matcher m = KEY.matcher(text);
        int size = (int) (20 * context.getResources().getDisplayMetrics().density);
        while (m.find()) {
            String name = KEYS.get(m.group());
            int id = name == null ? 0 : context.getResources().getIdentifier(name, "drawable", context.getPackageName());
            if (id == 0) {
                continue;
            }
            Drawable drawable = context.getResources().getDrawable(id);
            drawable.setBounds(0, 0, size, size);
            text.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM), m.start(), m.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            changed = true;
        }
        return changed;
    }

    public static Spannable getSmiledText(Context context, CharSequence text) {
        Spannable spannable = new SpannableString(text);
        addSmiles(context, spannable);
        return spannable;
    }
}

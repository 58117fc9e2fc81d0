/*
 * Keeps the app's chosen UI language, a generated device ID and a server type flag in one private
 * preferences file, and applies the language to contexts and resources. A stored index selects
 * both the Locale from getLocale and the code string from getLanguageCode. wrapContext builds a
 * localized context on Android N and later, while setLocale and applyLocale change the resources'
 * configuration in place.
 */
package com.valvivio.video.utils;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.valvivio.video.app.YZBApplication;

import java.util.List;
import java.util.Locale;
import java.util.UUID;

public class LocaleUtils {

    /**
     * Matches this process's pid against the running processes and returns that entry's name. It
     * returns "" when none matches, the name is null, or any call throws.
     */
    public static String getProcessName(Context context) {
        try{
            int p = android.os.Process.myPid();
            ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            if (mActivityManager != null) {
                List<ActivityManager.RunningAppProcessInfo> list = mActivityManager.getRunningAppProcesses();
                for (ActivityManager.RunningAppProcessInfo pinfo : list) {
                    if (pinfo.pid == p) return pinfo.processName != null ? pinfo.processName : "";
                }
            }
        } catch (Exception ignored) {}
        return "";
    }

    public static void setLocale(Context context, Locale locale) {
        try {
            Resources resources = context.getResources();
            Configuration configuration = resources.getConfiguration();
            configuration.setLocale(locale);
            // updateConfiguration changes this context's resources in place rather than producing
            // a new context; any failure is swallowed.
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        } catch (Exception ignored) {}
    }

    public static Context wrapContext(Context context) {
        Locale locale = getLocale(context);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Resources resources = context.getResources();
            Configuration configuration = resources.getConfiguration();
            configuration.setLocale(locale);
            configuration.setLocales(new LocaleList(locale));
            // On N and later the locale reaches the app only through the returned context, so
            // callers must use it. On older versions the passed context's resources are updated
            // and the same context comes back.
            context = context.createConfigurationContext(configuration);
        } else {
            setLocale(context, locale);
        }

        return context;
    }

    public static void applyLocale(Context context) {
        Locale locale = getLocale(context);
        final Resources resources = context.getResources();
        final DisplayMetrics metrics = resources.getDisplayMetrics();
        final Configuration configuration = resources.getConfiguration();

        // Configuration.setLocale exists from API 17, so earlier versions assign the public locale
        // field directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            configuration.setLocale(locale);
        } else {
            configuration.locale = locale;
        }

        resources.updateConfiguration(configuration, metrics);
    }

    public static Locale getLocale(Context context) {
        Locale locale;
        // Index 0 and any index outside 1–8, including 9, give simplified Chinese. Indexes 7 and 8
        // are built from language tags because Locale has no constants for them.
        switch (getLanguageIndex(context)) {
            case 0:
            default:
                locale = Locale.SIMPLIFIED_CHINESE;
                break;
            case 1:
                locale = Locale.TRADITIONAL_CHINESE;
                break;
            case 2:
                locale = Locale.ENGLISH;
                break;
            case 3:
                locale = Locale.JAPANESE;
                break;
            case 4:
                locale = Locale.KOREAN;
                break;
            case 5:
                locale = Locale.FRENCH;
                break;
            case 6:
                locale = Locale.GERMAN;
                break;
            case 7:
                locale = Locale.forLanguageTag("th");
                break;
            case 8:
                locale = Locale.forLanguageTag("vi");
                break;
        }

        return locale;
    }

    @SuppressLint("ApplySharedPref")
    public static void setLanguageIndex(Context context, int index) {
        // commit writes synchronously, so a read right after sees the new index.
        getPrefs(context).edit().putInt("language_key", index).commit();
    }

    public static int getLanguageIndex(Context context) {
        return getPrefs(context).getInt("language_key", 0);
    }

    public static String getLanguageCode() {
        String languageCode;
        // Unlike getLocale, index 9 maps to "ar" here and unknown indexes fall back to "en". The
        // index is read through the application instance instead of a passed context.
        switch (getLanguageIndex(YZBApplication.getInstance())) {
            case 0:
                languageCode = "zh-Hans";
                break;
            case 1:
                languageCode = "zh-Hant";
                break;
            case 2:
                languageCode = "en";
                break;
            case 3:
                languageCode = "ja";
                break;
            case 4:
                languageCode = "ko";
                break;
            case 5:
                languageCode = "fr";
                break;
            case 6:
                languageCode = "de";
                break;
            case 7:
                languageCode = "th";
                break;
            case 8:
                languageCode = "vi";
                break;
            case 9:
                languageCode = "ar";
                break;
            default:
                languageCode = "en";
                break;
        }

        return languageCode;
    }

    @SuppressLint("ApplySharedPref")
    public static String getDeviceId(Context context) {
        SharedPreferences sp = getPrefs(context);
        // The ID is built once and cached under "dvs_id"; later calls return it unchanged until
        // the preferences are cleared.
        String uuid = sp.getString("dvs_id", "");
        if (!TextUtils.isEmpty(uuid)) return uuid;
        String handsetInfo = android.os.Build.MANUFACTURER + "/" + android.os.Build.MODEL + "/" + android.os.Build.PRODUCT + "/" + android.os.Build.DEVICE + "/" + android.os.Build.VERSION.SDK_INT + "/" + System.getProperty("os.version");
        String androidId = getAndroidId(context);
        // A random UUID is always appended, so two fresh builds differ and only the cached value
        // keeps the ID stable. The result has the form
        // androidId-MANUFACTURER/MODEL/PRODUCT/DEVICE/sdk/osVersion-uuid, without the first part
        // when the Android ID is null or empty.
        uuid = UUID.randomUUID().toString();
        StringBuilder deviceInfoBuilder = new StringBuilder();
        if (!TextUtils.isEmpty(androidId)) {
            deviceInfoBuilder.append(androidId);
            deviceInfoBuilder.append("-");
        }
        if (!TextUtils.isEmpty(handsetInfo)) {
            deviceInfoBuilder.append(handsetInfo);
            deviceInfoBuilder.append("-");
        }
        if (!TextUtils.isEmpty(uuid)) {
            deviceInfoBuilder.append(uuid);
        }
        String deviceInfo = deviceInfoBuilder.toString();
        if (!TextUtils.isEmpty(deviceInfo)) {
            sp.edit().putString("dvs_id", deviceInfo).commit();
        }
        return deviceInfo;
    }

    public static String getAndroidId(Context context) {
        // Settings.System.getString returns null when the setting is absent, which getDeviceId
        // treats like empty.
        return Settings.System.getString(context.getContentResolver(), Settings.System.ANDROID_ID);
    }

    private static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences("dvs_info_db", Context.MODE_PRIVATE);
    }

    public static boolean getServerTypeFlag() {
        YZBApplication app = YZBApplication.getInstance();
        // An absent flag reads as true, so right after clearServerType the flag is true again.
        return getPrefs(app).getBoolean("server_type", true);
    }

    @SuppressLint("ApplySharedPref")
    public static void clearServerType() {
        getPrefs(YZBApplication.getInstance()).edit().remove("server_type").commit();
    }

    public static boolean isSameLanguage(Locale first, Locale second) {
        if (first == null || second == null) return false;
        // Compares only the language code, so simplified and traditional Chinese count as the same
        // ("zh"). A null on either side gives false.
        return first.getLanguage().equals(second.getLanguage());
    }

    public static Locale getCurrentLocale(Context context) {
        try {
            // On N and later the first entry of the locale list is used; if reading fails,
            // simplified Chinese is returned.
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? context.getResources().getConfiguration().getLocales().get(0) :
                    context.getResources().getConfiguration().locale;
        } catch (Exception exp) {
            exp.printStackTrace();
            return Locale.SIMPLIFIED_CHINESE;
        }
    }
}

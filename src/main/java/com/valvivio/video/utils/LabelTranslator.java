/*
 * Maps a fixed set of simplified-Chinese menu and category labels to a localized form chosen by
 * the app's language index. Index 0 keeps labels as given, and index 1 selects the second string
 * of each case, mostly traditional characters. Every other index is folded into 2, which selects
 * the English string.
 */
package com.valvivio.video.utils;

import com.valvivio.video.app.YZBApplication;

public class LabelTranslator {

    public static String translateLabel(String label) {
        int languageIndex = LocaleUtils.getLanguageIndex(YZBApplication.getInstance());

        // Index 0 returns the input unchanged before any lookup.
        if (languageIndex == 0) {
            return label;
        }

        // Folds every index other than 0 and 1 into 2, so any further language falls back to
        // English. For example, index 3 turns "游戏" into "Game", while index 1 turns it into "遊戲".
        if (languageIndex != 1) {
            languageIndex = 2;
        }

        // Labels with no case fall through and are returned as given. A null label would throw
        // here, because a switch on a String calls hashCode.
        switch (label) {
            case "账户充值":
                label = (languageIndex == 2) ? "Ecoins" : "帳戶充值";
                break;
            // Some cases keep the original label for index 1 and change it only for English.
            case "我的收益":
                label = (languageIndex == 2) ? "My income" : label;
                break;
            case "实名认证":
                label = (languageIndex == 2) ? "Authentication" : "實名認證";
                break;
            case "分享赚钱":
                label = (languageIndex == 2) ? "Paid sharing" : "分享賺錢";
                break;
            case "形象管理":
                label = (languageIndex == 2) ? "Premium vehicle" : "形象管理";
                break;
            case "我守护的人":
                label = (languageIndex == 2) ? "My Guardian" : "我守護的人";
                break;
            case "我的提现":
                label = (languageIndex == 2) ? "Withdrawal" : "我的提現";
                break;
            case "我的等级":
                label = (languageIndex == 2) ? "My Level" : "我的等級";
                break;
            case "贵族中心":
                label = (languageIndex == 2) ? "Noble Center" : "貴族中心";
                break;
            case "丽柜":
                label = (languageIndex == 2) ? "Stockings" : "麗櫃";
                break;
            case "台球":
                label = (languageIndex == 2) ? "Billiards" : "檯球";
                break;
            case "茗莲":
                label = (languageIndex == 2) ? "Fetish" : "茗蓮";
                break;
            // Two source labels share one result, so for index 1 "颜值" also comes back as "顏控".
            case "颜值":
            case "颜控":
                label = (languageIndex == 2) ? "Beauty" : "顏控";
                break;
            case "高清区":
                label = (languageIndex == 2) ? "HD show" : "高清區";
                break;
            case "陪伴":
            case "陪我":
                label = (languageIndex == 2) ? "With me" : label;
                break;
            case "游戏":
                label = (languageIndex == 2) ? "Game" : "遊戲";
                break;
            case "购物":
            case "电商":
                label = (languageIndex == 2) ? "E-shop" : "電商";
                break;
            case "官方商城":
                label = (languageIndex == 2) ? "Props Mall" : label;
                break;
            case "VR直播":
                label = (languageIndex == 2) ? "VR live" : "VR直播";
                break;
            case "三千氪":
                label = (languageIndex == 2) ? "Business live" : "三千氪";
                break;
        }

        return label;
    }
}

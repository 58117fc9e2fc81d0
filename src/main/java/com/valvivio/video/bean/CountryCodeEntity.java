package com.valvivio.video.bean;

public class CountryCodeEntity {
    private String code;
    private String name;
    private String pinyin;
    private String sortLetter;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getPinyin() {
        return pinyin;
    }

    public String getSortLetter() {
        return sortLetter;
    }
}

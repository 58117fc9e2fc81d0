package com.valvivio.flavor.activity;

import com.valvivio.video.activity_new.activity.settings.BaseAboutUsActivity;

public final class AboutUsActivity extends BaseAboutUsActivity {

    @Override
    public boolean isAboutVisible() {
        return false;
    }

    @Override
    public boolean isCopyrightVisible() {
        return false;
    }

    @Override
    public boolean isAccountVisible() {
        return false;
    }
}

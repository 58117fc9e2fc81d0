/*
 * Holds a tab's title together with the non-null Fragment shown for it; both are set once in the
 * constructor and only read afterwards.
 */
package com.valvivio.video.fragment.version_new;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

public class TabPage {

    private String title;
    private Fragment fragment;

    public TabPage(String title, @NonNull Fragment fragment) {
        this.title = title;
        this.fragment = fragment;
    }

    public String getTitle() {
        return title;
    }

    public Fragment getFragment() {
        return fragment;
    }
}

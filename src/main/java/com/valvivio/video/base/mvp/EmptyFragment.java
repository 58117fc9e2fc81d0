package com.valvivio.video.base.mvp;

import androidx.fragment.app.Fragment;

import com.lzy.okgo.OkGo;

/**
 * Fragment counterpart of EmptyActivity: the plain base of the MVP fragments. OkGo requests tagged
 * with the fragment are cancelled when it is destroyed.
 */
public class EmptyFragment extends Fragment {

    @Override
    public void onDestroy() {
        super.onDestroy();
        OkGo.getInstance().cancelTag(this);
    }
}

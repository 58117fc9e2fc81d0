/*
 * Concrete wish view that uses the detail layout. newInstance stores the wish under the argument
 * key the base class reads, and a "key_wish_finished" signal closes the dialog around it.
 */
package com.valvivio.video.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.ccvideo.R;
import com.valvivio.video.bean.socket.ChatMessageEntity;
import com.valvivio.video.livedata.LiveDataBusX;

public class GiftWishDetailFragment extends GiftWishCommonFragment {

    @Override
    int getLayoutId() {
        return R.layout.fragment_view_my_wish_detail;
    }

    /**
     * A null wish gives the base a null model, which makes it show the empty placeholder strip.
     */
    public static Fragment newInstance(ChatMessageEntity.WishInfo wish) {
        GiftWishDetailFragment fragment = new GiftWishDetailFragment();
        Bundle args = new Bundle();
        args.putParcelable("key_gift_model", wish);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This observer follows the view's lifecycle, not the fragment's.
        LiveDataBusX.getInstance().getLiveData("key_wish_finished", Object.class).observe(getViewLifecycleOwner(), o -> onWishFinished(o));
    }

    /**
     * The event payload is ignored; the dialog is dismissed only when the parent is a
     * DialogFragment, otherwise nothing changes.
     */
    private void onWishFinished(Object o) {
        // dismiss dialog
        try {
            if (getParentFragment() != null && getParentFragment() instanceof DialogFragment) {
                ((DialogFragment) getParentFragment()).dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}

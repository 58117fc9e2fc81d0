/*
 * Shows an on/off switch above a child panel that holds the beauty controls for a given filter. On
 * view creation it adds or reuses the child panel in a container, then wires the switch so each
 * change updates a label and calls the child's applyBeauty. The filter passed to the constructor
 * is handed to the child only when the child is newly created.
 */
package com.bytedance.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.ccvideo.R;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.ksyun.media.streamer.filter.imgtex.ImgBeautyProFilter;
import com.valvivio.video.base.BaseFragment;

public class BeautyFragment extends BaseFragment {

    /**
     * Passed on to the child panel when it is first added; this fragment does not use it directly.
     */
    private ImgBeautyProFilter filter;
    private AppCompatTextView stateText;
    private SwitchMaterial switchToggle;
    private KSYBaseBeautyFragment beautyFragment;

    // For the fragment manager's restore. The filter belongs to the screen's streamer and is not
    // saved, so a restored panel has none and the switch changes nothing.
    public BeautyFragment() {
    }

    public BeautyFragment(ImgBeautyProFilter filter) {
        this.filter = filter;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_beauty_all, container, false);
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Views and the child panel must exist before the switch listener is bound, because the
        // listener touches all three.
        initViews(view);

        bindListeners();
    }

    private void initViews(View view) {
        switchToggle = view.findViewById(R.id.fragment_beauty_switch_toggle);
        stateText = view.findViewById(R.id.fragment_beauty_switch_state);
        attachBeautyFragment();
    }

    private void bindListeners() {
        switchToggle.setOnCheckedChangeListener(this::onToggleChanged);
    }

    /**
     * Checked state true shows the "on" label and turns beauty on in the child; false does the
     * reverse.
     */
    private void onToggleChanged(CompoundButton buttonView, boolean isChecked) {
        stateText.setText(isChecked ? "打开美颜" : "关闭美颜");
        beautyFragment.applyBeauty(isChecked);
    }

    private void attachBeautyFragment() {
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Animations must be set before add or show on the transaction to apply to them.
        transaction.setCustomAnimations(R.anim.board_enter, R.anim.board_exit);
        // Looking up by tag reuses a child the fragment manager already restored, so a second copy
        // is not stacked in the container.
        beautyFragment = (KSYBaseBeautyFragment) fragmentManager.findFragmentByTag("tag_ksy");
        if (beautyFragment == null) {
            beautyFragment = new KSYBaseBeautyFragment(filter);
            // commitNow attaches the child at once, so beautyFragment is ready before
            // bindListeners lets the switch call it.
            transaction.add(R.id.fragment_beauty_container, beautyFragment, "tag_ksy").show(beautyFragment).commitNow();
        } else {
            transaction.show(beautyFragment).commitNow();
        }
    }
}

/*
 * Shows three sliders for skin smoothing, whitening and ruddiness that drive an ImgBeautyProFilter
 * and keep their values in a PreferenceStore. onViewCreated restores each slider and its
 * percentage label from the store. The shared seekBarListener reacts only to user drags: it scales
 * the progress to a ratio, applies it to the filter, updates the label and saves the value.
 * applyBeauty lets the host switch the whole effect on from stored values, or off by zeroing all
 * three ratios. With the no-argument constructor the filter stays null, so the sliders then only
 * change labels and stored values.
 */
package com.bytedance.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ccvideo.R;
import com.ksyun.media.streamer.filter.imgtex.ImgBeautyProFilter;
import com.valvivio.video.app.YZBApplication;
import com.valvivio.video.base.BaseFragment;
import com.valvivio.video.live.st.beauty.BeautyDefaults;
import com.valvivio.video.prefs.PreferenceStore;

public class KSYBaseBeautyFragment extends BaseFragment {

    /**
     * These fields are package-private and non-final because the KSYBaseBeautyFragment_ViewBinding
     * class assigns them directly.
     */
    @BindView(R.id.tv_skin)
    TextView tvSkin;
    @BindView(R.id.seekbar_skin)
    SeekBar seekbarSkin;
    @BindView(R.id.tv_white)
    TextView tvWhite;
    @BindView(R.id.seekbar_white)
    SeekBar seekbarWhite;
    @BindView(R.id.iv_red)
    ImageView ivRed;
    @BindView(R.id.tv_red)
    TextView tvRed;
    @BindView(R.id.seekbar_red)
    SeekBar seekbarRed;


    private ImgBeautyProFilter beautyFilter;
    private PreferenceStore beautyConfigStore;

    public KSYBaseBeautyFragment() {
        beautyConfigStore = PreferenceStore.getInstance(YZBApplication.getInstance());
    }

    public KSYBaseBeautyFragment(ImgBeautyProFilter beautyFilter) {
        this.beautyFilter = beautyFilter;
        beautyConfigStore = PreferenceStore.getInstance(YZBApplication.getInstance());
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ksy_base_beauty, container, false);
        // Binding has to happen here, because onViewCreated dereferences the seekbars and labels
        // right after.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        seekbarWhite.setOnSeekBarChangeListener(seekBarListener);
        seekbarRed.setOnSeekBarChangeListener(seekBarListener);
        seekbarSkin.setOnSeekBarChangeListener(seekBarListener);

        // When a key is missing, the sliders start at 80, 40 and 30.
        int skin = beautyConfigStore.getInt("key_beauty_simple_skin", 80);
        int white = beautyConfigStore.getInt("key_beauty_simple_white", 40);
        int red = beautyConfigStore.getInt("key_beauty_simple_red", 30);
        // The listener is already attached, but setProgress called from code reports fromUser as
        // false, so restoring the values neither writes the store again nor touches the filter.
        seekbarSkin.setProgress(skin);
        seekbarWhite.setProgress(white);
        seekbarRed.setProgress(red);
        // Without a context the strings cannot be loaded, so the labels keep the text from the
        // layout.
        if (getContext() == null) {
            return;
        }

        tvSkin.setText(getContext().getString(R.string.beauty_skin) + skin + "%");
        tvWhite.setText(getContext().getString(R.string.beauty_beauty) + white + "%");
        tvRed.setText(getContext().getString(R.string.beauty_red) + red + "%");
    }

    private SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Ignoring changes that did not come from the user keeps the restore in onViewCreated
            // from saving the values it just read.
            if (fromUser) {
                StringBuilder sbString = new StringBuilder();
                String fieldId = "";
                switch (seekBar.getId()) {
                    case R.id.seekbar_skin:
                        fieldId = "key_beauty_simple_skin";
                        // Progress is divided by 100 as a float, so a slider at 80 gives a grind
                        // ratio of 0.8.
                        if (beautyFilter != null) beautyFilter.setGrindRatio(progress * 1.0f / 100);
                        sbString.append(activity.getString(R.string.beauty_skin)).append(progress).append("%");
                        tvSkin.setText(sbString.toString());
                        break;
                    case R.id.seekbar_white:
                        fieldId = "key_beauty_simple_white";
                        if (beautyFilter != null) beautyFilter.setWhitenRatio(progress * 1.0f / 100);
                        sbString.append(activity.getString(R.string.beauty_beauty)).append(progress).append("%");
                        tvWhite.setText(sbString.toString());
                        break;
                    case R.id.seekbar_red:
                        fieldId = "key_beauty_simple_red";
                        if (beautyFilter != null) beautyFilter.setRuddyRatio(progress * 1.0f / 100);
                        sbString.append(activity.getString(R.string.beauty_red)).append(progress).append("%");
                        tvRed.setText(sbString.toString());
                        break;
                }
                // The key picked in the switch is the same one that onViewCreated reads back the
                // next time the view is created.
                beautyConfigStore.putInt(fieldId, progress);
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    };


    public void applyBeauty(boolean apply) {
        if (beautyFilter == null) {
            return;
        }
        if (apply) {
            // Elements 0, 1 and 2 of the returned array feed grind, whiten and ruddy in that
            // order, each scaled from a percentage to a ratio as in the listener.
            int[] values = BeautyDefaults.getSimpleBeautyValues(beautyConfigStore);
            beautyFilter.setGrindRatio(values[0] * 1.0f / 100);
            beautyFilter.setWhitenRatio(values[1] * 1.0f / 100);
            beautyFilter.setRuddyRatio(values[2] * 1.0f / 100);
        } else {
            // Switching off only zeroes the filter's ratios; the stored slider values are left
            // untouched.
            beautyFilter.setRuddyRatio(0);
            beautyFilter.setWhitenRatio(0);
            beautyFilter.setGrindRatio(0);
        }
    }

}

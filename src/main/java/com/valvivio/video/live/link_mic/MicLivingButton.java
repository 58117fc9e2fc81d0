/*
 * Shows the linked user's avatar over an acoustic-wave animation, inflated from
 * view_mic_phone_living. A stealth user gets the mystery-man drawable instead of the avatar.
 */
package com.valvivio.video.live.link_mic;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ccvideo.R;
import com.valvivio.video.utils.UserDisplayUtils;
import com.valvivio.video.view_new.AcousticWaveView;

public class MicLivingButton extends FrameLayout {

    private ImageView logoView;
    private AcousticWaveView waveView;

    public MicLivingButton(@NonNull Context context) {
        this(context, null);
    }

    public MicLivingButton(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The shorter constructors chain here with null attrs and default style 0, so every
     * construction path inflates the layout.
     */
    public MicLivingButton(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater.from(context).inflate(R.layout.view_mic_phone_living, this);

        logoView = findViewById(R.id.rv_mic_user_logo);
        waveView = findViewById(R.id.av_wave_view);
    }

    /**
     * Null checks let this do nothing if the inflated layout lacks either view id.
     */
    public void showUserLogo(String logoUrl, boolean isLiveStealth) {
        if (logoView != null) {
            if (!isLiveStealth) {
                UserDisplayUtils.loadDefaultAvatar(getContext(), logoUrl, logoView);
            } else {
                logoView.setImageResource(R.drawable.ic_mystery_man);
            }
        }
    }

    /**
     * Wave start and stop go straight to AcousticWaveView and are left to the caller to pair.
     */
    public void startWave() {
        if (waveView != null) {
            waveView.start();
        }
    }

    public void stopWave() {
        if (waveView != null) {
            waveView.stop();
        }
    }
}

/*
 * A RecyclerView view holder that only wraps an item view.
 */
package com.valvivio.video.live.solo.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class VideoUserStatusHolder extends RecyclerView.ViewHolder {
    public VideoUserStatusHolder(View itemView) {
        super(itemView);
    }
}

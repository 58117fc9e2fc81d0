/*
 * Shows a short toast advising the user, then closes itself at once.
 */
package com.valvivio.video.activity;

import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.ccvideo.R;

public class BlankActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blank);
        Toast.makeText(this,R.string.push_not_living_massage_advise,Toast.LENGTH_SHORT).show();
        // Finishing inside onCreate ends the activity immediately, so only the toast remains
        // visible.
        finish();
    }
}

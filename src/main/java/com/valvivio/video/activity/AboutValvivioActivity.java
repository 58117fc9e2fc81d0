/*
 * Shows scrollable about-us text. It passes the app name and about-content strings, with a fixed
 * package name, to AppNameResolver.localize and displays the string that call returns.
 */
package com.valvivio.video.activity;

import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.widget.TextView;

import com.ccvideo.R;
import com.brivatix.util.AppNameResolver;
import com.valvivio.video.base.BaseActivity;

public class AboutValvivioActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_copyright);
		setTitle(R.string.about_us);

        TextView aboutValvivioContentTv = (TextView) findViewById(R.id.content_tv);		
		
		String packageName = "com.magic.channel";
		String key = getString(R.string.app_name);
		String value = getString(R.string.about_valvivio_content);
		
        // The app name is the key and the about content is the value; only the returned string
        // reaches the view.
        String localized = AppNameResolver.localize(packageName, key, value);
        aboutValvivioContentTv.setText(localized);
        // Lets text longer than the view scroll inside the TextView itself.
        aboutValvivioContentTv.setMovementMethod(ScrollingMovementMethod.getInstance());
	}

}

/*
 * Base AppCompat activity that tracks itself in ActivityStack from onCreate to onDestroy. When the
 * theme supplies a support action bar, it replaces the bar's contents with a custom toolbar
 * layout: a left back button, a centred title taken from getTitle(), and a right button configured
 * through ToolbarAction. The toolbar setters below work only once initToolbar has filled the
 * protected view fields. onDestroy also cancels OkGo requests tagged with this activity.
 */
package com.valvivio.video.base.mvp;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.res.ResourcesCompat;

import com.ccvideo.R;
import com.lzy.okgo.OkGo;
import com.valvivio.video.utils.ActivityStack;
import com.valvivio.video.view.DrawableCenterTextView;

public class EmptyActivity extends AppCompatActivity implements View.OnClickListener {


    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    /**
     * These view fields are assigned only in initToolbar and stay null when there is no support
     * action bar.
     */
    protected RelativeLayout toolbarLayout;
    protected ImageView leftButton;
    protected TextView titleView;
    protected View bottomLine;
    protected DrawableCenterTextView rightButton;

    @Override
    protected void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        // Added here and removed in onDestroy, so the stack holds every live activity built on
        // this class.
        ActivityStack.getInstance().addActivity(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ActionBar supportActionBar = getSupportActionBar();
            if(supportActionBar!=null){
                // Zero elevation removes the action bar shadow on API 21 and above.
                supportActionBar.setElevation(0);
            }
        }
        // Without a support action bar there is nowhere to put the custom view, so the toolbar is
        // skipped.
        if(this.getSupportActionBar() != null ) {
            initToolbar();
        }
    }

    protected void initToolbar() {
        View customView = View.inflate(this, R.layout.toolbar, null);
        bottomLine = customView.findViewById(R.id.hor_line);
        toolbarLayout = (RelativeLayout) customView.findViewById(R.id.toolbar);
        leftButton = (ImageView) customView.findViewById(R.id.toolbar_left);
        titleView = (TextView) customView.findViewById(R.id.toolbar_center);
        rightButton = customView.findViewById(R.id.toolbar_right);
        titleView.setText(getTitle());
        // Right-button clicks go to onClick, which does nothing here; subclasses override onClick
        // to react.
        rightButton.setOnClickListener(this);


        // The left button acts like the system back key.
        leftButton.setOnClickListener(v -> onBackClicked(v));


        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setCustomView(customView, new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT));
            // setDisplayOptions replaces every display flag, so with only DISPLAY_SHOW_CUSTOM set
            // the default title and home views are hidden.
            actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);

        }
    }

    private void onBackClicked(View v) {
        onBackPressed();
    }

    @Override
    public void onClick(View v) {
    }

    public void setTitleText(String titleText) {
        titleView.setText(titleText);
    }

    /**
     * A null action hides the right button and removes its listener. Otherwise iconRight chooses
     * the branch: for example, new ToolbarAction(false, "Save", colorRes) takes the text branch
     * and shows "Save" in that colour.
     */
    public void setRightAction(ToolbarAction action) {
        if (action == null) {
            rightButton.setVisibility(View.GONE);
            rightButton.setOnClickListener(null);
        } else {
            rightButton.setVisibility(View.VISIBLE);
            rightButton.setOnClickListener(this);
            if (action.isIconRight()) {
                Drawable drawable = ResourcesCompat.getDrawable(getResources(), action.getIconRes(),
                        null);
                // setCompoundDrawables draws nothing without bounds, so bounds are set to the
                // drawable's minimum size, and the icon is placed in the left slot.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                rightButton.setCompoundDrawables(drawable, null, null, null);
            } else {
                rightButton.setText(action.getText());
                // getColor resolves a colour resource id, so textColorRes must be an R.color id
                // and not an ARGB value.
                rightButton.setTextColor(getResources().getColor(action.getTextColorRes()));
            }
        }
    }

    public void setLeftIcon(@DrawableRes int iconRes) {
        leftButton.setImageResource(iconRes);
    }

    public void setTitleColor(@ColorInt int color) {
        // Unlike ToolbarAction's colour, this takes a resolved ARGB colour.
        titleView.setTextColor(color);
    }

    public void setToolbarBackground(@ColorInt int color) {
        toolbarLayout.setBackgroundColor(color);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels only the OkGo requests tagged with this activity instance.
        OkGo.getInstance().cancelTag(this);
        ActivityStack.getInstance().removeActivity(this);
    }
}

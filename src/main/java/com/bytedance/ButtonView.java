/*
 * A square option button: this FrameLayout inflates a layout with an icon, a title, a description
 * and a value label, and after the first layout it sets the container's width to match its height.
 * Selecting the button tints the icon and all three labels red, and deselecting tints them white.
 * Click listeners go on the inner container, and the listener receives this view. When built from
 * XML, styled attributes set the starting icon, title and description.
 */
package com.bytedance;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.ccvideo.R;

public class ButtonView extends FrameLayout {
    private LinearLayout container;

    private ImageView icon;
    private TextView titleView;
    private TextView descView;
    private TextView valueView;

    private boolean selected = false;
    private boolean clicked = false;

    /**
     * Both colors are resolved once in initViews, and select and deselect reuse them.
     */
    private int redColor;
    private int whiteColor;

    public ButtonView(@NonNull Context context) {
        super(context);
        initViews(context);
    }

    public ButtonView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
        applyAttributes(context, attrs);
    }

    public ButtonView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
        applyAttributes(context, attrs);
    }

    @Override
    public void setOnClickListener(@Nullable OnClickListener l) {
        // The listener is wrapped and registered on the inflated container, so taps anywhere
        // inside it are caught. A null listener still installs a wrapper, which then does nothing.
        container.setOnClickListener(v -> dispatchClick(l, v));
    }

    private void dispatchClick(@Nullable OnClickListener l, View v) {
        if (l != null) {
            // Passes this ButtonView instead of the container v, so callers get the widget they
            // registered on.
            l.onClick(this);
        }
    }

    private void initViews(Context context) {
        // With attachToRoot false, inflate returns the LinearLayout itself, which is then added by
        // hand. With true it would return this frame, and the cast would fail.
        container = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.view_face_options, this, false);
        addView(container);
        // Posted so it runs after a layout pass, when getHeight reports a measured size instead of
        // 0.
        container.post(this::matchSquareWidth);
        // These lookups search this frame's children, so they only work after addView above.
        icon = findViewById(R.id.iv_face_options);
        titleView = findViewById(R.id.tv_title_face_options);
        descView = findViewById(R.id.tv_desc_face_options);
        valueView = findViewById(R.id.v_face_value);
        redColor = ActivityCompat.getColor(context, R.color.text_color_main_red);
        whiteColor = ActivityCompat.getColor(context, R.color.colorWhite);
    }

    private void matchSquareWidth() {
        int h = container.getHeight();
        FrameLayout.LayoutParams lp = (LayoutParams) container.getLayoutParams();
        // The width copies the height at a 1:1 ratio, so a container 120 px tall becomes 120 px
        // wide.
        lp.width = (int) (h * 1f);
        container.setLayoutParams(lp);
    }

    private void applyAttributes(Context context, AttributeSet attrs) {
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.ButtonView);
        // Attributes are read by their index in the ButtonView styleable array. A missing icon
        // resource reads as 0.
        int src = attributes.getResourceId(1, 0);
        String title = attributes.getString(2);
        String desc = attributes.getString(0);
        icon.setImageResource(src);
        titleView.setText(title);
        // A null or empty description removes the row with GONE, so it takes no space.
        if (desc == null || desc.isEmpty()) {
            descView.setVisibility(GONE);
        } else {
            descView.setVisibility(VISIBLE);
            descView.setText(desc);
        }
        // The TypedArray is returned to the pool once all reads are done, so it must not be
        // touched after this line.
        attributes.recycle();
    }

    public void setIcon(int iconResId) {
        icon.setImageResource(iconResId);
    }

    public void setTitle(String title) {
        if (titleView == null) {
            return;
        }

        // The title must be non-null here, unlike setDesc. An empty title hides the view.
        if (title.isEmpty()) {
            titleView.setVisibility(GONE);
        } else {
            titleView.setVisibility(VISIBLE);
            titleView.setText(title);
        }
    }

    public void setDesc(String desc) {
        if (descView == null) {
            return;
        }

        if (desc == null || desc.isEmpty()) {
            descView.setVisibility(GONE);
        } else {
            descView.setVisibility(VISIBLE);
            descView.setText(desc);
        }
    }

    /**
     * Only chooses between select and deselect, which set the flag and the colors together.
     */
    public void updateSelection(boolean selected) {
        if (selected) {
            select();
        } else {
            deselect();
        }
    }

    public void select() {
        selected = true;
        setColor(redColor);
    }

    public void deselect() {
        selected = false;
        setColor(whiteColor);
    }

    public void setItemValue(String value) {
        if (valueView == null) {
            return;
        }
        valueView.setText(value);
    }

    public void setVisible(int position) {
        if (valueView == null) {
            return;
        }
        // Position 0 hides the value with INVISIBLE rather than GONE, so it keeps its space and
        // the layout stays aligned.
        valueView.setVisibility(position == 0 ? INVISIBLE : VISIBLE);
    }

    private void setColor(int color) {
        // If any child view was not found, nothing is recolored.
        if (icon == null || valueView == null || descView == null || titleView == null) return;
        Drawable drawable = icon.getDrawable();
        if (drawable != null) {
            // The tint is applied to the drawable the ImageView already holds, and that drawable
            // is then set back on the view.
            DrawableCompat.setTint(drawable, color);
            icon.setImageDrawable(drawable);
        }

        valueView.setTextColor(color);
        titleView.setTextColor(color);
        descView.setTextColor(color);
    }
}

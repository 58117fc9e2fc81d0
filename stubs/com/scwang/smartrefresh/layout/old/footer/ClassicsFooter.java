// Stand-in for SmartRefreshLayout 1.x footer.ClassicsFooter (old copy): a text line shown below the
// content while loading more.
package com.scwang.smartrefresh.layout.old.footer;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.old.api.RefreshFooter;
import com.scwang.smartrefresh.layout.old.util.DensityUtil;

public class ClassicsFooter extends TextView implements RefreshFooter {

    public ClassicsFooter(Context context) {
        this(context, null);
    }

    public ClassicsFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setMinHeight(DensityUtil.dp2px(60));
        setText("Loading…");
    }

    @Override
    public View getView() {
        return this;
    }

    /** Text colour. */
    public ClassicsFooter setAccentColor(int color) {
        setTextColor(color);
        return this;
    }

    /** Text size in sp. */
    public ClassicsFooter setTextSizeTitle(float sizeSp) {
        setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        return this;
    }

    /** Background colour. */
    public ClassicsFooter setPrimaryColor(int color) {
        setBackgroundColor(color);
        return this;
    }
}

// Stand-in for LCardView (www.linwg.org.lib): a FrameLayout on a white rounded card background.
package www.linwg.org.lib;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class LCardView extends FrameLayout {

    public LCardView(Context context) {
        this(context, null);
    }

    public LCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (getBackground() == null) {
            GradientDrawable card = new GradientDrawable();
            card.setColor(Color.WHITE);
            card.setCornerRadius(8 * getResources().getDisplayMetrics().density);
            setBackground(card);
        }
        setElevation(4 * getResources().getDisplayMetrics().density);
    }
}

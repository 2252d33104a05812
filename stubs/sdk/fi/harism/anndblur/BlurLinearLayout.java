// Stand-in for the anndblur BlurLinearLayout: a plain LinearLayout, its background is not blurred.
package fi.harism.anndblur;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class BlurLinearLayout extends LinearLayout {
    public BlurLinearLayout(Context context) {
        super(context);
    }

    public BlurLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

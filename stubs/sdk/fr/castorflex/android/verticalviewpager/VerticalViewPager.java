// Stand-in for castorflex's VerticalViewPager (the served 19.0.1 AAR needs the old support-v4
// library): a FrameLayout whose fake drag scrolls its content vertically and springs back.
package fr.castorflex.android.verticalviewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class VerticalViewPager extends FrameLayout {
    private boolean fakeDragging;

    public VerticalViewPager(Context context) {
        super(context);
    }

    public VerticalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean beginFakeDrag() {
        fakeDragging = true;
        return true;
    }

    /** Moves the content by yOffset pixels (positive moves it down). */
    public void fakeDragBy(float yOffset) {
        if (!fakeDragging) {
            throw new IllegalStateException("No fake drag in progress. Call beginFakeDrag first.");
        }
        scrollBy(0, Math.round(-yOffset));
    }

    public void endFakeDrag() {
        if (!fakeDragging) {
            throw new IllegalStateException("No fake drag in progress. Call beginFakeDrag first.");
        }
        fakeDragging = false;
        scrollTo(0, 0);
    }
}

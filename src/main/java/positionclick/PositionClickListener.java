/*
 * Click listener that carries a position fixed at construction, so one callback can serve many
 * views. Each click goes to VdsAgent first, then to the callback with that position and the view.
 */
package positionclick;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * 通过position识别不同item的点击事件
 */
public final class PositionClickListener implements View.OnClickListener {
    public final int position;
    public final Callback callback;

    public interface Callback {
        void onPositionClick(int position, View view);
    }

    public PositionClickListener(Callback callback, int position) {
        this.callback = callback;
        this.position = position;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        this.callback.onPositionClick(this.position, view);
    }
}

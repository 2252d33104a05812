/*
 * Click listener tied to one fixed position. Each click first goes to VdsAgent, then the stored
 * position and the clicked view go to the Callback. Its Callback is its own nested type, so
 * implementations of PositionClickListener.Callback don't fit here.
 */
package fenmevia;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * 同[positionclick.PositionClickListener]
 */
public final class PositionClickListenerAlt implements View.OnClickListener {
    public final int position;
    public final PositionClickListenerAlt.Callback callback;

    public static interface Callback {
        public void onPositionClick(int position, View view);
    }

    public PositionClickListenerAlt(PositionClickListenerAlt.Callback callback, int position) {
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

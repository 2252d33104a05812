/*
 * Turns a View click into an item callback that carries a position fixed when the listener is
 * created. Each click is first passed to VdsAgent.onClick, then forwarded with the view to the
 * wrapped listener.
 */
package app.util.click;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public final class PositionClickListener implements View.OnClickListener {
    /**
     * Captured once, so if the item moves, a new listener is needed for the callback to report the
     * new position.
     */
    public final int position;
    public final OnItemClickListener listener;

    public PositionClickListener(OnItemClickListener listener, int position) {
        this.listener = listener;
        this.position = position;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        // Nothing is checked at construction, so a null listener throws NullPointerException only
        // when a click arrives.
        listener.onItemClick(position, view);
    }

    public interface OnItemClickListener {
        void onItemClick(int position, View v);
    }

}

/*
 * Click listener that carries a fixed list position. Each tap is reported to the GrowingIO
 * VdsAgent and then passed, with the tapped view, to the ItemClickCallback. The position is the
 * value given at construction, not one looked up when the tap happens.
 */
package app.listener;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public final class PositionClickListener implements View.OnClickListener {
    public final ItemClickCallback listener;
    public final int position;

    public PositionClickListener(ItemClickCallback listener, int position) {
        this.listener = listener;
        this.position = position;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // Reporting runs before the callback, so the tap is recorded even if the callback throws.
        VdsAgent.onClick(this, v);
        listener.onItemClick(position, v);
    }

    public interface ItemClickCallback {
        void onItemClick(int position, View v);
    }
}

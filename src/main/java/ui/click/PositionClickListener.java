/*
 * Turns a view click into a callback carrying a fixed position: onClick first notifies VdsAgent,
 * then passes the stored position and the clicked view to ItemClickCallback.
 */
package ui.click;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * item position click listener
 */
public final class PositionClickListener implements View.OnClickListener {
    public final ItemClickCallback callback;
    /**
     * Fixed at construction; it is not updated if the item later moves.
     */
    public final int position;

    public PositionClickListener(ItemClickCallback callback, int position) {
        this.callback = callback;
        this.position = position;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        callback.onItemClick(position, view);
    }

    public interface ItemClickCallback {
        void onItemClick(int position, View view);
    }

}

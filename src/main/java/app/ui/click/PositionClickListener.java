/*
 * Click listener that carries a position fixed at construction. Each click first goes to
 * VdsAgent.onClick, then to the callback with that position and the clicked view.
 */
package app.ui.click;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * 点击时把创建时记下的 position 连同被点击的 View 一起交给回调
 */
public final class PositionClickListener implements View.OnClickListener {
    public final ItemClickCallback callback;
    public final int position;

    public PositionClickListener(ItemClickCallback callback, int position) {
        this.callback = callback;
        this.position = position;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // The position is the one captured when the listener was made, so it is stale if rows
        // shift unless a new listener is set on each bind.
        callback.onItemClick(position, v);
    }

    public interface ItemClickCallback {
        void onItemClick(int position, View view);
    }
}

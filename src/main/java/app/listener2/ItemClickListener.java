/*
 * Turns an ItemClickCallback into a View.OnClickListener. Each click is forwarded with the clicked
 * view and a position fixed when the listener was made.
 */
package app.listener2;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/*
 * Item单击事件封装类
 */
public final class ItemClickListener implements View.OnClickListener {

    public final ItemClickCallback callback;

    /**
     * Set once in the constructor and not re-read on click.
     */
    public final int position;

    public ItemClickListener(final ItemClickCallback callback, final int position) {
        this.callback = callback;
        this.position = position;
    }

    @Override
    @Instrumented
    public void onClick(final View view) {
        // Reports the click to the GrowingIO agent before the callback runs.
        VdsAgent.onClick(this, view);
        this.callback.onItemClicked(position, view);
    }

    /*
     * 回调
     */
    public interface ItemClickCallback {
        void onItemClicked(int position, View view);
    }
}

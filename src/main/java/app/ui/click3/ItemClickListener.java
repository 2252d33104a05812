/*
 * Click listener that stores a row position at construction. Each click is reported through
 * VdsAgent first, then forwarded with the clicked view to the callback.
 */
package app.ui.click3;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public final class ItemClickListener implements View.OnClickListener {

  public final int position;
  public final ItemClickCallback callback;

  public ItemClickListener(ItemClickCallback callback, int position) {
    this.callback = callback;
    this.position = position;
  }

  public interface ItemClickCallback {

    /**
     * Receives the stored position, not one looked up at click time.
     */
    void onItemClick(int position, View itemView);
  }

  @Override
  @Instrumented
  public void onClick(View v) {
    VdsAgent.onClick(this, v);
    callback.onItemClick(position, v);
  }
}

/*
 * Passes each view click on to an ItemClickListener together with a position stored at
 * construction, letting a single callback serve many rows.
 */
package app.positionclick;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public final class PositionClickListener implements View.OnClickListener {
   public final PositionClickListener.ItemClickListener listener;
   public final int position;

   public PositionClickListener(PositionClickListener.ItemClickListener listener, int position) {
      this.listener = listener;
      this.position = position;
   }

   @Override
   @Instrumented
   public void onClick(View v) {
      VdsAgent.onClick(this, v);
      // The stored position is sent as is; a moved row keeps the value given when this listener
      // was made.
      this.listener.onItemClick(this.position, v);
   }

   public interface ItemClickListener {
      void onItemClick(int position, View view);
   }
}

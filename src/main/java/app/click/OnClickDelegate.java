/*
 * Turns a view click into a position-aware callback: each instance binds one handler to one fixed
 * position, and every click is first reported to the GrowingIO agent, then forwarded with that
 * position and the clicked view.
 */
package app.click;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * 点击委托
 */
public final class OnClickDelegate implements View.OnClickListener {

    public interface ClickHandler {
        void onItemClick(int position, View view);
    }

    public final ClickHandler handler;

    public final int position;

    public OnClickDelegate(ClickHandler handler, int position) {
        this.handler = handler;
        this.position = position;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        handler.onItemClick(position, view);
    }
}

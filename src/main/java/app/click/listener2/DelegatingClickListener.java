/*
 * Forwards each click to its ClickHandler together with the fixed id given at construction.
 * onClick first passes the listener and view to VdsAgent.onClick, then calls handleClick, so one
 * handler can tell its listeners apart by id.
 */
package app.click.listener2;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * Click listener that forwards each click, together with its id, to a {@link ClickHandler}.
 */
public final class DelegatingClickListener implements View.OnClickListener {

    public interface ClickHandler {

        void handleClick(int clickId, View view);
    }

    public final int clickId;

    public final ClickHandler handler;

    public DelegatingClickListener(ClickHandler handler, int clickId) {
        this.handler = handler;
        this.clickId = clickId;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        handler.handleClick(clickId, view);
    }
}

package callback;

import android.view.View;

/** Click listener of a generated binding: passes the click on with the id the binding gave it. */
public final class BindingClickListener implements View.OnClickListener {

    public interface ClickListener {
        void onClick(int sourceId, View view);
    }

    private final ClickListener listener;
    private final int sourceId;

    public BindingClickListener(ClickListener listener, int sourceId) {
        this.listener = listener;
        this.sourceId = sourceId;
    }

    @Override
    public void onClick(View view) {
        listener.onClick(sourceId, view);
    }
}

package app.click.listener;

import android.view.View;

/**
 * A binding's click listener: it hands the click, with the id the binding gave it, to the binding's callback, as a
 * generated data-binding listener does.
 */
public final class PositionClickListener implements View.OnClickListener {

    /** The callback of a binding that tells its clicks apart by position. */
    public interface OnPositionClickListener {
        void onItemClick(int position, View v);
    }

    /** The callback of a binding that tells its clicks apart by source id. */
    public interface Listener {
        void _internalCallbackOnClick(int sourceId, View v);
    }

    private final OnPositionClickListener positionListener;
    private final Listener listener;
    private final int id;

    public PositionClickListener(OnPositionClickListener listener, int id) {
        this.positionListener = listener;
        this.listener = null;
        this.id = id;
    }

    public PositionClickListener(Listener listener, int id) {
        this.positionListener = null;
        this.listener = listener;
        this.id = id;
    }

    @Override
    public void onClick(View v) {
        if (positionListener != null) {
            positionListener.onItemClick(id, v);
        } else {
            listener._internalCallbackOnClick(id, v);
        }
    }
}

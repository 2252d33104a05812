package app.setting.callback;

import android.view.View;

/**
 * A click listener that hands the click to its binding with the id of the view expression it was made for.
 */
public final class ClickCallback implements View.OnClickListener {
    final Listener mListener;
    final int mSourceId;

    public ClickCallback(Listener listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }

    @Override
    public void onClick(View view) {
        mListener.handleClick(mSourceId, view);
    }

    public interface Listener {
        void handleClick(int sourceId, View view);
    }
}

// Stand-in for the Android-PullToRefresh library's base view: a LinearLayout holding the refreshable
// view. Pulling down past PULL_THRESHOLD_DP while the content is at its start, or calling
// setRefreshing(), puts it in the refreshing state and calls the refresh listener; onRefreshComplete()
// ends that state. No header or animation is drawn beyond the content following the finger.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {
    static final int PULL_THRESHOLD_DP = 64;

    /**
     * The library's Mode also has PULL_FROM_END, BOTH and MANUAL_REFRESH_ONLY, which this stub
     * leaves out.
     */
    public enum Mode {
        DISABLED, PULL_FROM_START
    }

    public enum AnimationStyle {
        ROTATE
    }

    public enum Orientation {
        VERTICAL, HORIZONTAL
    }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    private final T refreshableView;
    private final int touchSlop;
    private Mode mode = Mode.PULL_FROM_START;
    private OnRefreshListener<T> refreshListener;
    private boolean refreshing;
    private boolean dragging;
    private float startY;

    public PullToRefreshBase(Context context) {
        this(context, (AttributeSet) null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        refreshableView = createRefreshableView(context, attrs);
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public PullToRefreshBase(Context context, Mode mode) {
        this(context);
        this.mode = mode;
    }

    /**
     * The style is ignored here, whereas the library uses it to pick the header's loading
     * animation (ROTATE or FLIP).
     */
    public PullToRefreshBase(Context context, Mode mode, AnimationStyle style) {
        this(context, mode);
    }

    public abstract Orientation getPullToRefreshScrollDirection();

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    protected abstract boolean isReadyForPullStart();

    protected abstract boolean isReadyForPullEnd();

    public final T getRefreshableView() {
        return refreshableView;
    }

    public void setOnRefreshListener(OnRefreshListener<T> listener) {
        refreshListener = listener;
    }

    /** Enters the refreshing state; the listener is called from the view's message queue. */
    public void setRefreshing() {
        if (refreshing) {
            return;
        }
        refreshing = true;
        post(() -> {
            if (refreshing && refreshListener != null) {
                refreshListener.onRefresh(this);
            }
        });
    }

    public void onRefreshComplete() {
        refreshing = false;
    }

    private boolean canPull() {
        return mode != Mode.DISABLED && !refreshing && isReadyForPullStart();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            startY = ev.getY();
            dragging = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && !dragging) {
            dragging = ev.getY() - startY > touchSlop && canPull();
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startY = ev.getY();
                return canPull();
            case MotionEvent.ACTION_MOVE:
                dragging = true;
                refreshableView.setTranslationY(Math.max(0f, ev.getY() - startY) / 2f);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                float threshold = PULL_THRESHOLD_DP * getResources().getDisplayMetrics().density;
                boolean pulled = ev.getActionMasked() == MotionEvent.ACTION_UP
                        && refreshableView.getTranslationY() >= threshold;
                dragging = false;
                refreshableView.setTranslationY(0f);
                if (pulled) {
                    setRefreshing();
                }
                return true;
            default:
                return dragging;
        }
    }
}

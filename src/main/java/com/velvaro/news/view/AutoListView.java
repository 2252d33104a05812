/*
 * ListView with a footer that shows load-more state. As its own scroll listener, whenever
 * scrolling stops it checks whether the footer is the last visible row. If more data is expected
 * and no load is running, it switches the footer to its loading look and sets loading. Callers
 * report each page's size through setResultSize, which decides whether more data exists, and call
 * resetLoading to allow the next trigger. Touch handling tracks a pull state but always passes
 * events on to ListView.
 */
package com.velvaro.news.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.velvaro.news.R;

public class AutoListView extends ListView implements AbsListView.OnScrollListener {

    /**
     * Pull states, moved by onTouchEvent on finger up: PULLING returns to IDLE, and RELEASING
     * becomes LOADING.
     */
    private final static int STATE_IDLE = 0;
    private final static int STATE_PULLING = 1;
    private final static int STATE_RELEASING = 2;
    private final static int STATE_LOADING = 3;

    private final static int MAX_PAGE_SIZE = 20;

    private int state = STATE_IDLE;

    private View footerView;
    private ProgressBar footerProgress;
    private TextView footerText, noDataText;

    private TextView loadAllText;

    private RotateAnimation flipUpAnimation;
    private RotateAnimation flipDownAnimation;

    private LayoutInflater inflater;

    private int touchStartY;

    /**
     * Cached from onScroll; a touch-down records a start Y only when the list is at its first row.
     */
    private int firstVisibleItem;
    private int scrollState;
    private boolean touching;
    /**
     * Set when a load-more is triggered and cleared only by resetLoading; while it is true,
     * further scroll stops do not trigger again.
     */
    private boolean loading;
    /**
     * Set by setResultSize when a page came back short; it blocks further load-more triggers.
     */
    private boolean noMoreData;

    private OnRefreshListener refreshListener;
    private OnLoadListener loadListener;

    /**
     * Starts true; setLoadEnable may change it, and setOnLoadListener sets it back to true.
     */
    private boolean loadEnable = true;
    /**
     * Only stored and returned here; setResultSize compares against a fixed 10, not this value.
     */
    private int pageSize = 10;

    public static final int MODE_DEFAULT = 0;

    public static final int MODE_ALTERNATE = 1;

    public AutoListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public AutoListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public AutoListView(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        // Both animations rotate 180 degrees about the view's centre over 100 ms and hold the end
        // angle via setFillAfter.
        flipUpAnimation = new RotateAnimation(0, -180,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        flipUpAnimation.setInterpolator(new LinearInterpolator());
        flipUpAnimation.setDuration(100);
        flipUpAnimation.setFillAfter(true);

        flipDownAnimation = new RotateAnimation(-180, 0,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        flipDownAnimation.setInterpolator(new LinearInterpolator());
        flipDownAnimation.setDuration(100);
        flipDownAnimation.setFillAfter(true);

        inflater = LayoutInflater.from(context);
        footerView = inflater.inflate(R.layout.ptr_footer, null);
        loadAllText = (TextView) footerView.findViewById(R.id.loadFull);
        noDataText = (TextView) footerView.findViewById(R.id.noData);
        footerText = (TextView) footerView
                .findViewById(R.id.text_footerview);
        footerProgress = (ProgressBar) footerView
                .findViewById(R.id.progress_footerview);

        // The footer is added once here; setLoadEnable removes it.
        addFooterView(footerView);

        setOnScrollListener(this);

        // Tapping the footer text only refreshes the footer's look through showLoading; it does
        // not set loading.
        footerText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                showLoading();
            }
        });
    }


    // starts loading more once scrolling stops with the footer visible
    private void checkLoadMore(AbsListView view, int scrollState) {
        // Triggers only on the scroll-stop event, with loading enabled, no load running, the
        // footer as the last visible row and more data expected. Example: after setResultSize(20)
        // and a fling to the end, the stop shows the loading footer and sets loading, and later
        // stops do nothing until resetLoading. Exceptions from the position lookup are swallowed,
        // so the check simply does not fire.
        if (loadEnable && scrollState == SCROLL_STATE_IDLE) {
            try {
                if (!loading) {
                    if (view.getLastVisiblePosition() == view
                            .getPositionForView(footerView)) {
                        if (!noMoreData) {
                            showLoading();
                            loading = true;
                        }
                    }
                }
            } catch (Exception e) {

            }
        }
    }

    public boolean isLoadEnable() {
        return loadEnable;
    }

    /**
     * Does nothing without a load listener. Otherwise the progress bar is always shown, but the
     * loading text appears only when the listener's initThemeColors returns true.
     */
    public void showLoading() {
        if (loadListener != null) {
            footerProgress.setVisibility(View.VISIBLE);
            noDataText.setVisibility(View.GONE);
            boolean tag = loadListener.initThemeColors(); 
            if (tag) {
                footerText.setVisibility(View.VISIBLE);
                footerText.setText("加载中...");
            }
        }
    }

    /**
     * Unlike showLoading, this needs no listener and also hides the all-loaded text.
     */
    public void showLoadingFooter(){
        footerProgress.setVisibility(View.VISIBLE);
        noDataText.setVisibility(View.GONE);
        loadAllText.setVisibility(View.GONE);
        footerText.setVisibility(View.VISIBLE);
        footerText.setText("加载中...");
    }

    public void showNoData() {
        noDataText.setVisibility(View.VISIBLE);
        footerProgress.setVisibility(View.GONE);
        footerText.setVisibility(View.GONE);
    }

    public void resetLoading() {
        loading = false;
    }

    public void hideProgress() {
        footerProgress.setVisibility(View.GONE);
    }

    public int getPageSize() {
        return pageSize;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        this.firstVisibleItem = firstVisibleItem;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        this.scrollState = scrollState;
        checkLoadMore(view, scrollState);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (firstVisibleItem == 0) {
                    touching = true;
                    touchStartY = (int) event.getY();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (state == STATE_PULLING) {
                    state = STATE_IDLE;
                } else if (state == STATE_RELEASING) {
                    state = STATE_LOADING;
                }
                touching = false;
                break;
        }

        // Events are always passed to ListView, so normal scrolling and clicks keep working
        // whatever the pull state.
        return super.onTouchEvent(event);
    }

    /**
     * Sets the all-loaded text by count: 0 gives the empty message, 1 to 14 a blank text, and 15
     * or more the all-loaded message. For example, size 12 shows nothing, and a negative size also
     * gets the blank text.
     */
    public void setEmpty(int size) {
        if (size == 0) {
            loadAllText.setText("暂无数据");
        } else if (size < 15) {
            loadAllText.setText("");
        } else {
            loadAllText.setText("已加载全部");
        }
    }

    /**
     * Shows a tap-to-retry prompt for a failed first page or a tap-to-load-more prompt otherwise,
     * and hides the progress bar; loading is not reset here.
     */
    public void setFooterOnFailed(boolean firstPage) {
        if (firstPage) {
            footerText.setText("点击重新加载");
        } else {
            footerText.setText("点击加载更多");
        }
        footerProgress.setVisibility(View.GONE);
    }

    /**
     * The footer is removed whatever value is passed, and setOnLoadListener re-enables loading
     * without adding it back.
     */
    public void setLoadEnable(boolean loadEnable) {
        this.loadEnable = loadEnable;

        removeFooterView(footerView);
    }

    public void setOnLoadListener(OnLoadListener loadListener) {
        this.loadEnable = true;
        this.loadListener = loadListener;
    }

    public void setOnRefreshListener(OnRefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    /**
     * A page with fewer than 10 rows marks the end: noMoreData blocks further triggers and only
     * the all-loaded text stays visible. Example: 7 rows end loading, while 10 or more show the
     * load-more text and allow another trigger.
     */
    public void setResultSize(int resultSize) {
        if (resultSize < 10) {
            noMoreData = true;
            loadAllText.setVisibility(View.VISIBLE);
            footerProgress.setVisibility(View.GONE);
            footerText.setVisibility(View.GONE);
            noDataText.setVisibility(View.GONE);
        } else {
            noMoreData = false;
            loadAllText.setVisibility(View.GONE);
            footerProgress.setVisibility(View.GONE);
            footerText.setVisibility(View.VISIBLE);
            footerText.setText("加载更多");
            noDataText.setVisibility(View.GONE);
        }
    }
 

    public interface OnRefreshListener {
        public void onRefresh();
    }

    /**
     * initThemeColors is called from showLoading, and its result decides whether the loading text
     * is shown.
     */
    public interface OnLoadListener {
        public boolean initThemeColors();
    }

}

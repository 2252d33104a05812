/*
 * Shows weekly issues in two grids: a paged grid fed by data events and by loading more pages, and
 * a per-year grid filled after a pick in a year popup. The list `weeklyBeans` is shared with
 * `WeeklyAdapter` and changed in place. Its tail holds placeholder beans with page -1, which pad
 * the count to even and then stand for the footer. On pager position 0 its first item is held back
 * in `pendingWeekly`; on other positions that item is put back at index 0. The `loading` and
 * `hasMore` flags and `nextPage` link the scroll listener, `PageLoadTask` and the event handlers.
 * `onCreate` must build `yearList` and `onCreateView` must build the adapters and `prefs` before
 * any event or load arrives.
 */
package com.velvaro.news.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.simple.colorful.Colorful;
import com.velvaro.news.ZenmeNixApplication;
import com.velvaro.news.R;
import com.velvaro.news.adapter.YearAdapter;
import com.velvaro.news.adapter.WeeklyAdapter;
import com.velvaro.news.activity.MainActivity;
import com.velvaro.news.activity.WeeklyDetailActivity;
import com.velvaro.news.config.AppConfig;
import com.velvaro.news.config.DataManager;
import com.velvaro.news.api.WeeklyApi;
import com.velvaro.news.db.bean.WeeklyBean;
import com.velvaro.news.entity.response.WeeklyResult;
import com.velvaro.news.events.AccountEvent;
import com.velvaro.news.events.ModeEvent;
import com.velvaro.news.events.PowerEvent;
import com.velvaro.news.events.WeeklyClickEvent;
import com.velvaro.news.events.WeeklyLoadEvent;
import com.velvaro.news.events.WeeklyPageEvent;
import com.velvaro.news.utils.ActivityUtils;
import com.velvaro.news.utils.ImageLoader;
import com.velvaro.news.util.ProgressTask;
import com.velvaro.news.utils.ToastUtil;
import com.velvaro.news.utils.task.SubscribeTask;
import com.velvaro.news.view.MyGridView2;
import com.velvaro.news.view.dialog.DialogHelper;
import com.facebook.drawee.view.SimpleDraweeView;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import fi.harism.anndblur.BlurLinearLayout;

import fr.castorflex.android.verticalviewpager.VerticalViewPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WeeklyShelfFragment extends Fragment implements View.OnClickListener {
    Context context;
    View rootView;
    BlurLinearLayout blurLayout;
    private TranslateAnimation animSlideInLeft, animSlideInRight, animSlideInFromBottomLeft, animFadeOutDown, animUpRightIn;
    private TranslateAnimation animSlideInFromTopRight;
    private ArrayList<String> yearList;
    private MyGridView2 gridView, yearGridView;
    private WeeklyAdapter weeklyAdapter;
    /**
     * Holds the first issue while pager position 0 is shown. A `WeeklyPageEvent` for another
     * position inserts it back at the head of `weeklyBeans` and sets this field to null.
     */
    private WeeklyBean pendingWeekly;
    /**
     * The same list object is given to `WeeklyAdapter` in `setupGrid`, so it is never replaced,
     * only cleared and refilled, then followed by `notifyDataSetChanged`.
     */
    private List<WeeklyBean> weeklyBeans = new ArrayList<>();
    private DataManager prefs;
    /**
     * Page number for the next `PageLoadTask`. A `WeeklyLoadEvent` resets it to 2, and a non-empty
     * page sets it to that page plus one.
     */
    private int nextPage = 2;
    /**
     * Set in `onPreExecute` of both tasks and cleared when their result arrives; `loadNextPage`
     * will not start a second page load while it is set.
     */
    public boolean loading = false;
    public String nextPageUrl = "";
    /**
     * Cleared when a page comes back empty. A non-empty page or a `WeeklyLoadEvent` sets it again.
     * The scroll listener and `loadNextPage` both check it.
     */
    private boolean hasMore = true;

    protected Colorful pageIndicator;
    private YearAdapter yearAdapter;
    private View yearCheckerView, clickSelectView, picArrow, arrowContainer;
    private TextView yearSelectedText;
    private WeeklyGridAdapter issueAdapter;

    EventBus eventBus;

    /**
     * Static, so one popup is shared by every instance of this fragment; `onDestroy` releases it
     * only when its content is this instance's `popupView`.
     */
    public static PopupWindow yearPopup;
    ImageView arrowImage;
    private View popupView;
    /**
     * Converts density-independent pixels to pixels and truncates the result; for example 15 dp at
     * density 2.0 gives 30 px.
     */
    private int dpToPx(int dpValue) {
        DisplayMetrics displayMetrics = this.getResources()
                .getDisplayMetrics();
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, displayMetrics);
    }
    /**
     * Must run in `onCreateView` before the paged grid first scrolls, because `setupGrid`'s scroll
     * listener calls `issueAdapter.setMode`.
     */
    private void setupYearGrid() {
        issueAdapter = new WeeklyGridAdapter();
        yearGridView.setAdapter(issueAdapter);
    }
    private void setupGrid() {
        weeklyAdapter = new WeeklyAdapter(context, weeklyBeans);
        weeklyAdapter.setFooterClickListener(this);
        gridView.setAdapter(weeklyAdapter);
        // Starts off; `WeeklyPageEvent` turns it on for pager positions other than 0 and off again
        // on position 0.
        gridView.setGridViewEnabled(false);
        gridView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Both adapters get the scroll state; `WeeklyGridAdapter` uses it to skip cover
                // images while flinging.
                weeklyAdapter.setScrollState(scrollState);
                issueAdapter.setMode(scrollState);
                // Loads more only when scrolling stops with the last row visible. With 13 items
                // `count` is 12, so the load starts when position 12, the footer placeholder, is
                // on screen.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    int lastPostion = view.getLastVisiblePosition();
                    int count = view.getCount() - 1;
                    if (lastPostion == count && hasMore) {
                        loadNextPage();
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
    }
    /**
     * The footer status is set before the guard, so it changes even when a load is already running
     * or no pages remain.
     */
    private void loadNextPage() {
        if(weeklyAdapter!=null){
            weeklyAdapter.setFooterStatus(2);
        }

        if (!hasMore || loading) {
            return;
        }
        new PageLoadTask(false).execute();
    }
    /**
     * The preference string is split on '#', so "2016#2015" gives two entries. `yearList` is
     * cleared first so repeated updates do not duplicate years.
     */
    private void loadYearsFromPrefs() {
        String years = prefs.getYears();
        String[] yearArr = years.split("#");
        yearList.clear();
        for (int i = 0; i < yearArr.length; i++) {
            yearList.add(yearArr[i]);
        }
    }
    /**
     * Offsets are fractions of the animated view's own size. For example `animSlideInFromTopRight`
     * starts one width to the right and one height up and ends at rest. Each animation lasts 400
     * ms.
     */
    private void initAnimations() {
        animSlideInFromTopRight = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, -1f, Animation.RELATIVE_TO_SELF, 0f);
        animSlideInRight = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0f);
        animSlideInLeft = new TranslateAnimation(Animation.RELATIVE_TO_SELF, -1f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0f);
        animSlideInFromBottomLeft = new TranslateAnimation(Animation.RELATIVE_TO_SELF, -1f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0f);
        // Moves from rest to half a width right and one height up, so the view ends away from its
        // slot rather than arriving at it.
        animFadeOutDown = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, -1f);
        animUpRightIn = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, -1f, Animation.RELATIVE_TO_SELF, 0f);
        animSlideInFromTopRight.setDuration(400);
        animSlideInRight.setDuration(400);
        animSlideInFromBottomLeft.setDuration(400);
        animSlideInLeft.setDuration(400);
        animFadeOutDown.setDuration(400);
        animUpRightIn.setDuration(400);
    }
    /**
     * Fake-drags the host activity's vertical pager one pixel back and one forward, leaving its
     * offset unchanged. Any exception from the drag calls is printed and ignored.
     */
    private void resetPager() {
        if (((MainActivity) context).pagerLayout != null) {
            VerticalViewPager pager = ((MainActivity) context).pagerLayout.viewPager;
            if (pager != null) {
                try {
                    pager.beginFakeDrag();
                    pager.fakeDragBy(-1f);
                    pager.fakeDragBy(1f);
                    pager.endFakeDrag();
                } catch (Exception localException) {
                    localException.printStackTrace();
                }
            }
        }
    }
    /**
     * Filled by `getLocationInWindow` in `onClick` just before `showYearPopup`; index 1, the
     * window y of the select view, becomes the overlay's translation on KitKat and later.
     */
    int[] location = new int[2];
    /**
     * Inflates a new list view on each call and puts it into the shared static popup, so a stale
     * content view from an earlier call is replaced.
     */
    private void showYearPopup() {
        this.popupView = LayoutInflater.from(getActivity())
                .inflate(R.layout.popwindow_select, null);
        final ViewGroup container = ((MainActivity) getActivity()).yearSelectOverlay;
        final ListView lv = (ListView) popupView
                .findViewById(R.id.selectlist);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Index 0 stands for the paged grid; picking it restores `weeklyAdapter` and hides
                // the year grid without a network request.
                if (position == 0) {
                    yearSelectedText.setText(yearAdapter.getYear(0));
                    gridView.setVisibility(View.VISIBLE);
                    gridView.setAdapter(weeklyAdapter);
                    yearGridView.setVisibility(View.GONE);
                } else {
                    if (position >= yearAdapter.getCount() || position <= 0) {
                    }else{
                        try {
                            // Passes the index chosen before this pick, because
                            // `selectedYearIndex` is updated only afterwards; on failure the task
                            // restores that index. A label that is not a number returns early,
                            // leaving the popup open and the index unchanged.
                            YearLoadTask task = new YearLoadTask(Integer.parseInt(yearAdapter.getYear(position)),selectedYearIndex);
                            task.execute();
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                            return;
                        }
                        // The year grid is shown before the request finishes, so it shows its
                        // previous items until `showYearResult` replaces them.
                        yearSelectedText.setText(yearAdapter.getYear(position));
                        gridView.setVisibility(View.GONE);
                        yearGridView.setVisibility(View.VISIBLE);
                    }
                }
                selectedYearIndex = position;
                if (yearPopup.isShowing()) {
                    yearPopup.dismiss();
                }
            }
        });
        if (yearAdapter == null) {
            yearAdapter = new YearAdapter(getActivity());
        }
        yearAdapter.setYears(yearList);
        yearAdapter.setSelected(selectedYearIndex);
        lv.setAdapter(yearAdapter);
        if (yearAdapter.getCount() > 0) {
            yearAdapter.setSelected(selectedYearIndex);
        }
        // Created once and then reused; later calls only swap its content view.
        if (yearPopup == null) {
            yearPopup = new PopupWindow(popupView,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        if (yearPopup.isShowing()) {
            yearPopup.dismiss();
        }
        yearPopup.setContentView(popupView);
        yearPopup.setBackgroundDrawable(new BitmapDrawable());
        yearPopup.setOutsideTouchable(false);
        yearPopup.setFocusable(true);
        // Anchored below `yearCheckerView`, shifted 15 dp right and 20 dp up.
        yearPopup.showAsDropDown(yearCheckerView,dpToPx(15), -dpToPx(20));
        picArrow.setBackgroundResource(R.drawable.triangle_up);
        // On dismiss the arrow points down again and the overlay container is hidden, reversing
        // the two changes made when the popup opens.
        yearPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                picArrow.setBackgroundResource(R.drawable.triangle_down);
                container.setVisibility(View.GONE);
            }
        });
        // KitKat and later place the overlay at the window y stored in `location`; older versions
        // use a fixed dimension scaled by `AutoUtils`.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            container.setTranslationY(location[1]);
        }else {
            container.setTranslationY(com.zhy.autolayout.utils.AutoUtils.getPercentHeightSize((int) getActivity().getResources().getDimension(R.dimen.weekly_pager_top_height)));
        }
        container.setVisibility(View.VISIBLE);
        // The overlay carries its own copy of the year label, so it is set from the fragment's
        // label each time the popup opens.
        TextView yearPopSel = (TextView) container.findViewById(R.id.tv_year_selected);
        yearPopSel.setText(yearSelectedText.getText());
        yearCheckerView.setVisibility(View.VISIBLE);
    }
    /**
     * Runs after the activity exists, so `getActivity()` can be passed to the `Colorful` builder.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initPageIndicator();
    }

    /**
     * Binds three view ids to theme attributes; the `ModeEvent` handler later switches this object
     * between day and night styles.
     */
    public void initPageIndicator() {
        pageIndicator = new Colorful.Builder(getActivity())
                .backgroundColor(R.id.list_layout, R.attr.color_bg_common)
                .backgroundDrawable(R.id.line_widget, R.attr.drawable_category_gold_line)
                .backgroundDrawable(R.id.tv_year_selected, R.attr.drawable_bg_subtitle_gold)
                .create();
    }
    /**
     * Animates grid children from `start` to `end` inclusive; indexes are child positions on
     * screen, not adapter positions. A range with `start >= end` does nothing. For 0..3, children
     * 0 and 2 use `animSlideInFromTopRight` and 1 and 3 use `animSlideInLeft`.
     */
    public void animateInRange(int start, int end) {
        if (start >= end) {
            return;
        }
        for (int i = start; i <= end; i++) {
            View view = gridView.getChildAt(i);
            if (view != null) {
                switch (i % 2) {
                    case 0:
                        view.startAnimation(animSlideInFromTopRight);
                        break;
                    case 1:
                        view.startAnimation(animSlideInLeft);
                        break;
                }
            }
        }
    }
    /**
     * The argument is not used; the toast text is fixed.
     */
    public void showLoadError(String error) {
        ToastUtil.show(context, "加载失败，请重试");
    }
    /**
     * First strips the trailing footer and at most one padding placeholder, then appends the page
     * and adds them back. The list must not be empty when called, since it reads the last item.
     * Example: 7 issues + pad + footer = 9; strip to 7, add 4 = 11, pad = 12, footer = 13.
     */
    public void appendWeeklies(List<WeeklyBean> weekBeans) {
        if (weeklyAdapter.isFooterAdded()) {
            weeklyBeans.remove(weeklyBeans.get(weeklyBeans.size() - 1));
        }
        if (weeklyBeans.get(weeklyBeans.size() - 1).page == -1) {
            weeklyBeans.remove(weeklyBeans.get(weeklyBeans.size() - 1));
        }
        // An empty or null page ends paging: `hasMore` goes false and footer status 4 is set,
        // while the placeholders are still added so the layout keeps its even rows.
        if (weekBeans == null || weekBeans.size() == 0) {
            hasMore = false;
            if (weeklyBeans.size() % 2 == 1) {
                weeklyBeans.add(new WeeklyBean("", "", "0", -1));
            }
            weeklyBeans.add(new WeeklyBean("", "", "0", -1));
            weeklyAdapter.setFooterAdded(true);
            weeklyAdapter.setFooterStatus(4);
            weeklyAdapter.notifyDataSetChanged();
        } else {
            weeklyBeans.addAll(weekBeans);
            // Pad to an even count, then append the placeholder item for the footer
            if (weeklyBeans.size() % 2 == 1) {
                weeklyBeans.add(new WeeklyBean("", "", "0", -1));
            }
            weeklyBeans.add(new WeeklyBean("", "", "0", -1));
            weeklyAdapter.setFooterAdded(true);
            weeklyAdapter.notifyDataSetChanged();
        }
    }
    /**
     * Loads the next page of issues. `onPreExecute` copies `nextPage` and the stored next-page URL
     * on the main thread, and the result is merged back there by `onPageLoaded`.
     */
    public class PageLoadTask extends AsyncTask<Integer, Integer, WeeklyResult> {
        private int page = 2;
        private boolean isRefresh = false;
        public PageLoadTask(boolean isrefresh) {
            isRefresh = isrefresh;
        }

        protected WeeklyResult loadPage(Integer... params) {
            return WeeklyApi.getWeeklies(page, nextPageUrl, isRefresh);
        }

        @Override
        protected WeeklyResult doInBackground(Integer... params) {
            return loadPage(params);
        }

        /**
         * Runs on the main thread via `onPostExecute`. A status of 0 counts as success. `nextPage`
         * advances only when the page had items. `loading` is cleared whether the load succeeds or
         * fails.
         */
        protected void onPageLoaded(WeeklyResult result) {
            super.onPostExecute(result);
            if (result.status == 0) {
                appendWeeklies(result.data);
                if (result.data != null && result.data.size() > 0) {
                    nextPage = page + 1;
                    hasMore = true;
                }
                if (result.nextPageUrl != null) {
                    // Saved under the same key `onPreExecute` reads, so the next page request uses
                    // the URL from this response.
                    prefs.putString("next_page_url_weekly", result.nextPageUrl);
                }
            } else {
                showLoadError("failed");
            }
            loading = false;
            isRefresh = false;
        }

        @Override
        protected void onPostExecute(WeeklyResult weeklyResult) {
            onPageLoaded(weeklyResult);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The page is fixed at start, so later changes to `nextPage` do not affect a request
            // already in flight.
            page = nextPage;
            loading = true;
            nextPageUrl = prefs.getString("next_page_url_weekly");
        }
    }
    /**
     * Setting each adapter again rebuilds the visible rows, so theme attributes are read again
     * after a mode change; `setSelection` then restores the first visible position.
     */
    public void refreshAdapters() {
        if (gridView != null && weeklyAdapter != null) {
            int position = gridView.getFirstVisiblePosition();
            gridView.setAdapter(weeklyAdapter);
            gridView.setSelection(position);
        }
        if (yearGridView != null && issueAdapter != null) {
            int position = yearGridView.getFirstVisiblePosition();
            yearGridView.setAdapter(issueAdapter);
            yearGridView.setSelection(position);
        }
    }
    /**
     * Fetches all issues for one year behind a progress dialog; its cancel listener does nothing.
     */
    class YearLoadTask extends ProgressTask<Void, Void, WeeklyResult> {
        int year;
        /**
         * Year index selected before this request, used to restore the label on failure.
         */
        int selectedIndex=0;

        public YearLoadTask(int year,int selectedIndex) {
            super(getActivity(), new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                }
            }, true, true, true, "正在加载");
            this.year = year;
            this.selectedIndex = selectedIndex;
        }

        protected WeeklyResult loadYear(Void... params) {
            return WeeklyApi.getYearWeeklies(year);
        }

        @Override
        protected WeeklyResult doInBackground(Void... params) {
            return loadYear(params);
        }

        /**
         * On success with items, the year grid gets them. With no items a toast appears and the
         * grid keeps its old content. On failure the label and `selectedYearIndex` go back to the
         * earlier choice.
         */
        protected void showYearResult(WeeklyResult result) {
            super.onPostExecute(result);
            if (result.status == 0) {
                if (result.data != null && result.data.size() > 0) {
                    issueAdapter.setItems(result.data);
                    yearGridView.setAdapter(issueAdapter);
                } else {
                    ToastUtil.show(context, "暂时没有该年份周刊");
                }
            } else {
                ToastUtil.show(context, "加载失败，请重试");
                // The previous selection is restored. When the earlier choice was 0, the paged
                // grid is shown again.
                if (selectedIndex != 0) {
                    yearSelectedText.setText(yearAdapter.getYear(selectedIndex));
                    selectedYearIndex = selectedIndex;
                } else {
                    yearSelectedText.setText(yearAdapter.getYear(0));
                    selectedYearIndex = 0;
                    gridView.setVisibility(View.VISIBLE);
                    yearGridView.setVisibility(View.GONE);
                }
            }
            loading = false;
        }

        @Override
        protected void onPostExecute(WeeklyResult aBoolean) {
            showYearResult(aBoolean);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            loading = true;
        }
    }
    /**
     * Same walk as `animateInRange`, but even children use `animSlideInRight` and odd ones
     * `animSlideInFromBottomLeft`.
     */
    public void animateOutRange(int start, int end) {
        if (start >= end) {
            return;
        }
        for (int i = start; i <= end; i++) {
            View view = gridView.getChildAt(i);
            if (gridView.getChildAt(i) != null) {
                switch (i % 2) {
                    case 0:
                        view.startAnimation(animSlideInRight);
                        break;
                    case 1:
                        view.startAnimation(animSlideInFromBottomLeft);
                        break;
                }
            }
        }
    }

    /**
     * When the grid is far down, it first jumps to position 20 so the 10 ms smooth scroll to the
     * top covers a short distance.
     */
    public void scrollToTop() {
        if (gridView == null) {
            return;
        }
        if (gridView.getLastVisiblePosition() > 20) {
            gridView.setSelection(20);
        }
        gridView.smoothScrollToPositionFromTop(0, 0, 10);
    }

    /**
     * The child at `start` must exist, since it is not null-checked. The rest is handed to
     * `animateInRange` from `start + 1`, which does nothing when that equals `end`. So for 0..1
     * only child 0 moves.
     */
    public void animateChainOut(int start, int end) {
        if (start >= end) {
            return;
        }
        View view = gridView.getChildAt(start);
        view.startAnimation(animUpRightIn);
        animateInRange(start + 1, end);
    }
    /**
     * Used by the `WeeklyPageEvent` handler on position 0; it delegates to `animateOutRange`.
     */
    public void animateRangeIn(int start, int end) {
        if (start >= end) {
            return;
        }
        animateOutRange(start, end);
    }
    /**
     * Registers for events once per instance; a registration error is printed and the view is
     * still built. `prefs` is set here, so page loads may start only after this method has run.
     */
    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getContext();
        rootView = inflater.inflate(R.layout.fragment_weekly_shelf, container, false);
        eventBus = EventBus.getDefault();
        if (!eventBus.isRegistered(this)){
            try {
                eventBus.register(this);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        gridView = (MyGridView2) rootView.findViewById(R.id.gridview);
        yearGridView = (MyGridView2) rootView.findViewById(R.id.gridview_year);
        clickSelectView = rootView.findViewById(R.id.view_click_select);
        arrowContainer = rootView.findViewById(R.id.rl_arrow_container);
        arrowContainer.setOnClickListener(this);
        arrowImage = (ImageView) rootView.findViewById(R.id.iv_arrow);
        yearSelectedText = (TextView) rootView.findViewById(R.id.tv_year_selected);
        picArrow = rootView.findViewById(R.id.pic_arrow);
        clickSelectView.setOnClickListener(this);
        yearCheckerView = rootView.findViewById(R.id.rl_year_checker);
        prefs = DataManager.getInstance();

        setupGrid();
        setupYearGrid();
        initAnimations();
        return rootView;
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_click_select:
                // The window position is stored before the popup opens, because `showYearPopup`
                // reads `location` to place its overlay.
                clickSelectView.getLocationInWindow(location);
                showYearPopup();
                resetPager();
                break;
            case R.id.rl_arrow_container:
                WeeklyClickEvent event = new WeeklyClickEvent();
                // The action text is what subscribers to `WeeklyClickEvent` match on, so it must
                // stay unchanged.
                event.action = "切换页面";
                EventBus.getDefault().post(event);
                break;
            case R.id.foot_view_layout:
                // A click on the footer area loads only when the footer reports status 1, while
                // the footer button tries to load whatever the status is.
                if (weeklyAdapter != null && weeklyAdapter.getFooterView().getStatus() == 1) {
                    loadNextPage();
                }
                break;
            case R.id.footview_button:
                loadNextPage();
                break;
            default:
                break;
        }
    }

    /**
     * `yearList` is created here, before `onCreateView` and before any `WeeklyLoadEvent` can call
     * `loadYearsFromPrefs`.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        yearList = new ArrayList<>();
    }
    /**
     * Adapter for the year grid; it keeps its own copy of the items and reads the fragment's
     * `context` to inflate rows and start activities.
     */
    class WeeklyGridAdapter extends BaseAdapter {

        class ViewHolder {
            SimpleDraweeView coverImage;
            TextView dateText, tryText, buyText, readText;
            View noPrioLayout;
        }

        List<WeeklyBean> items = new ArrayList<>();
        private int mode = AbsListView.OnScrollListener.SCROLL_STATE_IDLE;

        /**
         * Redraws only when leaving a fling, so rows bound with a blank cover during the fling
         * load their real images. FLING to IDLE redraws; IDLE to TOUCH_SCROLL only stores the
         * mode.
         */
        public void setMode(int mode) {
            if (this.mode == AbsListView.OnScrollListener.SCROLL_STATE_FLING
                    && mode != AbsListView.OnScrollListener.SCROLL_STATE_FLING) {
                this.mode = mode;
                this.notifyDataSetChanged();
            } else {
                this.mode = mode;
            }
        }

        /**
         * Copies into `items` instead of keeping the caller's list, so later changes to the result
         * list do not affect the grid.
         */
        public void setItems(List<WeeklyBean> weekLyList) {
            items.clear();
            items.addAll(weekLyList);
            this.notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return items == null ? 0 : items.size();
        }

        @Override
        public Object getItem(int position) {
            return items == null ? null : items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        /**
         * Reuses rows through the `ViewHolder` stored in the tag. Access rights choose between a
         * read button and try/buy buttons, and a null bean leaves the recycled row as it was apart
         * from visibility.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final WeeklyBean weekly = items.get(position);
            ViewHolder viewHolder;
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.item_weekly, null);
                viewHolder = new ViewHolder();
                viewHolder.coverImage = (SimpleDraweeView) convertView
                        .findViewById(R.id.iv_img);
                viewHolder.dateText = (TextView) convertView
                        .findViewById(R.id.tv_date);
                viewHolder.tryText = (TextView) convertView
                        .findViewById(R.id.tv_try);
                viewHolder.buyText = (TextView) convertView
                        .findViewById(R.id.tv_buy);
                viewHolder.readText = (TextView) convertView
                        .findViewById(R.id.tv_read);
                viewHolder.noPrioLayout = convertView
                        .findViewById(R.id.ll_no_prio);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // A recycled row is made visible again, whatever state it had before.
            convertView.setVisibility(View.VISIBLE);
            if (weekly != null) {
                convertView.setEnabled(true);
                viewHolder.dateText.setText(weekly.pub_date);
                // Skip loading cover images while flinging
                if (mode == AbsListView.OnScrollListener.SCROLL_STATE_FLING) {
                    ImageLoader.load(
                            viewHolder.coverImage, "");
                } else {
                    ImageLoader.load(
                            viewHolder.coverImage, weekly.image_url);
                }
                if (ZenmeNixApplication.hasWeeklyAccess) {
                    viewHolder.readText.setVisibility(View.VISIBLE);
                    viewHolder.readText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(context, WeeklyDetailActivity.class);
                            intent.putExtra("id", weekly.id);
                            context.startActivity(intent);
                            ActivityUtils.startEnterAnimation((Activity) context);
                        }
                    });
                    viewHolder.noPrioLayout.setVisibility(View.GONE);
                } else {
                    viewHolder.readText.setVisibility(View.GONE);
                    viewHolder.noPrioLayout.setVisibility(View.VISIBLE);
                    viewHolder.buyText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A user with a uid gets the analytics event and a `SubscribeTask`; a
                            // user without one gets the login dialog instead.
                            if (!TextUtils.isEmpty(ZenmeNixApplication.getUid())) {
                                Map<String, String> map = new HashMap<String, String>();
                                map.put("magazine_id", weekly.id);
                                MobclickAgent.onEventValue(context, "SubscriptionClick", map, 0);
                                SubscribeTask task = new SubscribeTask(context, "");
                                task.execute();
                            } else {
                                DialogHelper.showLoginDialog((MainActivity) context);
                            }
                        }
                    });
                    viewHolder.tryText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Map<String, String> map = new HashMap<String, String>();
                            map.put("magazine_id", weekly.id);
                            MobclickAgent.onEventValue(context, "ProbationClick", map, 0);
                            Intent intent = new Intent(context, WeeklyDetailActivity.class);
                            intent.putExtra("id", weekly.id);
                            context.startActivity(intent);
                            ActivityUtils.startEnterAnimation((Activity) context);
                        }
                    });
                }
                // A cover click opens the detail screen in both cases, and logs the trial-click
                // event only when the user has no weekly access.
                viewHolder.coverImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (!ZenmeNixApplication.hasWeeklyAccess) {
                            Map<String, String> map = new HashMap<String, String>();
                            map.put("magazine_id", weekly.id);
                            MobclickAgent.onEventValue(context, "ProbationClick", map, 0);
                        }
                        Intent intent = new Intent(context, WeeklyDetailActivity.class);
                        intent.putExtra("id", weekly.id);
                        context.startActivity(intent);
                        ActivityUtils.startEnterAnimation((Activity) context);
                    }
                });
            }
            return convertView;
        }
    }
    /**
     * Redraws the paged grid when the action text matches the sign-out message.
     */
    @Subscribe
    public void onEventMainThread(AccountEvent event) {
        if ("用户退出账号完成".equals(event.action)) {
            weeklyAdapter.notifyDataSetChanged();
        }
    }
    /**
     * Switches the `Colorful` style to match the theme mode, then rebuilds both grids so their
     * rows pick up the new attributes.
     */
    @Subscribe
    public void onEventMainThread(ModeEvent event) {
        if (pageIndicator != null) {
            if (AppConfig.getThemeMode() == AppConfig.MODE_NIGHT)
                pageIndicator.setTheme(R.style.PageIndicatorDefaults_night);
            else
                pageIndicator.setTheme(R.style.PageIndicatorDefaults_day);
        }
        refreshAdapters();
    }

    /**
     * Redraws the paged grid after the permission-sync action.
     */
    @Subscribe
    public void onEventMainThread(PowerEvent event) {
        if ("同步权限完成".equals(event.action)) {
            weeklyAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Replaces the paged data. The first issue is held in `pendingWeekly`, and padding and footer
     * placeholders are added. Example: 5 issues leave 4 after the removal, which is even, and the
     * footer makes 5. Paging restarts at page 2 and the grid scrolls to the top.
     */
    @Subscribe
    public void onEventMainThread(WeeklyLoadEvent event) {
        if ("数据更新".equals(event.action)) {
            loadYearsFromPrefs();
            nextPage = 2;
            weeklyBeans.clear();
            weeklyBeans.addAll(event.weeklyBeans);
            if (weeklyBeans.size() > 0) {
                pendingWeekly = weeklyBeans.remove(0);
            }
            if (weeklyBeans.size() % 2 == 1) {
                weeklyBeans.add(new WeeklyBean("", "", "0", -1));
            }
            weeklyBeans.add(new WeeklyBean("", "", "0", -1));
            hasMore = true;
            weeklyAdapter.setFooterAdded(true);
            weeklyAdapter.notifyDataSetChanged();
            scrollToTop();
        }
    }
    @Subscribe
    public void onEventMainThread(WeeklyPageEvent event) {
        // Position 0 holds back the first issue and disables the grid; other positions put that
        // issue back and enable the grid.
        if (event.position == 0) {
            arrowImage.setBackgroundResource(R.drawable.arrow_up_weekly);
            yearCheckerView.setVisibility(View.GONE);
            // Only when nothing is held already, so a repeated position-0 event does not remove a
            // second issue.
            if (pendingWeekly == null && weeklyBeans.size() > 0) {
                pendingWeekly = weeklyBeans.remove(0);
                if (weeklyAdapter.isFooterAdded()) {
                    if (weeklyBeans.size() > 0) {
                        weeklyBeans.remove(weeklyBeans.get(weeklyBeans.size() - 1));
                    }
                }
                if (weeklyBeans.size() > 0) {
                    if (weeklyBeans.get(weeklyBeans.size() - 1).page == -1) {
                        weeklyBeans.remove(weeklyBeans.get(weeklyBeans.size() - 1));
                    }
                }
                if (weeklyBeans.size() % 2 == 1) {
                    weeklyBeans.add(new WeeklyBean("", "", "0", -1));
                }
                weeklyBeans.add(new WeeklyBean("", "", "0", -1));
                weeklyAdapter.setFooterAdded(true);
                // Runs before `notifyDataSetChanged`, so the animations start on the children
                // currently on screen.
                animateRangeIn(gridView.getFirstVisiblePosition(), gridView.getLastVisiblePosition());
                weeklyAdapter.notifyDataSetChanged();
            }
            gridView.smoothScrollToPositionFromTop(0, 0, 10);
            gridView.setGridViewEnabled(false);
        } else {
            yearCheckerView.setVisibility(View.VISIBLE);
            if (pendingWeekly != null && weeklyBeans.size() > 0) {
                // The identity check stops the held issue from being inserted twice when it is
                // already at the head.
                if (weeklyBeans.get(0) != pendingWeekly) {
                    if (weeklyBeans.size() > 0) {
                        if (weeklyAdapter.isFooterAdded()) {
                            weeklyBeans.remove(weeklyBeans.get(weeklyBeans.size() - 1));
                        }
                    }
                    if (weeklyBeans.size() > 0) {
                        if (weeklyBeans.get(weeklyBeans.size() - 1).page == -1) {
                            weeklyBeans.remove(weeklyBeans.get(weeklyBeans.size() - 1));
                        }
                    }
                    weeklyBeans.add(0, pendingWeekly);
                    pendingWeekly = null;
                    if (weeklyBeans.size() % 2 == 1) {
                        weeklyBeans.add(new WeeklyBean("", "", "0", -1));
                    }
                    weeklyBeans.add(new WeeklyBean("", "", "0", -1));
                    weeklyAdapter.setFooterAdded(true);
                    weeklyAdapter.notifyDataSetChanged();
                }
            }
            arrowImage.setBackgroundResource(R.drawable.arrow_down_weekly);
            gridView.setGridViewEnabled(true);
        }
        // Any page change resets the year picker to index 0 and shows the paged grid again.
        if (yearAdapter != null && yearGridView != null) {
            yearSelectedText.setText(yearAdapter.getYear(0));
            gridView.setVisibility(View.VISIBLE);
            yearGridView.setVisibility(View.GONE);
            selectedYearIndex = 0;
        }
    }
    /**
     * Index 0 means the paged grid; higher values are years loaded through `YearLoadTask`.
     */
    private int selectedYearIndex = 0;
    /**
     * Unregisters from EventBus. The shared popup is dismissed and cleared only when it holds this
     * instance's view, so a popup owned by another instance stays untouched.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (yearPopup != null && yearPopup.getContentView() == popupView) {
            yearPopup.dismiss();
            yearPopup = null;
        }
    }
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
    /**
     * Closes the year popup when the fragment stops, but keeps the `PopupWindow` object for reuse.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (yearPopup != null && yearPopup.isShowing()) {
           yearPopup.dismiss();
        }
    }

}

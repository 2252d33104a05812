/*
 * Shows pages in a ViewPager2 whose adapter can pad the data with wrap-around copies, and can
 * advance them with a runnable posted on this view. configure converts dp sizes to pixels, applies
 * padding, margin and the offscreen limit, and then calls start. start switches the adapter's
 * infinite flag, keeps the same real page across the change in item count, and reschedules the
 * turner. Attaching and detaching the view repost or cancel the turner, so pages only turn while
 * the view is in a window.
 */
package com.zenmenix.android.lib_widgets.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.MarginPageTransformer;
import androidx.viewpager2.widget.ViewPager2;

import app.widgets.banner.BannerPageListener;
import binding.adapter.BindingViewHolder;
import binding.adapter.ItemAdapter;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Banner: a ViewPager2 over a BannerAdapter. In infinite mode the adapter puts a copy of the last
 * page before the first and of the first after the last; BannerPageListener jumps back once a
 * copy settles. When auto-turning, the next page is shown every interval milliseconds.
 */
public class Banner extends FrameLayout {
    private final ViewPager2 viewPager;
    private final BannerAdapter adapter = new BannerAdapter();
    private Function2<BindingViewHolder, Integer, Unit> pageShowListener;
    private Function2<Integer, Float, Unit> pageScrolledListener;
    private boolean autoTurn;
    private long interval = 3000L;
    /**
     * Each run moves one page forward with animation and posts itself again. With zero or one page
     * it stops without reposting, so turning resumes only after start is called or the view is
     * reattached.
     */
    private final Runnable turner = new Runnable() {
        @Override
        public void run() {
            if (autoTurn && adapter.getRealItemCount() > 1) {
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
                postDelayed(this, interval);
            }
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager2(context);
        viewPager.setAdapter(adapter);
        viewPager.registerOnPageChangeCallback(new BannerPageListener(this));
        addView(viewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public final ViewPager2 getViewPager() {
        return viewPager;
    }

    public final BannerAdapter getAdapter() {
        return adapter;
    }

    public final BannerAdapter getBannerAdapter() {
        return adapter;
    }

    public final Function2<BindingViewHolder, Integer, Unit> getPageShowListener() {
        return pageShowListener;
    }

    public final void setPageShowListener(Function2<BindingViewHolder, Integer, Unit> listener) {
        pageShowListener = listener;
    }

    public final Function2<Integer, Float, Unit> getPageScrolledListener$lib_widgets_release() {
        return pageScrolledListener;
    }

    public final void setPageScrolledListener$lib_widgets_release(Function2<Integer, Float, Unit> listener) {
        pageScrolledListener = listener;
    }

    public static boolean isInfinite(Banner banner) {
        return banner.adapter.infinite;
    }

    /** Starts paging: infinite loops the pages, autoTurn turns them every interval. */
    public final void start(boolean infinite, boolean autoTurn) {
        // The real position is read before infinite changes, because getRealPosition depends on
        // looping(). Example: with 3 pages looping and current item 1, the real page is 0. After
        // switching infinite off, the pager is set to item 0.
        int realPosition = adapter.getRealPosition(viewPager.getCurrentItem());
        adapter.infinite = infinite;
        // Toggling looping changes the item count by two, so the whole data set is reported as
        // changed.
        adapter.notifyDataSetChanged();
        // The +1 skips the leading copy. Example: real page 2 while looping becomes pager item 3.
        viewPager.setCurrentItem(adapter.looping() ? realPosition + 1 : realPosition, false);
        this.autoTurn = autoTurn;
        // Removing any queued turner first keeps repeated start calls from stacking several
        // timers.
        removeCallbacks(turner);
        if (autoTurn) {
            postDelayed(turner, interval);
        }
    }

    /**
     * pageMargin (dp) is the gap between pages, leftReveal/rightReveal (dp) how much of the
     * neighbouring pages shows; interval (ms) and offscreenLimit are used when non-zero.
     */
    public final void configure(boolean infinite, boolean autoTurn, int pageMargin, int leftReveal, int rightReveal,
                                long interval, int offscreenLimit) {
        // dp values are multiplied by this factor. Example: 16 dp at density 3 gives 48 px.
        float density = getResources().getDisplayMetrics().density;
        if (interval > 0) {
            this.interval = interval;
        }
        if (offscreenLimit > 0) {
            viewPager.setOffscreenPageLimit(offscreenLimit);
        }
        // When the pager's first child is a RecyclerView, side padding with clipToPadding off lets
        // the neighbouring pages show inside that padding.
        View inner = viewPager.getChildAt(0);
        if (inner instanceof RecyclerView) {
            inner.setPadding((int) (leftReveal * density), 0, (int) (rightReveal * density), 0);
            ((RecyclerView) inner).setClipToPadding(false);
        }
        // The cast truncates. Example: 8 dp at density 2.5 gives a 20 px margin.
        int margin = (int) (pageMargin * density);
        viewPager.setPageTransformer(new MarginPageTransformer(margin));
        // start runs last, so the new padding, margin and interval are already in place when the
        // data is reset and the timer is posted.
        start(infinite, autoTurn);
    }

    /** Kotlin default-argument form: bits 5 and 6 of mask leave interval and offscreenLimit at their defaults. */
    public static void configure$default(Banner banner, boolean infinite, boolean autoTurn, int pageMargin, int leftReveal,
                                         int rightReveal, long interval, int offscreenLimit, int mask, Object marker) {
        // Bit 32 set sends interval 0 and bit 64 set sends offscreenLimit 0. configure ignores
        // both zeros, so the current interval (3000 ms unless changed) and the pager's current
        // limit stay. Example: mask 96 drops both arguments.
        banner.configure(infinite, autoTurn, pageMargin, leftReveal, rightReveal,
                (mask & 32) != 0 ? 0L : interval, (mask & 64) != 0 ? 0 : offscreenLimit);
    }

    /**
     * Same signature as configure$default, and forwards to it unchanged.
     */
    public static void configure(Banner banner, boolean infinite, boolean autoTurn, int pageMargin, int leftReveal,
                                 int rightReveal, long interval, int offscreenLimit, int mask, Object marker) {
        configure$default(banner, infinite, autoTurn, pageMargin, leftReveal, rightReveal, interval, offscreenLimit, mask, marker);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // After reattaching, the next turn waits a full interval instead of firing early.
        if (autoTurn) {
            removeCallbacks(turner);
            postDelayed(turner, interval);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Callbacks are cleared before super, so no turn runs on a detached pager.
        removeCallbacks(turner);
        super.onDetachedFromWindow();
    }

    /** The banner's pages: positions of the pager map to data indices through getRealPosition. */
    public static class BannerAdapter<T> extends ItemAdapter<T> {
        /**
         * Written by start and read through isInfinite. Its value only matters together with the
         * item count, as looping() shows.
         */
        boolean infinite;

        public final int getRealItemCount() {
            return getData().size();
        }

        private boolean looping() {
            // A single page is never padded with copies, even in infinite mode.
            return infinite && getRealItemCount() > 1;
        }

        @Override
        public int getItemCount() {
            // Example: 3 pages looping gives 5 items, the last-page copy, pages 0 to 2, then the
            // first-page copy.
            return looping() ? getRealItemCount() + 2 : getRealItemCount();
        }

        public final int getRealPosition(int position) {
            int n = getRealItemCount();
            if (!looping()) {
                return position;
            }
            // The + n corrects Java's negative remainder. Example with n = 3: position 0 gives
            // ((-1 % 3) + 3) % 3 = 2, the last page, and position 4 gives 0, the first page.
            return ((position - 1) % n + n) % n;
        }

        /** The pager position showing the same page as position, off the two copies at the ends. */
        public final int getLoopPosition(int position) {
            // When not looping, only negative positions change, and they are clamped to 0.
            // Example: looping with 3 pages, position 4 maps to real page 0, which is pager item
            // 1.
            return looping() ? getRealPosition(position) + 1 : Math.max(position, 0);
        }

        @Override
        public int getItemViewType(int position) {
            // Copies report the view type of the page they duplicate, so their holders match the
            // originals.
            return super.getItemViewType(getRealPosition(position));
        }

        @Override
        public void onBindViewHolder(@NonNull BindingViewHolder holder, int position) {
            // Each copy is bound with the data of its real page.
            super.onBindViewHolder(holder, getRealPosition(position));
        }
    }
}

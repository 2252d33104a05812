/*
 * Wraps any PagerAdapter so the pager can be swiped endlessly in both directions. The wrapper adds
 * a mirror page at each end: wrapper position 0 shows the last real page, and position count + 1
 * shows the first. Every page listener is routed through a relay that records the selected
 * position. When scrolling comes to rest on a mirror page, the relay jumps without animation to
 * the matching real page. Because the relay reads the wrapper's count, setAdapter must have run
 * before any scrolling.
 */
package com.velvaro.news.view;

import android.content.Context;
import android.database.DataSetObserver;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class CycleViewPager extends ViewPager {

    /**
     * Set by setAdapter; the relay reads its count to find the two mirror positions.
     */
    private InfinitePagerAdapter wrapperAdapter;

    public CycleViewPager(Context context) {
        super(context);
        // Installs the relay even when no outside listener exists, so the jump off a mirror page
        // still happens.
        setOnPageChangeListener(null);
    }

    public CycleViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnPageChangeListener(null);
    }

    public void setAdapter(PagerAdapter adapter) {
        wrapperAdapter = new InfinitePagerAdapter(adapter);
        super.setAdapter(wrapperAdapter);
        // Position 1 is the first real page; position 0 is its left mirror.
        setCurrentItem(1);
    }

    @Override
    public void setOnPageChangeListener(OnPageChangeListener listener) {
        // The outside listener is kept only inside a new relay, which replaces any earlier relay
        // and its recorded position.
        super.setOnPageChangeListener(new PageChangeRelay(listener));
    }

    private class InfinitePagerAdapter extends PagerAdapter {
        private PagerAdapter wrappedAdapter;

        public InfinitePagerAdapter(PagerAdapter adapter) {
            wrappedAdapter = adapter;
            // Forwards change and invalidation from the wrapped adapter so the pager re-reads the
            // padded count.
            adapter.registerDataSetObserver(new DataSetObserver() {
                public void onChanged() {
                    notifyDataSetChanged();
                }

                public void onInvalidated() {
                    notifyDataSetChanged();
                }
            });
        }

        public void destroyItem(ViewGroup container, int position, Object object) {
            wrappedAdapter.destroyItem(container, position, object);
        }

        public int getCount() {
            int count = wrappedAdapter.getCount();
            // Two extra slots for the mirrors, e.g. 3 real pages give 5; an empty adapter stays 0
            // so no mirrors are shown.
            return count == 0 ? 0 : 2 + count;
        }

        public Object instantiateItem(ViewGroup container, int position) {
            // the first and last pages mirror the last and first real pages
            if (position == 0) {
                // With 3 real pages: position 0 maps to 2, position 4 maps to 0, and positions 1
                // to 3 map to 0 to 2.
                position = wrappedAdapter.getCount() - 1;
            } else if (position == wrappedAdapter.getCount() + 1) {
                position = 0;
            } else {
                position--;
            }
            return wrappedAdapter.instantiateItem(container, position);
        }

        public boolean isViewFromObject(View view, Object object) {
            return wrappedAdapter.isViewFromObject(view, object);
        }

    }

    private class PageChangeRelay implements ViewPager.OnPageChangeListener {
        /**
         * Wrapper position of the last selected page, kept by onPageSelected.
         */
        private int currentPosition;
        private OnPageChangeListener delegateListener;

        public PageChangeRelay(OnPageChangeListener listener) {
            delegateListener = listener;
        }

        public void onPageScrollStateChanged(int state) {
            if (delegateListener != null) {
                delegateListener.onPageScrollStateChanged(state);
            }

            // once idle on a mirror page, jump silently to the matching real page
            if (state == 0) {
            	// State 0 is ViewPager.SCROLL_STATE_IDLE. With 3 real pages the wrapper has 5:
            	// resting on 4 jumps to 1, and resting on 0 jumps to 3.
            	if (currentPosition == wrapperAdapter.getCount() - 1) {
                    setCurrentItem(1, false);
                } else if (currentPosition == 0) {
                    setCurrentItem(wrapperAdapter.getCount() - 2, false);
                }
            }
        }

        public void onPageScrolled(int position, float positionOffset,
                                   int positionOffsetPixels) {
            if (delegateListener != null) {
                delegateListener.onPageScrolled(position, positionOffset,
                        positionOffsetPixels);
            }
        }

        public void onPageSelected(int position) {
            // Recorded before the outside listener runs, so it is current when the scroll later
            // goes idle.
            currentPosition = position;
            if (delegateListener != null) {
                delegateListener.onPageSelected(position);
            }
        }

    }

}

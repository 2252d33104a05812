/*
 * Follows a Banner's ViewPager2 page changes and passes them on as positions in the banner's data.
 * onPageSelected records the selected pager position and, when that page's holder is a
 * BindingViewHolder, calls the page-show listener with it and the real data index. onPageScrolled
 * passes scroll progress with the real index. When an infinite banner goes idle and no fake drag
 * is running, onPageScrollStateChanged jumps without animation to the adapter's loop position for
 * the last selected page. currentPosition is the state shared between selection and this idle
 * correction, and it stays -1 until a page has been selected.
 */
package app.widgets.banner;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.zenmenix.android.lib_widgets.banner.Banner;

import binding.adapter.BindingViewHolder;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class BannerPageListener extends ViewPager2.OnPageChangeCallback {

    public final Banner banner;

    /**
     * 当前选中页面的位置，未选中为-1
     */
    public int currentPosition = -1;

    /**
     * 构造函数
     */
    public BannerPageListener(Banner banner) {
        this.banner = banner;
    }

    /**
     * 当前选中页面的位置
     * 未选中则为-1
     */
    public final int getCurrentPosition() {
        return currentPosition;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        /*
         * 1.实现伪循环的滚动；
         * 2.伪拖动期间不处理
         */
        if (Banner.isInfinite(banner) && state == ViewPager2.SCROLL_STATE_IDLE && !banner.getViewPager().isFakeDragging()) {
            Banner.BannerAdapter adapter = banner.getAdapter();
            //修正当前位置，实现伪循环
            if (adapter != null) {
                // Jumping without smooth scroll keeps the correction invisible; if the item
                // changes, ViewPager2 calls onPageSelected again, which updates currentPosition.
                banner.getViewPager().setCurrentItem(adapter.getLoopPosition(getCurrentPosition()), false);
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        Banner.BannerAdapter adapter = banner.getAdapter();
        if (adapter != null) {
            Function2<Integer, Float, Unit> pageScrolledListener = banner.getPageScrolledListener$lib_widgets_release();
            // The listener receives the data index rather than the pager position, so callers can
            // index their own list with it.
            if (pageScrolledListener != null) {
                //计算当前position对应数据源的下标并传递出去
                pageScrolledListener.invoke(adapter.getRealPosition(position), positionOffset);
            }
        }
    }

    @Override
    public void onPageSelected(int position) {
        //记录选择的页面位置，滚动停止时用于修正位置
        currentPosition = position;

        //寻找对应的ViewHolder
        RecyclerView childView = null;
        // ViewPager2 keeps its RecyclerView as its first child, and that RecyclerView is where the
        // holder for the selected position is found.
        View itemView = banner.getViewPager().getChildAt(0);
        if (itemView instanceof RecyclerView) {
            childView = ((RecyclerView) itemView);
        }
        RecyclerView.ViewHolder holder =  childView == null ? null : childView.findViewHolderForAdapterPosition(position); //当前的ViewHolder如果为空会导致后续执行不到
        // Only data-binding holders are reported; any other holder type is skipped without a
        // callback.
        BindingViewHolder bindingViewHolder = holder instanceof BindingViewHolder ? ((BindingViewHolder)holder) : null;
        if (bindingViewHolder != null) {
            //将ViewHolder与数据源下标一起回调出去
            Banner banner = this.banner;
            Banner.BannerAdapter adapter = banner.getAdapter();
            if (adapter != null) {
                Function2<BindingViewHolder, Integer, Unit> pageShowListener = banner.getPageShowListener();
                if (pageShowListener != null) {
                    pageShowListener.invoke(bindingViewHolder, adapter.getRealPosition(position));
                }
            }
        }
    }
}

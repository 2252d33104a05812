/*
 * Draws header and footer views around RecyclerView rows as an item decoration, and turns taps on
 * them into clicks. Subclasses supply the views through onCreateSection and fill them in
 * onBindSection. The views are cached in headerViews under a per-section key and measured and laid
 * out by hand on each use, since this code never adds them to a layout. getItemOffsets reserves
 * room above and below each row, and onDrawOver paints the views over the rows, optionally pinning
 * the first visible row's header, and records each drawn area in itemRects. Touch events reach a
 * GestureDetector through the touch listener, and a single tap inside a recorded area clicks that
 * section view.
 */
package app.decor;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.ArrayMap;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.SoundEffectConstants;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.ref.WeakReference;

/**
 * 纯 RecyclerView 吸顶/悬浮展示 Item Decoration
 * 支持 header 头部及 sticky property 自动绘制
 */
public abstract class StickyHeaderDecoration extends RecyclerView.ItemDecoration implements RecyclerView.OnItemTouchListener {

    // header 与 footer 的 view 缓存，以 key 区分
    public final ArrayMap<String, View> headerViews = new ArrayMap<>();

    // 本次绘制中各 header / footer 所占的区域，用于点击判断
    public final ArrayMap<String, Rect> itemRects = new ArrayMap<>();

    /**
     * When true, onDrawOver places headers through getStickyOffset, so the first visible row's
     * header stays at the top until the next section's header pushes it up; when false each header
     * sits right above its row and scrolls with it. It is read on every draw, so a change shows at
     * the next redraw.
     */
    public boolean stickyPush;

    /**
     * Built once in the constructor around TapListener; onInterceptTouchEvent feeds it every
     * event.
     */
    public final GestureDetector gestureDetector;

    /**
     * Only used to play the click sound, which is skipped once the RecyclerView is gone.
     */
    public WeakReference<RecyclerView> recyclerView;

    /**
     * Only the view of the SectionInfo is kept; getFooterView later passes onBindSection a new
     * SectionInfo wrapping the same view, not this object.
     */
    public View createFooterView(int section) {
        SectionInfo info = onCreateSection(Location.Footer, section);
        return info == null ? null : info.view;
    }

    public View createHeaderView(int section) {
        SectionInfo info = onCreateSection(Location.Header, section);
        return info == null ? null : info.view;
    }
    /**
     * Both hooks default to true, so by default only onCreateSection returning non-null decides
     * whether a row gets a section view; returning false skips the lookup, creation, reserved
     * space and drawing for that row.
     */
    public boolean hasFooter(int section) {
        return true;
    }
    public boolean hasHeader(int section) {
        return true;
    }

    /** Where a section view is drawn: above its row (Header) or below it (Footer). */
    public enum Location { Header, Footer }

    /** A section view that onCreateSection makes and onBindSection fills. */
    public static class SectionInfo {
        public final View view;

        public SectionInfo(View view) {
            this.view = view;
        }
    }

    /** Makes the header or footer view of the row at position, or null when the row has none. */
    public SectionInfo onCreateSection(Location location, int position) {
        // With this default no section view is ever made, so nothing is reserved, drawn or
        // tappable. A null result is not cached, so the call repeats on every measure and draw.
        return null;
    }

    /** Fills a section view for the row at position each time before it is measured and drawn. */
    public void onBindSection(Location location, SectionInfo info, int position) {
    }

    /** Drops the cached section views, so that they are made again. */
    public void clear() {
        // Only the view cache is emptied; itemRects keeps its areas until the next onDrawOver
        // rebuilds them.
        headerViews.clear();
    }
    /**
     * @param stickyPush header推送
     */
    public StickyHeaderDecoration(RecyclerView view, boolean stickyPush) {
        // Fails before anything is registered on the RecyclerView.
        if (view == null) {
            throw new UnsupportedOperationException("RecyclerView is null");
        }
        recyclerView = new WeakReference<>(view);
        this.stickyPush = stickyPush;
        // The gesture detector is built before the touch listener is added, so it exists before
        // any event can reach onInterceptTouchEvent.
        view.addItemDecoration(this);
        gestureDetector = new GestureDetector(view.getContext(), new TapListener());
        view.addOnItemTouchListener(this);
    }

    /**
     * 返回 item 所属分组的 id，用于生成 header / footer 的 key
     */
    public int getSectionId(int itemPosition) {
        // Rows returning the same id share one key, hence one cached view and one tap area; with
        // this default every row is its own section, e.g. position 7 yields Header_7 and Footer_7.
        return itemPosition;
    }

    public class TapListener extends GestureDetector.SimpleOnGestureListener {

        /**
         * Maps the tap to an area from the last draw, clicks each direct child of that section
         * view whose bounds hold the point, plays one click sound, then clicks the section view
         * itself. Returning true lets onInterceptTouchEvent claim the gesture, so the row under
         * the header does not also get the tap; taps outside every area return false and pass
         * through.
         */
        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            String key = findKeyAt((int) e.getX(), (int) e.getY());
            if (key != null) {
                final View v = headerViews.get(key);
                if (v != null) {
                    // Only direct children are tested, and more than one is clicked if several
                    // overlap at the point.
                    if (v instanceof ViewGroup) {
                        for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                            View iv = ((ViewGroup) v).getChildAt(i);
                            if (hitTestView(iv, (int) e.getX(), (int) e.getY())) {
                                iv.performClick();
                            }
                        }
                    }
                    RecyclerView recyclerView = StickyHeaderDecoration.this.recyclerView.get();
                    if (recyclerView != null) {
                        recyclerView.playSoundEffect(SoundEffectConstants.CLICK);
                    }
                    v.performClick();
                    return true;
                }
            }
            return false;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            // Double taps are not claimed, so the second tap still reaches the rows.
            return false;
        }

    }

    /**
     * Returns the first area holding the point in ArrayMap index order, which follows the keys'
     * hash codes rather than draw order, so where areas overlap that order picks the key. Null
     * before the first draw or when no area holds the point.
     */
    public final String findKeyAt(int x, int y) {
        for (int i = 0; i < itemRects.size(); i++) {
            Rect r = itemRects.get(itemRects.keyAt(i));
            if (r != null) {
                if (r.contains(x, y)) {
                    return itemRects.keyAt(i);
                }
            }
        }
        return null;
    }

    /**
     * Shifts the view's bounds, which are relative to its section view, by the top-left of the
     * first area holding the point, the same area findKeyAt picks, then tests the point. E.g. area
     * at (0, 300) and a child at left 40, top 10, 100 by 50 give 40..140 by 310..360. A null view
     * or a point outside every area gives false.
     */
    public final boolean hitTestView(View view, int x, int y) {

        if (view == null) {
            return false;
        }

        // 只看第一个包含该点的区域
        for (int i = 0; i < itemRects.size(); i++) {
            Rect r = itemRects.get(itemRects.keyAt(i));
            if (r != null) {
                if (r.contains(x, y)) {
                    Rect viewRect = new Rect();
                    viewRect.set(r.left + view.getLeft(), r.top + view.getTop(),
                            r.left + view.getLeft() + view.getWidth(), r.top + view.getTop() + view.getHeight());
                    return viewRect.contains(x, y);
                }
            }
        }
        return false;
    }

    /**
     * The Header_ and Footer_ prefixes keep the two views of one section apart in the shared
     * cache.
     */
    public final String getHeaderKey(int itemPosition) {
        int sectionId = getSectionId(itemPosition);
        return "Header_" + sectionId;
    }

    public final String getFooterKey(int itemPosition) {
        int sectionId = getSectionId(itemPosition);
        return "Footer_" + sectionId;
    }

    /**
     * 创建item top 偏移量
     */
    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {

        super.getItemOffsets(outRect, view, parent, state);

        // 获取item postion
        int itemPosition = parent.getChildAdapterPosition(view);

        // Rows without an adapter position get no extra room.
        if (RecyclerView.NO_POSITION != itemPosition) {

            // getHeaderView creates, binds, measures and lays out the view here, so its height is
            // current; set also zeroes left, right and bottom.
            View header = getHeaderView(parent, itemPosition);
            if (header != null) {
                outRect.set(0, header.getHeight(), 0, 0);
            }

            View footer = getFooterView(parent, itemPosition);
            if (footer != null) {
                // Only bottom is changed so the header's top from above survives.
                outRect.bottom = footer.getHeight();
            }

        }
    }

    /***
     * 悬浮 推出
     * @param v           RecyclerView对象
     * @param child         子view (非header view)对象
     * @param header        header view 的对象
     * @param position      指定的item postion
     * @param childIndex    子view在RecyclerView中的下标
     * @return header 绘制时的 y 坐标
     */
    public final int getStickyOffset(RecyclerView v, View child, View header, int position, int childIndex) {
        // Starts from the spot right above the row. Only the first visible child is pinned: later
        // children are scanned for the first with a different header key whose header is cached,
        // and if that header's top would cut into this one the negative value is returned so this
        // header slides up; otherwise the spot is clamped to 0. E.g. header 40 and child at y 10
        // give -30, clamped to 0; a next section row at 60 with a 40 tall header gives 60 - 80 =
        // -20, so this header spans -20..20 and the next starts at 20.
        int headerHeight = header.getHeight();
        // y轴偏移量
        int y = (int) child.getY() - headerHeight;
        // 如果是第一个孩子
        if (childIndex == 0) {
            int childCount = v.getChildCount();
            // 忽略第0个
            String headerKey = getHeaderKey(position);
            for (int i = 1; i < childCount; i++) {
                int adapterPosition = v.getChildAdapterPosition(v.getChildAt(i));
                if (adapterPosition == RecyclerView.NO_POSITION) {
                    continue;
                }
                String nextSectionHeaderKey = getHeaderKey(adapterPosition);
                if (!headerKey.equals(nextSectionHeaderKey)) {
                    View nextChild = v.getChildAt(i);
                    View nextHeader = headerViews.get(nextSectionHeaderKey);
                    // A next header not yet cached is passed over and the scan goes on to later
                    // children.
                    if (nextHeader != null) {
                        // 下一组的 header 顶上来时把当前 header 推出
                        int pushedY = (int) nextChild.getY() - (headerHeight + nextHeader.getHeight());
                        if (pushedY < 0) {
                            return pushedY;
                        }
                        // Only the nearest cached next header is checked.
                        break;
                    }

                }
            }
            y = Math.max(0, y);
        }
        return y;
    }

    /**
     * 指定 RecyclerView 的位置、child view 和 position 返回其header view
     */
    public final View getHeaderView(RecyclerView parent, int itemPosition) {
        // Looks up the cached view, creates and caches it on a miss, then binds and re-measures it
        // on every call; getItemOffsets and onDrawOver both use it.
        View headerView = null;
        if (hasHeader(itemPosition)) {
            String viewType = getHeaderKey(itemPosition);
            headerView = headerViews.get(viewType);
            // adapter创建header
            if (headerView == null) {
                headerView = createHeaderView(itemPosition);
                if (headerView != null) {
                    headerViews.put(viewType, headerView);
                }
            }

            if (headerView != null) {
                // Binding comes before measuring, so content set here decides the height used for
                // offsets and drawing.
                onBindSection(Location.Header, new SectionInfo(headerView), itemPosition);
                // Measured on every call against the parent's exact width and unbounded height,
                // minus the parent's padding, using the parent's width param and the header's own height.
                int widthSpec = View.MeasureSpec.makeMeasureSpec(parent.getWidth(),
                        View.MeasureSpec.EXACTLY);
                int heightSpec = View.MeasureSpec.makeMeasureSpec(parent.getHeight(),
                        View.MeasureSpec.UNSPECIFIED);
                // E.g. a parent 1080 wide with 16 padding on each side and a MATCH_PARENT width
                // param gives 1048 EXACTLY; a fixed width param of 500 gives 500 EXACTLY.
                int childWidth = ViewGroup.getChildMeasureSpec(widthSpec,
                        parent.getPaddingLeft() + parent.getPaddingRight(), parent.getLayoutParams().width);
                int childHeight = ViewGroup.getChildMeasureSpec(heightSpec,
                        parent.getPaddingTop() + parent.getPaddingBottom(), headerView.getLayoutParams() != null
                                ? headerView.getLayoutParams().height : ViewGroup.LayoutParams.WRAP_CONTENT);
                headerView.measure(childWidth, childHeight);
                // Laid out at the origin; onDrawOver positions it by translating the canvas.
                headerView.layout(0, 0, headerView.getMeasuredWidth(), headerView.getMeasuredHeight());
            }
        }

        return headerView;
    }

    /**
     * Runs after the rows are drawn, so section views paint over row content; for each attached
     * child it draws the footer just below the row, then the header above it or at its sticky
     * spot, storing each area in RecyclerView coordinates.
     */
    @Override
    public void onDrawOver(@NonNull Canvas canvas, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.onDrawOver(canvas, parent, state);
        // Rects are rebuilt each frame. When one section's header is drawn for several rows, only
        // the first rect is kept: that of the first row, whose header is the one pinned in sticky mode.
        itemRects.clear();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (RecyclerView.NO_POSITION == position) {
                continue;
            }
            if (hasFooter(position)) {
                View footer = getFooterView(parent, position);
                if (footer != null) {
                    canvas.save();
                    final int left = child.getLeft();
                    final int top = (int) (child.getY() + child.getHeight());
                    canvas.translate(left, top);
                    footer.draw(canvas);
                    canvas.restore();
                    // put overwrites, so for a footer key shared by several rows the last drawn
                    // row's area is kept.
                    itemRects.put(getFooterKey(position), new Rect(left, top, footer.getWidth() + left,
                            footer.getHeight() + top));
                }
            }


            if (i == 0 || hasHeader(position)) {
                View header = getHeaderView(parent, position);
                if (header != null) {
                    canvas.save();
                    final int left = child.getLeft();
                    final int top;
                    if (stickyPush) {
                        // Only the child at index 0 can be pinned or pushed; other rows get the
                        // plain spot above them.
                        top = getStickyOffset(parent, child, header, position, i);
                    } else {
                        top = (int) (child.getY() - header.getHeight());
                    }
                    canvas.translate(left, top);
                    header.draw(canvas);
                    canvas.restore();
                    if (!itemRects.containsKey(getHeaderKey(position))) {
                        itemRects.put(getHeaderKey(position), new Rect(left, top, header.getWidth() + left, header.getHeight() + top));
                    }
                }
            }
        }
    }

    /**
     * 获取指定 itemView 的 footer view
     * @param parent RecyclerView 对象
     * @param position  itemView 的位置
     */
    public final View getFooterView(RecyclerView parent, int position) {
        // Same create, cache, bind, measure and layout steps as getHeaderView, under the footer
        // key and with Location.Footer.
        View footerView = null;
        if (hasFooter(position)) {
            String key = getFooterKey(position);
            footerView = headerViews.get(key);
            // 由 adapter 创建 footer
            if (footerView == null) {
                footerView = createFooterView(position);
                if (footerView != null) {
                    headerViews.put(key, footerView);
                }
            }

            if (footerView != null) {
                onBindSection(Location.Footer, new SectionInfo(footerView), position);
                int widthSpec = View.MeasureSpec.makeMeasureSpec(parent.getWidth(), View.MeasureSpec.EXACTLY);
                int heightSpec = View.MeasureSpec.makeMeasureSpec(parent.getHeight(), View.MeasureSpec.UNSPECIFIED);
                int childWidth = ViewGroup.getChildMeasureSpec(widthSpec, parent.getPaddingLeft() + parent.getPaddingRight(),
                        parent.getLayoutParams().width);
                int childHeight = ViewGroup.getChildMeasureSpec(heightSpec, parent.getPaddingTop() + parent.getPaddingBottom(),
                        footerView.getLayoutParams() != null ? footerView.getLayoutParams().height : ViewGroup.LayoutParams.WRAP_CONTENT);
                footerView.measure(childWidth, childHeight);
                footerView.layout(0, 0, footerView.getMeasuredWidth(), footerView.getMeasuredHeight());
            }
        }

        return footerView;
    }





    // RecyclerView.OnItemTouchListener 事件拦截
    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    // RecyclerView.OnItemTouchListener 拦截触摸事件
    @Override
    public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
        // Every event goes through the detector, which needs the whole stream from down to up to
        // recognize a tap; it reports true once onSingleTapUp claims a tap, and the gesture then
        // goes to the empty onTouchEvent.
        if (gestureDetector.onTouchEvent(e)) {
            return true;
        }
        return false;
    }

    // RecyclerView.OnItemTouchListener 处理触摸事件
    @Override
    public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
    }
}

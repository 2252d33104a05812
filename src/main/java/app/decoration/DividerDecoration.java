/*
 * Reserves space around RecyclerView items in getItemOffsets and paints a solid colour bar into
 * that space in onDraw, for linear and grid layout managers. Staggered grids get no offsets and no
 * bars, and lists of one item or none get neither. For grids, isInLastRow and isLastColumn
 * classify each position and, with the orientation, decide whether the right edge, the bottom
 * edge, both or neither get a bar. One ColorDrawable serves both directions, and its bounds are
 * set just before each draw. startInset and endInset shorten every bar at its two ends.
 */
package app.decoration;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public class DividerDecoration extends RecyclerView.ItemDecoration {

    /**
     * Thickness in pixels, used both as the gap reserved by getItemOffsets and as the width of the
     * painted bar; both truncate it to an int.
     */
    public float dividerSize;
    public Drawable verticalDivider;
    public Drawable horizontalDivider;

    /**
     * Pixels trimmed from each bar along its length: from the left and right of a horizontal bar,
     * and from the top and bottom of a vertical one.
     */
    public int startInset = 0;
    public int endInset = 0;

    static {
        // default color, parsed but not kept
        Color.parseColor("#333333");
    }

    public DividerDecoration(int dividerSize, int dividerColor) {
        this.dividerSize = dividerSize;
        //The color is added to both drawable
        verticalDivider = new ColorDrawable(dividerColor);
        // Both fields refer to the same drawable; this works because each draw method sets its
        // bounds just before drawing.
        horizontalDivider = verticalDivider;
    }

    public final void drawDrawable(Canvas c, Drawable drawable) {
        drawable.draw(c);
    }

    public final void drawHorizontalDivider(Canvas c, View view) {
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();

        // The bar sits just below the view's bottom margin: bottom 100, margin 4 and size 2 give
        // top 104 and bottom 106, spanning from left plus startInset to right minus endInset.
        horizontalDivider.setBounds(view.getLeft() + startInset,
                view.getBottom() + params.bottomMargin,
                view.getRight() - endInset,
                (int) (view.getBottom() + params.bottomMargin + dividerSize));

        drawDrawable(c, horizontalDivider);
    }

    public final void drawVerticalDivider(Canvas c, View view) {
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();

        // The bar sits just past the view's right margin, dividerSize wide, with its height
        // trimmed by the insets.
        verticalDivider.setBounds(view.getRight() + params.rightMargin,
                view.getTop() + startInset,
                (int) (view.getRight() + params.rightMargin + dividerSize),
                view.getBottom() - endInset);

        drawDrawable(c, verticalDivider);
    }

    public final void drawGrid(Canvas c, RecyclerView.LayoutManager layoutManager) {
        GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
        // Children are looked up by adapter position, counting up from the first visible one;
        // positions with no attached view are skipped.
        int first = gridLayoutManager.findFirstVisibleItemPosition();
        for (int i = 0; i < gridLayoutManager.getChildCount(); i++) {
            View childAt = gridLayoutManager.findViewByPosition(first + i);
            if (childAt == null) {
                continue;
            }

            int spanCount = gridLayoutManager.getSpanCount();
            int layoutIndex = ((RecyclerView.LayoutParams) childAt.getLayoutParams()).getViewLayoutPosition();

            // Vertical grid: the final item gets nothing, other last-row items get only the right
            // bar, last-column items get only the bottom bar, and all others get both.
            if (gridLayoutManager.getOrientation() == GridLayoutManager.VERTICAL) {
                if (isInLastRow(gridLayoutManager.getItemCount(), layoutIndex, spanCount)) {
                    // last line: only draw the right side
                    if (layoutIndex == gridLayoutManager.getItemCount() - 1) {
                        continue;
                    }
                } else if (isLastColumn(layoutIndex, spanCount)) {
                    //Last column: only draw the bottom
                    drawHorizontalDivider(c, childAt);
                    continue;
                } else {
                    drawHorizontalDivider(c, childAt);
                }
            } else {
                // Horizontal grid: the roles swap. The last row gets only a bottom bar, except on
                // the final item; the last column gets only a right bar; all others get both.
                if (isInLastRow(gridLayoutManager.getItemCount(), layoutIndex, spanCount)) {
                    // last line: only draw the bottom
                    if (layoutIndex != gridLayoutManager.getItemCount() - 1) {
                        drawHorizontalDivider(c, childAt);
                    }
                    continue;
                } else if (isLastColumn(layoutIndex, spanCount)) {
                    //Last column: only draw the right side
                } else {
                    drawHorizontalDivider(c, childAt);
                }
            }

            // Reached by every case that did not continue, and adds the right-hand bar.
            drawVerticalDivider(c, childAt);
        }
    }

    public final boolean isLastColumn(int childPosition, int spanCount) {
        //余数等于 spanCount - 1 代表最后一列
        if (childPosition % spanCount == spanCount - 1) {
            return true;
        }
        return false;
    }

    public final boolean isInLastRow(int totalCount, int childPosition, int spanCount) {
        int lastLineCount = spanCount;
        // Float division keeps the fraction for ceil. With 7 items in 3 spans this gives 3 rows
        // and a threshold of 6, so only position 6 is in the last row; 6 items give a threshold of
        // 3. Every item is treated as one cell.
        double lineNum = Math.ceil(totalCount / (float) spanCount);
        double judge = lineNum * spanCount - lastLineCount;
        if (childPosition >= judge) {
            return true;
        }
        return false;
    }

    public final void getGridItemOffsets(Rect outRect, GridLayoutManager gridLayoutManager, int childPosition) {
        int spanCount = gridLayoutManager.getSpanCount();
        int orientation = gridLayoutManager.getOrientation();
        boolean isInLastRow = isInLastRow(gridLayoutManager.getItemCount(), childPosition, spanCount);
        // Each edge that may get a bar reserves dividerSize pixels on the right or bottom; the
        // final fallthrough reserves both.
        if (orientation == GridLayoutManager.VERTICAL) {
            if (isInLastRow) {
                if (isLastColumn(childPosition, spanCount)) {
                    //Last line: there is no need to draw anything
                    outRect.set(0, 0, 0, 0);
                    return;
                } else {
                    //Last line: only draw the right side
                    outRect.set(0, 0, (int) dividerSize, 0);
                    return;
                }
            } else if (isLastColumn(childPosition, spanCount)) {
                //Last column: only draw the bottom
                outRect.set(0, 0, 0, (int) dividerSize);
                return;
            }
        } else {
            if (isInLastRow) {
                //Last line: only draw the below
                outRect.set(0, 0, 0, (int) dividerSize);
                return;
            } else if (isLastColumn(childPosition, spanCount)) {
                //Last column: only draw the right side
                outRect.set(0, 0, (int) dividerSize, 0);
                return;
            }
        }

        outRect.set(0, 0, (int) dividerSize, (int) dividerSize);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        int childPosition = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();

        // With one item or none, no divider space is reserved and the outRect keeps the zeros set
        // by super.
        if (layoutManager.getItemCount() <= 1) {
            return;
        }

        if (layoutManager instanceof GridLayoutManager) {
            getGridItemOffsets(outRect, (GridLayoutManager) layoutManager, childPosition);
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {

        } else {
            // Any layout manager that is neither a grid nor a staggered grid is cast to
            // LinearLayoutManager.
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
            int lastIndex = layoutManager.getItemCount() - 1;
            // Every item but the last reserves a gap on the side that faces the next item: right
            // in a horizontal list, bottom in a vertical one.
            if (linearLayoutManager.getOrientation() == LinearLayoutManager.HORIZONTAL) {
                if (childPosition != 0 && childPosition == lastIndex) {
                    //last item in a horizontally scrolling list has no right divider
                    outRect.set(0, 0, 0, 0);
                } else {
                    outRect.set(0, 0, (int) dividerSize, 0);
                }
            } else {
                if (childPosition != 0 && childPosition == lastIndex) {
                    //last item in a vertically scrolling list has no bottom divider
                    outRect.set(0, 0, 0, 0);
                } else {
                    outRect.set(0, 0, 0, (int) dividerSize);
                }
            }
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        // Same early exit as getItemOffsets, so nothing is drawn where no space was reserved.
        if (layoutManager.getItemCount() <= 1) {
            return;
        }
        if (layoutManager instanceof GridLayoutManager) {
            drawGrid(c, layoutManager);
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
        } else {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
            View child;
            int first = linearLayoutManager.findFirstVisibleItemPosition();
            //We won't draw the bottom divider on the last item
            for (int i = 0; i < linearLayoutManager.getChildCount(); i++) {
                child = linearLayoutManager.findViewByPosition(first + i);
                // The item at the final adapter position gets no bar, matching its zero offset;
                // horizontal lists use the right-side bar and vertical lists the bottom one.
                if (child != null && first + i != linearLayoutManager.getItemCount() - 1) {
                    if (linearLayoutManager.getOrientation() == LinearLayoutManager.HORIZONTAL) {
                        drawVerticalDivider(c, child);
                    } else {
                        drawHorizontalDivider(c, child);
                    }
                }
            }
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Nothing is drawn above the items; all bars are painted beneath them in onDraw.
        super.onDrawOver(c, parent, state);
    }
}

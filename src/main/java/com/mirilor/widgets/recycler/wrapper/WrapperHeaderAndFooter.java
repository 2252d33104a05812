/*
 * Wraps another adapter and surrounds its rows with registered header rows before them and footer
 * rows after them, each backed by one layout. Headers and footers live in two sorted sparse arrays
 * keyed by a base offset plus the caller's view type, and those keys double as RecyclerView view
 * types, so getItemViewType, onCreateViewHolder and the span callback recognise them by key.
 * Positions run headers first, then inner items shifted by the header count, then footers. Binding
 * of a header or footer goes to convertHeader or convertFooter with the base removed. Adding or
 * removing a header or footer does not notify RecyclerView by itself.
 */
package com.mirilor.widgets.recycler.wrapper;

import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.SparseArrayCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mirilor.widgets.recycler.item.ViewHolder;

public abstract class WrapperHeaderAndFooter extends RecyclerView.Adapter<ViewHolder> {

    /**
     * Header keys start at 800000 and footer keys at 900000, so a header registered with view type
     * 3 is stored under 800003.
     */
    private static final int BASE_HEADER_VIEW_TYPE = 800000;
    private static final int BASE_FOOTER_VIEW_TYPE = 900000;

    private RecyclerView.Adapter<ViewHolder> mInnerAdapter;
    /**
     * Maps full view-type key to layout id; because the array keeps its keys sorted, headers
     * appear in ascending view type order, not in the order addHeaderView was called.
     */
    private SparseArrayCompat<Integer> mHeaderViewIds = new SparseArrayCompat<>();
    private SparseArrayCompat<Integer> mFooterViewIds = new SparseArrayCompat<>();

    public WrapperHeaderAndFooter(RecyclerView.Adapter<ViewHolder> adapter) {
        this.mInnerAdapter = adapter;
    }

    /**
     * 添加footer
     * @param viewType
     * @param layoutId
     */
    public void addFooterView(int viewType, @LayoutRes int layoutId) {
        // Putting an existing key replaces its layout and leaves the footer count unchanged.
        mFooterViewIds.put(BASE_FOOTER_VIEW_TYPE + viewType, layoutId);
    }

    /**
     * 添加header
     * @param viewType
     * @param layoutId
     */
    public void addHeaderView(int viewType, @LayoutRes int layoutId) {
        mHeaderViewIds.put(BASE_HEADER_VIEW_TYPE + viewType, layoutId);
    }

    public int getFootersCount() {
        return mFooterViewIds.size();
    }

    public int getHeadersCount() {
        return mHeaderViewIds.size();
    }

    @Override
    public int getItemCount() {
        // Example: 2 headers, 5 inner items and 1 footer give 8 rows.
        return getHeadersCount() + getFootersCount() + mInnerAdapter.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (isHeaderViewPos(position)) {
            return mHeaderViewIds.keyAt(position);
        } else if (isFooterViewPos(position)) {
            // Turns the global position into a footer index; with 2 headers and 5 inner items,
            // position 7 becomes 0, the smallest footer key.
            position = position - getHeadersCount() - mInnerAdapter.getItemCount();
            return mFooterViewIds.keyAt(position);
        }
        // Inner rows are shifted by the header count, so with 2 headers position 3 asks the inner
        // adapter for its position 1.
        return mInnerAdapter.getItemViewType(position - getHeadersCount());
    }

    /**
     * 是否是footer
     * @param position
     * @return
     */
    public boolean isFooterViewPos(int position) {
        // Any position past the header and inner blocks counts as a footer, so callers must stay
        // below getItemCount().
        return position >= getHeadersCount() + mInnerAdapter.getItemCount();
    }

    /**
     * 是否是header
     * @param position
     * @return
     */
    public boolean isHeaderViewPos(int position) {
        return position < getHeadersCount();
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        WrapperUtils.onAttachedToRecyclerView(mInnerAdapter, recyclerView, new WrapperUtils.SpanSizeCallback() {

            @Override
            public int getSpanSize(GridLayoutManager layoutManager, GridLayoutManager.SpanSizeLookup oldLookup, int position) {
                // Decides by view type, so any row whose key is registered as a header or footer
                // spans the full grid width; inner rows keep the previous lookup, or 1 when there
                // was none.
                int viewType = getItemViewType(position);
                if (mHeaderViewIds.get(viewType) != null) {
                    return layoutManager.getSpanCount();
                } else if (mFooterViewIds.get(viewType) != null) {
                    return layoutManager.getSpanCount();
                }
                return oldLookup != null ? oldLookup.getSpanSize(position) : 1;
            }
        });
    }

    /**
     * onCreateFooter
     * @param holder
     * @param viewType
     */
    public void onCreateFooter(ViewHolder holder, int viewType) {

    }

    /**
     * onCreateHeader
     * @param holder
     * @param viewType
     */
    public void onCreateHeader(ViewHolder holder, int viewType) {

    }

    /**
     * 删除footer
     * @param viewType
     */
    public void removeFooterView(int viewType) {
        // Removing a key that is not present leaves the array unchanged.
        mFooterViewIds.remove(BASE_FOOTER_VIEW_TYPE + viewType);
    }

    /**
     * 删除header
     * @param viewType
     */
    public void removeHeaderView(int viewType) {
        mHeaderViewIds.remove(BASE_HEADER_VIEW_TYPE + viewType);
    }

    public void wrapperNotifyDataSetChanged() {
        this.notifyDataSetChanged();
        mInnerAdapter.notifyDataSetChanged();
    }

    public void wrapperNotifyItemChanged(int position) {
        this.notifyItemChanged(position);
        mInnerAdapter.notifyItemChanged(position);
    }

    /**
     * The same position goes to this adapter and to the inner one, with no header offset applied
     * to either.
     */
    public void wrapperNotifyItemInserted(int position) {
        this.notifyItemInserted(position);
        mInnerAdapter.notifyItemInserted(position);
    }

    public void wrapperNotifyItemMoved(int fromPosition, int toPosition) {
        this.notifyItemMoved(fromPosition, toPosition);
        mInnerAdapter.notifyItemMoved(fromPosition, toPosition);
    }

    public void wrapperNotifyItemRangeChanged(int positionStart, int itemCount) {
        this.notifyItemRangeChanged(positionStart, itemCount);
        mInnerAdapter.notifyItemRangeChanged(positionStart, itemCount);
    }

    public void wrapperNotifyItemRangeInserted(int positionStart, int itemCount) {
        this.notifyItemRangeInserted(positionStart, itemCount);
        mInnerAdapter.notifyItemRangeInserted(positionStart, itemCount);
    }

    public void wrapperNotifyItemRangeRemoved(int positionStart, int itemCount) {
        this.notifyItemRangeRemoved(positionStart, itemCount);
        mInnerAdapter.notifyItemRangeRemoved(positionStart, itemCount);
    }

    public void wrapperNotifyItemRemoved(int position) {
        this.notifyItemRemoved(position);
        mInnerAdapter.notifyItemRemoved(position);
    }

    public void wrapperNotifyItemChanged(int position, @Nullable Object payload) {
        this.notifyItemChanged(position, payload);
        mInnerAdapter.notifyItemChanged(position, payload);
    }

    public void wrapperNotifyItemRangeChanged(int positionStart, int itemCount, @Nullable Object payload) {
        this.notifyItemRangeChanged(positionStart, itemCount, payload);
        mInnerAdapter.notifyItemRangeChanged(positionStart, itemCount, payload);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        if (isHeaderViewPos(position)) {
            // Subtracting the base gives back the view type passed to addHeaderView, e.g. key
            // 800003 yields 3.
            convertHeader(holder, getItemViewType(position) - BASE_HEADER_VIEW_TYPE);
        } else if (isFooterViewPos(position)) {
            convertFooter(holder, getItemViewType(position) - BASE_FOOTER_VIEW_TYPE);
        } else {
            mInnerAdapter.onBindViewHolder(holder, position - getHeadersCount());
        }
    }

    /**
     * ViewHolder数据绑定
     * @param holder
     * @param viewType
     */
    public abstract void convertHeader(ViewHolder holder, int viewType);

    /**
     * ViewHolder数据绑定
     * @param holder
     * @param viewType
     */
    public abstract void convertFooter(ViewHolder holder, int viewType);

    @Override
    @NonNull
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (mHeaderViewIds.get(viewType) != null) {
            ViewHolder holder = new ViewHolder(parent, mHeaderViewIds.get(viewType));
            // Unlike convertHeader, onCreateHeader receives the full stored key, such as 800003,
            // not the caller's view type.
            onCreateHeader(holder, viewType);
            return holder;
        } else if (mFooterViewIds.get(viewType) != null) {
            ViewHolder holder = new ViewHolder(parent, mFooterViewIds.get(viewType));
            onCreateFooter(holder, viewType);
            return holder;
        }
        return mInnerAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onViewAttachedToWindow(@NonNull ViewHolder holder) {
        mInnerAdapter.onViewAttachedToWindow(holder);
        // Uses the layout position at attach time to tell header and footer holders from inner
        // ones.
        int position = holder.getLayoutPosition();
        if (isHeaderViewPos(position) || isFooterViewPos(position)) {
            WrapperUtils.setFullSpan(holder);
        }
    }
}

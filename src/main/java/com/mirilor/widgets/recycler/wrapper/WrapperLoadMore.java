/*
 * Wraps another adapter and always appends one extra row after its items, built from the given
 * load-more layout. That row sits at the position equal to the inner count; getItemViewType,
 * binding, the span callback and the attach hook test for it by position, while view holder
 * creation tests the reserved view type instead. Creation and binding of the row go to
 * onCreateHolder and onBindHolder, and all other rows are forwarded unchanged with the same
 * positions. The wrapperNotify methods pass each change to both this adapter and the inner one.
 */
package com.mirilor.widgets.recycler.wrapper;

import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mirilor.widgets.recycler.item.ViewHolder;

public abstract class WrapperLoadMore extends RecyclerView.Adapter<ViewHolder> {

    private RecyclerView.Adapter<ViewHolder> mInnerAdapter;
    private int mLoadMoreLayoutId;

    public WrapperLoadMore(@NonNull RecyclerView.Adapter<ViewHolder> innerAdapter, @LayoutRes int loadMoreLayoutId) {
        mInnerAdapter = innerAdapter;
        mLoadMoreLayoutId = loadMoreLayoutId;
    }

    private boolean isShowLoadMore(int position) {
        // With 10 inner items, positions 0 to 9 are inner rows and position 10 is the load-more
        // row; with no inner items, position 0 is.
        return position >= mInnerAdapter.getItemCount();
    }

    @Override
    public int getItemCount() {
        // The extra row is counted even when the inner adapter is empty, so the count is never
        // below 1.
        return mInnerAdapter.getItemCount() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // 2147483645 is the view type of the load-more item
        return isShowLoadMore(position) ? 2147483645 : mInnerAdapter.getItemViewType(position);
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        WrapperUtils.onAttachedToRecyclerView(mInnerAdapter, recyclerView, new WrapperUtils.SpanSizeCallback() {

            @Override
            public int getSpanSize(GridLayoutManager layoutManager, GridLayoutManager.SpanSizeLookup oldLookup, int position) {
                if (isShowLoadMore(position)) {
                    // The load-more row spans the full grid width; other rows use the grid's
                    // previous lookup, or 1 if there was none.
                    return layoutManager.getSpanCount();
                }
                return oldLookup != null ? oldLookup.getSpanSize(position) : 1;
            }
        });
    }

    /**
     * ViewHolder初始化
     * @param holder
     */
    public void onCreateHolder(ViewHolder holder) {

    }

    /**
     * ViewHolder数据绑定
     * @param holder
     * @param position
     */
    public abstract void onBindHolder(ViewHolder holder, int position);

    public void wrapperNotifyDataSetChanged() {
        this.notifyDataSetChanged();
        mInnerAdapter.notifyDataSetChanged();
    }

    public void wrapperNotifyItemChanged(int position) {
        this.notifyItemChanged(position);
        mInnerAdapter.notifyItemChanged(position);
    }

    public void wrapperNotifyItemInserted(int position) {
        // Positions are forwarded unchanged because the extra row is last, so inner rows share
        // their indices with the wrapper.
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
        if (isShowLoadMore(position)) {
            // onBindHolder receives the wrapper position, which equals the inner item count.
            onBindHolder(holder, position);
        } else {
            mInnerAdapter.onBindViewHolder(holder, position);
        }
    }

    @Override
    @NonNull
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Chooses by the reserved view type, unlike the other callbacks, which test the position.
        if (viewType == 2147483645) {
            ViewHolder holder = new ViewHolder(parent, mLoadMoreLayoutId);
            onCreateHolder(holder);
            return holder;
        }
        return mInnerAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onViewAttachedToWindow(@NonNull ViewHolder holder) {
        // Every attached holder is passed to the inner adapter first, the load-more holder
        // included.
        mInnerAdapter.onViewAttachedToWindow(holder);
        if (isShowLoadMore(holder.getLayoutPosition())) {
            WrapperUtils.setFullSpan(holder);
        }
    }
}

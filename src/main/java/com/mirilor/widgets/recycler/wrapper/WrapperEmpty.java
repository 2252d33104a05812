/*
 * Wraps another RecyclerView adapter so that a single placeholder row replaces the list when a
 * nonzero layout id was given and the inner adapter reports no items. Every callback first asks
 * isEmpty(), which reads the inner count live, so the choice between placeholder and inner rows
 * follows the data without a stored flag. In the empty state, creation and binding go to
 * onCreateHolder and onBindHolder; otherwise they are forwarded unchanged with the same positions.
 * The wrapperNotify methods pass each change to both this adapter and the inner one, and expect
 * the inner data to be updated already.
 */
package com.mirilor.widgets.recycler.wrapper;

import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mirilor.widgets.recycler.item.ViewHolder;

public abstract class WrapperEmpty extends RecyclerView.Adapter<ViewHolder> {

    private RecyclerView.Adapter<ViewHolder> mInnerAdapter;
    private int mEmptyLayoutId;

    public WrapperEmpty(@NonNull RecyclerView.Adapter<ViewHolder> innerAdapter, @LayoutRes int emptyLayoutId) {
        mInnerAdapter = innerAdapter;
        mEmptyLayoutId = emptyLayoutId;
    }

    private boolean isEmpty() {
        // A layout id of 0 turns the placeholder off entirely, so the wrapper then mirrors the
        // inner adapter exactly.
        return mEmptyLayoutId != 0 && mInnerAdapter.getItemCount() == 0;
    }

    @Override
    public int getItemCount() {
        // In the empty state the count is exactly 1, so position 0 is the only position the other
        // callbacks receive for the placeholder.
        return isEmpty() ? 1 : mInnerAdapter.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        // 2147483646 is the view type of the empty placeholder
        return isEmpty() ? 2147483646 : mInnerAdapter.getItemViewType(position);
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        // The callback gives the placeholder the grid's full span count so it fills a whole row;
        // other rows defer to the grid's previous lookup, or 1 when there was none.
        WrapperUtils.onAttachedToRecyclerView(mInnerAdapter, recyclerView, new WrapperUtils.SpanSizeCallback() {

            @Override
            public int getSpanSize(GridLayoutManager layoutManager, GridLayoutManager.SpanSizeLookup oldLookup, int position) {
                if (isEmpty()) {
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
        // Runs after the item was added, so an inner count of 1 means the list has just left the
        // empty state: the wrapper count stays at 1, with the placeholder out and the item in, so
        // slot 0 is reported as changed rather than inserted.
        if (mEmptyLayoutId != 0 && mInnerAdapter.getItemCount() == 1) {
            this.notifyItemChanged(0);
        } else {
            this.notifyItemInserted(position);
        }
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
        // Also checked after removal: if the last item went, the wrapper still holds one row, now
        // the placeholder, so slot 0 is reported as changed and the reported count stays 1.
        if (isEmpty()) {
            this.notifyItemChanged(0);
        } else {
            this.notifyItemRemoved(position);
        }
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
        if (isEmpty()) {
            onBindHolder(holder, position);
        } else {
            mInnerAdapter.onBindViewHolder(holder, position);
        }
    }

    @Override
    @NonNull
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Chooses by current state, not by viewType, so a holder created while empty always uses
        // the placeholder layout.
        if (isEmpty()) {
            ViewHolder holder = new ViewHolder(parent, mEmptyLayoutId);
            onCreateHolder(holder);
            return holder;
        }
        return mInnerAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onViewAttachedToWindow(@NonNull ViewHolder holder) {
        // The inner adapter is told about every attached holder, including the placeholder; only
        // the placeholder is then marked full-span.
        mInnerAdapter.onViewAttachedToWindow(holder);
        if (isEmpty()) {
            WrapperUtils.setFullSpan(holder);
        }
    }
}

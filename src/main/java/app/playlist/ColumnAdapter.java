/*
 * Binds a list of Column items to data-binding item views and forwards taps to a caller-supplied
 * callback. onCreateItem sets up a new holder's binding with the shared FmViewModel, the lifecycle
 * owner and a click listener, and onBindItem only swaps in the Column for the position. Taps go
 * through handleItemClick, which reports the click to VdsAgent, reads the holder's current adapter
 * position and passes that item and index to onItemClick.
 */
package app.playlist;

import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.LifecycleOwner;

import kotlin.Unit;

import app.binding.ColumnItemBinding;

import binding.adapter.SimpleItemAdapter;

import com.zenmenix.android.component_fm.playlist.info.Column;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.List;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;

import app.fm2.FmViewModel;

import binding.adapter.BindingViewHolder;

public final class ColumnAdapter extends SimpleItemAdapter<Column> {
    public final Function2<Column, Integer, Unit> onItemClick;
    public final FmViewModel viewModel;
    public final LifecycleOwner lifecycleOwner;

    public ColumnAdapter(int layoutResId, List<Column> data, FmViewModel viewModel, LifecycleOwner lifecycleOwner, Function2<? super Column, ? super Integer, Unit> onItemClick) {
        super(layoutResId, data);
        this.viewModel = viewModel;
        this.lifecycleOwner = lifecycleOwner;
        // The unchecked cast drops the wildcards so invoke can be called; handleItemClick only
        // ever passes a Column and an Integer.
        this.onItemClick = (Function2<Column, Integer, Unit>)onItemClick;
    }

    public final Function2<Column, Integer, Unit> getOnItemClick() {
        return this.onItemClick;
    }

    public final FmViewModel getViewModel() {
        return this.viewModel;
    }

    public final LifecycleOwner getLifecycleOwner() {
        return this.lifecycleOwner;
    }

    @Override
    public void onBindItem(BindingViewHolder holder, Column column, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        Intrinsics.checkNotNullParameter(column, "t");
        // findBinding returns the binding made in onCreateItem; if the view was never bound it is
        // null and the item is left as is.
        ColumnItemBinding binding = DataBindingUtil.findBinding(holder.itemView);
        if (binding != null) {
            binding.setColumn(column);
            // executePendingBindings applies the new Column at once rather than on the next frame,
            // so a recycled view does not briefly show the previous item.
            binding.executePendingBindings();
        }

    }

    @Override
    public void onCreateItem(BindingViewHolder holder) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        ColumnItemBinding binding = DataBindingUtil.bind(holder.itemView);
        if (binding != null) {
            binding.setViewModel(this.viewModel);
            binding.setLifecycleOwner(this.lifecycleOwner);
            // The listener captures the holder rather than a position, so the position is read at
            // click time and stays correct after items move.
            binding.getRoot().setOnClickListener(view -> handleItemClick(this, holder, view));
        }

    }

    public static final void handleItemClick(ColumnAdapter adapter, BindingViewHolder holder, View view) {
        VdsAgent.lambdaOnClick(view);
        Intrinsics.checkNotNullParameter(adapter, "this$0");
        Intrinsics.checkNotNullParameter(holder, "$holder");
        // A negative position means the holder is no longer tied to an item, for example after
        // removal or before a pending update, so the tap is ignored.
        if (holder.getBindingAdapterPosition() < 0) {
            return;
        }
        adapter.getOnItemClick().invoke(adapter.getItem(holder.getBindingAdapterPosition()), holder.getBindingAdapterPosition());
    }
}

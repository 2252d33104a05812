/*
 * Shows a list of AudioMediaItem rows and highlights the row at selectedPosition. onCreateItem
 * binds each row view once to the shared AudioViewModel and LifecycleOwner. It also wires the row
 * tap and the close-icon tap to handleItemClick and handleCloseClick, which read the holder's
 * current adapter position and pass it to onItemClick or onCloseClick. onBindItem sets the row's
 * item and picks its colour and icon by comparing the position with selectedPosition. removeItem
 * and setSelectedPosition change that index and then rebind every row, so the highlight follows.
 */
package app.article;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.AudioQueueItemBinding;

import app.fm2.DrawableIds;

import binding.adapter.SimpleItemAdapter;
import binding.adapter.BindingViewHolder;

import kotlin.Unit;

import com.zenmenix.android.component_fm.info.AudioMediaItem;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.List;

import kotlin.jvm.functions.Function1;

/**
 * 播放列表的适配器
 */
public final class AudioQueueAdapter extends SimpleItemAdapter<AudioMediaItem> {

    // 当前播放项所在的位置
    public int selectedPosition;

    /**
     * Handed to every row binding in onCreateItem, so all rows share one view model.
     */
    public final AudioViewModel viewModel;
    public final LifecycleOwner lifecycleOwner;
    /**
     * Receives the adapter position of a tapped row; onCloseClick receives it for a tapped close
     * icon. NO_POSITION is filtered out before either is called.
     */
    public final Function1<Integer, Unit> onItemClick;
    public final Function1<Integer, Unit> onCloseClick;


    /**
     * currentPlayIndex becomes the first selectedPosition and is not range-checked: an index
     * outside data, such as -1, simply matches no row, so nothing is highlighted.
     */
    public AudioQueueAdapter(int currentPlayIndex,AudioViewModel viewModel, LifecycleOwner lifecycleOwner, int layoutResId, List<AudioMediaItem> data, Function1<? super Integer, Unit> onItemClick, Function1<? super Integer, Unit> onCloseClick) {
        super(layoutResId, data);
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(viewModel, "viewModel");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(lifecycleOwner, "lifecycleOwner");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(onItemClick, "onItemClick");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(onCloseClick, "onCloseClick");
        this.selectedPosition = currentPlayIndex;
        this.viewModel = viewModel;
        this.lifecycleOwner = lifecycleOwner;
        // Narrowing Function1<? super Integer> to Function1<Integer> holds, because a function
        // that accepts a supertype of Integer accepts any Integer.
        this.onItemClick = (Function1<Integer, Unit>) onItemClick;
        this.onCloseClick = (Function1<Integer, Unit>) onCloseClick;
    }

    @Override
    public void onCreateItem(BindingViewHolder holder) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(holder, "holder");
        // The binding is created once per holder here; onBindItem only looks it up with
        // findBinding. If bind returns null, the row gets no listeners.
        AudioQueueItemBinding binding = DataBindingUtil.bind(holder.itemView);
        if (binding != null) {
            binding.setViewModel(this.viewModel);
            binding.setLifecycleOwner(lifecycleOwner);
            // Listeners are set once per holder and read the position only when clicked, so a
            // recycled holder reports the row it shows now.
            holder.itemView.setOnClickListener(view -> handleItemClick(AudioQueueAdapter.this, holder, view));
            binding.closeImage.setOnClickListener(view -> handleCloseClick(AudioQueueAdapter.this, holder, view));
        }
    }

    @Override
    public void onBindItem(BindingViewHolder holder, AudioMediaItem t, int position) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(holder, "holder");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(t, "t");
        AudioQueueItemBinding binding = DataBindingUtil.findBinding(holder.itemView);
        if (binding != null) {
            binding.setItem(t);


            // Both branches set the colour and the icon on every bind, so a recycled view never
            // keeps the highlight of a row it showed before.
            if (position == this.selectedPosition) {
                binding.titleText.setTextColor(Color.parseColor("#FFB2E0F8"));
                binding.closeImage.setImageResource(DrawableIds.closeIconSelected);
            } else {
                binding.titleText.setTextColor(Color.parseColor("#FFF5F6F8"));
                binding.closeImage.setImageResource(DrawableIds.closeIconNormal);
            }
        }
    }

    public static final void handleItemClick(AudioQueueAdapter audioQueueAdapter,BindingViewHolder bindingViewHolder,View view) {
        VdsAgent.lambdaOnClick(view);
        // NO_POSITION means the holder no longer maps to the data, as during a removal, so the tap
        // is dropped rather than passing -1 on.
        if (bindingViewHolder.getBindingAdapterPosition() == RecyclerView.NO_POSITION) return;
        audioQueueAdapter.getOnItemClick().invoke(bindingViewHolder.getBindingAdapterPosition());
    }

    public static final void handleCloseClick(AudioQueueAdapter audioQueueAdapter,BindingViewHolder bindingViewHolder,View view) {
        VdsAgent.lambdaOnClick(view);
        if (bindingViewHolder.getBindingAdapterPosition() == RecyclerView.NO_POSITION) return;
        audioQueueAdapter.getOnCloseClick().invoke(bindingViewHolder.getBindingAdapterPosition());
    }

    public final AudioViewModel getViewModel() {
        return viewModel;
    }
    public final LifecycleOwner getLifecycleOwner() {
        return lifecycleOwner;
    }
    public final Function1<Integer, Unit> getOnItemClick() {
        return onItemClick;
    }
    public final Function1<Integer, Unit> getOnCloseClick() {
        return onCloseClick;
    }
    public final int getSelectedPosition() {
        return selectedPosition;
    }

    @SuppressLint("NotifyDataSetChanged")
    public final void removeItem(int position) {
        // Positions at or past the end are ignored and nothing is redrawn.
        if (position < this.getData().size()) {
            removeData( position);
            // 如果移除的位置在当前选中位置之前，需要更新选中位置
            if (position < selectedPosition) {
                // For example, with the selection at 3: removing 1 moves it to 2, removing 3 keeps
                // 3 so the next item takes the highlight, and removing 5 keeps 3.
                selectedPosition--;
            }
            // A full rebind is needed because the removal shifts every later row and may move the
            // highlight.
            notifyDataSetChanged();
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    public final void setSelectedPosition(int position) {
        // There is no range check. The whole list is rebound so that both the old and the new
        // highlighted row repaint.
        this.selectedPosition = position;
        notifyDataSetChanged();
    }

}

/*
 * Binds audio channel items into a RecyclerView grid for AudioRecommendFragment. onCreateItem runs
 * once per holder: it attaches the data binding, the fragment's view lifecycle owner, the view
 * model, the fragment and one click listener. onBindItem runs per position and sets the item, its
 * name and a cell size computed from the screen. A click looks up the holder's current adapter
 * position and passes the item there to the caller's onItemClick.
 */
package app.audio;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.AudioChannelItemBinding;
import app.util.DeviceInfo;
import app.util.DimensionUtils;

import binding.adapter.SimpleItemAdapter;
import binding.adapter.BindingViewHolder;

import com.zenmenix.android.component_fm.control.AudioRecommendFragment;
import com.zenmenix.android.component_fm.info.AudioChannelItemInfo;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class AudioChannelAdapter extends SimpleItemAdapter<AudioChannelItemInfo> {
    public final AudioRecommendFragment fragment;
    public final Function1<AudioChannelItemInfo, Unit> onItemClick;
    public final AudioRecommendViewModel viewModel;

    /**
     * Shared click path for every holder. The position is read when the click happens, not
     * captured at bind time, so an item that moved since binding still resolves to the right
     * entry. NO_POSITION means the holder is no longer tied to an item, and the click ends without
     * calling the callback.
     */
    public static final void onClickItem(AudioChannelAdapter adapter, BindingViewHolder holder, View view) {
        VdsAgent.lambdaOnClick(view);
        Intrinsics.checkNotNullParameter(adapter, "this$0");
        Intrinsics.checkNotNullParameter(holder, "$holder");
        int position = holder.getBindingAdapterPosition();
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        adapter.getOnItemClick().invoke(adapter.getItem(position));
    }

    /**
     * layoutId and items go to SimpleItemAdapter. fragment, viewModel and onItemClick must be
     * non-null, or the Intrinsics checks throw. The cast on the callback only narrows its generic
     * type and does no runtime check.
     */
    public AudioChannelAdapter(AudioRecommendFragment fragment, AudioRecommendViewModel viewModel, int layoutId, List<AudioChannelItemInfo> items, Function1<? super AudioChannelItemInfo, Unit> onItemClick) {
        super(layoutId, items);
        Intrinsics.checkNotNullParameter(fragment, "fragment");
        Intrinsics.checkNotNullParameter(viewModel, "viewModel");
        Intrinsics.checkNotNullParameter(onItemClick, "onItemClick");
        this.fragment = fragment;
        this.viewModel = viewModel;
        this.onItemClick = (Function1<AudioChannelItemInfo, Unit>) onItemClick;
    }

    public final AudioRecommendViewModel getViewModel() {
        return this.viewModel;
    }

    public final Function1<AudioChannelItemInfo, Unit> getOnItemClick() {
        return this.onItemClick;
    }

    @Override // binding.adapter.SimpleItemAdapter
    public void onCreateItem(BindingViewHolder holder) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        AudioChannelItemBinding itemBinding = DataBindingUtil.bind(holder.itemView);
        if (itemBinding != null) {
            // The fragment's view lifecycle owner is used, not the fragment itself, so LiveData
            // observed by the item layout stops when the fragment's view is destroyed.
            itemBinding.setLifecycleOwner(getFragment().getViewLifecycleOwner());
            itemBinding.setViewModel(getViewModel());
            itemBinding.setFragment(getFragment());
            // The listener is set once per created holder rather than on every bind, so rebinding
            // adds no listeners. The position is resolved at click time instead.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public final void onClick(View view) {
                    AudioChannelAdapter.onClickItem(AudioChannelAdapter.this, holder, view);
                }
            });
        }
    }

    @Override // binding.adapter.SimpleItemAdapter
    public void onBindItem(BindingViewHolder holder, AudioChannelItemInfo info, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        Intrinsics.checkNotNullParameter(info, "info");
        // findBinding returns the binding attached in onCreateItem. If it is null, the row is left
        // unbound.
        AudioChannelItemBinding itemBinding = DataBindingUtil.findBinding(holder.itemView);
        if (itemBinding != null) {
            itemBinding.setItem(info);
            itemBinding.nameView.setText(info.getName());
            // Cell width is the screen width minus two 20dp margins and two 15dp margins, split
            // evenly over the span count. Example: a 1080px screen at density 3 gives 1080 - 120 -
            // 90 = 870, so 3 spans give 290px per cell. Integer division drops any remainder.
            int itemWidth = ((DeviceInfo.INSTANCE.getScreenWidth() - (((int) DimensionUtils.dipToPx(20)) * 2)) - (((int) DimensionUtils.dipToPx(15)) * 2)) / AudioRecommendFragment.Companion.getSpanCount();
            // Height is fixed at 56dp. New params replace the old ones on every bind, so a
            // recycled view always gets the width for the current screen.
            ConstraintLayout.LayoutParams lp = new ConstraintLayout.LayoutParams(itemWidth, (int) DimensionUtils.dipToPx(56));
            itemBinding.container.setLayoutParams(lp);
        }
    }

    public final AudioRecommendFragment getFragment() {
        return this.fragment;
    }
}

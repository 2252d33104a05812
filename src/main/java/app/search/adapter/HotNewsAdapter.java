/*
 * Shows hot news entries as a ranked RecyclerView list backed by SimpleItemAdapter. Each holder is
 * set up once in onCreateItem with the view model, a caller-supplied lifecycle owner and a click
 * listener. onBindItem sets the entry and shows its rank: an icon for the top three positions, a
 * 1-based number for the rest. A click resolves the holder's current position and passes that
 * entry to onItemClick.
 */
package app.search.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;
import androidx.lifecycle.LifecycleOwner;

import app.article.binding.HotNewsItemBinding;

import binding.adapter.SimpleItemAdapter;
import binding.adapter.BindingViewHolder;

import com.zenmenix.android.component_search.search.service.HotNewsInfo;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import search2.ResourceIds;

public final class HotNewsAdapter extends SimpleItemAdapter<HotNewsInfo> {
    public final List<HotNewsInfo> items;
    public final LifecycleOwner lifecycleOwner;
    public final Function1<HotNewsInfo, Unit> onItemClick;
    public final SearchHotViewModel viewModel;

    /**
     * Reads the position when the click occurs. NO_POSITION means the holder is detached from any
     * entry, and the click is dropped.
     */
    public static final void onClickItem(HotNewsAdapter this$0, BindingViewHolder holder, View view) {
        VdsAgent.lambdaOnClick(view);
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter(holder, "$holder");
        int position = holder.getBindingAdapterPosition();
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        this$0.getOnItemClick().invoke(this$0.getItem(position));
    }

    /**
     * The lifecycle owner comes from the caller rather than from a fragment, so the caller decides
     * how long item observers stay active.
     */
    public HotNewsAdapter(int layoutId, List<HotNewsInfo> items, SearchHotViewModel viewModel, LifecycleOwner lifecycleOwner, Function1<? super HotNewsInfo, Unit> onItemClick) {
        super(layoutId, items);
        Intrinsics.checkNotNullParameter(viewModel, "viewModel");
        Intrinsics.checkNotNullParameter(lifecycleOwner, "lifecycleOwner");
        Intrinsics.checkNotNullParameter(onItemClick, "onItemClick");
        this.items = items;
        this.viewModel = viewModel;
        this.lifecycleOwner = lifecycleOwner;
        this.onItemClick = (Function1<HotNewsInfo, Unit>) onItemClick;
    }

    public final SearchHotViewModel getViewModel() {
        return this.viewModel;
    }

    public final LifecycleOwner getLifecycleOwner() {
        return this.lifecycleOwner;
    }

    public final Function1<HotNewsInfo, Unit> getOnItemClick() {
        return this.onItemClick;
    }

    @Override // binding.adapter.SimpleItemAdapter
    public void onCreateItem(BindingViewHolder holder) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        HotNewsItemBinding itemBinding = (HotNewsItemBinding) DataBindingUtil.bind(holder.itemView);
        if (itemBinding != null) {
            itemBinding.setViewModel(getViewModel());
            // Bound LiveData follows the supplied owner's lifecycle.
            itemBinding.setLifecycleOwner(getLifecycleOwner());
            itemBinding.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public final void onClick(View view) {
                    HotNewsAdapter.onClickItem(HotNewsAdapter.this, holder, view);
                }
            });
        }
    }

    @Override // binding.adapter.SimpleItemAdapter
    public void onBindItem(BindingViewHolder holder, HotNewsInfo item, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        Intrinsics.checkNotNullParameter(item, "t");
        HotNewsItemBinding binding = (HotNewsItemBinding) DataBindingUtil.findBinding(holder.itemView);
        if (binding != null) {
            // The rank comes from the adapter position passed in, so it reflects list order, not
            // any field of the entry.
            binding.setInfo(item);
            // the first three ranks show an icon, the rest show the number
            if (position != 0) {
                // Positions 1 and 2 repeat the position-0 branch below with a different rank
                // drawable. Position 0 is handled in the else of the outer check.
                if (position == 1) {
                    TextView indexView = binding.indexView;
                    // INVISIBLE rather than GONE keeps the index view's space in the layout,
                    // whether the row shows an icon or a number.
                    indexView.setVisibility(View.INVISIBLE);
                    VdsAgent.onSetViewVisibility(indexView, View.INVISIBLE);
                    binding.rankIcon.setVisibility(View.VISIBLE);
                    binding.rankIcon.setImageResource(ResourceIds.secondRankDrawable);
                } else if (position == 2) {
                    TextView indexView = binding.indexView;
                    indexView.setVisibility(View.INVISIBLE);
                    VdsAgent.onSetViewVisibility(indexView, View.INVISIBLE);
                    binding.rankIcon.setVisibility(View.VISIBLE);
                    binding.rankIcon.setImageResource(ResourceIds.thirdRankDrawable);
                } else {
                    // Position 3 and later show the number and hide the icon. Every branch sets
                    // the visibility of both views because holders are recycled, so a row that
                    // last showed an icon must hide it now.
                    TextView indexView = binding.indexView;
                    indexView.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(indexView, View.VISIBLE);
                    binding.rankIcon.setVisibility(View.INVISIBLE);
                    // Shows the 1-based rank: position 3 shows "4", and position 9 shows "10".
                    binding.indexView.setText(String.valueOf(position + 1));
                }
            } else {
                // Position 0 gets the first-rank drawable.
                TextView indexView = binding.indexView;
                indexView.setVisibility(View.INVISIBLE);
                VdsAgent.onSetViewVisibility(indexView, View.INVISIBLE);
                binding.rankIcon.setVisibility(View.VISIBLE);
                binding.rankIcon.setImageResource(ResourceIds.firstRankDrawable);
            }
            // Applies the bound values immediately, so a recycled row shows the new entry before
            // it is drawn.
            binding.executePendingBindings();
        }
    }
}

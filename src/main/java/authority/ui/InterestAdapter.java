/*
 * Shows a list of InterestListInfo entries, each row driven by an InterestListItemBinding.
 * onCreateItem attaches a binding to each new holder, together with the shared view model, the
 * lifecycle owner and a click listener. onBindItem later finds that binding, sets the entry,
 * flushes it and sizes the row from the screen width. A click hands the row's adapter position to
 * the onItemClick callback.
 */
package authority.ui;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.LifecycleOwner;

import app.authority.databinding.InterestListItemBinding;
import app.resources3.ScreenUtils;

import binding.adapter.SimpleItemAdapter;
import binding.adapter.BindingViewHolder;

import com.zenmenix.android.component_authority.InterestListInfo;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class InterestAdapter extends SimpleItemAdapter<InterestListInfo> {

    
    /**
     * Shared by every row binding and set once per holder, not on each bind.
     */
    public final InterestViewModel viewModel;
    
    /**
     * Given to each row binding so that LiveData used in the row's expressions is observed.
     */
    public final LifecycleOwner lifecycleOwner;
    
    public final Function1<Integer, Unit> onItemClick;

    /**
     * layoutResId and data pass to SimpleItemAdapter; the layout's binding must be
     * InterestListItemBinding, since both hooks cast to it.
     */
    public InterestAdapter(int layoutResId, List<InterestListInfo> data, InterestViewModel viewModel, LifecycleOwner lifecycleOwner, Function1<? super Integer, Unit> onItemClick) {
        super(layoutResId, data);

        Intrinsics.checkNotNullParameter(viewModel, "viewModel");
        Intrinsics.checkNotNullParameter(lifecycleOwner, "lifecycleOwner");
        Intrinsics.checkNotNullParameter(onItemClick, "onItemClick");
        this.viewModel = viewModel;
        this.lifecycleOwner = lifecycleOwner;
        // The cast drops the wildcard: a function that takes any supertype of Integer can be
        // called with an Integer.
        this.onItemClick = (Function1<Integer, Unit>) onItemClick;
    }

    
    public final InterestViewModel getViewModel() {
        return this.viewModel;
    }

    
    public final LifecycleOwner getLifecycleOwner() {
        return this.lifecycleOwner;
    }

    
    public final Function1<Integer, Unit> getOnItemClick() {
        return this.onItemClick;
    }

    /**
     * Runs once per new holder; if the view has no data binding, nothing is attached and
     * onBindItem then does nothing for it.
     */
    @Override
    public void onCreateItem(final BindingViewHolder holder) {

        Intrinsics.checkNotNullParameter(holder, "holder");
        InterestListItemBinding dataBinding = (InterestListItemBinding) DataBindingUtil.bind(holder.itemView);
        if (dataBinding == null) {
            return;
        }
        InterestListItemBinding binding = dataBinding;
        // The view model and lifecycle owner never change per item, so they are set here rather
        // than in onBindItem.
        binding.setViewModel(getViewModel());
        binding.setLifecycleOwner(getLifecycleOwner());
        binding.getRoot().setOnClickListener(new View.OnClickListener() {
            public final void onClick(View v) {
                InterestAdapter.handleItemClick(InterestAdapter.this, holder, v);
            }
        });
    }

    // Forwards a click on an item's root view to onItemClick with the item's position.
    public static final void handleItemClick(InterestAdapter adapter, BindingViewHolder holder, View view) {
        VdsAgent.lambdaOnClick(view);
        Intrinsics.checkNotNullParameter(adapter, "this$0");
        Intrinsics.checkNotNullParameter(holder, "$holder");
        // The position is read at click time, so a reused holder reports the row it shows now.
        adapter.getOnItemClick().invoke(Integer.valueOf(holder.getBindingAdapterPosition()));
    }

    
    @Override
    public void onBindItem(BindingViewHolder holder, InterestListInfo t, int p) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        Intrinsics.checkNotNullParameter(t, "t");
        // Finds the binding attached in onCreateItem rather than creating a new one.
        InterestListItemBinding binding = (InterestListItemBinding) DataBindingUtil.findBinding(holder.itemView);
        if (binding != null) {
            binding.setInterestInfo(t);

            // Applies the new entry at once instead of on the next frame, so a reused row never
            // shows the previous entry.
            binding.executePendingBindings();
            // Height is the layout width divided by 4 on large screens and by 3 otherwise, e.g.
            // 1080 / 3 = 360.
            binding.rootLayout.setLayoutParams(new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ScreenUtils.getLayoutWidth() / (ScreenUtils.isLargeScreen() ? 4 : 3)));
        }
    }

}

/*
 * Drives a RecyclerView list of UserBoughtInfo rows through data binding. onCreateItem sets up
 * each new holder once, giving it the shared BoughtViewModel, the lifecycle owner and a row click
 * listener. onBindItem then pushes each row's UserBoughtInfo into the existing binding. A tap
 * resolves the holder's current position and forwards that row's item to onItemClick.
 */
package app.adapter;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import binding.adapter.SimpleItemAdapter;

import boughtbinding.BoughtFragmentItemBinding;

import boughtlist.BoughtViewModel;

import com.zenmenix.android.component_bought.bought.service.UserBoughtInfo;
import com.growingio.android.sdk.autoburry.VdsAgent;

import binding.adapter.BindingViewHolder;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class BoughtItemAdapter extends SimpleItemAdapter<UserBoughtInfo> {
    public final List<UserBoughtInfo> items;
    public final BoughtViewModel viewModel;
    public final LifecycleOwner lifecycleOwner;

    /**
     * 事件
     */
    public final Function1<UserBoughtInfo, Unit> onItemClick;

    /**
     * @param onItemClick cell click
     */
    public BoughtItemAdapter(
        int itemResId,
        List<UserBoughtInfo> items,
        BoughtViewModel viewModel,
        LifecycleOwner lifecycleOwner,
        Function1<? super UserBoughtInfo, Unit> onItemClick
    ) {
        super(
            itemResId,
            items
        );
        this.items = items;
        this.viewModel = viewModel;
        this.lifecycleOwner = lifecycleOwner;
        // The unchecked cast only narrows the wildcard, because a function accepting any supertype
        // of UserBoughtInfo can be invoked with a UserBoughtInfo.
        this.onItemClick = (Function1<UserBoughtInfo, Unit>) onItemClick;
    }

    /**
     * Binds the view model, lifecycle owner and row click once per created holder.
     */
    @Override
    public void onCreateItem(BindingViewHolder holder) {
        BoughtFragmentItemBinding binding = (BoughtFragmentItemBinding) DataBindingUtil.bind(holder.itemView);
        // A null binding leaves the row without a view model, lifecycle owner or click handling.
        if (binding != null) {
            binding.setViewModel(getViewModel());
            binding.setLifecycleOwner(getLifecycleOwner());
            binding.getRoot().setOnClickListener(view -> {
                VdsAgent.lambdaOnClick(view);
                // The position is resolved when the tap happens, so reordered rows still report
                // the right item. NO_POSITION, returned for a row being removed or not yet laid
                // out, ignores the tap.
                int position = holder.getBindingAdapterPosition();
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                getOnItemClick().invoke(getItem(position));
            });
        }
    }

    public final LifecycleOwner getLifecycleOwner() {
        return lifecycleOwner;
    }

    public final Function1<UserBoughtInfo, Unit> getOnItemClick() {
        return onItemClick;
    }

    public final BoughtViewModel getViewModel() {
        return viewModel;
    }

    @Override
    public void onBindItem(
        BindingViewHolder holder,
        UserBoughtInfo item,
        int position
    ) {
        // This reuses the binding made in onCreateItem for the view instead of creating a new one
        // on every bind.
        BoughtFragmentItemBinding binding = (BoughtFragmentItemBinding) DataBindingUtil.findBinding(holder.itemView);
        if (binding != null) {
            binding.setInfo(item);
            // Forces the new info onto the views now, so a recycled row never shows the previous
            // item for a frame.
            binding.executePendingBindings();
        }
    }
}

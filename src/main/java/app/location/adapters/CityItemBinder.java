/*
 * Binds city rows of a RecyclerView list through data binding and reports taps to a callback. For
 * each new holder the adapter calls onViewHolderCreated, which attaches the shared viewModel, the
 * fragment as lifecycle owner and a click listener on the city name. onBindViewHolder then sets
 * that row's CityInfo and applies it at once. Because isForItemType accepts every item at every
 * position, this delegate claims all rows of its adapter. A click looks up the item by the
 * holder's current adapter position, not by the position it had when bound.
 */
package app.location.adapters;

import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import app.databinding.CityItemBinding;

import binding.adapter.ItemAdapter;

import kotlin.Unit;

import com.zenmenix.android.component_usercenter.userinfo.UserLocationProvinceFragment;
import com.zenmenix.android.component_usercenter.userinfo.service.CityInfo;
import com.growingio.android.sdk.autoburry.VdsAgent;

import binding.adapter.BindingViewHolder;
import binding.adapter.ItemDelegate;

import kotlin.jvm.functions.Function1;

import usercenter.LayoutIds;

public final class CityItemBinder implements ItemDelegate<CityInfo> {
    /**
     * Receives the CityInfo of a tapped row; the Unit it returns is ignored.
     */
    public final Function1<CityInfo, Unit> callback;
    public final UserLocationProvinceFragment fragment;
    public final int layoutId = LayoutIds.cityItem;
    /**
     * One instance is shared by all rows and is set once per holder, not on each bind.
     */
    public final CityPlaceholderItem viewModel;

    public CityItemBinder(UserLocationProvinceFragment fragment, CityPlaceholderItem viewModel, Function1<? super CityInfo, Unit> callback) {
        // A null argument fails at once with an exception that names the parameter.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment, "fragment");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(viewModel, "viewModel");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(callback, "callback");
        this.fragment = fragment;
        this.viewModel = viewModel;
        this.callback = (Function1<CityInfo, Unit>) callback;
    }

    /** Passes the clicked city to the callback. */
    public static final void onItemClick(CityItemBinder cityItemBinder, ItemAdapter itemAdapter, BindingViewHolder bindingViewHolder, View view) {
        VdsAgent.lambdaOnClick(view);
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(cityItemBinder, "this$0");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(itemAdapter, "$adapter");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(bindingViewHolder, "$holder");
        // A holder whose item was removed, or is not laid out yet, reports NO_POSITION; passing
        // that to getItem would use an invalid index, so the click is dropped.
        if (bindingViewHolder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
        ((Function1) cityItemBinder.callback).invoke(itemAdapter.getItem(bindingViewHolder.getAdapterPosition()));
    }

    @Override
    public void onViewHolderCreated(ItemAdapter<CityInfo> itemAdapter, BindingViewHolder bindingViewHolder) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(itemAdapter, "adapter");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(bindingViewHolder, "holder");
        // bind() creates the binding for the newly inflated view; onBindViewHolder later fetches
        // it with getBinding, which would yield null and leave the row empty if this had not run.
        CityItemBinding binding = (CityItemBinding) DataBindingUtil.bind(bindingViewHolder.itemView);
        if (binding != null) {
            binding.setViewModel(this.viewModel);
            // Needed for LiveData values used in the layout to refresh along with the fragment's
            // lifecycle.
            binding.setLifecycleOwner(this.fragment);
            binding.cityName.setOnClickListener(view -> onItemClick(this, itemAdapter, bindingViewHolder, view));
        }
    }

    @Override
    public boolean isForItemType(CityInfo cityInfo, int position) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(cityInfo, "item");
        return true;
    }

    @Override
    public void onBindViewHolder(ItemAdapter<CityInfo> itemAdapter, BindingViewHolder bindingViewHolder, CityInfo cityInfo, int position) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(itemAdapter, "adapter");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(bindingViewHolder, "holder");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(cityInfo, "item");
        CityItemBinding binding = (CityItemBinding) DataBindingUtil.getBinding(bindingViewHolder.itemView);
        if (binding != null) {
            binding.setCityInfo(cityInfo);
            // Applies the new CityInfo now rather than on the next frame, so a recycled row never
            // briefly shows the previous city.
            binding.executePendingBindings();
        }
    }

    @Override
    public int getItemLayoutId() {
        return this.layoutId;
    }
}

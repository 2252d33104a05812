/*
 * Binds the single header row at position 0 of the country list. The header takes no values from
 * its CountriesInfo item: onBindViewHolder only flushes pending bindings, so everything shown
 * comes from the UserLocationViewModel set once in onViewHolderCreated. A tap anywhere on the
 * location layout sends the view model's current city name to the callback.
 */
package app.location.adapters;

import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.databinding.LocationHeaderBinding;

import binding.adapter.ItemAdapter;

import kotlin.Unit;

import com.zenmenix.android.component_usercenter.userinfo.UserLocationFragment;
import com.zenmenix.android.component_usercenter.userinfo.service.CountriesInfo;
import com.growingio.android.sdk.autoburry.VdsAgent;

import binding.adapter.BindingViewHolder;
import binding.adapter.ItemDelegate;

import kotlin.jvm.functions.Function1;

import usercenter.LayoutIds;

public final class CountryNameBinder implements ItemDelegate<CountriesInfo> {
    /**
     * Receives the city name read from the view model when the tap happens.
     */
    public final Function1<String, Unit> callback;
    public final UserLocationFragment fragment;
    public final int layoutId = LayoutIds.locationHeader;
    public final UserLocationViewModel viewModel;

    public CountryNameBinder(UserLocationFragment fragment, UserLocationViewModel viewModel, Function1<? super String, Unit> callback) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment, "fragment");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(viewModel, "viewModel");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(callback, "callback");
        this.fragment = fragment;
        this.viewModel = viewModel;
        this.callback = (Function1<String, Unit>) callback;
    }

    /** Passes the current city name to the callback. */
    public static final void onItemClick(CountryNameBinder countryNameBinder, View view) {
        VdsAgent.lambdaOnClick(view);
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(countryNameBinder, "this$0");
        // Read at click time, so a city change after binding is still passed on; no adapter
        // position is needed because there is only one header.
        countryNameBinder.callback.invoke(countryNameBinder.viewModel.getCityName().getValue());
    }

    @Override
    public void onViewHolderCreated(ItemAdapter<CountriesInfo> itemAdapter, BindingViewHolder bindingViewHolder) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(itemAdapter, "adapter");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(bindingViewHolder, "holder");
        LocationHeaderBinding binding = (LocationHeaderBinding) DataBindingUtil.bind(bindingViewHolder.itemView);
        if (binding != null) {
            binding.setViewModel(this.viewModel);
            binding.setLifecycleOwner(this.fragment);
            binding.locationLayout.setOnClickListener(view -> onItemClick(this, view));
        }
    }

    @Override
    public boolean isForItemType(CountriesInfo countriesInfo, int position) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(countriesInfo, "item");
        // The counterpart of CountryItemBinder.isForItemType, which takes every other position, so
        // each position matches exactly one of the two delegates.
        return position == 0;
    }

    @Override
    public void onBindViewHolder(ItemAdapter<CountriesInfo> itemAdapter, BindingViewHolder bindingViewHolder, CountriesInfo countriesInfo, int position) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(itemAdapter, "adapter");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(bindingViewHolder, "holder");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(countriesInfo, "item");
        ViewDataBinding binding = (LocationHeaderBinding) DataBindingUtil.getBinding(bindingViewHolder.itemView);
        if (binding != null) {
            // Refreshes only the expressions driven by the view model; the item argument is not
            // used.
            binding.executePendingBindings();
        }
    }

    @Override
    public int getItemLayoutId() {
        return this.layoutId;
    }
}

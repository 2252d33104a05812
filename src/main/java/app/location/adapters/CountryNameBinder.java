package app.location.adapters;

import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.databinding.LocationHeaderBinding;

import binding.adapter.ItemAdapter;

import bk.w_2;

import com.zenmenix.android.component_usercenter.userinfo.UserLocationFragment;
import com.zenmenix.android.component_usercenter.userinfo.service.CountriesInfo;
import com.growingio.android.sdk.autoburry.VdsAgent;

import delegate.BindingViewHolder;
import delegate.ItemDelegate;

import nk.l_2;

import usercenter.LayoutIds;

/**
 * Header row at position 0. Its content comes from the view model, not from the item.
 */
public final class CountryNameBinder implements ItemDelegate<CountriesInfo> {
    public final l_2<String, w_2> callback;
    public final UserLocationFragment fragment;
    public final int layoutId = LayoutIds.locationHeader;
    public final UserLocationViewModel viewModel;

    public CountryNameBinder(UserLocationFragment fragment, UserLocationViewModel viewModel, l_2<? super String, w_2> callback) {
        ok.l_2.e(fragment, "fragment");
        ok.l_2.e(viewModel, "viewModel");
        ok.l_2.e(callback, "callback");
        this.fragment = fragment;
        this.viewModel = viewModel;
        this.callback = (l_2<String, w_2>) callback;
    }

    /** Passes the current city name to the callback. */
    public static final void onItemClick(CountryNameBinder countryNameBinder, View view) {
        VdsAgent.lambdaOnClick(view);
        ok.l_2.e(countryNameBinder, "this$0");
        countryNameBinder.callback.invoke(countryNameBinder.viewModel.getCityName().getValue());
    }

    @Override // delegate.ItemDelegate
    public void onBindViewHolder(ItemAdapter<CountriesInfo> itemAdapter, BindingViewHolder bindingViewHolder) {
        ok.l_2.e(itemAdapter, "adapter");
        ok.l_2.e(bindingViewHolder, "holder");
        LocationHeaderBinding binding = (LocationHeaderBinding) DataBindingUtil.bind(bindingViewHolder.itemView);
        if (binding != null) {
            binding.setViewModel(this.viewModel);
            binding.setLifecycleOwner(this.fragment);
            // Only locationLayout reacts to clicks; the rest of the header does not.
            binding.locationLayout.setOnClickListener(view -> onItemClick(this, view));
        }
    }

    @Override // delegate.ItemDelegate
    public boolean isForItemType(CountriesInfo countriesInfo, int position) {
        ok.l_2.e(countriesInfo, "item");
        // Must stay the exact complement of CountryItemBinder's check, or position 0 would get two
        // delegates or none.
        return position == 0;
    }

    @Override // delegate.ItemDelegate
    public void bindItem(ItemAdapter<CountriesInfo> itemAdapter, BindingViewHolder bindingViewHolder, CountriesInfo countriesInfo, int position) {
        ok.l_2.e(itemAdapter, "adapter");
        ok.l_2.e(bindingViewHolder, "holder");
        ok.l_2.e(countriesInfo, "item");
        // The item is never used here; refreshing the bindings is enough because the header shows
        // view model data.
        ViewDataBinding binding = (LocationHeaderBinding) DataBindingUtil.getBinding(bindingViewHolder.itemView);
        if (binding != null) {
            binding.executePendingBindings();
        }
    }

    @Override // delegate.ItemDelegate
    public int getItemLayoutId() {
        return this.layoutId;
    }
}

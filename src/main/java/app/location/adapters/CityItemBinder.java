package app.location.adapters;

import android.view.View;

import androidx.databinding.DataBindingUtil;

import app.databinding.CityItemBinding;

import binding.adapter.ItemAdapter;

import bk.w_2;

import com.zenmenix.android.component_usercenter.userinfo.UserLocationProvinceFragment;
import com.zenmenix.android.component_usercenter.userinfo.service.CityInfo;
import com.growingio.android.sdk.autoburry.VdsAgent;

import delegate.BindingViewHolder;
import delegate.ItemDelegate;

import nk.l_2;

import usercenter.LayoutIds;

/**
 * Accepts every city at every position; the clicked CityInfo is handed to the callback.
 */
public final class CityItemBinder implements ItemDelegate<CityInfo> {
    public final l_2<CityInfo, w_2> callback;
    public final UserLocationProvinceFragment fragment;
    public final int layoutId = LayoutIds.cityItem;
    /**
     * The layout's view model variable is filled with a CityPlaceholderItem.
     */
    public final CityPlaceholderItem viewModel;

    public CityItemBinder(UserLocationProvinceFragment fragment, CityPlaceholderItem viewModel, l_2<? super CityInfo, w_2> callback) {
        ok.l_2.e(fragment, "fragment");
        ok.l_2.e(viewModel, "viewModel");
        ok.l_2.e(callback, "callback");
        this.fragment = fragment;
        this.viewModel = viewModel;
        this.callback = (l_2<CityInfo, w_2>) callback;
    }

    /** Passes the clicked city to the callback. */
    public static final void onItemClick(CityItemBinder cityItemBinder, ItemAdapter itemAdapter, BindingViewHolder bindingViewHolder, View view) {
        VdsAgent.lambdaOnClick(view);
        ok.l_2.e(cityItemBinder, "this$0");
        ok.l_2.e(itemAdapter, "$adapter");
        ok.l_2.e(bindingViewHolder, "$holder");
        ((l_2) cityItemBinder.callback).invoke(itemAdapter.getItem(bindingViewHolder.getAdapterPosition()));
    }

    @Override // delegate.ItemDelegate
    public void onBindViewHolder(ItemAdapter<CityInfo> itemAdapter, BindingViewHolder bindingViewHolder) {
        ok.l_2.e(itemAdapter, "adapter");
        ok.l_2.e(bindingViewHolder, "holder");
        CityItemBinding binding = (CityItemBinding) DataBindingUtil.bind(bindingViewHolder.itemView);
        if (binding != null) {
            binding.setViewModel(this.viewModel);
            binding.setLifecycleOwner(this.fragment);
            // Only the cityName view takes clicks, unlike the other binders, which listen on their
            // whole item layout.
            binding.cityName.setOnClickListener(view -> onItemClick(this, itemAdapter, bindingViewHolder, view));
        }
    }

    @Override // delegate.ItemDelegate
    public boolean isForItemType(CityInfo cityInfo, int position) {
        ok.l_2.e(cityInfo, "item");
        return true;
    }

    @Override // delegate.ItemDelegate
    public void bindItem(ItemAdapter<CityInfo> itemAdapter, BindingViewHolder bindingViewHolder, CityInfo cityInfo, int position) {
        ok.l_2.e(itemAdapter, "adapter");
        ok.l_2.e(bindingViewHolder, "holder");
        ok.l_2.e(cityInfo, "item");
        CityItemBinding binding = (CityItemBinding) DataBindingUtil.getBinding(bindingViewHolder.itemView);
        if (binding != null) {
            // executePendingBindings right after setting the city stops a recycled row from
            // briefly showing the old city.
            binding.setCityInfo(cityInfo);
            binding.executePendingBindings();
        }
    }

    @Override // delegate.ItemDelegate
    public int getItemLayoutId() {
        return this.layoutId;
    }
}

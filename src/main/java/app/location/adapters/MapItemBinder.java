package app.location.adapters;

import android.view.View;

import androidx.databinding.DataBindingUtil;

import app.databinding.CityMapItemBinding;

import binding.adapter.ItemAdapter;

import bk.w_2;

import com.zenmenix.android.component_usercenter.userinfo.UserLocationCityFragment;
import com.growingio.android.sdk.autoburry.VdsAgent;

import delegate.BindingViewHolder;
import delegate.ItemDelegate;

import java.util.Map;

import nk.l_2;

import usercenter.LayoutIds;

/**
 * Each row is a string map. This delegate accepts every item and position.
 */
public final class MapItemBinder implements ItemDelegate<Map<String, String>> {
    public final l_2<Map<String, String>, w_2> callback;
    public final UserLocationCityFragment fragment;
    public final int layoutId;
    public final UserLocationCityViewModel viewModel;

    public MapItemBinder(UserLocationCityFragment fragment, UserLocationCityViewModel viewModel, l_2<? super Map<String, String>, w_2> callback) {
        ok.l_2.e(fragment, "fragment");
        ok.l_2.e(viewModel, "viewModel");
        ok.l_2.e(callback, "callback");
        this.fragment = fragment;
        this.viewModel = viewModel;
        this.callback = (l_2<Map<String, String>, w_2>) callback;
        // Unlike the other binders, the layout id is set here in the constructor.
        this.layoutId = LayoutIds.cityMapItem;
    }

    /** Passes the clicked entry to the callback. */
    public static final void onItemClick(MapItemBinder mapItemBinder, ItemAdapter itemAdapter, BindingViewHolder bindingViewHolder, View view) {
        VdsAgent.lambdaOnClick(view);
        ok.l_2.e(mapItemBinder, "this$0");
        ok.l_2.e(itemAdapter, "$adapter");
        ok.l_2.e(bindingViewHolder, "$holder");
        ((l_2) mapItemBinder.callback).invoke(itemAdapter.getItem(bindingViewHolder.getAdapterPosition()));
    }

    @Override // delegate.ItemDelegate
    public void onBindViewHolder(ItemAdapter<Map<String, String>> itemAdapter, BindingViewHolder bindingViewHolder) {
        ok.l_2.e(itemAdapter, "adapter");
        ok.l_2.e(bindingViewHolder, "holder");
        CityMapItemBinding binding = (CityMapItemBinding) DataBindingUtil.bind(bindingViewHolder.itemView);
        if (binding != null) {
            binding.setViewModel(this.viewModel);
            binding.setLifecycleOwner(this.fragment);
            binding.itemLayout.setOnClickListener(view -> onItemClick(this, itemAdapter, bindingViewHolder, view));
        }
    }

    /**
     * Always true, so this delegate takes every row it is asked about.
     */
    public boolean isForItemType(Map<String, String> map, int position) {
        ok.l_2.e(map, "item");
        return true;
    }

    public void bindItem(ItemAdapter<Map<String, String>> itemAdapter, BindingViewHolder bindingViewHolder, Map<String, String> map, int position) {
        ok.l_2.e(itemAdapter, "adapter");
        ok.l_2.e(bindingViewHolder, "holder");
        ok.l_2.e(map, "item");
        CityMapItemBinding binding = (CityMapItemBinding) DataBindingUtil.getBinding(bindingViewHolder.itemView);
        if (binding != null) {
            // Only the map's values go into the name; the keys are never shown.
            binding.setName(ck.w_2.U(map.values()));
            binding.executePendingBindings();
        }
    }

    public int getItemLayoutId() {
        return this.layoutId;
    }
}

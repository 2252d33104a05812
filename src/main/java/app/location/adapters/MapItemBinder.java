/*
 * Binds rows whose items are maps of strings in a city list, showing one value from each map as
 * the row's name. Each new holder gets the shared UserLocationCityViewModel, the fragment as
 * lifecycle owner and a row click listener; each bind sets the name and flushes it. Every item at
 * every position is accepted. A tap hands the whole map, not just the name shown, to the callback.
 */
package app.location.adapters;

import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import app.databinding.CityMapItemBinding;

import binding.adapter.ItemAdapter;

import kotlin.Unit;

import com.zenmenix.android.component_usercenter.userinfo.UserLocationCityFragment;
import com.growingio.android.sdk.autoburry.VdsAgent;

import binding.adapter.BindingViewHolder;
import binding.adapter.ItemDelegate;

import java.util.Map;

import kotlin.jvm.functions.Function1;

import usercenter.LayoutIds;

public final class MapItemBinder implements ItemDelegate<Map<String, String>> {
    /**
     * Receives the full map of the tapped row.
     */
    public final Function1<Map<String, String>, Unit> callback;
    public final UserLocationCityFragment fragment;
    public final int layoutId;
    public final UserLocationCityViewModel viewModel;

    public MapItemBinder(UserLocationCityFragment fragment, UserLocationCityViewModel viewModel, Function1<? super Map<String, String>, Unit> callback) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment, "fragment");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(viewModel, "viewModel");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(callback, "callback");
        this.fragment = fragment;
        this.viewModel = viewModel;
        this.callback = (Function1<Map<String, String>, Unit>) callback;
        this.layoutId = LayoutIds.cityMapItem;
    }

    /** Passes the clicked entry to the callback. */
    public static final void onItemClick(MapItemBinder mapItemBinder, ItemAdapter itemAdapter, BindingViewHolder bindingViewHolder, View view) {
        VdsAgent.lambdaOnClick(view);
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(mapItemBinder, "this$0");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(itemAdapter, "$adapter");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(bindingViewHolder, "$holder");
        // Ignores taps on holders without a valid adapter position, so getItem never gets
        // NO_POSITION.
        if (bindingViewHolder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
        ((Function1) mapItemBinder.callback).invoke(itemAdapter.getItem(bindingViewHolder.getAdapterPosition()));
    }

    @Override
    public void onViewHolderCreated(ItemAdapter<Map<String, String>> itemAdapter, BindingViewHolder bindingViewHolder) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(itemAdapter, "adapter");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(bindingViewHolder, "holder");
        // Must create the binding here, since onBindViewHolder only looks it up with getBinding
        // and skips the row when none exists.
        CityMapItemBinding binding = (CityMapItemBinding) DataBindingUtil.bind(bindingViewHolder.itemView);
        if (binding != null) {
            binding.setViewModel(this.viewModel);
            binding.setLifecycleOwner(this.fragment);
            binding.itemLayout.setOnClickListener(view -> onItemClick(this, itemAdapter, bindingViewHolder, view));
        }
    }

    public boolean isForItemType(Map<String, String> map, int position) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(map, "item");
        // Accepts every item, so this delegate should be the only one on its adapter.
        return true;
    }

    public void onBindViewHolder(ItemAdapter<Map<String, String>> itemAdapter, BindingViewHolder bindingViewHolder, Map<String, String> map, int position) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(itemAdapter, "adapter");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(bindingViewHolder, "holder");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(map, "item");
        CityMapItemBinding binding = (CityMapItemBinding) DataBindingUtil.getBinding(bindingViewHolder.itemView);
        if (binding != null) {
            // first() takes the first value in the map's iteration order, which depends on the Map
            // implementation, and throws NoSuchElementException on an empty map; a one-entry map
            // {"k" to "A"} shows "A".
            binding.setName(kotlin.collections.CollectionsKt.first(map.values()));
            // Applies the name now so a recycled row does not show the old name.
            binding.executePendingBindings();
        }
    }

    public int getItemLayoutId() {
        return this.layoutId;
    }
}

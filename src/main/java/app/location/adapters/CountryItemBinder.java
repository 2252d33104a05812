/*
 * Binds country rows in a location list that CountryNameBinder shares, with that binder taking
 * position 0 as a header and this one every other position. Each new holder gets the shared
 * UserLocationViewModel, the fragment as lifecycle owner and a click listener on the whole row
 * layout. Each bind sets the row's CountriesInfo and picks which of two markers to show. A tap
 * resolves the item from the holder's current adapter position and hands it to the callback.
 */
package app.location.adapters;

import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import app.databinding.CountryItemBinding;

import binding.adapter.ItemAdapter;

import kotlin.Unit;

import com.zenmenix.android.component_usercenter.userinfo.UserLocationFragment;
import com.zenmenix.android.component_usercenter.userinfo.service.CountriesInfo;
import com.growingio.android.sdk.autoburry.VdsAgent;

import binding.adapter.BindingViewHolder;
import binding.adapter.ItemDelegate;

import kotlin.jvm.functions.Function1;

import usercenter.LayoutIds;

public final class CountryItemBinder implements ItemDelegate<CountriesInfo> {
    /**
     * Receives the CountriesInfo of the tapped row.
     */
    public final Function1<CountriesInfo, Unit> callback;
    public final UserLocationFragment fragment;
    public final int layoutId = LayoutIds.countryItem;
    public final UserLocationViewModel viewModel;

    public CountryItemBinder(UserLocationFragment fragment, UserLocationViewModel viewModel, Function1<? super CountriesInfo, Unit> callback) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment, "fragment");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(viewModel, "viewModel");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(callback, "callback");
        this.fragment = fragment;
        this.viewModel = viewModel;
        this.callback = (Function1<CountriesInfo, Unit>) callback;
    }

    /** Passes the clicked country to the callback. */
    public static final void onItemClick(CountryItemBinder countryItemBinder, ItemAdapter itemAdapter, BindingViewHolder bindingViewHolder, View view) {
        VdsAgent.lambdaOnClick(view);
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(countryItemBinder, "this$0");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(itemAdapter, "$adapter");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(bindingViewHolder, "$holder");
        // Drops clicks on holders whose item is gone or not yet placed, since getItem would get an
        // invalid index.
        if (bindingViewHolder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
        ((Function1) countryItemBinder.callback).invoke(itemAdapter.getItem(bindingViewHolder.getAdapterPosition()));
    }

    @Override
    public void onViewHolderCreated(ItemAdapter<CountriesInfo> itemAdapter, BindingViewHolder bindingViewHolder) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(itemAdapter, "adapter");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(bindingViewHolder, "holder");
        // Creates the binding that onBindViewHolder later fetches with getBinding; without it
        // every bind would be skipped.
        CountryItemBinding binding = (CountryItemBinding) DataBindingUtil.bind(bindingViewHolder.itemView);
        if (binding != null) {
            binding.setViewModel(this.viewModel);
            binding.setLifecycleOwner(this.fragment);
            binding.itemLayout.setOnClickListener(view -> onItemClick(this, itemAdapter, bindingViewHolder, view));
        }
    }

    @Override
    public boolean isForItemType(CountriesInfo countriesInfo, int position) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(countriesInfo, "item");
        // Position 0 is the header row of CountryNameBinder, so a list of 6 items gives positions
        // 1 to 5 to this delegate.
        return position != 0;
    }

    @Override
    public void onBindViewHolder(ItemAdapter<CountriesInfo> itemAdapter, BindingViewHolder bindingViewHolder, CountriesInfo countriesInfo, int position) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(itemAdapter, "adapter");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(bindingViewHolder, "holder");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(countriesInfo, "item");
        CountryItemBinding binding = (CountryItemBinding) DataBindingUtil.getBinding(bindingViewHolder.itemView);
        if (binding != null) {
            binding.setCountriesInfo(countriesInfo);
            // The first country row is marked when it matches the current nationality.
            if (position != 1 || !kotlin.jvm.internal.Intrinsics.areEqual(this.viewModel.getNationality(), countriesInfo.getName())) {
                // Other rows show the city indicator only when the country has a city.
                if (countriesInfo.getCity() != null) {
                    // Every branch sets both views because holders are recycled, so one left unset
                    // would keep the visibility from an earlier row. For example, position 3 with
                    // a non-null city shows the indicator and hides the current label.
                    binding.cityIndicator.setVisibility(View.VISIBLE);
                    binding.currentLabel.setVisibility(View.GONE);
                    // Each change to currentLabel's visibility is passed to VdsAgent right after
                    // it is made.
                    VdsAgent.onSetViewVisibility(binding.currentLabel, View.GONE);
                } else {
                    // No city: both markers are hidden.
                    binding.currentLabel.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(binding.currentLabel, View.GONE);
                    binding.cityIndicator.setVisibility(View.GONE);
                }
            } else {
                // Reached only at position 1 when its name equals getNationality(); the current
                // label wins and the city indicator stays hidden even if the country has a city.
                binding.currentLabel.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(binding.currentLabel, View.VISIBLE);
                binding.cityIndicator.setVisibility(View.GONE);
            }
            // Flushes the new CountriesInfo at once so the text and the markers change together.
            binding.executePendingBindings();
        }
    }

    @Override
    public int getItemLayoutId() {
        return this.layoutId;
    }
}

/*
 * Handles Year entries of view type 1 with the year item layout. onViewHolderCreated attaches a
 * binding to each new row. onBindViewHolder later fetches that binding, gives it the shared view
 * model and sets a click listener. The listener calls onClickCallback with no arguments, whatever
 * year or position was tapped.
 */
package delegate;

import androidx.databinding.DataBindingUtil;

import kotlin.Unit;

import com.zenmenix.android.component_weekly.info.Year;
import com.growingio.android.sdk.autoburry.VdsAgent;

import core.viewmodel.BaseViewModel;

import weeklybinding.YearItemLayoutBinding;

import kotlin.jvm.functions.Function0;

import weekly.ComponentWeeklyLayoutIds;

import binding.adapter.ItemAdapter;

import binding.adapter.BindingViewHolder;
import binding.adapter.ItemDelegate;

public final class YearItemDelegate implements ItemDelegate<Year> {
    public final BaseViewModel viewModel;
    public final Function0<Unit> onClickCallback;
    public final int layoutId;

    public YearItemDelegate(BaseViewModel vm, Function0<Unit> callback) {
        super();
        this.viewModel = vm;
        this.onClickCallback = callback;
        this.layoutId = ComponentWeeklyLayoutIds.yearItemLayout;
    }

    @Override
    public void onViewHolderCreated(ItemAdapter<Year> adapter, BindingViewHolder holder) {
        // bind attaches the binding to the row view so that getBinding in onBindViewHolder can
        // find it.
        YearItemLayoutBinding binding = (YearItemLayoutBinding)DataBindingUtil.bind(holder.itemView);
        if (binding != null) {
            binding.executePendingBindings();
        }

    }

    @Override
    public boolean isForItemType(Year item, int viewType) {
        // Paired with YearTextItemDelegate, which takes every viewType other than 1, so each type
        // matches exactly one of the two.
        return viewType == 1;
    }

    @Override
    public void onBindViewHolder(ItemAdapter<Year> adapter, BindingViewHolder holder, Year item, int position) {
        YearItemLayoutBinding binding = (YearItemLayoutBinding)DataBindingUtil.getBinding(holder.itemView);
        if (binding != null) {
            binding.setViewModel(this.viewModel);
            binding.getRoot().setOnClickListener((v) -> {
                VdsAgent.lambdaOnClick(v);
                this.onClickCallback.invoke();
            });
        }

    }

    @Override
    public int getItemLayoutId() {
        return this.layoutId;
    }
}

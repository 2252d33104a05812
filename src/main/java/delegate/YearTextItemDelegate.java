/*
 * Draws Year entries of every view type except 1 as a year label. The label is coloured by the
 * view model's theme and marked selected for the current year index. Tapping a row passes its year
 * text and position to onYearClick. The binding is attached when the holder is created and looked
 * up again on each bind.
 */
package delegate;

import android.content.res.Resources;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import kotlin.Unit;

import com.zenmenix.android.component_weekly.info.Year;
import com.growingio.android.sdk.autoburry.VdsAgent;

import app.util.AppEnv;

import core.viewmodel.BaseViewModel;

import weeklybinding.YearTextItemLayoutBinding;

import kotlin.jvm.functions.Function2;

import theme.ThemeColors;

import weekly.WeeklyColorIds;
import weekly.ComponentWeeklyLayoutIds;

import weekly.viewmodel.WeeklyFragmentViewModel;

import binding.adapter.ItemAdapter;

import binding.adapter.BindingViewHolder;
import binding.adapter.ItemDelegate;

public final class YearTextItemDelegate implements ItemDelegate<Year> {
    public final BaseViewModel viewModel;
    public final Function2<String, Integer, Unit> onYearClick;
    public final int layoutId;

    public YearTextItemDelegate(BaseViewModel vm, Function2<? super String, ? super Integer, Unit> callback) {
        super();
        this.viewModel = vm;
        // The cast only narrows the wildcard type: a callback that accepts supertypes of String
        // and Integer also accepts these types.
        this.onYearClick = (Function2<String, Integer, Unit>)callback;
        this.layoutId = ComponentWeeklyLayoutIds.yearTextItemLayout;
    }

    @Override
    public void onViewHolderCreated(ItemAdapter<Year> adapter, BindingViewHolder holder) {
        YearTextItemLayoutBinding binding = (YearTextItemLayoutBinding)DataBindingUtil.bind(holder.itemView);
        if (binding != null) {
            binding.executePendingBindings();
        }

    }

    @Override
    public boolean isForItemType(Year item, int viewType) {
        return viewType != 1;
    }

    @Override
    public void onBindViewHolder(ItemAdapter<Year> adapter, BindingViewHolder holder, Year item, int position) {
        YearTextItemLayoutBinding binding = (YearTextItemLayoutBinding)DataBindingUtil.getBinding(holder.itemView);
        if (binding != null) {
            binding.setViewModel(this.viewModel);
            binding.imageTitle.setText(item.getYear());
            TextView yearText = binding.imageTitle;
            AppEnv appEnv = AppEnv.INSTANCE;
            Resources resources = appEnv.getAppContext().getResources();
            int colorId;
            // Compared by reference with ThemeColors.Day; any other value, null included, picks
            // the night colour.
            if (this.viewModel.getTheme().getValue() == ThemeColors.Day) {
                colorId = WeeklyColorIds.dayColor;
            } else {
                colorId = WeeklyColorIds.nightColor;
            }

            appEnv = AppEnv.INSTANCE;
            // A ColorStateList resolved against the app theme, so the colour can vary with the
            // view's state, such as the selected flag set below.
            yearText.setTextColor(resources.getColorStateList(colorId, appEnv.getAppContext().getTheme()));
            // With a current year index of 2, only the third row is selected. Every other row is
            // explicitly unselected, so recycled rows don't keep the flag.
            binding.imageTitle.setSelected(position == WeeklyFragmentViewModel.Companion.getCurrentYearIndex());

            binding.getRoot().setOnClickListener((v) -> {
                VdsAgent.lambdaOnClick(v);
                this.onYearClick.invoke(item.getYear(), position);
            });
        }

    }

    @Override
    public int getItemLayoutId() {
        return this.layoutId;
    }
}

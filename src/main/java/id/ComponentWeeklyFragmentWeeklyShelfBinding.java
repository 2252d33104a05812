/*
 * Finds the shelf page's seven views once by id: two grids, the cover with its shade, the top bar,
 * and the year selector with its label. setHandler hooks the year selector to the given
 * WeeklyShelfFragment; the view model is only stored. No ViewDataBinding hook does anything, so
 * views change only when code writes to these fields.
 */
package id;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of component_weekly_fragment_weekly_shelf: the views and variables its screen uses.
 */
public class ComponentWeeklyFragmentWeeklyShelfBinding extends ViewDataBinding {

    @NonNull
    public final com.zenmenix.android.component_weekly.widget.MyGridView allGrid;
    @NonNull
    public final android.widget.ImageView coverImage;
    @NonNull
    public final android.view.View shadeView;
    @NonNull
    public final android.view.View topBar;
    @NonNull
    public final com.zenmenix.android.component_weekly.widget.MyGridView yearGrid;
    @NonNull
    public final android.view.View yearSelector;
    @NonNull
    public final android.widget.TextView yearText;
    @Nullable
    protected com.zenmenix.android.component_weekly.fragment.WeeklyShelfFragment mHandler;
    @Nullable
    protected weekly.viewmodel.WeeklyFragmentViewModel mViewModel;

    public ComponentWeeklyFragmentWeeklyShelfBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero observed fields, so onFieldChange never has work to do.
        super(bindingComponent, root, 0);
        this.allGrid = root.findViewById(weekly.R.id.allGrid);
        this.coverImage = root.findViewById(weekly.R.id.coverImage);
        this.shadeView = root.findViewById(weekly.R.id.shadeView);
        this.topBar = root.findViewById(weekly.R.id.topBar);
        this.yearGrid = root.findViewById(weekly.R.id.yearGrid);
        this.yearSelector = root.findViewById(weekly.R.id.yearSelector);
        this.yearText = root.findViewById(weekly.R.id.yearText);
        // Registers the binding on the root for DataBindingUtil.getBinding.
        setRootTag(root);
    }

    /** The year selector (全部 or the chosen year) opens the year popup. */
    public void setHandler(@Nullable com.zenmenix.android.component_weekly.fragment.WeeklyShelfFragment handler) {
        this.mHandler = handler;
        // The listener reads mHandler when tapped rather than capturing handler, so a tap after
        // setHandler(null) is ignored.
        yearSelector.setOnClickListener(v -> { if (mHandler != null) mHandler.showYearPopup(); });
    }

    @Nullable
    public com.zenmenix.android.component_weekly.fragment.WeeklyShelfFragment getHandler() {
        return mHandler;
    }

    public void setViewModel(@Nullable weekly.viewmodel.WeeklyFragmentViewModel viewModel) {
        // Stored and returned by getViewModel; no view is updated from it.
        this.mViewModel = viewModel;
    }

    @Nullable
    public weekly.viewmodel.WeeklyFragmentViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Any id is refused, so handler and view model must come through their typed setters.
        return false;
    }
}

/*
 * Exposes the weekly pager screen's background image, menu list, refresh layout and view pager,
 * all found by id, plus a handler and a view model that setHandler and setViewModel only store.
 * Nothing here binds data to the views. executeBindings is empty and no LiveData is registered, so
 * callers drive the views themselves through these fields.
 */
package databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of component_weekly_pager_fragment_layout: the views and variables its screen uses.
 */
public class WeeklyFragmentBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.ImageView mainBg;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView menu;
    @NonNull
    public final com.scwang.smart.refresh.layout.SmartRefreshLayout refresh;
    @NonNull
    public final androidx.viewpager.widget.ViewPager vp;
    @Nullable
    protected com.zenmenix.android.component_weekly.fragment.WeeklyFragment mHandler;
    /**
     * The same view model type that WeeklyCoverFragmentBinding observes; here it is held without
     * registering its LiveData, so its changes never reach these views.
     */
    @Nullable
    protected weekly.viewmodel.WeeklyFragmentViewModel mViewModel;

    public WeeklyFragmentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.mainBg = root.findViewById(weekly.R.id.mainBg);
        this.menu = root.findViewById(weekly.R.id.menu);
        this.refresh = root.findViewById(weekly.R.id.refresh);
        this.vp = root.findViewById(weekly.R.id.vp);
        setRootTag(root);
    }

    public void setHandler(@Nullable com.zenmenix.android.component_weekly.fragment.WeeklyFragment handler) {
        this.mHandler = handler;
    }

    @Nullable
    public com.zenmenix.android.component_weekly.fragment.WeeklyFragment getHandler() {
        return mHandler;
    }

    /**
     * Only stores the value; no rebind is requested and no listener is attached.
     */
    public void setViewModel(@Nullable weekly.viewmodel.WeeklyFragmentViewModel viewModel) {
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

    /**
     * Requests no rebind, so calling it has no visible effect.
     */
    @Override
    public void invalidateAll() {
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }
}

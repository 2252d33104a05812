/*
 * Binds the fm home list layout: the constructor finds six views by id. setFragment and
 * setViewModel each store their value and run executeBindings, which points the back, my-fm and
 * all-fm buttons at the fragment. The refresh layout, list and footer get no behaviour here. Only
 * the fragment feeds executeBindings; setting the view model re-attaches the same listeners when a
 * fragment is present.
 */
package databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of component_fm_home_list_layout: the views and variables its screen uses.
 */
public class FmHomeListBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.TextView backButton;
    @NonNull
    public final android.widget.TextView myFmButton;
    @NonNull
    public final android.widget.TextView allFmButton;
    @NonNull
    public final com.scwang.smart.refresh.layout.SmartRefreshLayout refreshLayout;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    @NonNull
    public final android.widget.TextView footer;
    @Nullable
    protected com.zenmenix.android.component_fm.home.FmHomeListFragment mFragment;
    @Nullable
    protected fm.home.FmHomeListViewModel mViewModel;

    public FmHomeListBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero observable fields are tracked, matching onFieldChange always returning false.
        super(bindingComponent, root, 0);
        this.backButton = root.findViewById(com.zenmenix.android.component_fm.R.id.backButton);
        this.myFmButton = root.findViewById(com.zenmenix.android.component_fm.R.id.myFmButton);
        this.allFmButton = root.findViewById(com.zenmenix.android.component_fm.R.id.allFmButton);
        this.refreshLayout = root.findViewById(com.zenmenix.android.component_fm.R.id.refreshLayout);
        this.recyclerView = root.findViewById(com.zenmenix.android.component_fm.R.id.recyclerView);
        this.footer = root.findViewById(com.zenmenix.android.component_fm.R.id.footer);
        setRootTag(root);
    }

    /**
     * Runs executeBindings straight away, so the listeners exist when this returns. Before the
     * first non-null fragment, the three buttons have no listener from this class.
     */
    public void setFragment(@Nullable com.zenmenix.android.component_fm.home.FmHomeListFragment fragment) {
        this.mFragment = fragment;
        executeBindings();
    }

    @Nullable
    public com.zenmenix.android.component_fm.home.FmHomeListFragment getFragment() {
        return mFragment;
    }

    public void setViewModel(@Nullable fm.home.FmHomeListViewModel viewModel) {
        this.mViewModel = viewModel;
        executeBindings();
    }

    @Nullable
    public fm.home.FmHomeListViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * A null fragment attaches nothing and leaves the listeners from the last non-null fragment in
     * place.
     */
    @Override
    protected void executeBindings() {
        if (mFragment != null) {
            // Copied into a local so each listener keeps the fragment that was current at binding
            // time. A later setFragment with another fragment re-attaches listeners pointing at
            // the new one.
            com.zenmenix.android.component_fm.home.FmHomeListFragment fragment = mFragment;
            backButton.setOnClickListener(v -> fragment.onClickBack());
            myFmButton.setOnClickListener(v -> fragment.onClickMyFm());
            allFmButton.setOnClickListener(v -> fragment.onClickAllFm());
        }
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

    /**
     * Always false, so variables passed by id are ignored; use setFragment and setViewModel.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }
}

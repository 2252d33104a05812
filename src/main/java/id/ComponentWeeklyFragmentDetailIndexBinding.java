/*
 * Holds the index page's category bar and article list, found once by id, and stores the fragment
 * and view model for the getters to return. It writes no text and sets no listeners itself, so
 * whoever holds it must fill the list and the category name through the public view fields.
 */
package id;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zenmenix.android.component_weekly.fragment.WeeklyDetailIndexFragment;

import weekly.R;
import weekly.viewmodel.WeeklyDetailViewModel;

/**
 * Binding of component_weekly_fragment_detail_index (WeeklyDetailIndexFragment): the issue's
 * articles under the bar naming the category at the top of the list.
 */
public class ComponentWeeklyFragmentDetailIndexBinding extends ViewDataBinding {

    @NonNull
    public final TextView categoryName;
    @NonNull
    public final RecyclerView recyclerView;
    @Nullable
    public WeeklyDetailIndexFragment mFragment;
    @Nullable
    public WeeklyDetailViewModel mViewModel;

    public ComponentWeeklyFragmentDetailIndexBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero observed fields: nothing here reacts to observable changes, matching onFieldChange.
        super(bindingComponent, root, 0);
        this.categoryName = root.findViewById(R.id.categoryName);
        this.recyclerView = root.findViewById(R.id.recyclerView);
        setRootTag(root);
    }

    @Nullable
    public WeeklyDetailIndexFragment getFragment() {
        return mFragment;
    }

    public void setFragment(@Nullable WeeklyDetailIndexFragment fragment) {
        // Only stored; setting it changes no view.
        this.mFragment = fragment;
    }

    @Nullable
    public WeeklyDetailViewModel getViewModel() {
        return mViewModel;
    }

    public void setViewModel(@Nullable WeeklyDetailViewModel viewModel) {
        this.mViewModel = viewModel;
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public boolean hasPendingBindings() {
        // Always false, so executePendingBindings has nothing to run.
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
        // Refuses every id, so fragment and view model are set only through setFragment and
        // setViewModel.
        return false;
    }
}

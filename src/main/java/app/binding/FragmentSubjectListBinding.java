/*
 * Gives a subject list screen typed access to its refresh layout, recycler view and a text view,
 * each found by id when the binding is built. inflate returns whatever binding DataBindingUtil
 * builds for the fragment_subject_list layout, typed as this class. The view model and fragment
 * setters only store their values, and the binding pass is empty.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of fragment_subject_list: the views and variables its screen uses.
 */
public class FragmentSubjectListBinding extends ViewDataBinding {

    @NonNull
    public final com.scwang.smart.refresh.layout.SmartRefreshLayout refreshLayout;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView rvSubjects;
    @NonNull
    public final android.widget.TextView themedView;
    @Nullable
    protected component.fm.subjects.SubjectListViewModel mViewModel;
    @Nullable
    protected com.zenmenix.android.component_fm.home.subjects.pager.SubjectListFragment mFragment;

    @NonNull
    public static FragmentSubjectListBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup parent, boolean attachToParent) {
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.zenmenix.android.component_fm.R.layout.fragment_subject_list, parent, attachToParent);
    }

    public FragmentSubjectListBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Passing zero reserves no observed-field slots, so changes inside the view model are
        // never watched by this binding.
        super(bindingComponent, root, 0);
        this.refreshLayout = root.findViewById(com.zenmenix.android.component_fm.R.id.refreshLayout);
        this.rvSubjects = root.findViewById(com.zenmenix.android.component_fm.R.id.rvSubjects);
        this.themedView = root.findViewById(com.zenmenix.android.component_fm.R.id.themedView);
        setRootTag(root);
    }

    public void setViewModel(@Nullable component.fm.subjects.SubjectListViewModel viewModel) {
        this.mViewModel = viewModel;
    }

    public void setFragment(@Nullable com.zenmenix.android.component_fm.home.subjects.pager.SubjectListFragment fragment) {
        this.mFragment = fragment;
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
        return false;
    }
}

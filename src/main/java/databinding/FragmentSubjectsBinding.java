/*
 * Finds the subjects screen's back button, tabs and pager, and wires the back button to
 * SubjectsFragment. Both setters run executeBindings at once, so a new fragment takes effect
 * immediately; the view model is stored but not read.
 */
package databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of fragment_subjects: the views and variables its screen uses.
 */
public class FragmentSubjectsBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.TextView backButton;
    @NonNull
    public final com.google.android.material.tabs.TabLayout tabLayout;
    @NonNull
    public final androidx.viewpager2.widget.ViewPager2 viewPager;
    @Nullable
    protected component.fm.subjects.SubjectListViewModel mViewModel;
    @Nullable
    protected com.zenmenix.android.component_fm.home.subjects.SubjectsFragment mFragment;

    @NonNull
    public static FragmentSubjectsBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup parent, boolean attachToParent) {
        // Inflates the layout from the component_fm resources through DataBindingUtil, which
        // returns the binding for that layout.
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.zenmenix.android.component_fm.R.layout.fragment_subjects, parent, attachToParent);
    }

    public FragmentSubjectsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.backButton = root.findViewById(com.zenmenix.android.component_fm.R.id.backButton);
        this.tabLayout = root.findViewById(com.zenmenix.android.component_fm.R.id.tabLayout);
        this.viewPager = root.findViewById(com.zenmenix.android.component_fm.R.id.viewPager);
        setRootTag(root);
    }

    public void setViewModel(@Nullable component.fm.subjects.SubjectListViewModel viewModel) {
        this.mViewModel = viewModel;
        // Runs the bindings directly rather than scheduling them, so they take effect before this
        // call returns.
        executeBindings();
    }

    @Nullable
    public component.fm.subjects.SubjectListViewModel getViewModel() {
        return mViewModel;
    }

    public void setFragment(@Nullable com.zenmenix.android.component_fm.home.subjects.SubjectsFragment fragment) {
        this.mFragment = fragment;
        executeBindings();
    }

    @Nullable
    public com.zenmenix.android.component_fm.home.subjects.SubjectsFragment getFragment() {
        return mFragment;
    }

    @Override
    protected void executeBindings() {
        // With a null fragment no listener is set, so a listener from an earlier call stays on the
        // back button.
        if (mFragment != null) {
            // Copied to a local so the listener keeps this fragment even if mFragment changes
            // later.
            com.zenmenix.android.component_fm.home.subjects.SubjectsFragment fragment = mFragment;
            backButton.setOnClickListener(v -> fragment.clickBack());
        }
    }

    /**
     * Nothing is ever pending, because each setter binds at once.
     */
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
     * Returns false for every id; only the typed setters set variables.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }
}

/*
 * Holds the pager of DorbevikFragment's screen and stores the fragment and its view model for
 * callers; nothing here reads them, so the data-binding hooks do nothing.
 */
package databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.zenmenix.android.component_dorbevik.dorbevik.DorbevikFragment;

import dorbevik.R;
import ui.DorbevikViewModel;

/**
 * Binding of fragment_dorbevik_layout (DorbevikFragment): the pager of the recommend and purchased
 * pages.
 */
public class FragmentTegongLayoutBinding extends ViewDataBinding {

    @NonNull
    public final ViewPager2 viewPager;
    @Nullable
    public DorbevikFragment mFragment;
    @Nullable
    public DorbevikViewModel mViewModel;

    public FragmentTegongLayoutBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // No observable slots, since no view follows a variable.
        super(bindingComponent, root, 0);
        this.viewPager = root.findViewById(R.id.viewPager);
        setRootTag(root);
    }

    @Nullable
    public DorbevikFragment getFragment() {
        return mFragment;
    }

    public void setFragment(@Nullable DorbevikFragment fragment) {
        // Only stored and returned by getFragment; no view changes.
        this.mFragment = fragment;
    }

    @Nullable
    public DorbevikViewModel getViewModel() {
        return mViewModel;
    }

    public void setViewModel(@Nullable DorbevikViewModel viewModel) {
        this.mViewModel = viewModel;
    }

    /**
     * With nothing to bind, hasPendingBindings is always false and invalidateAll has nothing to
     * mark.
     */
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}

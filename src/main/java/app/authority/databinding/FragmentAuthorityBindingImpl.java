package app.authority.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.zenmenix.android.component_authority.right.AuthorityFragment;

import authority.BR;
import authority.ui.AuthorityViewModel;

/**
 * No expression in the layout reads the fragment or the view model, so binding only keeps them.
 */
public class FragmentAuthorityBindingImpl extends FragmentAuthorityBinding {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(authority.ViewIds.buyButton, 1);
        sViewsWithIds.put(authority.ViewIds.categoryRecycler, 2);
        sViewsWithIds.put(authority.ViewIds.pointer, 3);
        sViewsWithIds.put(authority.ViewIds.rootLayout, 4);
        sViewsWithIds.put(authority.ViewIds.viewPager, 5);
    }

    public FragmentAuthorityBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }

    private FragmentAuthorityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (android.widget.TextView) bindings[1],
                (androidx.recyclerview.widget.RecyclerView) bindings[2],
                (com.zenmenix.android.component_authority.widget.TriangleView) bindings[3],
                (androidx.constraintlayout.widget.ConstraintLayout) bindings[4],
                (androidx.viewpager.widget.ViewPager) bindings[5]);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
    }

    @Override
    public void setFragment(@Nullable AuthorityFragment fragment) {
        mFragment = fragment;
    }

    @Override
    public void setViewModel(@Nullable AuthorityViewModel viewModel) {
        mViewModel = viewModel;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (variableId == BR.fragment) {
            setFragment((AuthorityFragment) variable);
        } else if (variableId == BR.viewModel) {
            setViewModel((AuthorityViewModel) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}

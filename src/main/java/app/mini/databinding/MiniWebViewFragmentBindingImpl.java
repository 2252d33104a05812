/*
 * Binds a web view screen whose located views are a root ConstraintLayout and a fragment
 * container. Both variables are accepted but drive no views, so each binding pass only clears the
 * dirty flags.
 */
package app.mini.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.dalvidex.BR;

public class MiniWebViewFragmentBindingImpl extends MiniWebViewFragmentBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // The container is found by view id at index 1; the root sits at index 0.
        sViewsWithIds.put(app.dalvidex.ViewIds.container, 1);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public MiniWebViewFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    public MiniWebViewFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.fragment.app.FragmentContainerView) bindings[1]
            );
        // Only the root's tag is cleared; the container was found by id and keeps its tag.
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 has no use in executeBindings beyond making hasPendingBindings return
                // true until the next pass.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Returns true for BR.fragment and BR.viewModel even though their setters store nothing,
        // and false for any other id.
        if (BR.fragment == variableId) {
            setFragment((com.zenmenix.android.component_mini.mini.MiniWebViewFragment) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((mini.WebViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    // the layout binds no expressions to this variable
    @Override
    public void setFragment(@Nullable com.zenmenix.android.component_mini.mini.MiniWebViewFragment Fragment) {
    }
    // the layout binds no expressions to this variable
    @Override
    public void setViewModel(@Nullable mini.WebViewModel ViewModel) {
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is zero, so there are no observers to report changes.
        return false;
    }

    @Override
    public void executeBindings() {
        // There are no expressions to evaluate, so the pass only clears the flags.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}

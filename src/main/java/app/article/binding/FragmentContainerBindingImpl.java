/*
 * Concrete binding for the fragment container layout. It has no variables and observes nothing, so
 * a rebind only clears the pending flag. invalidateAll sets one bit, and the binding then reports
 * pending work until executeBindings runs once.
 */
package app.article.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

public class FragmentContainerBindingImpl extends FragmentContainerBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts includedLayouts = null;

    @Nullable
    public static final SparseIntArray viewIdMap = null;

    public long dirtyFlags = -1L;

    public FragmentContainerBindingImpl(@Nullable DataBindingComponent component, @NonNull View rootView) {
        // One slot holds the container itself. With no id map, the view is read from slot 0.
        this(component, rootView, mapBindings(component, rootView, 1, includedLayouts, viewIdMap));
    }

    public FragmentContainerBindingImpl(DataBindingComponent component, View rootView, Object[] bindings) {
        // Zero observable slots, which matches onFieldChange returning false for every change.
        super(component, rootView, 0, (FragmentContainerView) bindings[0]);
        this.fragmentContainer.setTag(null);
        setRootTag(rootView);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        // Reports every variable id as accepted, though nothing is stored or shown.
        return true;
    }

    @Override
    public boolean onFieldChange(int id, Object object, int fieldId) {
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        requestRebind();
    }
}

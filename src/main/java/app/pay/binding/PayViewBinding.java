package app.pay.binding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

/**
 * Base of the pay screens' bindings: the views are found by id, the variables are kept, and on each rebind
 * {@link #bind()} applies their current values (the LiveData it reads through {@link #observed} rebind on change).
 */
public abstract class PayViewBinding extends ViewDataBinding {
    private boolean dirty = true;

    protected PayViewBinding(@Nullable DataBindingComponent bindingComponent, View root, int liveDataCount) {
        super(bindingComponent, root, liveDataCount);
        root.setTag(null);
        setRootTag(root);
    }

    /** Applies the variables' current values to the views. */
    protected void bind() {
    }

    /** The value of a LiveData, which is observed in the given slot. */
    @Nullable
    protected <T> T observed(int slot, @Nullable LiveData<T> data) {
        updateLiveDataRegistration(slot, data);
        return data == null ? null : data.getValue();
    }

    /** A variable changed: rebinds. */
    protected void changed() {
        dirty = true;
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        dirty = false;
        bind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        dirty = true;
        return true;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    public void invalidateAll() {
        changed();
    }

    @Override
    public boolean hasPendingBindings() {
        return dirty;
    }
}

package downloadbinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

/**
 * Base of the download pages' bindings: a variable set, or a LiveData watched with {@link #watch}, marks the binding
 * for a rebind, which runs {@link #bind()}.
 */
public abstract class DownloadBinding extends ViewDataBinding {
    private boolean dirty = true;

    protected DownloadBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root, int liveDataCount) {
        super(bindingComponent, root, liveDataCount);
        setRootTag(root);
    }

    /** Shows the variables' current values. */
    protected abstract void bind();

    protected final void watch(int id, @Nullable LiveData<?> data) {
        updateLiveDataRegistration(id, data);
    }

    /** VISIBLE while {@code data} holds true, else GONE. */
    protected static int shown(@Nullable LiveData<Boolean> data) {
        return data != null && Boolean.TRUE.equals(data.getValue()) ? View.VISIBLE : View.GONE;
    }

    @Override
    protected final void executeBindings() {
        dirty = false;
        bind();
    }

    @Override
    public boolean hasPendingBindings() {
        return dirty;
    }

    @Override
    public void invalidateAll() {
        dirty = true;
        requestRebind();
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
}

/*
 * Holds the activity layout's frame container and nothing else. It binds no variables and watches
 * no fields, so every binding hook either does nothing or reports false.
 */
package downloadbinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of activity_layout: the views and variables its screen uses.
 */
public class DownloadContainerBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.FrameLayout secondViewId;

    public DownloadContainerBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 0 observable fields; setRootTag ties this binding to its root view.
        super(bindingComponent, root, 0);
        this.secondViewId = root.findViewById(downloadres.R.id.secondViewId);
        setRootTag(root);
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public boolean hasPendingBindings() {
        // Never pending, since executeBindings has nothing to write.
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
        // Always false: this binding accepts no variables.
        return false;
    }
}

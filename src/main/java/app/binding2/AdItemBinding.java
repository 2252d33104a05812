/*
 * Finds the ad container in the ad placeholder row by id and tags the root with this binding. The
 * static inflate and bind methods create or recover the binding for layout ad_placeholder_item.
 * The layout declares no variables, so every binding hook is a no-op and the binding never has
 * pending work.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.velvaro.news.R;

/**
 * Binding of ad_placeholder_item: the views its callers use (looked up by id) and the variables they set.
 */
public class AdItemBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.FrameLayout adContainer;

    public AdItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.adContainer = root.findViewById(R.id.adContainer);
        // Tags the root with this binding so the data binding library can map the view back to it.
        setRootTag(root);
    }

    @NonNull
    public static AdItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot false, the row takes root's layout params but is not added to root.
        return ViewDataBinding.inflateInternal(inflater, R.layout.ad_placeholder_item, root, attachToRoot, null);
    }

    @NonNull
    public static AdItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static AdItemBinding bind(@NonNull View view) {
        // The cast holds only for a view inflated from ad_placeholder_item.
        return (AdItemBinding) ViewDataBinding.bind(null, view, R.layout.ad_placeholder_item);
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

/*
 * Turns the contributor layout into a binding that exposes only its root. It has no views,
 * variables or observed data, so its bind step is empty.
 */
package app.databinding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.velvaro.news.R;

/**
 * Binding of component_content_layout_contributor (an article's contributors): its root.
 */
public class LayoutContributorBinding extends ViewDataBinding {

    public LayoutContributorBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Count 0: the base class keeps no listeners for observable data here.
        super(bindingComponent, root, 0);
        // Lets DataBindingUtil.getBinding find this object from the root view.
        setRootTag(root);
    }

    @NonNull
    public static LayoutContributorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return new LayoutContributorBinding(null, inflater.inflate(R.layout.component_content_layout_contributor, root, attachToRoot));
    }

    @NonNull
    public static LayoutContributorBinding inflate(@NonNull LayoutInflater inflater) {
        // Detached inflate: the caller adds the root to its parent.
        return inflate(inflater, null, false);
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
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Any reported change would request a rebind, but with no slots registered there is
        // nothing to report.
        return true;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }
}

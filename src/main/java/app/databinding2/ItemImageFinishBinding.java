/*
 * Wraps an inflated layout that binds nothing: it looks up no views, holds no variables, and its
 * executeBindings is empty. A rebind therefore leaves the views exactly as they were inflated.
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
 * Binding of component_content_item_image_finish (an entry of the gallery's last page): its root.
 */
public class ItemImageFinishBinding extends ViewDataBinding {

    public ItemImageFinishBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // No observable slots, so no data change can trigger a rebind.
        super(bindingComponent, root, 0);
        // Tags the root so that DataBindingUtil.getBinding(root) returns this binding.
        setRootTag(root);
    }

    @NonNull
    public static ItemImageFinishBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return new ItemImageFinishBinding(null, inflater.inflate(R.layout.component_content_item_image_finish, root, attachToRoot));
    }

    @NonNull
    public static ItemImageFinishBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the caller must attach the returned root.
        return inflate(inflater, null, false);
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public boolean hasPendingBindings() {
        // Nothing is ever pending, which matches the empty executeBindings.
        return false;
    }

    @Override
    public void invalidateAll() {
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return true;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // There are no variables, so every id is refused.
        return false;
    }
}

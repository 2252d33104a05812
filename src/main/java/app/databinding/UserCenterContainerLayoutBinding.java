/*
 * Gives the user center container layout's binding its frame that hosts fragments. It has no
 * variables or observed fields, so every binding hook does nothing or returns false.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import usercenter.ViewIds;

/**
 * Binds component_usercenter_container_layout: only the fragment container, no variables.
 */
public class UserCenterContainerLayoutBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout fragmentContainer;

    public UserCenterContainerLayoutBinding(@Nullable DataBindingComponent bc, @NonNull View root) {
        super(bc, root, 0);
        // The id comes from usercenter.ViewIds rather than an R class; a layout without that id
        // leaves the field null despite @NonNull.
        fragmentContainer = root.findViewById(ViewIds.fragmentContainer);
        // The plain tag is cleared first; setRootTag then records this binding on the root so it
        // can be found from the view.
        root.setTag(null);
        setRootTag(root);
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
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

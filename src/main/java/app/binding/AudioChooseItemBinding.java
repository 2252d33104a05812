/*
 * Holds a choice row's name text and check image, found by id when the binding is built. The row
 * has no variables, so every binding hook here either does nothing or returns false.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of audio_choose_item: the views and variables its screen uses.
 */
public class AudioChooseItemBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.TextView nameView;
    @NonNull
    public final android.widget.ImageView checkView;

    /**
     * Zero local fields, so nothing is observed. setRootTag lets DataBindingUtil.getBinding return
     * this binding from the row's root.
     */
    public AudioChooseItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.nameView = root.findViewById(com.zenmenix.android.component_fm.R.id.nameView);
        this.checkView = root.findViewById(com.zenmenix.android.component_fm.R.id.checkView);
        setRootTag(root);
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

    /**
     * With no variables declared, no id is accepted.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }
}

/*
 * Holds the root of component_data_news_ad_layout with no views or variables declared, so its
 * bindings never run anything and setVariable accepts no id.
 */
package k5;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/** Binding that DataBinderMapperImpl makes for component_data_news_ad_layout: the views and variables its callers use. */
public class ComponentDataNewsAdLayoutBinding extends ViewDataBinding {


    public ComponentDataNewsAdLayoutBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Passing 0 registers no observable fields, so onFieldChange has nothing to react to; the
        // root is then tagged so that DataBindingUtil can find this binding again.
        super(bindingComponent, root, 0);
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}

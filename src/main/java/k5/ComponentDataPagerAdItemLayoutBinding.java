/*
 * Exposes one view of component_data_pager_ad_item_layout, the FrameLayout container, found by id
 * in the constructor. With setVariable refusing every id and executeBindings empty, the layout
 * changes only through that field.
 */
package k5;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/** Binding that DataBinderMapperImpl makes for component_data_pager_ad_item_layout: the views and variables its callers use. */
public class ComponentDataPagerAdItemLayoutBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.FrameLayout container;

    public ComponentDataPagerAdItemLayoutBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The ids come from app.data.R, the data module's resources, as for every view in this
        // package's bindings.
        this.container = root.findViewById(app.data.R.id.container);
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
        // Returns false for every id, since no variable is declared.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}

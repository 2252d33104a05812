/*
 * Gives the area-code panel its list view, looked up once by id from the usercenter resources. The
 * binding declares no variables or observed fields, so all its rebinding hooks are no-ops, and the
 * list's adapter and data have to be set by whoever holds the binding.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Binds component_usercenter_area_code_choose_layout, the area-code panel: its list by id, no variables.
 */
public class AreaCodeChooseLayoutBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView areaCodeList;

    public AreaCodeChooseLayoutBinding(@Nullable DataBindingComponent bc, @NonNull View root) {
        super(bc, root, 0);
        areaCodeList = root.findViewById(usercenter.R.id.areaCodeList);
        root.setTag(null);
        setRootTag(root);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Every variable id is refused, so setting a variable through this generic setter has no
        // effect.
        return false;
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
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

package databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import binding.ViewsBinding;

/** Binding of component_mine_tab_fragment_setting_operation_item_layout, which binds no expression and whose views no class reads. */
public class ComponentMineTabFragmentSettingOperationItemLayoutBinding extends ViewsBinding {
    public ComponentMineTabFragmentSettingOperationItemLayoutBinding(@Nullable DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}

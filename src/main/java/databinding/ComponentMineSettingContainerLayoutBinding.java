package databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import binding.ViewsBinding;

/** Binding of component_mine_setting_container_layout, which binds no expression and whose views no class reads. */
public class ComponentMineSettingContainerLayoutBinding extends ViewsBinding {
    public ComponentMineSettingContainerLayoutBinding(@Nullable DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}

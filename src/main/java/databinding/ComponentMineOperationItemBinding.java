package databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import binding.ViewsBinding;

/** Binding of component_mine_operation_item, which binds no expression and whose views no class reads. */
public class ComponentMineOperationItemBinding extends ViewsBinding {
    public ComponentMineOperationItemBinding(@Nullable DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}

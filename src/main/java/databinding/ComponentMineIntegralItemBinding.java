package databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import binding.ViewsBinding;

/** Binding of component_mine_integral_item, which binds no expression and whose views no class reads. */
public class ComponentMineIntegralItemBinding extends ViewsBinding {
    public ComponentMineIntegralItemBinding(@Nullable DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}

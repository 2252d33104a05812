package databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

/** Binding of component_mine_tab_fargment_layout on screens 600 dp wide and more: the same views. */
public class ComponentMineTabFragmentLayoutSw600dpBinding extends ComponentMineTabFragmentLayoutBinding {
    public ComponentMineTabFragmentLayoutSw600dpBinding(@Nullable DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}

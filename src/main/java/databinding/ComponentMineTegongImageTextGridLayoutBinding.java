package databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import binding.ViewsBinding;

/** Binding of component_mine_dorbevik_image_text_grid_layout, which binds no expression and whose views no class reads. */
public class ComponentMineTegongImageTextGridLayoutBinding extends ViewsBinding {
    public ComponentMineTegongImageTextGridLayoutBinding(@Nullable DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}

package databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import binding.ViewsBinding;

/** Binding of component_mine_dorbevik_text_item_layout, which binds no expression and whose views no class reads. */
public class ComponentMineTegongTextItemLayoutBinding extends ViewsBinding {
    public ComponentMineTegongTextItemLayoutBinding(@Nullable DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}

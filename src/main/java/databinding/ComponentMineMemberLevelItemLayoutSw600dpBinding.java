package databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

/** Binding of component_mine_member_level_item_layout on screens 600 dp wide and more: the same card. */
public class ComponentMineMemberLevelItemLayoutSw600dpBinding extends ComponentMineMemberLevelItemLayoutBinding {
    public ComponentMineMemberLevelItemLayoutSw600dpBinding(@Nullable DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}

package ma;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;

import com.zenmenix.android.component_mine.operation.OperationItemInfo;

import binding.ViewsBinding;

/**
 * Binds an operation button of the Mine tab's top right (component_mine_tab_fragment_top_right_button_layout) to its
 * input, the operation item.
 */
public abstract class OperationItemBinding extends ViewsBinding {

    @Bindable
    protected OperationItemInfo mItem;

    protected OperationItemBinding(@Nullable DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }

    public abstract void setItem(@Nullable OperationItemInfo item);

    @Nullable
    public OperationItemInfo getItem() {
        return mItem;
    }
}

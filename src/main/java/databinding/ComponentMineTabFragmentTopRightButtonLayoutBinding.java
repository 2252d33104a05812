/*
 * Wraps OperationItemBinding for the top-right operation button; the constructor passes the root
 * on, and setItem is overridden.
 */
package databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.zenmenix.android.component_mine.operation.OperationItemInfo;

import ma.OperationItemBinding;

/** Binding of component_mine_tab_fragment_top_right_button_layout: an operation button and its item. */
public class ComponentMineTabFragmentTopRightButtonLayoutBinding extends OperationItemBinding {
    public ComponentMineTabFragmentTopRightButtonLayoutBinding(@Nullable DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }

    /**
     * Stores the item in the inherited field and requests no rebind.
     */
    @Override
    public void setItem(@Nullable OperationItemInfo item) {
        this.mItem = item;
    }
}

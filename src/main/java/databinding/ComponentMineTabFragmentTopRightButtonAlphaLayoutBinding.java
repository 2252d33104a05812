/*
 * Wraps OperationItemAlphaBinding for the see-through top-right button, overriding both setters so
 * they only store the item and the view model in the inherited fields.
 */
package databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.zenmenix.android.component_mine.MineTabFragmentVM;
import com.zenmenix.android.component_mine.operation.OperationItemInfo;

import ma.OperationItemAlphaBinding;

/** Binding of component_mine_tab_fragment_top_right_button_alpha_layout: a see-through operation button, its item and the view model. */
public class ComponentMineTabFragmentTopRightButtonAlphaLayoutBinding extends OperationItemAlphaBinding {
    public ComponentMineTabFragmentTopRightButtonAlphaLayoutBinding(@Nullable DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }

    /**
     * No rebind is requested here, so a new item reaches the button only through code that reads
     * mItem later.
     */
    @Override
    public void setItem(@Nullable OperationItemInfo item) {
        this.mItem = item;
    }

    @Override
    public void setViewModel(@Nullable MineTabFragmentVM viewModel) {
        this.mViewModel = viewModel;
    }
}

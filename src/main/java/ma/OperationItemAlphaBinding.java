package ma;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;

import com.zenmenix.android.component_mine.MineTabFragmentVM;
import com.zenmenix.android.component_mine.operation.OperationItemInfo;

import binding.ViewsBinding;

/**
 * Binds an operation button of the Mine tab's top right in its see-through form
 * (component_mine_tab_fragment_top_right_button_alpha_layout) to its inputs, the operation item and
 * the view model.
 */
public abstract class OperationItemAlphaBinding extends ViewsBinding {

    @Bindable
    protected OperationItemInfo mItem;
    @Bindable
    protected MineTabFragmentVM mViewModel;

    protected OperationItemAlphaBinding(@Nullable DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }

    public abstract void setItem(@Nullable OperationItemInfo item);

    @Nullable
    public OperationItemInfo getItem() {
        return mItem;
    }

    public abstract void setViewModel(@Nullable MineTabFragmentVM viewModel);

    @Nullable
    public MineTabFragmentVM getViewModel() {
        return mViewModel;
    }
}

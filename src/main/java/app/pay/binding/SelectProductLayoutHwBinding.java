package app.pay.binding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import databinding.SelectProductFragmentBinding;

/**
 * The binding that the pay module's mapper makes for component_pay_select_product_layout_hw: the Huawei product list.
 */
public class SelectProductLayoutHwBinding extends SelectProductFragmentBinding {

    public SelectProductLayoutHwBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
    }
}

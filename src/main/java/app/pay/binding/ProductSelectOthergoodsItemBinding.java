package app.pay.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

/**
 * The binding that the pay module's mapper makes for component_pay_product_select_othergoods_item: a link row.
 */
public class ProductSelectOthergoodsItemBinding extends ProductSelectOthergoodsItemBindingBase {
    public ProductSelectOthergoodsItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
    }
}

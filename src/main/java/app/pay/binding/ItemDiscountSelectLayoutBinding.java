package app.pay.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

/**
 * The binding that the pay module's mapper makes for component_pay_item_discount_select_layout: a coupon.
 */
public class ItemDiscountSelectLayoutBinding extends DiscountItemBinding {
    public ItemDiscountSelectLayoutBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
    }
}

package app.pay.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

/**
 * The binding that the pay module's mapper makes for component_pay_fragment_discount_select_layout: the coupon picker.
 */
public class FragmentDiscountSelectLayoutBinding extends DiscountSelectBinding {
    public FragmentDiscountSelectLayoutBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
    }
}

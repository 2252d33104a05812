package app.pay.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

/**
 * The binding that the pay module's mapper makes for component_pay_method_fragment_layout: the cashier.
 */
public class MethodFragmentLayoutBinding extends PayFragmentBinding {
    public MethodFragmentLayoutBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
    }
}

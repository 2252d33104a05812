package app.pay.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

/**
 * The binding that the pay module's mapper makes for component_pay_input_password_fragment_layout: the pay-password page.
 */
public class InputPasswordFragmentLayoutBinding extends PayInputPasswordBinding {
    public InputPasswordFragmentLayoutBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
    }
}

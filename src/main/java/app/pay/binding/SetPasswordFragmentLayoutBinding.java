package app.pay.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import databinding.SetPasswordFragmentLayoutBindingBase;

/**
 * The binding that the pay module's mapper makes for component_pay_set_password_fragment_layout: the set-a-pay-password page.
 */
public class SetPasswordFragmentLayoutBinding extends SetPasswordFragmentLayoutBindingBase {
    public SetPasswordFragmentLayoutBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
    }
}

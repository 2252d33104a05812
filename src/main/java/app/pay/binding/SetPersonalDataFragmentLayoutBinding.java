package app.pay.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import databinding.PaySetPersonalDataBinding;

/**
 * The binding that the pay module's mapper makes for component_pay_set_personal_data_fragment_layout: the personal-data page.
 */
public class SetPersonalDataFragmentLayoutBinding extends PaySetPersonalDataBinding {
    public SetPersonalDataFragmentLayoutBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
    }
}

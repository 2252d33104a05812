package app.pay.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import databinding.SelectProductGoogleBinding;

/**
 * The binding that the pay module's mapper makes for component_pay_select_product_layout_google: the Google Play product list.
 */
public class SelectProductLayoutGoogleBinding extends SelectProductGoogleBinding {
    public SelectProductLayoutGoogleBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
    }
}

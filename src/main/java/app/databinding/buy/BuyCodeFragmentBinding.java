package app.databinding.buy;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

/**
 * The binding that the buy module's mapper makes for component_buy_fragment_code_layout: the redeem-code page.
 */
public class BuyCodeFragmentBinding extends ActivationCodeBinding {
    public BuyCodeFragmentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
    }
}

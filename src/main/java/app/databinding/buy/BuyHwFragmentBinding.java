package app.databinding.buy;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import databinding.BuyHwBinding;

/**
 * The binding that the buy module's mapper makes for component_buy_fragment_hw_layout: the Huawei buy page.
 */
public class BuyHwFragmentBinding extends BuyHwBinding {
    public BuyHwFragmentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
    }
}

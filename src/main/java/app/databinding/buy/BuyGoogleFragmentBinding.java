package app.databinding.buy;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import databinding.FragmentBuyGoogleBinding;

/**
 * The binding that the buy module's mapper makes for component_buy_fragment_google_layout: the Google buy page.
 */
public class BuyGoogleFragmentBinding extends FragmentBuyGoogleBinding {
    public BuyGoogleFragmentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
    }
}

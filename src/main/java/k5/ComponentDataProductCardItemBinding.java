/*
 * Adds nothing of its own: the constructor hands the binding component and root to
 * ComponentDataProductCardItemBindingBase, so all of the product card binding's behaviour comes
 * from that class.
 */
package k5;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

/** Binding that DataBinderMapperImpl makes for the product card (component_data_product_card_item). */
public class ComponentDataProductCardItemBinding extends productbinding.ComponentDataProductCardItemBindingBase {

    public ComponentDataProductCardItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
    }
}

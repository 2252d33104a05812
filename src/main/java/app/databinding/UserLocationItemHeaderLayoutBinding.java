/*
 * Makes the country list's header binding for this layout by passing the component and root
 * straight to LocationHeaderBinding, with nothing added.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

/**
 * Binds component_usercenter_user_location_item_header_layout: the country list's header (LocationHeaderBinding).
 */
public class UserLocationItemHeaderLayoutBinding extends LocationHeaderBinding {

    public UserLocationItemHeaderLayoutBinding(@Nullable DataBindingComponent bc, @NonNull View root) {
        super(bc, root);
    }
}

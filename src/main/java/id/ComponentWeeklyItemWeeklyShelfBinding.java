/*
 * Binds the component_weekly_item_weekly_shelf layout by passing the binding component and
 * inflated root straight to ItemWeeklyShelfBinding, adding no views or variables.
 */
package id;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

/** Binding that DataBinderMapperImpl makes for component_weekly_item_weekly_shelf. */
public class ComponentWeeklyItemWeeklyShelfBinding extends databinding.ItemWeeklyShelfBinding {

    public ComponentWeeklyItemWeeklyShelfBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
    }
}

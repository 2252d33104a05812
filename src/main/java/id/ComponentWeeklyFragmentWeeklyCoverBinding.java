/*
 * Only a constructor that passes the component and root unchanged to
 * databinding.WeeklyCoverFragmentBinding, which defines all views and setters for this layout.
 */
package id;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

/** Binding that DataBinderMapperImpl makes for component_weekly_fragment_weekly_cover. */
public class ComponentWeeklyFragmentWeeklyCoverBinding extends databinding.WeeklyCoverFragmentBinding {

    public ComponentWeeklyFragmentWeeklyCoverBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
    }
}

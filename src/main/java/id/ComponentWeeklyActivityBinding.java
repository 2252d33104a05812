/*
 * Adds no fields or methods: all views and behaviour come from databinding.WeeklyActivityBinding,
 * which receives the component and root unchanged.
 */
package id;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

/** Binding that DataBinderMapperImpl makes for component_weekly_activity. */
public class ComponentWeeklyActivityBinding extends databinding.WeeklyActivityBinding {

    public ComponentWeeklyActivityBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
    }
}

/*
 * Only a constructor: it passes the component and root unchanged to
 * databinding.WeeklyDetailActivityBinding, so every view field and setter for this layout is that
 * class's.
 */
package id;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

/** Binding that DataBinderMapperImpl makes for component_weekly_activity_weekly_detail. */
public class ComponentWeeklyActivityWeeklyDetailBinding extends databinding.WeeklyDetailActivityBinding {

    public ComponentWeeklyActivityWeeklyDetailBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
    }
}

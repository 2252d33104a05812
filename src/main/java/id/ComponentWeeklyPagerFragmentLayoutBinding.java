/*
 * Binds component_weekly_pager_fragment_layout through WeeklyFragmentBinding: the constructor only
 * forwards its component and root, so every view field and variable comes from that superclass.
 */
package id;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

/** Binding that DataBinderMapperImpl makes for component_weekly_pager_fragment_layout. */
public class ComponentWeeklyPagerFragmentLayoutBinding extends databinding.WeeklyFragmentBinding {

    public ComponentWeeklyPagerFragmentLayoutBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
    }
}

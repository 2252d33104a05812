/*
 * Binds the history page's container layout; it adds no view fields or variables and passes the
 * component and root straight to ViewsBinding.
 */
package historybinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import binding.ViewsBinding;

/** Binding of component_history_activity_history_container_layout: the page's fragment container. */
public class HistoryContainerActivityBinding extends ViewsBinding {
    public HistoryContainerActivityBinding(@Nullable DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}

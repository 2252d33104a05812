/*
 * Wraps the focus container page's root view and adds no fields or variables beyond what
 * ViewsBinding provides.
 */
package focusbinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import binding.ViewsBinding;
import com.velvaro.news.R;

/** Binding of component_focus_container_activity_layout: the page's fragment container. */
public class FocusContainerActivityBinding extends ViewsBinding {
    /**
     * Passes root unchanged to ViewsBinding.
     */
    public FocusContainerActivityBinding(@Nullable DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}

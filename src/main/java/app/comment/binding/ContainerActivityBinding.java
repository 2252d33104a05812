/*
 * Holds the root view of the fragment container page and adds no views or variables of its own to
 * the base binding.
 */
package app.comment.binding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import binding.ViewsBinding;

/** Binding of component_comment_container_activity_layout: the page's fragment container. */
public class ContainerActivityBinding extends ViewsBinding {
    public ContainerActivityBinding(@Nullable DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}

/*
 * Holds a single FragmentContainerView for a layout that binds no variables;
 * FragmentContainerBindingImpl locates that view and passes it in.
 */
package app.mini.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

public abstract class FragmentContainerBinding extends ViewDataBinding {
    @NonNull
    public final FragmentContainerView container;

    public FragmentContainerBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                    FragmentContainerView container) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
    }

}

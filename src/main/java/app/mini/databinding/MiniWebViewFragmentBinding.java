/*
 * Abstract binding for a web view screen that declares setters for a WebViewModel and a
 * MiniWebViewFragment; its constructor forwards only the binding component, root and field count
 * to ViewDataBinding.
 */
package app.mini.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

public abstract class MiniWebViewFragmentBinding extends ViewDataBinding {

    public MiniWebViewFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                      FragmentContainerView container) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setViewModel(@Nullable mini.WebViewModel viewModel);

    public abstract void setFragment(@Nullable com.zenmenix.android.component_mini.mini.MiniWebViewFragment fragment);
}

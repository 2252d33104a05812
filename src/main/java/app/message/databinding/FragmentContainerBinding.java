/*
 * Holds the single FragmentContainerView of a layout that has no data variables; the view is set
 * once in the constructor and exposed as a final field.
 */
package app.message.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

public abstract class FragmentContainerBinding extends ViewDataBinding {
    
    @NonNull
    public final FragmentContainerView container;
    
    public FragmentContainerBinding(Object _bindingComponent, View _root, int _localFieldCount
        ,FragmentContainerView container
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
    }
}

/*
 * Abstract binding that keeps a single FrameLayout from the layout, assigned once in the
 * constructor and never reassigned.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ContainerBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout container;

    public ContainerBinding(Object component, View view, int localFieldCount, FrameLayout container) {
        super(component, view, localFieldCount);
        this.container = container;
    }
}

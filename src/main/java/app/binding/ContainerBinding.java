package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding whose only exposed view is a FrameLayout container; it has no bindable variables.
 */
public abstract class ContainerBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout container;

    public ContainerBinding(Object obj, View view, int i, FrameLayout container) {
        super(obj, view, i);
        this.container = container;
    }
}

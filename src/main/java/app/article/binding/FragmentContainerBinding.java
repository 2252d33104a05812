/*
 * Abstract holder for a layout whose single bound view is a FragmentContainerView, kept for
 * callers to host fragments in.
 */
package app.article.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

public abstract class FragmentContainerBinding extends ViewDataBinding {

    @NonNull
    public final FragmentContainerView fragmentContainer;

    public FragmentContainerBinding(Object component, View view, int id, FragmentContainerView fragmentContainer) {
        super(component, view, id);
        this.fragmentContainer = fragmentContainer;
    }
}

/*
 * Base binding for a layout whose only referenced view is a FragmentContainerView; the
 * implementation maps that view and passes it to this constructor, which exposes it as
 * fragmentContainer.
 */
package collect3;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

abstract public class AbstractCollectBinding extends ViewDataBinding {
  @NonNull
  public final FragmentContainerView fragmentContainer;

  public AbstractCollectBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FragmentContainerView fragmentContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fragmentContainer = fragmentContainer;
  }
}

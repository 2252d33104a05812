/*
 * Holds the theme model and the two views that a concrete loading-layout binding passes in. The
 * subclass decides how setModel registers and applies the model, while getModel only returns the
 * stored field. The @Bindable mark gives model an id in the library's BR class.
 */
package binding.layouts;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import theme.ThemeObservable;

/**
 * Base for the loading layout whose root background follows the theme: an image view inside a constraint root.
 */
public abstract class ImageLayoutBaseBinding extends ViewDataBinding {
  @Bindable
  protected ThemeObservable model;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ConstraintLayout rootLayout;

  public ImageLayoutBaseBinding(Object component, View root, int localFieldCount, ImageView imageView, ConstraintLayout rootLayout) {
    super(component, root, localFieldCount);
    this.imageView = imageView;
    this.rootLayout = rootLayout;
  }

  @Nullable
  public ThemeObservable getModel() {
    return model;
  }

  public abstract void setModel(@Nullable ThemeObservable model);
}

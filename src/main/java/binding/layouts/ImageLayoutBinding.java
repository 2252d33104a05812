/*
 * Abstract base for image-layout bindings. It forwards the component, root view and observed-field
 * count to ViewDataBinding, exposes the ImageView and root ConstraintLayout to subclasses, and
 * requires them to implement setModel.
 */
package binding.layouts;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import theme.ThemeObservable;

public abstract class ImageLayoutBinding
  extends ViewDataBinding
{
  @NonNull
  public final ImageView imageView;
  
  @NonNull
  public final ConstraintLayout rootLayout;
  
  public ImageLayoutBinding(Object paramObject, View paramView, int paramInt, ImageView paramImageView, ConstraintLayout paramConstraintLayout)
  {
    super(paramObject, paramView, paramInt);
    this.imageView = paramImageView;
    this.rootLayout = paramConstraintLayout;
  }
  
  public abstract void setModel(@Nullable ThemeObservable paramThemeObservable);
}

/*
 * Abstract base for text-layout bindings. It holds the bindable theme model that subclasses read
 * in executeBindings and the root ConstraintLayout whose background they set, and it requires
 * subclasses to implement setModel.
 */
package binding.layouts;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import theme.ThemeObservable;

public abstract class TextLayoutBinding
  extends ViewDataBinding
{
  @Bindable
  public ThemeObservable model;
  
  @NonNull
  public final ConstraintLayout rootLayout;
  
  public TextLayoutBinding(Object paramObject, View paramView, int paramInt, ConstraintLayout paramConstraintLayout, TextView paramTextView)
  {
    // The int passed up is the number of observed local fields, which is 1 in
    // TextBackgroundBinding.
    super(paramObject, paramView, paramInt);
    this.rootLayout = paramConstraintLayout;
  }
  
  public abstract void setModel(@Nullable ThemeObservable paramThemeObservable);
}

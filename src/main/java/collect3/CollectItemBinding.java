/*
 * Declares the binding for a collected-item row: five mapped views and two bindable variables, the
 * view model and the item. setViewModel and setCollectInfo are implemented by the subclass, which
 * stores the value, marks its part dirty and schedules a rebind.
 */
package collect3;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import collect2.CollectViewModel;

import com.zenmenix.android.component_collect.CollectInfo;

abstract public class CollectItemBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final ImageView tagImage;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView timeText;

  /**
   * Source of the theme, the image transform and the text formatting the row uses.
   */
  @Bindable
  public CollectViewModel viewModel;

  /**
   * Row data; null leaves the texts empty and hides the time and title views.
   */
  @Bindable
  public CollectInfo collectInfo;

  public CollectItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout constraintLayout, ImageView iconImage, ImageView tagImage,
      TextView titleText, TextView timeText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.constraintLayout = constraintLayout;
    this.iconImage = iconImage;
    this.tagImage = tagImage;
    this.titleText = titleText;
    this.timeText = timeText;
  }

  public abstract void setViewModel(@Nullable CollectViewModel viewModel);

  public abstract void setCollectInfo(@Nullable CollectInfo collectInfo);
}

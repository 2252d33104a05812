/*
 * Declares the views and the two bindable variables of the screenshot dialog layout, and leaves
 * setting the variables to a subclass. The constructor takes every view the layout maps and keeps
 * most of them in public final fields. mScreenShot supplies the actions run on clicks, and
 * mViewModel supplies the theme and the loading state. Both stay null until their setters run.
 */
package screenshot.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.zenmenix.android.component_screenshot.ScreenShotDialogFragment;

import app.constants2.ScreenShotViewModel;

public abstract class ScreenShotFragmentBinding extends ViewDataBinding {
  /**
   * The five frames get backgrounds built from the theme's border colour in the subclass.
   */
  @NonNull
  public final FrameLayout frameTop;

  @NonNull
  public final FrameLayout frameBottom;

  @NonNull
  public final FrameLayout frameLeft;

  @NonNull
  public final FrameLayout frameRight;

  @NonNull
  public final FrameLayout frameCenter;

  @NonNull
  public final ImageView iconTop;

  /**
   * Receives the click actions handled in the subclass; it is null until setScreenShot is called.
   */
  @Bindable
  public ScreenShotDialogFragment mScreenShot;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final RelativeLayout headerLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView actionText;

  @NonNull
  public final ImageView actionIcon;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final ImageView labelIcon;

  @NonNull
  public final TextView shareText;

  @NonNull
  public final ImageView shareIcon;

  @NonNull
  public final TextView saveText;

  /**
   * Source of the theme colours and the loading state; it is null until setViewModel is called.
   */
  @Bindable
  public ScreenShotViewModel mViewModel;

  @NonNull
  public final TextView previewText;

  @NonNull
  public final ImageView previewIcon;

  @NonNull
  public final TextView cancelText;

  @NonNull
  public final TextView confirmText;

  @NonNull
  public final ImageView closeIcon;

  @NonNull
  public final View divider;

  /**
   * The argument order must match the subclass's call, which passes each view by position from its
   * mapped bindings array.
   */
  public ScreenShotFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout frameTop, FrameLayout frameBottom, FrameLayout frameLeft, FrameLayout frameRight,
      FrameLayout frameCenter, ImageView iconTop, RelativeLayout panelLayout,
      ConstraintLayout rootLayout, RelativeLayout headerLayout, TextView titleText,
      TextView actionText, ImageView actionIcon, TextView labelText, ImageView labelIcon,
      HorizontalScrollView scrollView, TextView shareText, ImageView shareIcon, TextView saveText,
      TextView previewText, ImageView previewIcon, TextView cancelText, TextView confirmText,
      ImageView closeIcon, View divider) {
    // _localFieldCount is the number of observable slots the binding may register; the subclass
    // passes 2.
    super(_bindingComponent, _root, _localFieldCount);
    this.frameTop = frameTop;
    this.frameBottom = frameBottom;
    this.frameLeft = frameLeft;
    this.frameRight = frameRight;
    this.frameCenter = frameCenter;
    this.iconTop = iconTop;
    this.rootLayout = rootLayout;
    this.headerLayout = headerLayout;
    this.titleText = titleText;
    this.actionText = actionText;
    this.actionIcon = actionIcon;
    this.labelText = labelText;
    this.labelIcon = labelIcon;
    this.shareText = shareText;
    this.shareIcon = shareIcon;
    this.saveText = saveText;
    this.previewText = previewText;
    this.previewIcon = previewIcon;
    this.cancelText = cancelText;
    this.confirmText = confirmText;
    this.closeIcon = closeIcon;
    this.divider = divider;
  }

  /**
   * Implementations store the value, mark it dirty and request a rebind.
   */
  public abstract void setScreenShot(@Nullable ScreenShotDialogFragment screenShot);

  public abstract void setViewModel(@Nullable ScreenShotViewModel viewModel);

  /**
   * Returns the last value given to setScreenShot, or null if none was given.
   */
  @Nullable
  public ScreenShotDialogFragment getScreenShot() {
    return mScreenShot;
  }

  @Nullable
  public ScreenShotViewModel getViewModel() {
    return mViewModel;
  }
}

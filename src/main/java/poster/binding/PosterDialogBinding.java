/*
 * Holds the views of a poster dialog layout and the two bindable values the layout reads: the
 * dialog and a GeneratePosterViewModel. A subclass is built with the binding component, the root
 * view, an observed field count and one view per layout element, and the first three go to
 * ViewDataBinding. The view fields are final, so each one keeps the same view for the binding's
 * whole life. The setters are abstract and left to the subclass. The getters read the public
 * fields, which stay null until something assigns them.
 */
package poster.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.zenmenix.android.component_poster.dialog.GeneratePosterDialog;

import poster.GeneratePosterViewModel;

public abstract class PosterDialogBinding extends ViewDataBinding {
  /**
   * Public and bindable; getDialog returns it as is, so a direct write here does not go through
   * setDialog.
   */
  @Bindable
  public GeneratePosterDialog mDialog;

  /**
   * Read by getPosterItem and null until assigned.
   */
  @Bindable
  public GeneratePosterViewModel mPosterItem;

  /**
   * Marked non-null, but nothing here checks it, so whoever calls the constructor must pass a real
   * view for each kept field.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final RelativeLayout bottomLayout;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ImageView arrowImage;

  @NonNull
  public final ImageView shareImage;

  @NonNull
  public final RelativeLayout footerLayout;

  @NonNull
  public final TextView cancelText;

  @NonNull
  public final ImageView backgroundImage;

  @NonNull
  public final TextView confirmText;

  @NonNull
  public final TextView copyText;

  @NonNull
  public final ImageView closeImage;

  @NonNull
  public final TextView counterText;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final ImageView logoImage;

  @NonNull
  public final View bottomDivider;

  @NonNull
  public final ImageView momentsImage;

  @NonNull
  public final FrameLayout imageContainer;

  @NonNull
  public final FrameLayout posterContainer;

  @NonNull
  public final FrameLayout progressContainer;

  @NonNull
  public final ImageView qqImage;

  @NonNull
  public final ImageView qrCodeImage;

  @NonNull
  public final RelativeLayout toolbarLayout;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final TextView downloadText;

  @NonNull
  public final RelativeLayout headerLayout;

  @NonNull
  public final TextView footerText;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final ImageView sideImage;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final ImageView wechatImage;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final TextView saveText;

  @NonNull
  public final ImageView weiboImage;

  @NonNull
  public final TextView shareText;

  @NonNull
  public final TextView tipText;

  @NonNull
  public final TextView titleText;

  /**
   * Typed as a plain View, like bottomDivider, so any kind of view can fill it.
   */
  @NonNull
  public final View divider;

  // coverImage, actionLayout and bottomLine are accepted but not kept as fields.
  public PosterDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout contentLayout, RelativeLayout bottomLayout, ConstraintLayout rootLayout,
      ImageView arrowImage, ImageView shareImage, ImageView coverImage,
      RelativeLayout footerLayout, TextView cancelText, ImageView backgroundImage,
      TextView confirmText, TextView copyText, ImageView closeImage, TextView counterText,
      TextView dateText, ImageView logoImage, View bottomDivider, ImageView momentsImage,
      FrameLayout imageContainer, FrameLayout posterContainer, FrameLayout progressContainer,
      ImageView qqImage, ImageView qrCodeImage, RelativeLayout toolbarLayout,
      TextView descriptionText, TextView downloadText, RelativeLayout headerLayout,
      TextView footerText, TextView hintText, ImageView sideImage, RelativeLayout actionLayout,
      TextView labelText, TextView nameText, ImageView wechatImage, TextView priceText,
      TextView saveText, ImageView weiboImage, TextView shareText, TextView tipText,
      TextView titleText, View divider, View bottomLine) {
    // ViewDataBinding keeps the root view and uses the local field count to size its tracking of
    // observed variables.
    super(_bindingComponent, _root, _localFieldCount);
    // Arguments are matched by position only, so a caller must pass the views in exactly the
    // declared sequence, unkept ones included, or fields will hold the wrong views.
    this.contentLayout = contentLayout;
    this.bottomLayout = bottomLayout;
    this.rootLayout = rootLayout;
    this.arrowImage = arrowImage;
    this.shareImage = shareImage;
    this.footerLayout = footerLayout;
    this.cancelText = cancelText;
    this.backgroundImage = backgroundImage;
    this.confirmText = confirmText;
    this.copyText = copyText;
    this.closeImage = closeImage;
    this.counterText = counterText;
    this.dateText = dateText;
    this.logoImage = logoImage;
    this.bottomDivider = bottomDivider;
    this.momentsImage = momentsImage;
    this.imageContainer = imageContainer;
    this.posterContainer = posterContainer;
    this.progressContainer = progressContainer;
    this.qqImage = qqImage;
    this.qrCodeImage = qrCodeImage;
    this.toolbarLayout = toolbarLayout;
    this.descriptionText = descriptionText;
    this.downloadText = downloadText;
    this.headerLayout = headerLayout;
    this.footerText = footerText;
    this.hintText = hintText;
    this.sideImage = sideImage;
    this.labelText = labelText;
    this.nameText = nameText;
    this.wechatImage = wechatImage;
    this.priceText = priceText;
    this.saveText = saveText;
    this.weiboImage = weiboImage;
    this.shareText = shareText;
    this.tipText = tipText;
    this.titleText = titleText;
    this.divider = divider;
  }

  /**
   * Left to the subclass, which decides how the new dialog reaches mDialog and the layout.
   */
  public abstract void setDialog(@Nullable GeneratePosterDialog dialog);

  public abstract void setPosterItem(@Nullable GeneratePosterViewModel posterItem);

  /**
   * Returns the field directly and is null while no dialog has been assigned.
   */
  @Nullable
  public GeneratePosterDialog getDialog() {
    return mDialog;
  }

  /**
   * Works like getDialog, but for the poster view model.
   */
  @Nullable
  public GeneratePosterViewModel getPosterItem() {
    return mPosterItem;
  }
}

/*
 * Declares the abstract binding for a password-change screen. It references the back button,
 * title, submit text, coordinator and app bar containers. It also holds three password inputs
 * (old, new, confirm), each with a divider, toggle and hint, plus clear buttons for the new and
 * confirm inputs and an icon for the confirm input. Every reference is final and assigned once in
 * the constructor, so code holding the binding reads views directly with no lookups. Two bindable
 * variables, a fragment and a view model, have abstract setters left to a subclass.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.zenmenix.android.component_usercenter.password.ModifyPasswordFragment;
import com.google.android.material.appbar.AppBarLayout;
import lanvavik.ModifyPasswordViewModel;

public abstract class FragmentModifyPasswordBinding extends ViewDataBinding {

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView submitText;

  @NonNull
  public final View oldPasswordDivider;

  @NonNull
  public final View newPasswordDivider;

  @NonNull
  public final View confirmPasswordDivider;

  @NonNull
  public final EditText oldPasswordInput;

  @NonNull
  public final EditText newPasswordInput;

  @NonNull
  public final ImageView oldPasswordToggle;

  @NonNull
  public final TextView oldPasswordHint;

  @NonNull
  public final ImageView newPasswordToggle;

  @NonNull
  public final ImageView newPasswordClear;

  @NonNull
  public final TextView newPasswordHint;

  @NonNull
  public final ImageView confirmPasswordToggle;

  @NonNull
  public final EditText confirmPasswordInput;

  @NonNull
  public final ImageView confirmPasswordClear;

  @NonNull
  public final TextView confirmPasswordHint;

  @NonNull
  public final ImageView confirmPasswordIcon;

  @NonNull
  public final CoordinatorLayout contentLayout;

  @NonNull
  public final AppBarLayout appBarLayout;

  /**
   * Public and bindable so binding expressions can read it; it stays null until something assigns
   * it.
   */
  @Bindable
  public ModifyPasswordFragment mFragment;

  @Bindable
  public ModifyPasswordViewModel mViewModel;

  /**
   * Views are assigned by position, so a subclass must pass them in this order; swapping two
   * arguments of the same type, such as two ImageViews or two EditTexts, still compiles but wires
   * the wrong view.
   */
  public FragmentModifyPasswordBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView backButton, TextView titleText, TextView submitText,
      View oldPasswordDivider, View newPasswordDivider, View confirmPasswordDivider,
      EditText oldPasswordInput, EditText newPasswordInput, ImageView oldPasswordToggle,
      TextView oldPasswordHint, ImageView newPasswordToggle, ImageView newPasswordClear,
      TextView newPasswordHint, ImageView confirmPasswordToggle, EditText confirmPasswordInput,
      ImageView confirmPasswordClear, TextView confirmPasswordHint, ImageView confirmPasswordIcon,
      CoordinatorLayout contentLayout, NestedScrollView scrollView, AppBarLayout appBarLayout) {
    // _localFieldCount sizes the base class's table of observed objects, one entry per observable
    // the bindings watch.
    super(_bindingComponent, _root, _localFieldCount);
    this.backButton = backButton;
    this.titleText = titleText;
    this.submitText = submitText;
    this.oldPasswordDivider = oldPasswordDivider;
    this.newPasswordDivider = newPasswordDivider;
    this.confirmPasswordDivider = confirmPasswordDivider;
    this.oldPasswordInput = oldPasswordInput;
    this.newPasswordInput = newPasswordInput;
    this.oldPasswordToggle = oldPasswordToggle;
    this.oldPasswordHint = oldPasswordHint;
    this.newPasswordToggle = newPasswordToggle;
    this.newPasswordClear = newPasswordClear;
    this.newPasswordHint = newPasswordHint;
    this.confirmPasswordToggle = confirmPasswordToggle;
    this.confirmPasswordInput = confirmPasswordInput;
    this.confirmPasswordClear = confirmPasswordClear;
    this.confirmPasswordHint = confirmPasswordHint;
    this.confirmPasswordIcon = confirmPasswordIcon;
    this.contentLayout = contentLayout;
    this.appBarLayout = appBarLayout;
  }

  /**
   * Abstract, so what setting the fragment or view model does to the views is decided by the
   * subclass for this layout.
   */
  public abstract void setFragment(@Nullable ModifyPasswordFragment fragment);

  public abstract void setViewModel(@Nullable ModifyPasswordViewModel viewModel);
}

/*
 * Declares the abstract binding for a login option row that shows one icon. It keeps the icon view
 * and a bindable login type record, and leaves the setters for that record and for a view model to
 * a subclass.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import login.LoginViewModel;
import com.zenmenix.android.component_usercenter.login.service.LoginTypeInfo;

public abstract class LoginTypeItemBinding extends ViewDataBinding {

  @NonNull
  public final ImageView iconView;

  @Bindable
  public LoginTypeInfo mLoginType;

  public LoginTypeItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView iconView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iconView = iconView;
  }

  public abstract void setLoginType(@Nullable LoginTypeInfo loginType);

  public abstract void setViewModel(@Nullable LoginViewModel viewModel);
}

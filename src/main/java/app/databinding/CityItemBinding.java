/*
 * Declares the abstract binding for a city list row. It holds the row's icon, name text and
 * container views, each assigned once in the constructor. It also holds two bindable variables, a
 * city record and a view model, whose setters a subclass implements.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.location.adapters.CityPlaceholderItem;
import com.zenmenix.android.component_usercenter.userinfo.service.CityInfo;

public abstract class CityItemBinding extends ViewDataBinding {

  @NonNull
  public final ImageView cityIcon;

  @NonNull
  public final ConstraintLayout itemLayout;

  @NonNull
  public final TextView cityName;

  /**
   * Public and bindable; the subclass's setCityInfo writes it, and executeBindings reads it to
   * fill the name text.
   */
  @Bindable
  public CityInfo mCityInfo;

  @Bindable
  public CityPlaceholderItem mViewModel;

  public CityItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView cityIcon, ConstraintLayout itemLayout, TextView cityName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cityIcon = cityIcon;
    this.itemLayout = itemLayout;
    this.cityName = cityName;
  }

  public abstract void setCityInfo(@Nullable CityInfo cityInfo);

  public abstract void setViewModel(@Nullable CityPlaceholderItem viewModel);
}

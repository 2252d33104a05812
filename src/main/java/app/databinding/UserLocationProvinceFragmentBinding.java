/*
 * Declares the abstract binding for the province list screen. It keeps final references to the
 * back button, list, content container, title and app bar, set once in the constructor. It also
 * holds two bindable variables, a fragment and a city placeholder view model. The setters are left
 * to a subclass, while the getters here return whatever the fields currently hold, which is null
 * before anything sets them.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.location.adapters.CityPlaceholderItem;
import com.zenmenix.android.component_usercenter.userinfo.UserLocationProvinceFragment;
import com.google.android.material.appbar.AppBarLayout;

public abstract class UserLocationProvinceFragmentBinding extends ViewDataBinding {

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final CoordinatorLayout contentLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final AppBarLayout appBarLayout;

  @Bindable
  public UserLocationProvinceFragment mFragment;

  @Bindable
  public CityPlaceholderItem mViewModel;

  /**
   * _localFieldCount is passed to the base class to size its table of observed objects; the five
   * views are stored by position.
   */
  public UserLocationProvinceFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView backButton, RecyclerView recyclerView,
      CoordinatorLayout contentLayout, TextView titleText, AppBarLayout appBarLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backButton = backButton;
    this.recyclerView = recyclerView;
    this.contentLayout = contentLayout;
    this.titleText = titleText;
    this.appBarLayout = appBarLayout;
  }

  public abstract void setFragment(@Nullable UserLocationProvinceFragment fragment);

  public abstract void setViewModel(@Nullable CityPlaceholderItem viewModel);

  /**
   * Returns the field directly, so it reflects the last stored value whether or not a rebind has
   * run yet.
   */
  @Nullable
  public UserLocationProvinceFragment getFragment() {
    return mFragment;
  }

  @Nullable
  public CityPlaceholderItem getViewModel() {
    return mViewModel;
  }
}

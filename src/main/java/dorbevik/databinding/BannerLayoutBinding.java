/*
 * Exposes the banner and its page indicator from one inflated layout, plus a nullable view model
 * field that getViewModel returns as is. How that field gets set is left to subclasses through
 * setViewModel.
 */
package dorbevik.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.dorbevik.ui.DorbevikRecommendViewModel;
import com.zenmenix.android.lib_widgets.banner.Banner;
import com.zenmenix.android.lib_widgets.banner.IndicatorView;

public abstract class BannerLayoutBinding extends ViewDataBinding {

  @NonNull
  public final Banner bannerView;

  @NonNull
  public final IndicatorView indicatorView;

  /**
   * Both widgets are fixed at construction. The local field count tells the base class how many
   * observables it may track.
   */
  public BannerLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Banner bannerView, IndicatorView indicatorView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bannerView = bannerView;
    this.indicatorView = indicatorView;
  }

  @Nullable
  public DorbevikRecommendViewModel mViewModel;

  @Nullable
  public DorbevikRecommendViewModel getViewModel() {
      return mViewModel;
  }

  public abstract void setViewModel(@Nullable DorbevikRecommendViewModel viewModel);
}

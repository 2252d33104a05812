/*
 * Binds the banner layout. The short constructor maps the root and two id-tagged widgets into a
 * slot array, and the long one wires them up, then marks the binding dirty to request a first
 * rebind. mDirtyFlags is the only state: invalidateAll sets it, hasPendingBindings reads it and
 * executeBindings clears it without changing any view.
 */
package dorbevik.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.dorbevik.ui.DorbevikRecommendViewModel;
import dorbevik.bus.BindingIds;

public class BannerLayoutBindingImpl extends BannerLayoutBinding {

  @Nullable
  public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
  /**
   * Maps each widget id to its slot in the array from mapBindings: slot 0 is the root, 1 the
   * banner and 2 the indicator.
   */
  @Nullable
  public static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

  static {
    sViewsWithIds.put(dorbevik.bus.ViewIds.bannerView, 1);
    sViewsWithIds.put(dorbevik.bus.ViewIds.indicatorView, 2);
  }

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

  /**
   * Starts as -1, with all bits set, so the binding reports pending work even before invalidateAll
   * runs.
   */
  public long mDirtyFlags = -1L;

  public BannerLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  public BannerLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent,
      View root, Object[] bindings) {
    super(bindingComponent, root, 0, (com.zenmenix.android.lib_widgets.banner.Banner) bindings[1],
        (com.zenmenix.android.lib_widgets.banner.IndicatorView) bindings[2]
    );
    this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Any nonzero value makes hasPendingBindings true, and requestRebind then schedules
      // executeBindings.
      mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    // Only the view model id is accepted. Any other id returns false, so the caller knows this
    // layout has no such variable.
    if (BindingIds.viewModel == variableId) {
      setViewModel((DorbevikRecommendViewModel) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable DorbevikRecommendViewModel ViewModel) {
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
    }
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized (this) {
      mDirtyFlags = 0;
    }
  }
}

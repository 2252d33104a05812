/*
 * Binds a theme model to an image layout and paints the root ConstraintLayout's background with a
 * theme color. The model is observed as local field 0. setModel or a matching change sets dirty
 * bit 0, and invalidateAll sets bit 1. The requested rebind later runs executeBindings, which
 * takes and clears the flags under the lock and applies the color.
 */
package binding.layouts;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.lifecycle.LiveData;

import app.theme.attrs.DimenConstants;
import app.theme.attrs.ResourceIds;
import theme.ThemeColors;
import theme.ThemeObservable;

public class ColorBackgroundImageBinding
  extends ImageLayoutBaseBinding
{
  public static final @Nullable
  ViewDataBinding.IncludedLayouts sIncludes;
  
  public static final @Nullable
  SparseIntArray sViewsWithIds;
  
  // bit 0: model changed, bit 1: full rebind requested
  public long mDirtyFlags = -1L;
  
  static
  {
    sIncludes = null;
    SparseIntArray localSparseIntArray = new SparseIntArray();
    sViewsWithIds = localSparseIntArray;
    localSparseIntArray.put(ResourceIds.imageView, 1);
  }
  
  public ColorBackgroundImageBinding(@Nullable DataBindingComponent paramDataBindingComponent, @NonNull View paramView)
  {
    // mapBindings fills a two-slot array with the root at index 0 and the view with id
    // ResourceIds.imageView at index 1, matching the casts below.
    this(paramDataBindingComponent, paramView, ViewDataBinding.mapBindings(paramDataBindingComponent, paramView, 2, sIncludes, sViewsWithIds));
  }
  
  public ColorBackgroundImageBinding(DataBindingComponent paramDataBindingComponent, View paramView, Object[] paramArrayOfObject)
  {
    super(paramDataBindingComponent, paramView, 1, (ImageView)paramArrayOfObject[1], (ConstraintLayout)paramArrayOfObject[0]);
    this.rootLayout.setTag((Object)null);
    setRootTag(paramView);
    invalidateAll();
  }
  
  public final boolean onModelChanged(ThemeObservable paramThemeObservable, int paramInt)
  {
    // Only field id DimenConstants.defaultValue marks the model dirty; any other id returns false
    // and leaves the flags alone.
    if (paramInt != DimenConstants.defaultValue) {
      return false;
    }
    synchronized (this)
    {
      this.mDirtyFlags |= 0x1;
      return true;
    }
  }
  
  @Override
  public void executeBindings()
  {
    long l;
    synchronized (this)
    {
      // Reading and zeroing under the lock means a change that arrives mid-bind sets fresh bits,
      // which the next pass picks up.
      l = this.mDirtyFlags;
      this.mDirtyFlags = 0L;
    }
    LiveData localThemeObservable = this.model;
    ThemeColors localThemeColors = null;
    int i = 0;
    // Mask 0x3 accepts either bit, so both paths repaint: after invalidateAll the flags are 2 and
    // 2 & 3 = 2, and after a model change they are 1.
    if ((l & 0x3) != 0L)
    {
      if (localThemeObservable != null) {
        localThemeColors = (ThemeColors)localThemeObservable.getValue();
      }
      // With no model or no value, i stays 0 and the background becomes a drawable of color 0.
      if (localThemeColors != null) {
        i = localThemeColors.getColor("#FFFFFFFF", "#FF1F1F1F");
      }
    }
    if ((l & 0x3) != 0L) {
      ViewBindingAdapter.setBackground(this.rootLayout, Converters.convertColorToDrawable(i));
    }
  }
  
  @Override
  public boolean hasPendingBindings()
  {
    synchronized (this)
    {
      long l = this.mDirtyFlags;
      if (l != 0L) {
        return true;
      }
      return false;
    }
  }
  
  @Override
  public void invalidateAll()
  {
    synchronized (this)
    {
      this.mDirtyFlags = 2L;
    }
    requestRebind();
  }
  
  @Override
  public boolean onFieldChange(int paramInt1, Object paramObject, int paramInt2)
  {
    if (paramInt1 != 0) {
      return false;
    }
    return onModelChanged((ThemeObservable)paramObject, paramInt2);
  }
  
  @Override
  public void setModel(@Nullable ThemeObservable paramThemeObservable)
  {
    updateLiveDataRegistration(0, paramThemeObservable);
    this.model = paramThemeObservable;
    synchronized (this)
    {
      this.mDirtyFlags |= 0x1;
    }
    notifyPropertyChanged(DimenConstants.maxValue);
    super.requestRebind();
  }
  
  @Override
  public boolean setVariable(int paramInt, @Nullable Object paramObject)
  {
    if (DimenConstants.maxValue != paramInt) {
      return false;
    }
    setModel((ThemeObservable)paramObject);
    return true;
  }
}

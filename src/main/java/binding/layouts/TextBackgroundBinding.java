/*
 * Binds a theme model to a text layout by setting the root ConstraintLayout's background from a
 * theme color. The model is observed as local field 0. setModel and matching change notifications
 * set dirty bit 0, invalidateAll sets bit 1, and each of them requests a rebind. executeBindings
 * swaps the flags for zero under the lock, resolves the color from the model's current
 * ThemeColors, and sets the background only when either bit was set.
 */
package binding.layouts;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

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

public class TextBackgroundBinding
        extends TextLayoutBinding {
    public static final @Nullable
    IncludedLayouts sIncludes;
    public static final @Nullable
    SparseIntArray sViewsWithIds;
    // bit 0: model changed, bit 1: full rebind requested
    public long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        SparseIntArray localSparseIntArray = new SparseIntArray();
        sViewsWithIds = localSparseIntArray;
        // The view with id ResourceIds.textView goes to binding slot 1; slot 0 is the root.
        localSparseIntArray.put(ResourceIds.textView, 1);
    }

    public TextBackgroundBinding(@Nullable DataBindingComponent paramDataBindingComponent, @NonNull View paramView) {
        this(paramDataBindingComponent, paramView, ViewDataBinding.mapBindings(paramDataBindingComponent, paramView, 2, sIncludes, sViewsWithIds));
    }

    public TextBackgroundBinding(DataBindingComponent paramDataBindingComponent, View paramView, Object[] paramArrayOfObject) {
        // Hands the root and the text view to the base in that order, then attaches this binding
        // to the root view and schedules the first full bind.
        super(paramDataBindingComponent, paramView, 1, (ConstraintLayout) paramArrayOfObject[0], (TextView) paramArrayOfObject[1]);
        this.rootLayout.setTag(null);
        setRootTag(paramView);
        invalidateAll();
    }

    public final boolean onModelChanged(ThemeObservable paramThemeObservable, int paramInt) {
        if (paramInt != DimenConstants.defaultValue) {
            return false;
        }
        synchronized (this) {
            // Returning true tells the caller that the change dirtied this binding; a non-matching
            // field id returns false above.
            this.mDirtyFlags |= 0x1;
            return true;
        }
    }

    @Override
    public void executeBindings() {
        long l;
        synchronized (this) {
            l = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        LiveData localThemeObservable = this.model;
        ThemeColors localThemeColors = null;
        int i = 0;
        // Example: a fresh binding has flags 2, so 2 & 0x3 is nonzero and the background is set
        // even before any model arrives.
        if ((l & 0x3) != 0L) {
            if (localThemeObservable != null) {
                localThemeColors = (ThemeColors) localThemeObservable.getValue();
            }
            // A null model or an empty LiveData keeps i at 0, which gives a color-0 drawable.
            if (localThemeColors != null) {
                i = localThemeColors.getColor("#FFFFFFFF", "#FF1F1F1F");
            }
        }
        if ((l & 0x3) != 0L) {
            ViewBindingAdapter.setBackground(this.rootLayout, Converters.convertColorToDrawable(i));
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            long l = this.mDirtyFlags;
            if (l != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int paramInt1, Object paramObject, int paramInt2) {
        if (paramInt1 != 0) {
            return false;
        }
        return onModelChanged((ThemeObservable) paramObject, paramInt2);
    }

    @Override
    public void setModel(@Nullable ThemeObservable paramThemeObservable) {
        // The observer moves to the new model before the model is stored, so only the current
        // model's changes reach onFieldChange with id 0.
        updateLiveDataRegistration(0, paramThemeObservable);
        this.model = paramThemeObservable;
        synchronized (this) {
            this.mDirtyFlags |= 0x1;
        }
        notifyPropertyChanged(DimenConstants.maxValue);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int paramInt, @Nullable Object paramObject) {
        if (DimenConstants.maxValue != paramInt) {
            return false;
        }
        setModel((ThemeObservable) paramObject);
        return true;
    }
}

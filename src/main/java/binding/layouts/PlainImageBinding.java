/*
 * Binds the image layout with the same dirty-flag scheme as the colored variant but applies
 * nothing to its views. Construction maps the root and the image view, then invalidateAll sets bit
 * 1 and requests a rebind. executeBindings only clears the flags. setModel has an empty body, so
 * setVariable with the accepted id returns true without storing or observing a model.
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

import app.theme.attrs.DimenConstants;
import app.theme.attrs.ResourceIds;
import theme.ThemeObservable;

public class PlainImageBinding
        extends ImageLayoutBinding {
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
        localSparseIntArray.put(ResourceIds.imageView, 1);
    }

    public PlainImageBinding(@Nullable DataBindingComponent paramDataBindingComponent, @NonNull View paramView) {
        // Two binding slots: index 0 holds the root ConstraintLayout and index 1 the view with id
        // ResourceIds.imageView.
        this(paramDataBindingComponent, paramView, ViewDataBinding.mapBindings(paramDataBindingComponent, paramView, 2, sIncludes, sViewsWithIds));
    }

    public PlainImageBinding(DataBindingComponent paramDataBindingComponent, View paramView, Object[] paramArrayOfObject) {
        super(paramDataBindingComponent, paramView, 1, (ImageView) paramArrayOfObject[1], (ConstraintLayout) paramArrayOfObject[0]);
        this.rootLayout.setTag(null);
        setRootTag(paramView);
        invalidateAll();
    }

    public final boolean onModelChanged(ThemeObservable paramThemeObservable, int paramInt) {
        // A change with field id DimenConstants.defaultValue sets bit 0 and returns true; any
        // other id returns false.
        if (paramInt != DimenConstants.defaultValue) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 0x1;
            return true;
        }
    }

    @Override
    public void executeBindings() {
        // Clearing the flags is the whole bind, so hasPendingBindings reports false afterwards
        // until a change or invalidateAll sets a bit.
        synchronized (this) {
            this.mDirtyFlags = 0L;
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
        // Only local field 0 is routed to onModelChanged; other ids return false.
        if (paramInt1 != 0) {
            return false;
        }
        return onModelChanged((ThemeObservable) paramObject, paramInt2);
    }

    @Override
    public void setModel(@Nullable ThemeObservable paramThemeObservable) {
    }

    @Override
    public boolean setVariable(int paramInt, @Nullable Object paramObject) {
        // Variable ids other than DimenConstants.maxValue return false, and a value that is not a
        // ThemeObservable fails the cast.
        if (DimenConstants.maxValue != paramInt) {
            return false;
        }
        setModel((ThemeObservable) paramObject);
        return true;
    }
}

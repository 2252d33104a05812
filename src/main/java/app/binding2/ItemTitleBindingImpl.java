/*
 * Concrete binding for the title row that writes the title text and colours it from an observed
 * theme. mDirtyFlags uses 0x1 for a theme change or a new theme observable, 0x2 for a new title
 * and 0x4 for a full invalidation. The setters and the LiveData callback raise bits and request a
 * rebind. executeBindings then applies only what those bits select.
 */
package app.binding2;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ItemTitleBindingImpl extends ItemTitleBinding {

	@Nullable
	public static final ViewDataBinding.IncludedLayouts sIncludes = null;
	@Nullable
	public static final SparseIntArray sViewsWithIds;

	static {
		sViewsWithIds = new SparseIntArray();
		// Slot 2 receives the icon view by its id; slots 0 and 1 hold the root layout and the
		// title view.
		sViewsWithIds.put(app.res.ids.ViewIds.titleIcon, 2);
	}

	/**
	 * The constructor's invalidateAll replaces this with 0x4 before the first pass.
	 */
	public long mDirtyFlags = -1L;

	public ItemTitleBindingImpl(
		@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
		this(
			bindingComponent,
			root,
			mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds)
		);
	}

	public ItemTitleBindingImpl(androidx.databinding.DataBindingComponent bindingComponent,
								 View root,
								 Object[] bindings) {
		// A local field count of 1 reserves observation slot 0 for the theme.
		super(
			bindingComponent,
			root,
			1,
			(androidx.constraintlayout.widget.ConstraintLayout) bindings[0],
			(android.widget.ImageView) bindings[2],
			(android.widget.TextView) bindings[1]
		);
		this.rootLayout.setTag(null);
		this.titleView.setTag(null);
		setRootTag(root);
		invalidateAll();
	}

	@Override
	public void executeBindings() {
		long dirtyFlags = 0;
		synchronized (this) {
			dirtyFlags = mDirtyFlags;
			mDirtyFlags = 0;
		}
		theme.ThemeObservable themeLiveData = this.themeLiveData;
		theme.ThemeColors themeLiveDataColors = null;
		int bindDynIntThemeLiveDataColorOnSurfacePrimaryColorV2 = 0;
		java.lang.String title = this.title;

		// Mask 0x5 means a theme change or a full invalidation. Without a theme or a current
		// value, the colour stays 0.
		if ((dirtyFlags & 0x5L) != 0) {
			if (themeLiveData != null) {
				themeLiveDataColors = (theme.ThemeColors) themeLiveData.getValue();
			}

			if (themeLiveDataColors != null) {
				bindDynIntThemeLiveDataColorOnSurfacePrimaryColorV2 = themeLiveDataColors.getColor("#FF181818", "#FFE0E0E0");
			}
		}
		// Mask 0x6 means a new title or a full invalidation, so a title-only change (0x2) leaves
		// the colour untouched, and a theme-only change leaves the text untouched.
		if ((dirtyFlags & 0x6L) != 0) {
			androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, title);
		}
		if ((dirtyFlags & 0x5L) != 0) {
			this.titleView.setTextColor(bindDynIntThemeLiveDataColorOnSurfacePrimaryColorV2);
		}
	}

	@Override
	public void setThemeLiveData(@Nullable theme.ThemeObservable themeLiveData) {
		// Moves observation slot 0 to the new theme and drops the previous one; a null theme
		// simply removes the observation.
		updateLiveDataRegistration(0, themeLiveData);
		this.themeLiveData = themeLiveData;
		synchronized (this) {
			mDirtyFlags |= 0x1L;
		}
		notifyPropertyChanged(app.res.ids.BindingVariables.themeLiveData);
		super.requestRebind();
	}

	@Override
	public void setTitle(@Nullable java.lang.String title) {
		this.title = title;
		synchronized (this) {
			mDirtyFlags |= 0x2L;
		}
		notifyPropertyChanged(app.res.ids.BindingVariables.title);
		super.requestRebind();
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
	public void invalidateAll() {
		synchronized (this) {
			mDirtyFlags = 0x4L;
		}
		requestRebind();
	}

	@Override
	public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		switch (localFieldId) {
			case 0:
				return onThemeLiveDataChanged((theme.ThemeObservable) object, fieldId);
		}
		return false;
	}

	public final boolean onThemeLiveDataChanged(theme.ThemeObservable themeLiveData, int fieldId) {
		// Only whole-value changes (_all) mark bit 0x1, and returning true lets the base class
		// schedule the rebind.
		if (fieldId == app.res.ids.BindingVariables._all) {
			synchronized (this) {
				mDirtyFlags |= 0x1L;
			}
			return true;
		}
		return false;
	}

	@Override
	public boolean setVariable(int variableId, @Nullable Object variable) {
		boolean variableSet = true;
		// Unknown ids return false, so a caller can tell the variable does not belong to this
		// layout.
		if (app.res.ids.BindingVariables.themeLiveData == variableId) {
			setThemeLiveData((theme.ThemeObservable) variable);
		} else if (app.res.ids.BindingVariables.title == variableId) {
			setTitle((java.lang.String) variable);
		} else {
			variableSet = false;
		}
		return variableSet;
	}
}

/*
 * Concrete binding for the section layout that repaints its views from the view model's theme
 * colours and divider flag. Pending work is tracked as bits in mDirtyFlags: 0x1 for the theme
 * LiveData, 0x2 for the divider LiveData, 0x4 for a new view model and 0x10 for a full
 * invalidation. Setters and LiveData callbacks raise bits and request a rebind. executeBindings
 * then takes and clears the bits under the lock and updates only the views those bits cover.
 */
package app.binding2;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import callback.ClickCallbacks;

/**
 * Implements ClickCallback so mCallback1 routes contentLayout taps to onClick.
 */
public class BoughtFragmentBindingImpl extends BoughtFragmentBinding implements ClickCallbacks.ClickCallback {

	@Nullable
	public static final ViewDataBinding.IncludedLayouts sIncludes = null;
	@Nullable
	public static final SparseIntArray sViewsWithIds;

	static {
		sViewsWithIds = new SparseIntArray();
		// Maps the spacer view's id to slot 7 of the eight-slot array that mapBindings fills.
		sViewsWithIds.put(app.res.ids.ViewIds.spaceView, 7);
	}

	@Nullable
	public final android.view.View.OnClickListener mCallback1;

	/**
	 * Starts with every bit set, but the constructor's invalidateAll replaces it with 0x10 before
	 * any binding pass runs.
	 */
	public long mDirtyFlags = -1L;

	public BoughtFragmentBindingImpl(
		@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
		// Eight views are located in the inflated tree, and the second constructor casts each slot
		// to its view type.
		this(
			bindingComponent,
			root,
			mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds)
		);
	}

	public BoughtFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent,
									  View root,
									  Object[] bindings) {
		// A local field count of 2 reserves the two LiveData observation slots used in
		// executeBindings: slot 0 for the theme and slot 1 for the divider flag.
		super(
			bindingComponent,
			root,
			2,
			(android.view.View) bindings[6],
			(android.widget.TextView) bindings[5],
			(android.view.View) bindings[7],
			(androidx.recyclerview.widget.RecyclerView) bindings[4],
			(android.widget.ImageView) bindings[1],
			(android.widget.TextView) bindings[3],
			(androidx.constraintlayout.widget.ConstraintLayout) bindings[0],
			(android.widget.TextView) bindings[2]
		);
		// Clears the layout tags that mapBindings used to find these views.
		this.dividerView.setTag(null);
		this.titleView.setTag(null);
		this.recyclerView.setTag(null);
		this.iconView.setTag(null);
		this.moreView.setTag(null);
		this.contentLayout.setTag(null);
		this.subtitleView.setTag(null);
		setRootTag(root);
		// listeners
		mCallback1 = new ClickCallbacks(this, 1);
		// Queues the first full pass; until it runs, no colour, drawable or click listener is
		// applied.
		invalidateAll();
	}

	@Override
	public void executeBindings() {
		// The flags are copied and zeroed inside the lock. A change that arrives while this pass
		// runs therefore sets fresh bits and schedules another pass instead of being lost.
		long dirtyFlags = 0;
		synchronized (this) {
			dirtyFlags = mDirtyFlags;
			mDirtyFlags = 0;
		}
		theme.ThemeColors themeModeLiveDataColors = null;
		int bindDynIntColorsColorOnSurfaceVariantColorV2;
		int bindDynIntColorsColorOnSurfacePrimaryColorV2;
		int bindDynIntColorsColorSurfaceVariantTertiaryColorV2;
		int bindDynIntColorsColorSurfaceOnContainerPrimaryColorV2;
		int bindDynIntColorsColorOnSurfaceInverseColorV2;
		android.graphics.drawable.Drawable bindDynDrawableColorsDrawableBell;
		int bindDynIntColorsColorOnPrimaryColorV2;
		int bindDynIntColorsColorSurfacePrimaryContainerColorV2;
		androidx.lifecycle.LiveData<theme.ThemeColors> themeModeLiveDataGet = null;
		boolean value = false;
		androidx.lifecycle.LiveData<Boolean> showDividerLiveDataGet = null;

		app.home.adapter.ArticleInfoOptions viewModel = this.viewModel;
		// Mask 0x17 covers every bit that feeds a value below. For example, a divider-only change
		// (0x2) skips the theme block, while a new view model (0x4) reruns both blocks.
		if ((dirtyFlags & 0x17L) != 0) {

			if ((dirtyFlags & 0x15L) != 0) {

				if (viewModel != null) {
					themeModeLiveDataGet = viewModel.getThemeMode();
				}
				// Registering under slot 0 replaces any earlier theme observation, so after a view
				// model swap only the new model's LiveData drives this binding.
				updateLiveDataRegistration(0, themeModeLiveDataGet);

				if (themeModeLiveDataGet != null) {
					themeModeLiveDataColors = themeModeLiveDataGet.getValue();
				}

				// With no view model, no LiveData or no current value, every colour falls back to
				// 0 and the drawable to null.
				if (themeModeLiveDataColors != null) {
					bindDynIntColorsColorOnSurfaceVariantColorV2 = themeModeLiveDataColors.getColor("#FF999999", "#FF747474");
					bindDynIntColorsColorOnSurfacePrimaryColorV2 = themeModeLiveDataColors.getColor("#FF181818", "#FFE0E0E0");
					bindDynIntColorsColorSurfaceVariantTertiaryColorV2 = themeModeLiveDataColors.getColor("#1A000820", "#14F1F3FA");
					bindDynIntColorsColorSurfaceOnContainerPrimaryColorV2 = themeModeLiveDataColors.getColor("#FFF5F6F8", "#FF121212");
					bindDynIntColorsColorOnSurfaceInverseColorV2 = themeModeLiveDataColors.getColor("#FFFFFFFF", "#FFF6F6F6");
					bindDynDrawableColorsDrawableBell = themeModeLiveDataColors.getDrawable(app.res.ids.ResDrawable.iconLight, app.res.ids.ResDrawable.iconDark);
					bindDynIntColorsColorOnPrimaryColorV2 = themeModeLiveDataColors.getColor("#FFFFFF", "#F6F6F6");
					bindDynIntColorsColorSurfacePrimaryContainerColorV2 = themeModeLiveDataColors.getColor("#FF0050F2", "#FF173FD7");
				} else {
					bindDynIntColorsColorOnSurfaceVariantColorV2 = 0;
					bindDynIntColorsColorOnSurfacePrimaryColorV2 = 0;
					bindDynIntColorsColorSurfaceVariantTertiaryColorV2 = 0;
					bindDynIntColorsColorSurfaceOnContainerPrimaryColorV2 = 0;
					bindDynIntColorsColorOnSurfaceInverseColorV2 = 0;
					bindDynDrawableColorsDrawableBell = null;
					bindDynIntColorsColorOnPrimaryColorV2 = 0;
					bindDynIntColorsColorSurfacePrimaryContainerColorV2 = 0;
				}
			} else {
				bindDynIntColorsColorOnSurfaceVariantColorV2 = 0;
				bindDynIntColorsColorOnSurfacePrimaryColorV2 = 0;
				bindDynIntColorsColorSurfaceVariantTertiaryColorV2 = 0;
				bindDynIntColorsColorSurfaceOnContainerPrimaryColorV2 = 0;
				bindDynIntColorsColorOnSurfaceInverseColorV2 = 0;
				bindDynDrawableColorsDrawableBell = null;
				bindDynIntColorsColorOnPrimaryColorV2 = 0;
				bindDynIntColorsColorSurfacePrimaryContainerColorV2 = 0;
			}
			// Mask 0x16 is hit by a divider change, a new view model or a full invalidation.
			if ((dirtyFlags & 0x16L) != 0) {

				if (viewModel != null) {
					showDividerLiveDataGet = viewModel.getShowDividerLiveData();
				}
				updateLiveDataRegistration(1, showDividerLiveDataGet);

				// safeUnbox turns a missing LiveData or a null value into false.
				value = androidx.databinding.ViewDataBinding.safeUnbox(showDividerLiveDataGet != null ? showDividerLiveDataGet.getValue() : null);
			}
		} else {
			bindDynIntColorsColorOnSurfaceVariantColorV2 = 0;
			bindDynIntColorsColorOnSurfacePrimaryColorV2 = 0;
			bindDynIntColorsColorSurfaceVariantTertiaryColorV2 = 0;
			bindDynIntColorsColorSurfaceOnContainerPrimaryColorV2 = 0;
			bindDynIntColorsColorOnSurfaceInverseColorV2 = 0;
			bindDynDrawableColorsDrawableBell = null;
			bindDynIntColorsColorOnPrimaryColorV2 = 0;
			bindDynIntColorsColorSurfacePrimaryContainerColorV2 = 0;
		}

		// Mask 0x15 is the theme bit plus the view-model and full-invalidation bits, so the views
		// are recoloured exactly when the colours were recomputed above.
		if ((dirtyFlags & 0x15L) != 0) {
			androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.dividerView, androidx.databinding.adapters.Converters.convertColorToDrawable(bindDynIntColorsColorSurfaceVariantTertiaryColorV2));
			this.titleView.setTextColor(bindDynIntColorsColorOnSurfaceVariantColorV2);
			androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.recyclerView, androidx.databinding.adapters.Converters.convertColorToDrawable(bindDynIntColorsColorSurfaceOnContainerPrimaryColorV2));
			androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.iconView, bindDynDrawableColorsDrawableBell);
			this.moreView.setTextColor(bindDynIntColorsColorOnSurfaceInverseColorV2);

			poster.adapters.BindingAdaptersKt.setDrawableTint(this.moreView,
				bindDynIntColorsColorOnPrimaryColorV2);

			// The moreView background is set from the primary-container colour, with the other
			// arguments null or zero.
			poster.adapters.BindingAdaptersKt.applyBackground(
				this.moreView, null, bindDynIntColorsColorSurfacePrimaryContainerColorV2, 2.0f, null,
				null, null, null, null, null, null, 0,
				0, 0F, 0F, 0F
			);

			this.subtitleView.setTextColor(bindDynIntColorsColorOnSurfacePrimaryColorV2);
		}
		if ((dirtyFlags & 0x16L) != 0) {
			poster.adapters.BindingAdaptersKt.setVisibleOrGone(this.dividerView, value);
		}
		// The click listener is attached only on a full invalidation, and mCallback1 itself never
		// changes.
		if ((dirtyFlags & 0x10L) != 0) {
			this.contentLayout.setOnClickListener(mCallback1);
		}
	}

	@Override
	public void setViewModel(@Nullable app.home.adapter.ArticleInfoOptions viewModel) {
		this.viewModel = viewModel;
		synchronized (this) {
			// Bit 0x4 falls inside both the 0x15 and 0x16 masks. The next pass therefore re-reads
			// the theme and divider LiveData from the new model and moves both registrations to
			// it.
			mDirtyFlags |= 0x4L;
		}
		notifyPropertyChanged(app.res.ids.BindingVariables.viewModel);
		super.requestRebind();
	}

	@Override
	public void setBoughtModel(@Nullable app.home.adapter.AudioHomeBinder boughtModel) {
		this.boughtModel = boughtModel;
	}

	@Override
	public final void onClick(int _internalCallbackNumInput, android.view.View _internalCallbackViewInput) {
		// The callback number and view are ignored because mCallback1 is the only callback. With a
		// null view model, the tap does nothing.
		app.home.adapter.ArticleInfoOptions viewModel = this.viewModel;
		if (viewModel != null) {
			viewModel.openFmPage();
		}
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
			// This assigns rather than ORs, because 0x10 alone satisfies every mask tested in
			// executeBindings.
			mDirtyFlags = 0x10L;
		}
		requestRebind();
	}

	@Override
	public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		// localFieldId matches the slot passed to updateLiveDataRegistration: 0 is the theme
		// LiveData and 1 is the divider flag.
		switch (localFieldId) {
			case 0:
				return onColorsChanged((androidx.lifecycle.LiveData<theme.ThemeColors>) object, fieldId);
			case 1:
				return onSelectedChanged((androidx.lifecycle.MutableLiveData<Boolean>) object, fieldId);
		}
		return false;
	}

	public final boolean onColorsChanged(androidx.lifecycle.LiveData<theme.ThemeColors> liveData, int fieldId) {
		// Only a whole-value change (_all) marks the theme bit. Returning true tells the base
		// class to schedule a rebind.
		if (fieldId == app.res.ids.BindingVariables._all) {
			synchronized (this) {
				mDirtyFlags |= 0x1L;
			}
			return true;
		}
		return false;
	}

	public final boolean onSelectedChanged(androidx.lifecycle.MutableLiveData<Boolean> liveData, int fieldId) {
		// Marks the divider bit for whole-value changes only, which reruns just the divider
		// visibility block.
		if (fieldId == app.res.ids.BindingVariables._all) {
			synchronized (this) {
				mDirtyFlags |= 0x2L;
			}
			return true;
		}
		return false;
	}

	@Override
	public boolean setVariable(int variableId, @Nullable Object variable) {
		boolean variableSet = true;
		// Returns false for ids this layout does not declare, so a generic caller can tell the
		// variable was not taken.
		if (app.res.ids.BindingVariables.viewModel == variableId) {
			setViewModel((app.home.adapter.ArticleInfoOptions) variable);
		} else if (app.res.ids.BindingVariables.boughtModel == variableId) {
			setBoughtModel((app.home.adapter.AudioHomeBinder) variable);
		} else {
			variableSet = false;
		}
		return variableSet;
	}
}

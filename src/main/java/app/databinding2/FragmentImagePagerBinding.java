/*
 * Binds one page of an image pager. The view model's theme, watch-visible and guide-loaded
 * LiveData drive text colors and visibility, the Image supplies position, power type and editor
 * name, and the fragment receives clicks from the photo and the action text. Setters and the three
 * LiveData observers only OR bits into mDirtyFlags and request a rebind. executeBindings takes and
 * clears the bits under the lock and updates only the views whose inputs changed. Bits: 0x1 theme,
 * 0x2 watchVisible, 0x4 guideLoaded, 0x8 view model, 0x10 image, 0x20 fragment, 0x40 full rebind,
 * plus 0x80 and 0x100, which are set within a pass.
 */
package app.databinding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.growingio.android.sdk.autoburry.VdsAgent;

import poster.adapters.BindingAdaptersKt;
import callback.ClickCallback;
import contentcomponent.BR;
import contentcomponent.R;
import theme.ThemeColors;

/**
 * Implements ClickCallback.Listener so both click callbacks funnel into _internalCallbackOnClick
 * with their source id.
 */
public class FragmentImagePagerBinding extends ImagePagerBaseBinding implements ClickCallback.Listener {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Four views are located by id rather than by tag and fill slots 12 to 15: the second
        // EllipsizeTextView, two text views and the progress bar.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.ellipsize_text, 12);
        sViewsWithIds.put(R.id.label_text, 13);
        sViewsWithIds.put(R.id.hint_text, 14);
        sViewsWithIds.put(R.id.loading_progress, 15);
    }
    /**
     * Every bit is set until the constructor's invalidateAll replaces it with 0x40.
     */
    public long mDirtyFlags = -1L;
    /**
     * Created once in the constructor; the numbers given to ClickCallback tell
     * _internalCallbackOnClick which view was clicked.
     */
    @Nullable
    public final android.view.View.OnClickListener callback2;
    @Nullable
    public final android.view.View.OnClickListener callback1;

    public FragmentImagePagerBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 16 slots, with 0 as the root layout and 12 to 15 filled through sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    public FragmentImagePagerBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 observable slots: 0 theme, 1 watchVisible, 2 guideLoaded, matching the cases in
        // onFieldChange.
        super(bindingComponent, root, 3
            , (android.widget.ImageView) bindings[10]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.LinearLayout) bindings[2]
            , (com.zenmenix.android.component_content.view.photoview.PhotoView) bindings[1]
            , (android.widget.ProgressBar) bindings[15]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[14]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[13]
            , (com.zenmenix.android.component_content.view.MaxHeightFrameLayout) bindings[6]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[11]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[9]
            , (com.zenmenix.android.lib_component.widgets.EllipsizeTextView) bindings[3]
            , (com.zenmenix.android.lib_component.widgets.EllipsizeTextView) bindings[12]
            );
        // Clears the tags mapBindings used to locate these views.
        this.shadowImage.setTag(null);
        this.rootLayout.setTag(null);
        this.infoLayout.setTag(null);
        this.photoView.setTag(null);
        this.actionText.setTag(null);
        this.powerLayout.setTag(null);
        this.descriptionContainer.setTag(null);
        this.captionText.setTag(null);
        this.positionText.setTag(null);
        this.pagePositionText.setTag(null);
        this.editorText.setTag(null);
        this.descriptionText.setTag(null);
        setRootTag(root);
        // listeners
        callback2 = new ClickCallback(this, 2);
        callback1 = new ClickCallback(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x40 is part of every mask tested in executeBindings, so the first pass writes
                // all views, including the listeners and gradient backgrounds that only a full
                // rebind sets.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // A bit left by a LiveData observer counts as pending even when no setter ran.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Returns false for ids this layout does not declare, so the caller knows the value was
        // not taken.
        if (BR.viewModel == variableId) {
            setViewModel((audio.player.ContentViewModel) variable);
        }
        else if (BR.image == variableId) {
            setImage((com.zenmenix.android.component_content.content.info.Image) variable);
        }
        else if (BR.fragment == variableId) {
            setFragment((com.zenmenix.android.component_content.content.image.ImagePagerFragment) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable audio.player.ContentViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x8 appears in the theme, watchVisible, guideLoaded and image-summary masks, because
            // each of those values is read through the view model.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }
    @Override
    public void setImage(@Nullable com.zenmenix.android.component_content.content.info.Image Image) {
        this.mImage = Image;
        synchronized(this) {
            // 0x10 reaches the position summary (mask 0x58) and the power layout and editor name
            // (mask 0x50).
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.image);
        super.requestRebind();
    }
    @Override
    public void setFragment(@Nullable com.zenmenix.android.component_content.content.image.ImagePagerFragment Fragment) {
        this.mFragment = Fragment;
        synchronized(this) {
            // No mask in executeBindings includes 0x20, so setting the fragment rebinds no view;
            // the new fragment is read only when a click arrives.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.fragment);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot numbers match the updateLiveDataRegistration calls in executeBindings; any other
        // slot returns false.
        switch (localFieldId) {
            case 0 :
                return onStateChanged((theme.ThemeObservable) object, fieldId);
            case 1 :
                return onLiveDataBoolChanged((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onLiveDataFlagChanged((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    public final boolean onStateChanged(theme.ThemeObservable State, int fieldId) {
        // Each of these handlers reacts only to BR._all, sets its own bit and returns true so a
        // rebind is requested.
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    public final boolean onLiveDataBoolChanged(androidx.lifecycle.MutableLiveData<java.lang.Boolean> LiveDataBool, int fieldId) {
        // 0x2 is read only by the watchVisible mask 0x4a and the outer 0x5f test.
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    public final boolean onLiveDataFlagChanged(androidx.lifecycle.MutableLiveData<java.lang.Boolean> LiveDataFlag, int fieldId) {
        // 0x4 is read by the guideLoaded mask 0x4c.
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Taking and zeroing the bits together keeps changes made during this pass for the next
        // one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        audio.player.ContentViewModel viewModel = mViewModel;
        com.zenmenix.android.component_content.content.info.Image image = mImage;
        int textColorThemeColors;
        boolean safeUnboxViewModelWatchVisibleGet;
        boolean safeUnboxViewModelGuideLoadedGet;

        // 0x5f is every input bit except fragment; in a fragment-only pass all three values stay
        // at their defaults, and none is applied because their masks are clear as well.
        if ((dirtyFlags & 0x5fL) != 0) {
            // 0x49 means full rebind, view model or theme value; without a theme value, the shared
            // text color becomes 0.
            if ((dirtyFlags & 0x49L) != 0) {
                // read viewModel.themeColors
                LiveData viewModelThemeColors = ((viewModel != null) ? viewModel.getTheme() : null);
                updateLiveDataRegistration(0, viewModelThemeColors);
                // read viewModel.themeColors.getValue()
                ThemeColors viewModelThemeColorsValue = (viewModelThemeColors != null) ? (ThemeColors) viewModelThemeColors.getValue() : null;
                textColorThemeColors = (viewModelThemeColorsValue != null) ? viewModelThemeColorsValue.getColor("#FFFFFFFF", "#FFF6F6F6") : 0;
            } else {
                textColorThemeColors = 0;
            }
            if ((dirtyFlags & 0x4aL) != 0) {
                // read viewModel.watchVisible
                LiveData viewModelWatchVisible = ((viewModel != null) ? viewModel.getWatchVisible() : null);
                // Slot 1 now follows the current watchVisible LiveData; safeUnbox turns a null
                // LiveData or a null value into false.
                updateLiveDataRegistration(1, viewModelWatchVisible);
                // read viewModel.watchVisible.getValue()
                safeUnboxViewModelWatchVisibleGet = ViewDataBinding.safeUnbox((viewModelWatchVisible != null) ? (Boolean) viewModelWatchVisible.getValue() : null);
            } else {
                safeUnboxViewModelWatchVisibleGet = false;
            }
            if ((dirtyFlags & 0x4cL) != 0) {
                // read viewModel.guideLoaded
                LiveData viewModelGuideLoaded = ((viewModel != null) ? viewModel.getGuideLoaded() : null);
                // Slot 2 follows guideLoaded and is likewise unboxed to false when absent.
                updateLiveDataRegistration(2, viewModelGuideLoaded);
                // read viewModel.guideLoaded.getValue()
                safeUnboxViewModelGuideLoadedGet = ViewDataBinding.safeUnbox((viewModelGuideLoaded != null) ? (Boolean) viewModelGuideLoaded.getValue() : null);
            } else {
                safeUnboxViewModelGuideLoadedGet = false;
            }
        } else {
            textColorThemeColors = 0;
            safeUnboxViewModelWatchVisibleGet = false;
            safeUnboxViewModelGuideLoadedGet = false;
        }

        int powerLayoutVisibility;
        java.lang.String viewModelGetImageSummary;
        java.lang.String imageGetEditorName;
        boolean imageGetEditorNameNotNull;
        // 0x58 means full rebind, view model or image, because the summary needs both. A null
        // image passes 0 for both numbers, position 2 of 9 calls getImageSummary(2, 9), and a null
        // view model gives a null summary.
        if ((dirtyFlags & 0x58L) != 0) {
            java.lang.Integer imageGetSum;
            java.lang.Integer imageGetCurrentPosition;
            if (image != null) {
                // read image.getSum()
                imageGetSum = image.getSum();
                // read image.getCurrentPosition()
                imageGetCurrentPosition = image.getCurrentPosition();
            } else {
                imageGetSum = null;
                imageGetCurrentPosition = null;
            }
            int safeUnboxImageGetSum = ViewDataBinding.safeUnbox(imageGetSum);
            int safeUnboxImageGetCurrentPosition = ViewDataBinding.safeUnbox(imageGetCurrentPosition);
            // read viewModel.getImageSummary(image.getCurrentPosition(), image.getSum())
            viewModelGetImageSummary = (viewModel != null) ? viewModel.getImageSummary(safeUnboxImageGetCurrentPosition, safeUnboxImageGetSum) : null;
            // Power type and editor name depend on the image alone (0x50), so a view-model change
            // leaves them as they are.
            if ((dirtyFlags & 0x50L) != 0) {
                int imageGetPowerType;
                if (image != null) {
                    // read image.getPowerType()
                    imageGetPowerType = image.getPowerType();
                    // read image.getEditorName()
                    imageGetEditorName = image.getEditorName();
                } else {
                    imageGetPowerType = 0;
                    imageGetEditorName = null;
                }
                boolean imageGetPowerTypeNot0 = imageGetPowerType != 0;
                imageGetEditorNameNotNull = imageGetEditorName != null;
                if ((dirtyFlags & 0x50L) != 0) {
                    // Records the power-type branch for this pass: 0x100 when it is non-zero, 0x80
                    // when it is zero.
                    if (imageGetPowerTypeNot0) {
                        dirtyFlags |= 0x100L;
                    } else {
                        dirtyFlags |= 0x80L;
                    }
                }
                // A zero power type makes the layout INVISIBLE rather than GONE, so it keeps its
                // space; e.g. power type 3 shows it and 0 hides it.
                powerLayoutVisibility = imageGetPowerTypeNot0 ? View.VISIBLE : View.INVISIBLE;
            } else {
                imageGetEditorName = null;
                imageGetEditorNameNotNull = false;
                powerLayoutVisibility = 0;
            }
        } else {
            imageGetEditorName = null;
            imageGetEditorNameNotNull = false;
            viewModelGetImageSummary = null;
            powerLayoutVisibility = 0;
        }

        // Fixed setup done only on a full rebind: gradient backgrounds from constant color lists
        // and the two click listeners, none of which depend on a variable.
        if ((dirtyFlags & 0x40L) != 0) {
            BindingAdaptersKt.applyBackgroundColors(this.shadowImage, null, null, null, null, null, null, null, null, null, "#00000000,#80000000,#CC000000", 0, 1, 0.0F, 0.0F, 0.0F);
            this.photoView.setOnClickListener(callback1);
            this.actionText.setOnClickListener(callback2);
            BindingAdaptersKt.applyBackgroundColors(this.descriptionContainer, null, null, null, null, null, null, null, null, null, "#00000000,#77000000,#A7000000,#E6000000", 0, 1, 0.0F, 0.0F, 0.0F);
        }
        if ((dirtyFlags & 0x4cL) != 0) {
            // Info layout and description container both follow guideLoaded through
            // setVisibleOrGone.
            BindingAdaptersKt.setVisibleOrGone(this.infoLayout, safeUnboxViewModelGuideLoadedGet);
            BindingAdaptersKt.setVisibleOrGone(this.descriptionContainer, safeUnboxViewModelGuideLoadedGet);
        }
        if ((dirtyFlags & 0x50L) != 0) {
            // The visibility is applied first and then passed with the same value to
            // VdsAgent.onSetViewVisibility.
            this.powerLayout.setVisibility(powerLayoutVisibility);
            VdsAgent.onSetViewVisibility(this.powerLayout, powerLayoutVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.editorText, imageGetEditorName);
            // Editor text visibility follows getEditorName() != null.
            BindingAdaptersKt.setVisibleOrGone(this.editorText, imageGetEditorNameNotNull);
        }
        if ((dirtyFlags & 0x49L) != 0) {
            // All four texts share the single theme color computed under 0x49.
            this.captionText.setTextColor(textColorThemeColors);
            this.positionText.setTextColor(textColorThemeColors);
            this.pagePositionText.setTextColor(textColorThemeColors);
            this.descriptionText.setTextColor(textColorThemeColors);
        }
        if ((dirtyFlags & 0x58L) != 0) {
            // The same summary string goes into both position texts.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.positionText, viewModelGetImageSummary);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.pagePositionText, viewModelGetImageSummary);
        }
        if ((dirtyFlags & 0x4aL) != 0) {
            // Only pagePositionText follows watchVisible; the visibility of positionText is not
            // bound.
            BindingAdaptersKt.setVisibleOrGone(this.pagePositionText, safeUnboxViewModelWatchVisibleGet);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Source id 1 is photoView and toggles the fragment's visibility, id 2 is actionText and
        // calls onPayClick, and any other id does nothing.
        if (sourceId != 1) {
            if (sourceId == 2) {
                // callback2
                // localize variables for thread safety
                com.zenmenix.android.component_content.content.image.ImagePagerFragment fragment = mFragment;
                // If no fragment has been set, the click is dropped.
                if (fragment != null) {
                    fragment.onPayClick();
                }
            }
        } else {
            // callback1
            // localize variables for thread safety
            com.zenmenix.android.component_content.content.image.ImagePagerFragment fragment = mFragment;
            if (fragment != null) {
                fragment.toggleVisibility();
            }
        }
    }
}

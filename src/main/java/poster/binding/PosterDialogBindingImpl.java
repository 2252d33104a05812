/*
 * Binds a poster dialog layout to a GeneratePosterViewModel and a GeneratePosterDialog. Setters
 * and LiveData change callbacks set bits in mDirtyFlags, requestRebind schedules executeBindings,
 * and executeBindings reads the view model's LiveData values and pushes theme colours, drawables
 * and visibility flags onto the views. Five observable slots, numbered 0 to 4, are used; the slot
 * index given to updateLiveDataRegistration is the localFieldId that onFieldChange later receives
 * for that LiveData. Clicks on fifteen views reach _internalCallbackOnClick through ClickCallback
 * objects, which forwards each one to whatever dialog mDialog holds at the moment of the click.
 * After its initial value, mDirtyFlags is only read or written while holding the lock on this
 * object.
 */
package poster.binding;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.lifecycle.LiveData;

import com.zenmenix.android.component_poster.dialog.GeneratePosterDialog;
import com.zenmenix.android.component_poster.dialog.PosterState;

import app.poster.DrawableIds;
import app.poster.NumberConstants;
import app.poster.PosterIds;
import poster.GeneratePosterViewModel;
import poster.adapters.BindingAdaptersKt;
import theme.ThemeColors;

public class PosterDialogBindingImpl extends PosterDialogBinding implements callback.ClickCallback.Listener {

    /**
     * Null means the layout declares no included layouts, so mapBindings fills slots only from
     * binding tags and from sViewsWithIds.
     */
    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views found by id rather than by binding tag; mapBindings puts each one found into the given
     * slot, here 41 to 44, of the array the second constructor reads.
     */
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(PosterIds.downloadLayout, 41);
        sViewsWithIds.put(PosterIds.dividerView, 42);
        sViewsWithIds.put(PosterIds.footerImage, 43);
        sViewsWithIds.put(PosterIds.shareImage, 44);
    }
    // runtime
    public long mDirtyFlags = -1L;
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout2;
    /**
     * The superclass keeps no fields for these three frames, so this class does; executeBindings
     * gives all three the theme stroke background, and frameTwo and frameThree also follow the
     * wxInstalled flag.
     */
    @NonNull
    public final android.widget.FrameLayout frameOne;
    @NonNull
    public final android.widget.FrameLayout frameTwo;
    @NonNull
    public final android.widget.FrameLayout frameThree;
    // listeners
    @Nullable
    public final View.OnClickListener mCallback15;
    /**
     * Fifteen click listeners, each built in the constructor with the number that
     * _internalCallbackOnClick switches on; the suffix of each field name equals that number.
     */
    @Nullable
    public final View.OnClickListener mCallback2;
    @Nullable
    public final View.OnClickListener mCallback9;
    @Nullable
    public final View.OnClickListener mCallback1;
    @Nullable
    public final View.OnClickListener mCallback13;
    @Nullable
    public final View.OnClickListener mCallback8;
    @Nullable
    public final View.OnClickListener mCallback14;
    @Nullable
    public final View.OnClickListener mCallback7;
    @Nullable
    public final View.OnClickListener mCallback11;
    @Nullable
    public final View.OnClickListener mCallback6;
    @Nullable
    public final View.OnClickListener mCallback12;
    @Nullable
    public final View.OnClickListener mCallback5;
    @Nullable
    public final View.OnClickListener mCallback4;
    @Nullable
    public final View.OnClickListener mCallback10;
    @Nullable
    public final View.OnClickListener mCallback3;

    /**
     * Used with an already inflated root: mapBindings walks the view tree and returns an array of
     * 45 slots, indices 0 to 44, which the other constructor casts into typed views.
     */
    public PosterDialogBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 45, sIncludes, sViewsWithIds));
    }
    /**
     * Each array index is fixed to one view of the layout, so every index must keep matching the
     * layout's tags, or a cast below throws ClassCastException.
     */
    public PosterDialogBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 5 is the count of observable local slots, matching cases 0 to 4 in onFieldChange and
        // the indices passed to updateLiveDataRegistration.
        super(bindingComponent, root, 5
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[35]
            , (android.widget.RelativeLayout) bindings[34]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[38]
            , (android.widget.ImageView) bindings[39]
            , (android.widget.ImageView) bindings[44]
            , (android.widget.ImageView) bindings[43]
            , (android.widget.RelativeLayout) bindings[18]
            , (android.widget.TextView) bindings[29]
            , (android.widget.ImageView) bindings[27]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[21]
            , (android.widget.ImageView) bindings[19]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[25]
            , (android.widget.ImageView) bindings[23]
            , (android.view.View) bindings[1]
            , (android.widget.ImageView) bindings[36]
            , (android.widget.FrameLayout) bindings[28]
            , (android.widget.FrameLayout) bindings[20]
            , (android.widget.FrameLayout) bindings[24]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.RelativeLayout) bindings[30]
            , (android.widget.TextView) bindings[31]
            , (android.widget.TextView) bindings[32]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[14]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.RelativeLayout) bindings[41]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[6]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[10]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.TextView) bindings[40]
            , (android.widget.TextView) bindings[37]
            , (android.widget.TextView) bindings[33]
            , (android.view.View) bindings[15]
            , (android.view.View) bindings[42]
            );
        // Clears the tags that mapBindings used to locate each view, so no view keeps a binding
        // tag after construction.
        this.rootLayout.setTag(null);
        this.headerLayout.setTag(null);
        this.contentLayout.setTag(null);
        this.logoImage.setTag(null);
        this.footerLayout.setTag(null);
        this.titleText.setTag(null);
        this.qrCodeImage.setTag(null);
        this.nameText.setTag(null);
        this.dateText.setTag(null);
        this.shareImage.setTag(null);
        this.priceText.setTag(null);
        this.descriptionText.setTag(null);
        this.backgroundImage.setTag(null);
        this.divider.setTag(null);
        this.closeImage.setTag(null);
        this.imageContainer.setTag(null);
        this.posterContainer.setTag(null);
        this.progressContainer.setTag(null);
        this.wechatImage.setTag(null);
        this.momentsImage.setTag(null);
        // The root and the three frames are cast here because only this class holds fields for
        // them.
        this.rootLayout2 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout2.setTag(null);
        this.frameOne = (android.widget.FrameLayout) bindings[13];
        this.frameOne.setTag(null);
        this.frameTwo = (android.widget.FrameLayout) bindings[5];
        this.frameTwo.setTag(null);
        this.frameThree = (android.widget.FrameLayout) bindings[9];
        this.frameThree.setTag(null);
        this.bottomLayout.setTag(null);
        this.saveText.setTag(null);
        this.copyText.setTag(null);
        this.toolbarLayout.setTag(null);
        this.cancelText.setTag(null);
        this.confirmText.setTag(null);
        this.qqImage.setTag(null);
        this.shareText.setTag(null);
        this.downloadText.setTag(null);
        this.sideImage.setTag(null);
        this.tipText.setTag(null);
        this.hintText.setTag(null);
        this.arrowImage.setTag(null);
        this.counterText.setTag(null);
        this.labelText.setTag(null);
        this.footerText.setTag(null);
        this.bottomDivider.setTag(null);
        // Records this binding on the root view so it can later be looked up from that view.
        setRootTag(root);
        // listeners
        mCallback15 = new callback.ClickCallback(this, 15);
        // Listeners are created once and kept for the binding's lifetime; executeBindings attaches
        // them only in a pass that includes the 0x100 bit.
        mCallback2 = new callback.ClickCallback(this, 2);
        mCallback9 = new callback.ClickCallback(this, 9);
        mCallback1 = new callback.ClickCallback(this, 1);
        mCallback13 = new callback.ClickCallback(this, 13);
        mCallback8 = new callback.ClickCallback(this, 8);
        mCallback14 = new callback.ClickCallback(this, 14);
        mCallback7 = new callback.ClickCallback(this, 7);
        mCallback11 = new callback.ClickCallback(this, 11);
        mCallback6 = new callback.ClickCallback(this, 6);
        mCallback12 = new callback.ClickCallback(this, 12);
        mCallback5 = new callback.ClickCallback(this, 5);
        mCallback4 = new callback.ClickCallback(this, 4);
        mCallback10 = new callback.ClickCallback(this, 10);
        mCallback3 = new callback.ClickCallback(this, 3);
        // Leaves 0x100 set and schedules the first executeBindings pass, which attaches listeners
        // and registers all five LiveData slots.
        invalidateAll();
    }

    /**
     * Assigns 0x100 rather than ORing it: every mask tested in executeBindings includes 0x100
     * except 0x400, which the 0x123 block sets itself, so this single bit makes each block run and
     * any earlier bits add nothing.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x100L;
        }
        // Schedules executeBindings rather than running it here, so the views change only when
        // that pass runs.
        requestRebind();
    }

    /**
     * True while any dirty bit is set, which includes the time right after construction because
     * invalidateAll leaves 0x100 set.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Dispatches on the variable id; a value of the wrong type makes the cast throw
     * ClassCastException, and a false result tells the caller that the id is not a variable of
     * this layout.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (app.poster.NumberConstants.posterItem == variableId) {
            setPosterItem((poster.GeneratePosterViewModel) variable);
        }
        else if (app.poster.NumberConstants.dialogState == variableId) {
            setDialogState((com.zenmenix.android.component_poster.dialog.PosterState) variable);
        }
        else if (app.poster.NumberConstants.dialog == variableId) {
            setDialog((com.zenmenix.android.component_poster.dialog.GeneratePosterDialog) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the dialog and sets 0x80, a bit that no mask in executeBindings tests; click handlers
     * read mDialog when a click arrives, so a new dialog is used from the next click without any
     * view update.
     */
    @Override
    public void setDialog(@Nullable GeneratePosterDialog dialog) {
        this.mDialog = dialog;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(NumberConstants.dialog);
        super.requestRebind();
    }

    /**
     * Sets 0x20, which every LiveData-reading mask includes, so the next pass reads all five
     * LiveData from the new view model and re-registers each slot, replacing observers on the
     * previous model's LiveData.
     */
    @Override
    public void setPosterItem(@Nullable GeneratePosterViewModel posterItem) {
        this.mPosterItem = posterItem;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(NumberConstants.posterItem);
        super.requestRebind();
    }

    public void setDialogState(@Nullable PosterState dialogState) {
    }

    /**
     * Receives the slot index under which a LiveData was registered; each case sets that slot's
     * dirty bit, and a true result lets the base class schedule a rebind, while an unknown slot
     * returns false.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeFlagData0((androidx.lifecycle.LiveData<Boolean>) object, fieldId);
            case 1 :
                return onChangeFlagData1((androidx.lifecycle.MutableLiveData<Boolean>) object, fieldId);
            case 2 :
                return onChangeStateData((androidx.lifecycle.MutableLiveData<com.zenmenix.android.component_poster.dialog.PosterState>) object, fieldId);
            case 3 :
                return onChangeThemeData((theme.ThemeObservable) object, fieldId);
            case 4 :
                return onChangeFlagData4((androidx.lifecycle.MutableLiveData<Boolean>) object, fieldId);
        }
        return false;
    }
    /**
     * Slot 0, the wxInstalled LiveData: only a fieldId equal to NumberConstants.all sets 0x1; any
     * other fieldId returns false and leaves the flags untouched.
     */
    public final boolean onChangeFlagData0(androidx.lifecycle.LiveData<Boolean> FlagData, int fieldId) {
        if (fieldId == app.poster.NumberConstants.all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 1, the sharing state: 0x2 sits inside the 0x123 mask, so wxInstalled is read again and,
     * only if it is true, the 0x400 branch re-reads this value.
     */
    public final boolean onChangeFlagData1(androidx.lifecycle.MutableLiveData<Boolean> FlagData, int fieldId) {
        if (fieldId == app.poster.NumberConstants.all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 2, the share dialog state: 0x4 sits inside 0x124, which re-reads the state and
     * re-applies the six state-driven visibilities.
     */
    public final boolean onChangeStateData(androidx.lifecycle.MutableLiveData<com.zenmenix.android.component_poster.dialog.PosterState> StateData, int fieldId) {
        if (fieldId == app.poster.NumberConstants.all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 3, the theme: 0x8 sits inside 0x128, which reloads every theme colour and drawable and
     * re-applies them all.
     */
    public final boolean onChangeThemeData(theme.ThemeObservable ThemeData, int fieldId) {
        if (fieldId == app.poster.NumberConstants.all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 4, the value from getLoadingState: 0x10 sits inside 0x130, which re-reads it and
     * re-applies bottomLayout's visibility.
     */
    public final boolean onChangeFlagData4(androidx.lifecycle.MutableLiveData<Boolean> FlagData, int fieldId) {
        if (fieldId == app.poster.NumberConstants.all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // Bit layout: 0x1 to 0x10 are slots 0 to 4, 0x20 is a new posterItem, 0x80 a new dialog,
        // 0x100 a full invalidate, and 0x200 or 0x400 is set on the local copy during this pass
        // from the wxInstalled value. Copying and zeroing under the lock means a change that
        // arrives mid-pass sets fresh bits for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once so the whole pass works on one view model even if setPosterItem runs
        // meanwhile; with null, every LiveData below is null and every value keeps its default.
        GeneratePosterViewModel posterItem = mPosterItem;
        // Defaults for a null view model, LiveData or value: false for the flags and state tests,
        // 0 for the colours, null for the drawables; the apply blocks still write these defaults
        // to the views.
        boolean flagDataValue = false;
        boolean flagData1Value = false;
        boolean flagData4Value = false;
        boolean stateDataValueIsShare = false;
        boolean stateDataValueIsFail = false;
        boolean stateDataValueIsShot = false;
        boolean stateDataValueIsLoading = false;
        int colorStroke = 0;
        int colorBackground = 0;
        int colorDivider = 0;
        int colorCardBackground = 0;
        int colorTextPrimary = 0;
        int colorTextSecondary = 0;
        int colorTextTertiary = 0;
        Drawable logoImageDrawable = null;
        Drawable shareImageDrawable = null;
        Drawable backgroundImageDrawable = null;
        Drawable closeImageDrawable = null;
        Drawable sideImageDrawable = null;
        Drawable arrowImageDrawable = null;

        // 0x13f is 0x100, 0x20 and slots 0 to 4 combined, so a pass whose only bit is 0x80 from
        // setDialog skips every read.
        if ((dirtyFlags & 0x13fL) != 0) {
            // 0x123 is 0x100 | 0x20 | 0x2 | 0x1, so a sharing-state change (0x2) also re-reads
            // wxInstalled, because the sharing state is read only through the 0x400 bit chosen
            // here.
            if ((dirtyFlags & 0x123L) != 0) {
                // read posterItem.wxInstalled
                LiveData<Boolean> wxInstalled = null;
                if (posterItem != null) {
                    wxInstalled = posterItem.getWxInstalled();
                }
                // Registering slot 0 even with null drops any earlier LiveData in that slot, so
                // only the current view model's value triggers onChangeFlagData0.
                updateLiveDataRegistration(0, wxInstalled);
                // safeUnbox turns a null Boolean into false, so an unset value takes the 0x200
                // branch below.
                flagDataValue = ViewDataBinding.safeUnbox(wxInstalled != null ? wxInstalled.getValue() : null);
                // 0x400 marks that the sharing state has to be read as well
                if (flagDataValue) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
            }
            // 0x124 is 0x100 | 0x20 | 0x4.
            if ((dirtyFlags & 0x124L) != 0) {
                // read posterItem.shareDialogState
                LiveData<PosterState> shareDialogState = null;
                if (posterItem != null) {
                    shareDialogState = posterItem.getShareDialogState();
                }
                updateLiveDataRegistration(2, shareDialogState);
                PosterState stateDataValue = null;
                if (shareDialogState != null) {
                    stateDataValue = shareDialogState.getValue();
                }
                // Each comparison is false for a null state, so a null value leaves all four flags
                // false; a state of Share, for example, sets only stateDataValueIsShare.
                stateDataValueIsShare = stateDataValue == PosterState.Share;
                stateDataValueIsFail = stateDataValue == PosterState.Fail;
                stateDataValueIsShot = stateDataValue == PosterState.Shot;
                stateDataValueIsLoading = stateDataValue == PosterState.Loading;
            }
            // 0x128 is 0x100 | 0x20 | 0x8; if the theme value is null, every colour stays 0 and
            // every drawable null, and the 0x128 apply block writes those defaults.
            if ((dirtyFlags & 0x128L) != 0) {
                // read posterItem.theme
                LiveData<?> themeData = null;
                if (posterItem != null) {
                    themeData = posterItem.getTheme();
                }
                updateLiveDataRegistration(3, themeData);
                ThemeColors themeDataColor = null;
                if (themeData != null) {
                    themeDataColor = (ThemeColors) themeData.getValue();
                }
                if (themeDataColor != null) {
                    colorStroke = themeDataColor.getColor("#FFF0F1F3", "#FF2F2F2F");
                    // Both drawables of each pair are loaded through AppCompatResources on every
                    // theme pass, before pickDrawable returns one of them.
                    logoImageDrawable = themeDataColor.pickDrawable(AppCompatResources.getDrawable(logoImage.getContext(), DrawableIds.logoLight),
                            AppCompatResources.getDrawable(logoImage.getContext(), DrawableIds.logoDark));
                    backgroundImageDrawable = themeDataColor.pickDrawable(AppCompatResources.getDrawable(backgroundImage.getContext(), DrawableIds.momentsLight),
                            AppCompatResources.getDrawable(backgroundImage.getContext(), DrawableIds.momentsDark));
                    closeImageDrawable = themeDataColor.pickDrawable(AppCompatResources.getDrawable(closeImage.getContext(), DrawableIds.closeLight),
                            AppCompatResources.getDrawable(closeImage.getContext(), DrawableIds.closeDark));
                    colorTextSecondary = themeDataColor.getColor("FF999999", "FF747474");
                    sideImageDrawable = themeDataColor.pickDrawable(AppCompatResources.getDrawable(sideImage.getContext(), DrawableIds.wechatLight),
                            AppCompatResources.getDrawable(sideImage.getContext(), DrawableIds.wechatDark));
                    colorBackground = themeDataColor.getColor("FFFFFFFF", "FF1F1F1F");
                    colorTextPrimary = themeDataColor.getColor("FF181818", "FFE0E0E0");
                    arrowImageDrawable = themeDataColor.pickDrawable(AppCompatResources.getDrawable(arrowImage.getContext(), DrawableIds.momentsLight),
                            AppCompatResources.getDrawable(arrowImage.getContext(), DrawableIds.momentsDark));
                    colorDivider = themeDataColor.getColor("FFF0F1F3", "FF2F2F2F");
                    shareImageDrawable = themeDataColor.pickDrawable(AppCompatResources.getDrawable(shareImage.getContext(), DrawableIds.wechatLight),
                            AppCompatResources.getDrawable(shareImage.getContext(), DrawableIds.wechatDark));
                    colorCardBackground = themeDataColor.getColor("FFFFFF", "242424");
                    colorTextTertiary = themeDataColor.getColor("#FF666666", "#FF9F9F9F");
                }
            }
            // 0x130 is 0x100 | 0x20 | 0x10; the value from getLoadingState is registered in slot 4
            // and later passed for bottomLayout.
            if ((dirtyFlags & 0x130L) != 0) {
                // read posterItem.bottomVisible
                LiveData<Boolean> bottomVisible = null;
                if (posterItem != null) {
                    bottomVisible = posterItem.getLoadingState();
                }
                updateLiveDataRegistration(4, bottomVisible);
                flagData4Value = ViewDataBinding.safeUnbox(bottomVisible != null ? bottomVisible.getValue() : null);
            }
        }
        // Only the 0x123 block above sets 0x400, and only on the local copy, so this read happens
        // just when wxInstalled was read as true in this same pass.
        if ((dirtyFlags & 0x400L) != 0) {
            // read posterItem.getSharingState()
            LiveData<Boolean> sharingState = null;
            if (posterItem != null) {
                sharingState = posterItem.getSharingState();
            }
            // When wxInstalled reads false, this registration is skipped and slot 1 keeps whatever
            // it held, but the check below discards its value.
            updateLiveDataRegistration(1, sharingState);
            flagData1Value = ViewDataBinding.safeUnbox(sharingState != null ? sharingState.getValue() : null);
        }
        // True whenever wxInstalled was re-read in this pass, that is on 0x1, 0x2, 0x20 or 0x100.
        boolean wxInstalledChanged = (dirtyFlags & 0x123L) != 0;
        // the sharing state only counts while wxInstalled is true
        if (!wxInstalledChanged || !flagDataValue) {
            flagData1Value = false;
        }
        // batch finished
        if ((dirtyFlags & 0x128L) != 0) {
            ViewBindingAdapter.setBackground(rootLayout, Converters.convertColorToDrawable(colorCardBackground));
            ViewBindingAdapter.setBackground(contentLayout, Converters.convertColorToDrawable(colorCardBackground));
            ImageViewBindingAdapter.setImageDrawable(logoImage, logoImageDrawable);
            ViewBindingAdapter.setBackground(footerLayout, Converters.convertColorToDrawable(colorBackground));
            titleText.setTextColor(colorTextTertiary);
            nameText.setTextColor(colorTextTertiary);
            ImageViewBindingAdapter.setImageDrawable(shareImage, shareImageDrawable);
            priceText.setTextColor(colorTextTertiary);
            ImageViewBindingAdapter.setImageDrawable(backgroundImage, backgroundImageDrawable);
            ImageViewBindingAdapter.setImageDrawable(closeImage, closeImageDrawable);
            // The six applyBackground calls for the containers pass identical arguments apart from
            // the view; only colorStroke changes with the theme.
            BindingAdaptersKt.applyBackground(imageContainer, null, null, 100.0f, null, null, null, null, 1.0f, colorStroke, null, 0, 0, 0.0f, 0.0f, 0.0f);
            BindingAdaptersKt.applyBackground(posterContainer, null, null, 100.0f, null, null, null, null, 1.0f, colorStroke, null, 0, 0, 0.0f, 0.0f, 0.0f);
            BindingAdaptersKt.applyBackground(progressContainer, null, null, 100.0f, null, null, null, null, 1.0f, colorStroke, null, 0, 0, 0.0f, 0.0f, 0.0f);
            BindingAdaptersKt.applyBackground(frameOne, null, null, 100.0f, null, null, null, null, 1.0f, colorStroke, null, 0, 0, 0.0f, 0.0f, 0.0f);
            BindingAdaptersKt.applyBackground(frameTwo, null, null, 100.0f, null, null, null, null, 1.0f, colorStroke, null, 0, 0, 0.0f, 0.0f, 0.0f);
            BindingAdaptersKt.applyBackground(frameThree, null, null, 100.0f, null, null, null, null, 1.0f, colorStroke, null, 0, 0, 0.0f, 0.0f, 0.0f);
            ViewBindingAdapter.setBackground(bottomLayout, Converters.convertColorToDrawable(colorBackground));
            saveText.setTextColor(colorTextPrimary);
            copyText.setTextColor(colorTextSecondary);
            // toolbarLayout gets colorBackground in a different argument position and two 5.0f
            // values, unlike the stroke-only containers above.
            BindingAdaptersKt.applyBackground(toolbarLayout, null, colorBackground, null, 5.0f, 5.0f, null, null, null, null, null, 0, 0, 0.0f, 0.0f, 0.0f);
            cancelText.setTextColor(colorTextPrimary);
            confirmText.setTextColor(colorTextTertiary);
            shareText.setTextColor(colorTextTertiary);
            ImageViewBindingAdapter.setImageDrawable(sideImage, sideImageDrawable);
            tipText.setTextColor(colorTextTertiary);
            ImageViewBindingAdapter.setImageDrawable(arrowImage, arrowImageDrawable);
            counterText.setTextColor(colorTextSecondary);
            labelText.setTextColor(colorTextSecondary);
            ViewBindingAdapter.setBackground(bottomDivider, Converters.convertColorToDrawable(colorDivider));
        }
        // Only a full invalidate sets 0x100, so corner rounding and all fifteen click listeners
        // are applied after construction or after invalidateAll, never on plain data changes.
        if ((dirtyFlags & 0x100L) != 0) {
            BindingAdaptersKt.setRoundedCorners(rootLayout, 6.0f);
            BindingAdaptersKt.setRoundedCorners(contentLayout, 6.0f);
            this.titleText.setOnClickListener(mCallback14);
            this.qrCodeImage.setOnClickListener(mCallback13);
            this.nameText.setOnClickListener(mCallback10);
            BindingAdaptersKt.setRoundedCorners(dateText, 10.0f);
            shareImage.setOnClickListener(mCallback9);
            this.priceText.setOnClickListener(mCallback12);
            BindingAdaptersKt.setRoundedCorners(descriptionText, 10.0f);
            backgroundImage.setOnClickListener(mCallback11);
            divider.setOnClickListener(mCallback1);
            cancelText.setOnClickListener(mCallback8);
            confirmText.setOnClickListener(mCallback7);
            qqImage.setOnClickListener(mCallback6);
            shareText.setOnClickListener(mCallback3);
            BindingAdaptersKt.setRoundedCorners(downloadText, 10.0f);
            sideImage.setOnClickListener(mCallback2);
            tipText.setOnClickListener(mCallback5);
            BindingAdaptersKt.setRoundedCorners(hintText, 10.0f);
            arrowImage.setOnClickListener(mCallback4);
            footerText.setOnClickListener(mCallback15);
        }
        // Example: Fail passes true only for headerLayout, Loading for contentLayout, Shot for
        // footerLayout and momentsImage, Share for wechatImage and toolbarLayout, and a null state
        // passes false to all six.
        if ((dirtyFlags & 0x124L) != 0) {
            BindingAdaptersKt.setVisibleOrGone(headerLayout, stateDataValueIsFail);
            BindingAdaptersKt.setVisibleOrGone(contentLayout, stateDataValueIsLoading);
            BindingAdaptersKt.setVisibleOrGone(footerLayout, stateDataValueIsShot);
            BindingAdaptersKt.setVisibleOrGone(wechatImage, stateDataValueIsShare);
            BindingAdaptersKt.setVisibleOrGone(momentsImage, stateDataValueIsShot);
            BindingAdaptersKt.setVisibleOrGone(toolbarLayout, stateDataValueIsShare);
        }
        // 0x121 is 0x100 | 0x20 | 0x1, so a sharing-state change alone (0x2) re-reads wxInstalled
        // but does not re-apply these twelve views.
        if ((dirtyFlags & 0x121L) != 0) {
            BindingAdaptersKt.setVisibleOrGone(nameText, flagDataValue);
            BindingAdaptersKt.setVisibleOrGone(shareImage, flagDataValue);
            BindingAdaptersKt.setVisibleOrGone(priceText, flagDataValue);
            BindingAdaptersKt.setVisibleOrGone(backgroundImage, flagDataValue);
            BindingAdaptersKt.setVisibleOrGone(posterContainer, flagDataValue);
            BindingAdaptersKt.setVisibleOrGone(progressContainer, flagDataValue);
            BindingAdaptersKt.setVisibleOrGone(frameTwo, flagDataValue);
            BindingAdaptersKt.setVisibleOrGone(frameThree, flagDataValue);
            BindingAdaptersKt.setVisibleOrGone(shareText, flagDataValue);
            BindingAdaptersKt.setVisibleOrGone(sideImage, flagDataValue);
            BindingAdaptersKt.setVisibleOrGone(tipText, flagDataValue);
            BindingAdaptersKt.setVisibleOrGone(arrowImage, flagDataValue);
        }
        // These four views get true only when wxInstalled and the sharing state are both true in a
        // pass that re-read wxInstalled; any other combination passes false.
        if (wxInstalledChanged) {
            BindingAdaptersKt.setVisibleOrGone(dateText, flagData1Value);
            BindingAdaptersKt.setVisibleOrGone(descriptionText, flagData1Value);
            BindingAdaptersKt.setVisibleOrGone(downloadText, flagData1Value);
            BindingAdaptersKt.setVisibleOrGone(hintText, flagData1Value);
        }
        // Passes the slot 4 value from getLoadingState, with false when the view model or its
        // value is null.
        if ((dirtyFlags & 0x130L) != 0) {
            BindingAdaptersKt.setVisibleOrGone(bottomLayout, flagData4Value);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // sourceId is the number each ClickCallback was built with; by action, 1 and 8 dismiss, 2,
        // 3, 9 and 10 call shareToWechat, 4, 5, 11 and 12 call shareToMoments, 6, 7, 13 and 14
        // call savePoster, and 15 calls openFeedback.
        switch(sourceId) {
            // Click on divider; with no dialog set, the click does nothing.
            case 1: {
                // localize variables for thread safety
                // dialog != null
                boolean dialogJavaLangObjectNull = false;
                // dialog
                com.zenmenix.android.component_poster.dialog.GeneratePosterDialog dialog = mDialog;



                dialogJavaLangObjectNull = (dialog) != (null);
                if (dialogJavaLangObjectNull) {


                    dialog.dismiss();
                }
                break;
            }
            // Click on sideImage.
            case 2: {
                // localize variables for thread safety
                // dialog != null
                boolean dialogJavaLangObjectNull = false;
                // dialog
                com.zenmenix.android.component_poster.dialog.GeneratePosterDialog dialog = mDialog;



                dialogJavaLangObjectNull = (dialog) != (null);
                if (dialogJavaLangObjectNull) {


                    dialog.shareToWechat();
                }
                break;
            }
            // Click on shareText, same action as sideImage.
            case 3: {
                // localize variables for thread safety
                // dialog != null
                boolean dialogJavaLangObjectNull = false;
                // dialog
                com.zenmenix.android.component_poster.dialog.GeneratePosterDialog dialog = mDialog;



                dialogJavaLangObjectNull = (dialog) != (null);
                if (dialogJavaLangObjectNull) {


                    dialog.shareToWechat();
                }
                break;
            }
            // Click on arrowImage.
            case 4: {
                // localize variables for thread safety
                // dialog != null
                boolean dialogJavaLangObjectNull = false;
                // dialog
                com.zenmenix.android.component_poster.dialog.GeneratePosterDialog dialog = mDialog;



                dialogJavaLangObjectNull = (dialog) != (null);
                if (dialogJavaLangObjectNull) {


                    dialog.shareToMoments();
                }
                break;
            }
            // Click on tipText, same action as arrowImage.
            case 5: {
                // localize variables for thread safety
                // dialog != null
                boolean dialogJavaLangObjectNull = false;
                // dialog
                com.zenmenix.android.component_poster.dialog.GeneratePosterDialog dialog = mDialog;



                dialogJavaLangObjectNull = (dialog) != (null);
                if (dialogJavaLangObjectNull) {


                    dialog.shareToMoments();
                }
                break;
            }
            // Click on qqImage.
            case 6: {
                // localize variables for thread safety
                // dialog != null
                boolean dialogJavaLangObjectNull = false;
                // dialog
                com.zenmenix.android.component_poster.dialog.GeneratePosterDialog dialog = mDialog;



                dialogJavaLangObjectNull = (dialog) != (null);
                if (dialogJavaLangObjectNull) {


                    dialog.savePoster();
                }
                break;
            }
            // Click on confirmText, same action as qqImage.
            case 7: {
                // localize variables for thread safety
                // dialog != null
                boolean dialogJavaLangObjectNull = false;
                // dialog
                com.zenmenix.android.component_poster.dialog.GeneratePosterDialog dialog = mDialog;



                dialogJavaLangObjectNull = (dialog) != (null);
                if (dialogJavaLangObjectNull) {


                    dialog.savePoster();
                }
                break;
            }
            // Click on cancelText, same action as divider.
            case 8: {
                // localize variables for thread safety
                // dialog != null
                boolean dialogJavaLangObjectNull = false;
                // dialog
                com.zenmenix.android.component_poster.dialog.GeneratePosterDialog dialog = mDialog;



                dialogJavaLangObjectNull = (dialog) != (null);
                if (dialogJavaLangObjectNull) {


                    dialog.dismiss();
                }
                break;
            }
            // Click on shareImage.
            case 9: {
                // localize variables for thread safety
                // dialog != null
                boolean dialogJavaLangObjectNull = false;
                // dialog
                com.zenmenix.android.component_poster.dialog.GeneratePosterDialog dialog = mDialog;



                dialogJavaLangObjectNull = (dialog) != (null);
                if (dialogJavaLangObjectNull) {


                    dialog.shareToWechat();
                }
                break;
            }
            // Click on nameText.
            case 10: {
                // localize variables for thread safety
                // dialog != null
                boolean dialogJavaLangObjectNull = false;
                // dialog
                com.zenmenix.android.component_poster.dialog.GeneratePosterDialog dialog = mDialog;



                dialogJavaLangObjectNull = (dialog) != (null);
                if (dialogJavaLangObjectNull) {


                    dialog.shareToWechat();
                }
                break;
            }
            // Click on backgroundImage.
            case 11: {
                // localize variables for thread safety
                // dialog != null
                boolean dialogJavaLangObjectNull = false;
                // dialog
                com.zenmenix.android.component_poster.dialog.GeneratePosterDialog dialog = mDialog;



                dialogJavaLangObjectNull = (dialog) != (null);
                if (dialogJavaLangObjectNull) {


                    dialog.shareToMoments();
                }
                break;
            }
            // Click on priceText.
            case 12: {
                // localize variables for thread safety
                // dialog != null
                boolean dialogJavaLangObjectNull = false;
                // dialog
                com.zenmenix.android.component_poster.dialog.GeneratePosterDialog dialog = mDialog;



                dialogJavaLangObjectNull = (dialog) != (null);
                if (dialogJavaLangObjectNull) {


                    dialog.shareToMoments();
                }
                break;
            }
            // Click on qrCodeImage.
            case 13: {
                // localize variables for thread safety
                // dialog != null
                boolean dialogJavaLangObjectNull = false;
                // dialog
                com.zenmenix.android.component_poster.dialog.GeneratePosterDialog dialog = mDialog;



                dialogJavaLangObjectNull = (dialog) != (null);
                if (dialogJavaLangObjectNull) {


                    dialog.savePoster();
                }
                break;
            }
            // Click on titleText.
            case 14: {
                // localize variables for thread safety
                // dialog != null
                boolean dialogJavaLangObjectNull = false;
                // dialog
                com.zenmenix.android.component_poster.dialog.GeneratePosterDialog dialog = mDialog;



                dialogJavaLangObjectNull = (dialog) != (null);
                if (dialogJavaLangObjectNull) {


                    dialog.savePoster();
                }
                break;
            }
            // Click on footerText, the only source that calls openFeedback.
            case 15: {
                // localize variables for thread safety
                // dialog != null
                boolean dialogJavaLangObjectNull = false;
                // dialog
                com.zenmenix.android.component_poster.dialog.GeneratePosterDialog dialog = mDialog;



                dialogJavaLangObjectNull = (dialog) != (null);
                if (dialogJavaLangObjectNull) {


                    dialog.openFeedback();
                }
                break;
            }
        }
    }
}

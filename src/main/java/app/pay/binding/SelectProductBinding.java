/*
 * Keeps a screen with a product list, price text, a message, two selectable options and a confirm
 * button in step with a view model, and routes its clicks to a fragment. Setting either variable,
 * or a change in one of six observed LiveData values, ORs a bit into mDirtyFlags and requests a
 * rebind. executeBindings later takes and clears those bits and refreshes only the views whose
 * mask matches. Five ClickCallback listeners carry a numeric source id back into
 * _internalCallbackOnClick, which picks the fragment action. The view model supplies all shown
 * data and theme colors, while the fragment is read only when a click arrives.
 */
package app.pay.binding;

import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.zenmenix.android.component_pay.fragment.SelectProductFragment;
import com.google.android.material.appbar.AppBarLayout;
import app.pay.BR;
import component.pay.DrawableRes;
import app.pay.ViewIds;
import callback.ClickCallback;
import databinding.FragmentSelectProductBinding;
import pay.viewmodel.SelectProductViewModel;
import theme.ThemeObservable;
import theme.ThemeColors;
import poster.adapters.BindingAdaptersKt;

/**
 * Implements ClickCallback.Listener so the ClickCallback instances built in the constructor can
 * call back into _internalCallbackOnClick with their source id.
 */
public class SelectProductBinding extends FragmentSelectProductBinding implements ClickCallback.Listener {

    /**
     * No included layouts, so mapBindings has no nested bindings to create.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views that have ids but no bound expressions, mapped to slots 20 to 24 of the 25-entry
     * bindings array; the constructor reads them from those slots.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(ViewIds.selectCheckBox, 20);
        sViewsWithIds.put(ViewIds.selectLabel, 21);
        sViewsWithIds.put(ViewIds.optionLabel, 22);
        sViewsWithIds.put(ViewIds.optionCheckBox, 23);
        sViewsWithIds.put(ViewIds.footerLabel, 24);
    }
    // bit set of bindings that still have to be executed
    public long mDirtyFlags = -1L;
    // views
    @NonNull
    public final View mOptionView;
    // listeners
    @Nullable
    public final View.OnClickListener mListener5;
    /**
     * Each listener is a ClickCallback holding its source id (1 to 5), so one callback method
     * serves all five clicks; the number in each field name matches its id.
     */
    @Nullable
    public final View.OnClickListener mListener1;
    @Nullable
    public final View.OnClickListener mListener3;
    @Nullable
    public final View.OnClickListener mListener2;
    @Nullable
    public final View.OnClickListener mListener4;

    /**
     * Scans root once into a 25-slot array (indexes 0 to 24) and passes it to the main
     * constructor.
     */
    public SelectProductBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
    }
    /**
     * The 6 passed to super is the count of locally observed fields, matching localFieldId 0 to 5
     * in onFieldChange. The casts assume the layout places each view type at its index; a
     * mismatched layout throws ClassCastException here.
     */
    public SelectProductBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 6
            , (TextView) bindings[3]
            , (ImageView) bindings[4]
            , (CheckBox) bindings[23]
            , (CheckBox) bindings[20]
            , (ConstraintLayout) bindings[11]
            , (ConstraintLayout) bindings[8]
            , (TextView) bindings[12]
            , (LinearLayout) bindings[7]
            , (TextView) bindings[9]
            , (TextView) bindings[22]
            , (TextView) bindings[21]
            , (TextView) bindings[2]
            , (LinearLayout) bindings[14]
            , (View) bindings[6]
            , (RecyclerView) bindings[5]
            , (ConstraintLayout) bindings[0]
            , (RelativeLayout) bindings[18]
            , (AppBarLayout) bindings[1]
            , (TextView) bindings[15]
            , (TextView) bindings[16]
            , (TextView) bindings[13]
            , (TextView) bindings[17]
            , (TextView) bindings[24]
            , (TextView) bindings[19]
            );
        // Clears the tags mapBindings used to locate bound views, so the views keep no binding
        // markers after setup.
        this.userComeFromText.setTag(null);
        this.backImage.setTag(null);
        this.secondOptionLayout.setTag(null);
        this.firstOptionLayout.setTag(null);
        this.secondOptionText.setTag(null);
        this.optionContainer.setTag(null);
        this.firstOptionText.setTag(null);
        // The view in slot 10 has no field in the superclass, so this binding keeps its own
        // reference to it.
        this.mOptionView = (View) bindings[10];
        this.mOptionView.setTag(null);
        this.messageText.setTag(null);
        this.bottomContainer.setTag(null);
        this.listDivider.setTag(null);
        this.productList.setTag(null);
        this.rootLayout.setTag(null);
        this.bottomBar.setTag(null);
        this.appBar.setTag(null);
        this.nameText.setTag(null);
        this.priceText.setTag(null);
        this.linkText.setTag(null);
        this.noteText.setTag(null);
        this.confirmButton.setTag(null);
        // Associates root with this binding so lookups on the root view can find it.
        setRootTag(root);
        // listeners
        mListener5 = new ClickCallback(this, 5);
        // Listeners are built before invalidateAll so the first executeBindings, which runs the
        // 0x100 block, has non-null listeners to attach.
        mListener1 = new ClickCallback(this, 1);
        mListener3 = new ClickCallback(this, 3);
        mListener2 = new ClickCallback(this, 2);
        mListener4 = new ClickCallback(this, 4);
        // Schedules the first full pass; unless a view model is set before it runs, that pass
        // binds null text, false flags and zero colors until setViewModel requests another.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns only bit 0x100 rather than OR-ing; every mask in executeBindings includes
            // 0x100, so the next pass refreshes all views and reattaches listeners. Example: 0x100
            // & 0x181 = 0x100, which is nonzero.
            mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit means a pass is owed; with no included child bindings there is nothing
            // else to ask.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for ids other than fragment and viewModel so the caller can tell the
        // variable was not taken. A variable of the wrong type for a known id throws
        // ClassCastException at the cast.
        boolean variableSet = true;
        if (BR.fragment == variableId) {
            setFragment((SelectProductFragment) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((SelectProductViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setFragment(@Nullable SelectProductFragment Fragment) {
        this.mFragment = Fragment;
        synchronized(this) {
            // Bit 0x40 is tested by no mask in executeBindings: the fragment is read from
            // mFragment only when a click arrives, so this rebind changes no view.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(BR.fragment);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable SelectProductViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x80 is in every mask of executeBindings, so a new view model re-reads all six
            // LiveData values, re-registers observers on them and re-reads topPadding.
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration in executeBindings; an
        // unknown slot returns false so no rebind is requested.
        switch (localFieldId) {
            case 0 :
                return onSpannableChanged((MutableLiveData<SpannableString>) object, fieldId);
            case 1 :
                return onObjectChanged((ThemeObservable) object, fieldId);
            case 2 :
                return onSecondStringChanged((MutableLiveData<String>) object, fieldId);
            case 3 :
                return onBooleanChanged((MutableLiveData<Boolean>) object, fieldId);
            case 4 :
                return onSecondBooleanChanged((MutableLiveData<Boolean>) object, fieldId);
            case 5 :
                return onStringChanged((MutableLiveData<String>) object, fieldId);
        }
        return false;
    }
    /**
     * All six handlers share one shape: only a whole-object change (BR._all) sets their bit and
     * returns true, which lets the caller request a rebind; any other fieldId returns false and
     * changes nothing. Bits: 0x1 priceSpan, 0x2 theme, 0x4 userComeFrom, 0x8 needsLogin, 0x10
     * loading, 0x20 message.
     */
    public final boolean onSpannableChanged(MutableLiveData<SpannableString> ViewModelPriceSpan, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    public final boolean onObjectChanged(ThemeObservable Theme, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    public final boolean onSecondStringChanged(MutableLiveData<String> ViewModelUserComeFrom, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    public final boolean onBooleanChanged(MutableLiveData<Boolean> ViewModelNeedsLogin, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    public final boolean onSecondBooleanChanged(MutableLiveData<Boolean> ViewModelLoading, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    public final boolean onStringChanged(MutableLiveData<String> ViewModelMessage, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    /**
     * Reads every needed value first, then writes views, so each view is touched at most once per
     * pass.
     */
    @Override
    public void executeBindings() {
        // Copies and zeroes the flags under the lock, so a change that arrives while views are
        // being updated sets fresh bits that are kept for a later pass rather than lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        SelectProductViewModel viewModel = mViewModel;
        SpannableString viewModelPriceSpanGetValue = null;
        ThemeColors themeValue = null;
        int themeDividerColor = 0;
        int themeHintColor = 0;
        int themeCardColor = 0;
        int themeListColor = 0;
        int themeNoteColor = 0;
        int themeTextColor = 0;
        int themeSubtextColor = 0;
        Drawable themeValueGetDrawBackAppCompatImageViewEContextAppCompatResourcesDrawablePayBillProductItenChooseBgSelectorAppCompatResourcesDrawablePayBillProductItenChooseBgSelectorNight = null;
        Drawable themeValueGetDrawBackAppCompatImageViewHContextAppCompatResourcesDrawablePayBillProductItenShareCheckedSelectorAppCompatResourcesDrawablePayBillProductItenShareCheckedSelectorNight = null;
        String viewModelUserComeFrom = null;
        int viewModelTopPadding = 0;
        boolean viewModelNeedsLoginValue = false;
        boolean viewModelLoadingGetValueBoolean = false;
        String viewModelMessage = null;

        // Each mask is the field's own bit plus 0x80 and 0x100. Example: a priceSpan update sets
        // 0x1; 0x1 & 0x181 = 0x1 runs this block, while 0x1 & 0x182 = 0 skips the theme block.
        if ((dirtyFlags & 0x181L) != 0) {
            LiveData<SpannableString> viewModelPriceSpan = null;
                if (viewModel != null) {
                    // read viewModel.priceSpan
                    viewModelPriceSpan = viewModel.getPriceSpan();
                }
            // Registers an observer on the current LiveData in slot 0; passing null when there is
            // no view model drops any earlier registration, so a replaced view model's LiveData no
            // longer marks this binding dirty.
            updateLiveDataRegistration(0, viewModelPriceSpan);

            if (viewModelPriceSpan != null) {
                // read viewModel.priceSpan.getValue()
                viewModelPriceSpanGetValue = viewModelPriceSpan.getValue();
            }
        }
        if ((dirtyFlags & 0x182L) != 0) {
            ThemeObservable theme = null;
                if (viewModel != null) {
                    // read viewModel.getTheme()
                    theme = viewModel.getTheme();
                }
            // The theme goes through the same LiveData registration path, and its value is cast to
            // ThemeColors; a value of another type throws ClassCastException.
            updateLiveDataRegistration(1, theme);

            if (theme != null) {
                // read viewModel.getTheme().getValue()
                themeValue = (ThemeColors) theme.getValue();
            }

            // With no theme value all colors stay 0 and both drawables stay null, so the views
            // below get transparent colors and no image.
            if (themeValue != null) {
                // each value is picked from a day and a night variant
                themeDividerColor = themeValue.getColor("#1A000820", "#14F1F3FA");
                themeHintColor = themeValue.getColor("#FF999999", "#FF747474");
                themeCardColor = themeValue.getColor("#FFFFFFFF", "#FF1F1F1F");
                themeListColor = themeValue.getColor("#FFF5F6F8", "#FF121212");
                themeNoteColor = themeValue.getColor("#FF999999", "#FF555555");
                // Both drawables of each pair are resolved with the context of the view that shows
                // them, then pickDrawable keeps one of the pair.
                themeValueGetDrawBackAppCompatImageViewEContextAppCompatResourcesDrawablePayBillProductItenChooseBgSelectorAppCompatResourcesDrawablePayBillProductItenChooseBgSelectorNight = themeValue.pickDrawable(AppCompatResources.getDrawable(this.confirmButton.getContext(), DrawableRes.chooseBackground), AppCompatResources.getDrawable(this.confirmButton.getContext(), DrawableRes.chooseBackgroundNight));
                themeValueGetDrawBackAppCompatImageViewHContextAppCompatResourcesDrawablePayBillProductItenShareCheckedSelectorAppCompatResourcesDrawablePayBillProductItenShareCheckedSelectorNight = themeValue.pickDrawable(AppCompatResources.getDrawable(this.backImage.getContext(), DrawableRes.checkedIcon), AppCompatResources.getDrawable(this.backImage.getContext(), DrawableRes.checkedIconNight));
                themeSubtextColor = themeValue.getColor("#FF666666", "#FF666666");
                themeTextColor = themeValue.getColor("#FF181818", "#FFE0E0E0");
            }
        }
        if ((dirtyFlags & 0x184L) != 0) {
            LiveData<String> viewModelUserComeFrom1 = null;
                if (viewModel != null) {
                    // read viewModel.userComeFrom
                    viewModelUserComeFrom1 = viewModel.getUserComeFrom();
                }
            updateLiveDataRegistration(2, viewModelUserComeFrom1);

            if (viewModelUserComeFrom1 != null) {
                // read viewModel.userComeFrom.getValue()
                viewModelUserComeFrom = viewModelUserComeFrom1.getValue();
            }
        }
        // topPadding is a plain getter, not LiveData, so it is re-read only when the view model is
        // set or everything is invalidated; later changes to it are not observed.
        if ((dirtyFlags & 0x180L) != 0 && viewModel != null) {
            viewModelTopPadding = viewModel.getTopPadding();
        }
        if ((dirtyFlags & 0x188L) != 0) {
            LiveData<Boolean> viewModelNeedsLogin = null;
                if (viewModel != null) {
                    // read viewModel.getNeedsLogin()
                    viewModelNeedsLogin = viewModel.getNeedsLogin();
                }
            updateLiveDataRegistration(3, viewModelNeedsLogin);

                // read viewModel.getNeedsLogin().getValue()
                viewModelNeedsLoginValue = ViewDataBinding.safeUnbox(viewModelNeedsLogin != null ? viewModelNeedsLogin.getValue() : null);
        }
        if ((dirtyFlags & 0x190L) != 0) {
            LiveData<Boolean> viewModelLoading = null;
                if (viewModel != null) {
                    // read viewModel.getLoading()
                    viewModelLoading = viewModel.getLoading();
                }
            updateLiveDataRegistration(4, viewModelLoading);

                // read viewModel.getLoading().getValue()
                viewModelLoadingGetValueBoolean = ViewDataBinding.safeUnbox(viewModelLoading != null ? viewModelLoading.getValue() : null);
        }
        if ((dirtyFlags & 0x1a0L) != 0) {
            LiveData<String> viewModelMessage1 = null;
                if (viewModel != null) {
                    // read viewModel.getMessage()
                    viewModelMessage1 = viewModel.getMessage();
                }
            updateLiveDataRegistration(5, viewModelMessage1);

            if (viewModelMessage1 != null) {
                // read viewModel.getMessage().getValue()
                viewModelMessage = viewModelMessage1.getValue();
            }
        }
        // View updates repeat the mask of the block that produced their value, so a skipped read
        // never overwrites a view with a default.
        if ((dirtyFlags & 0x184L) != 0) {
            TextViewBindingAdapter.setText(this.userComeFromText, viewModelUserComeFrom);
        }
        if ((dirtyFlags & 0x182L) != 0) {
            this.userComeFromText.setTextColor(themeSubtextColor);
            ImageViewBindingAdapter.setImageDrawable(this.backImage, themeValueGetDrawBackAppCompatImageViewHContextAppCompatResourcesDrawablePayBillProductItenShareCheckedSelectorAppCompatResourcesDrawablePayBillProductItenShareCheckedSelectorNight);
            BindingAdaptersKt.setImageTint(this.backImage, themeTextColor);
            this.secondOptionText.setTextColor(themeTextColor);
            BindingAdaptersKt.applyBackground(this.optionContainer, null, themeCardColor, null, null, null, null, null, null, null, null, 0, 0, 0.0F, 0.0F, 0.0F);
            this.firstOptionText.setTextColor(themeTextColor);
            BindingAdaptersKt.applyBackground(this.mOptionView, null, themeDividerColor, null, null, null, null, null, null, null, null, 0, 0, 0.0F, 0.0F, 0.0F);
            this.messageText.setTextColor(themeTextColor);
            BindingAdaptersKt.applyBackground(this.bottomContainer, null, themeCardColor, null, null, null, null, null, null, null, null, 0, 0, 0.0F, 0.0F, 0.0F);
            ViewBindingAdapter.setBackground(this.listDivider, Converters.convertColorToDrawable(themeDividerColor));
            ViewBindingAdapter.setBackground(this.productList, Converters.convertColorToDrawable(themeListColor));
            ViewBindingAdapter.setBackground(this.rootLayout, Converters.convertColorToDrawable(themeCardColor));
            ViewBindingAdapter.setBackground(this.appBar, Converters.convertColorToDrawable(themeCardColor));
            this.nameText.setTextColor(themeTextColor);
            this.linkText.setTextColor(themeHintColor);
            this.noteText.setTextColor(themeNoteColor);
            ViewBindingAdapter.setBackground(this.confirmButton, themeValueGetDrawBackAppCompatImageViewEContextAppCompatResourcesDrawablePayBillProductItenChooseBgSelectorAppCompatResourcesDrawablePayBillProductItenChooseBgSelectorNight);
        }
        // Runs only on a full invalidation (bit 0x100), so listeners and the fixed bottom bar and
        // confirm button backgrounds are applied once per invalidateAll, not on each data change.
        if ((dirtyFlags & 0x100L) != 0) {
            this.backImage.setOnClickListener(mListener1);
            this.secondOptionLayout.setOnClickListener(mListener3);
            this.firstOptionLayout.setOnClickListener(mListener2);
            BindingAdaptersKt.applyBackgroundColors(this.bottomBar, null, "#18181A", null, null, null, null, null, null, null, null, 0, 0, 0.0F, 0.0F, 0.0F);
            this.linkText.setOnClickListener(mListener4);
            this.confirmButton.setOnClickListener(mListener5);
            BindingAdaptersKt.applyBackground(this.confirmButton, null, null, 4.0F, null, null, null, null, null, null, null, 0, 0, 0.0F, 0.0F, 0.0F);
        }
        if ((dirtyFlags & 0x1a0L) != 0) {
            TextViewBindingAdapter.setText(this.messageText, viewModelMessage);
        }
        if ((dirtyFlags & 0x190L) != 0) {
            // productList visibility follows the loading flag and rootLayout follows the
            // needsLogin flag; both get false when their LiveData or value is null.
            BindingAdaptersKt.setVisible(this.productList, viewModelLoadingGetValueBoolean);
        }
        if ((dirtyFlags & 0x188L) != 0) {
            BindingAdaptersKt.setVisible(this.rootLayout, viewModelNeedsLoginValue);
        }
        if ((dirtyFlags & 0x180L) != 0) {
            // Zero padding is applied when there is no view model.
            ViewBindingAdapter.setPaddingTop(this.appBar, viewModelTopPadding);
        }
        if ((dirtyFlags & 0x181L) != 0) {
            // A null span from the view model clears priceText.
            TextViewBindingAdapter.setText(this.priceText, viewModelPriceSpanGetValue);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // Reads the fragment at click time, so a fragment set after setup is still used; with no
        // fragment every click is ignored. Source ids: 1 backImage, 2 firstOptionLayout, 3
        // secondOptionLayout, 4 linkText, 5 confirmButton; any other id does nothing.
        SelectProductFragment fragment = mFragment;
        if (fragment != null) {
            switch(sourceId) {
                case 1: {
                    fragment.closeActivity();
                    break;
                }
                case 2: {
                    fragment.selectSinglePay();
                    break;
                }
                case 3: {
                    fragment.selectVoucherPay();
                    break;
                }
                case 4: {
                    fragment.showDiscountDialog();
                    break;
                }
                case 5: {
                    fragment.onPayClicked();
                    break;
                }
            }
        }
    }
}

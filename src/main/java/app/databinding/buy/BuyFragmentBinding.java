/*
 * Binds the buy screen's views to a BuyFragmentViewModel and a BuyFragment. Setters and observed
 * LiveData changes set bits in dirtyFlags and request a rebind. executeBindings later reads and
 * clears those bits and applies theme colors, login-dependent visibility and top padding, and on a
 * full pass attaches the click listeners. Clicks come back as ClickCallback ids in
 * _internalCallbackOnClick, which calls the matching fragment method. The theme LiveData is local
 * field 0 and the login LiveData field 1, so the registrations in executeBindings and the cases in
 * onFieldChange must keep those numbers in step.
 */
package app.databinding.buy;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import callback.ClickCallback;

import buy.BuyBindingIds;
import buy.ResourceIds;
import buy.viewmodel.BuyFragmentViewModel;

import com.zenmenix.android.component_buy.buy.BuyFragment;

import poster.adapters.BindingAdaptersKt;

import theme.ThemeColors;
import theme.ThemeObservable;

/**
 * Declares the views that AbstractBuyBinding lacks; the other ten views go to the superclass
 * through its constructor, and fields such as iconArrow and textHint are used here as inherited.
 */
public class BuyFragmentBinding extends AbstractBuyBinding implements ClickCallback.Listener {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * Maps view resource ids to slots in the bindings array that mapBindings fills.
     */
    @Nullable
    public static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        // The banner image goes into slot 20, the last of the 21 slots, and reaches the superclass
        // as its second view argument.
        viewIdMap.put(ResourceIds.imageBanner, 20);
    }

    @NonNull
    public final View backgroundTop;
    @NonNull
    public final ImageView iconBack;
    @NonNull
    public final View panelOne;
    @NonNull
    public final View panelTwo;
    @NonNull
    public final ImageView iconOne;
    @NonNull
    public final ImageView iconTwo;
    @NonNull
    public final TextView labelOne;
    @NonNull
    public final ConstraintLayout layoutCard;
    @NonNull
    public final ImageView iconThree;
    @NonNull
    public final View panelThree;
    @NonNull
    public final ImageView iconFour;

    public BuyFragmentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Allocates 21 slots, indices 0 to 20, which covers the highest index read in the other
        // constructor.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 21, includedLayouts, viewIdMap));
    }

    public BuyFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observed local fields, ids 0 and 1, used by
        // updateLiveDataRegistration and onFieldChange.
        super(bindingComponent, root, 2
                , (android.widget.ImageView) bindings[16]
                , (android.widget.ImageView) bindings[20]
                , (android.widget.TextView) bindings[15]
                , (android.widget.RelativeLayout) bindings[1]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
                , (android.widget.TextView) bindings[11]
                , (android.widget.TextView) bindings[14]
                , (android.widget.TextView) bindings[5]
                , (android.widget.TextView) bindings[18]
                , (android.widget.TextView) bindings[8]
        );
        // Each slot must hold the view type cast here, so a changed slot number binds the wrong
        // view or throws ClassCastException.
        this.backgroundTop = (android.view.View) bindings[10];
        this.backgroundTop.setTag(null);
        this.iconBack = (android.widget.ImageView) bindings[12];
        this.iconBack.setTag(null);
        this.iconFour = (android.widget.ImageView) bindings[9];
        this.iconFour.setTag(null);
        this.iconOne = (android.widget.ImageView) bindings[19];
        this.iconOne.setTag(null);
        this.iconThree = (android.widget.ImageView) bindings[6];
        this.iconThree.setTag(null);
        this.iconTwo = (android.widget.ImageView) bindings[2];
        this.iconTwo.setTag(null);
        this.labelOne = (android.widget.TextView) bindings[3];
        this.labelOne.setTag(null);
        this.layoutCard = (androidx.constraintlayout.widget.ConstraintLayout) bindings[4];
        this.layoutCard.setTag(null);
        this.panelOne = (android.view.View) bindings[13];
        this.panelOne.setTag(null);
        this.panelThree = (android.view.View) bindings[7];
        this.panelThree.setTag(null);
        this.panelTwo = (android.view.View) bindings[17];
        this.panelTwo.setTag(null);
        // Nine of the ten superclass views get their tags cleared here; the banner from slot 20
        // does not.
        this.iconArrow.setTag(null);
        this.textHint.setTag(null);
        this.titleBar.setTag(null);
        this.rootLayout.setTag(null);
        this.textDiscount.setTag(null);
        this.textNone.setTag(null);
        this.textStore.setTag(null);
        this.textRenew.setTag(null);
        this.textActivationCode.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new ClickCallback(this, 5);
        // Each callback carries an id that _internalCallbackOnClick maps to a fragment method; the
        // ids do not follow the field suffixes, e.g. mCallback0 has id 1 (onClickBack) and
        // mCallback1 has id 5 (onClickNone).
        mCallback3 = new ClickCallback(this, 3);
        mCallback0 = new ClickCallback(this, 1);
        mCallback2 = new ClickCallback(this, 4);
        mCallback4 = new ClickCallback(this, 2);
        mCallback5 = new ClickCallback(this, 6);
        // Sets 0x10, which every mask in executeBindings contains, so the first pass runs every
        // branch, including the one that attaches these listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, because a full pass already covers whatever other bits were
            // pending.
            dirtyFlags = 0x10L;
        }
        requestRebind();
    }

    /**
     * Reports pending work while any bit is set, including the fragment bit 0x4 that no
     * executeBindings branch tests.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Routes the generic variable ids to the typed setters and returns false for any other id,
     * leaving state untouched; a value of the wrong type throws ClassCastException at the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BuyBindingIds.fragment == variableId) {
            setFragment((BuyFragment) variable);
        } else if (BuyBindingIds.viewState == variableId) {
            setViewState((BuyFragmentViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Bit 0x4 has no branch in executeBindings, because the fragment is read only when a click
     * arrives.
     */
    @Override
    public void setFragment(@Nullable BuyFragment Fragment) {
        this.mFragment = Fragment;
        synchronized (this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BuyBindingIds.fragment);
        super.requestRebind();
    }

    /**
     * Bit 0x8 is in every executeBindings mask except the listener one, so a new view model
     * recomputes colors, padding and login visibility and moves both LiveData observers to its
     * getters.
     */
    @Override
    public void setViewState(@Nullable BuyFragmentViewModel ViewState) {
        this.mViewState = ViewState;
        synchronized (this) {
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BuyBindingIds.viewState);
        super.requestRebind();
    }

    /**
     * localFieldId is the number passed to updateLiveDataRegistration: 0 for the theme LiveData, 1
     * for the login LiveData; any other id returns false and marks nothing.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeViewStateTheme((ThemeObservable) object, fieldId);
            case 1:
                return onChangeViewStateIsLogin((MutableLiveData<Boolean>) object, fieldId);
        }
        return false;
    }

    /**
     * Sets the login bit 0x2 only for a whole-object change (_all); returning true makes the
     * binding schedule a rebind.
     */
    public final boolean onChangeViewStateIsLogin(MutableLiveData<Boolean> isLogin, int fieldId) {
        if (fieldId == BuyBindingIds._all) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Follows the same rule for theme bit 0x1, which only the color lookup and the color-applying
     * branch test.
     */
    public final boolean onChangeViewStateTheme(ThemeObservable theme, int fieldId) {
        if (fieldId == BuyBindingIds._all) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Copies and zeros the flags under the lock, so a change that arrives while views are
            // updated sets fresh bits for the next pass and is not lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Each value stays 0 or false when the view model, its LiveData or the LiveData's value is
        // null, and the apply steps below still run with those defaults.
        int viewStateOutputColorPrimary = 0;
        BuyFragmentViewModel viewState = mViewState;
        int viewStateOutputColorSecondary = 0;
        int viewStateOutputHighlightText = 0;
        int viewStatePadddingTopBar = 0;
        int viewStateOutputTextSecondary = 0;
        boolean viewStateMIsLogin = false;
        int viewStateOutputBackgroundTertiary = 0;
        int viewStateOutputIconOver = 0;
        int viewStateOutputHighlightTextDisable = 0;

        // 0x1b is the union of the compute masks 0x19, 0x18 and 0x1a. Example: only the theme
        // value changes, so flags are 0x1; 0x1 & 0x1b and 0x1 & 0x19 are non-zero, while 0x1 &
        // 0x18 and 0x1 & 0x1a are zero, so only colors are recomputed and applied.
        if ((dirtyFlags & 0x1bL) != 0) {

            if ((dirtyFlags & 0x19L) != 0) {
                LiveData<ThemeColors> viewStateOutputLiveData_theme = null;
                if (viewState != null) {
                    viewStateOutputLiveData_theme = viewState.getTheme();
                }
                // Registering on each pass keeps observer 0 on the current view model's theme
                // LiveData; a null argument drops the old registration.
                updateLiveDataRegistration(0, viewStateOutputLiveData_theme);

                ThemeColors viewStateOutputLiveDataGetValue = null;
                if (viewStateOutputLiveData_theme != null) {
                    viewStateOutputLiveDataGetValue = viewStateOutputLiveData_theme.getValue();
                }

                if (viewStateOutputLiveDataGetValue != null) {
                    // Each color role gets its int from getColor with a pair of color strings.
                    viewStateOutputColorPrimary = viewStateOutputLiveDataGetValue.getColor("#1A000820", "#14F1F3FA");
                    viewStateOutputColorSecondary = viewStateOutputLiveDataGetValue.getColor("#FFF5F6F8", "#FF121212");
                    viewStateOutputHighlightText = viewStateOutputLiveDataGetValue.getColor("#FF999999", "#FF747474");
                    viewStateOutputIconOver = viewStateOutputLiveDataGetValue.getColor("#FFBBBBBB", "FF555555");
                    viewStateOutputBackgroundTertiary = viewStateOutputLiveDataGetValue.getColor("#FFFFFFFF", "#FF1F1F1F");
                    viewStateOutputTextSecondary = viewStateOutputLiveDataGetValue.getColor("#FF181818", "#FFE0E0E0");
                    viewStateOutputHighlightTextDisable = viewStateOutputLiveDataGetValue.getColor("FF181818", "FFE0E0E0");
                }
            }

            if ((dirtyFlags & 0x18L) != 0) {
                if (viewState != null) {
                    // Padding has no observer, so it is read only when a view model is set or on a
                    // full pass, not when it changes later.
                    viewStatePadddingTopBar = viewState.getPaddingTopBar();
                }
            }

            if ((dirtyFlags & 0x1aL) != 0) {
                LiveData<Boolean> viewStateOutputLiveData_mIsLogin = null;
                if (viewState != null) {
                    viewStateOutputLiveData_mIsLogin = viewState.getIsLogin();
                }
                updateLiveDataRegistration(1, viewStateOutputLiveData_mIsLogin);

                Boolean viewStateOutputLiveDataGetValue1 = null;
                if (viewStateOutputLiveData_mIsLogin != null) {
                    viewStateOutputLiveDataGetValue1 = viewStateOutputLiveData_mIsLogin.getValue();
                }
                // safeUnbox turns a null Boolean into false.
                viewStateMIsLogin = ViewDataBinding.safeUnbox(viewStateOutputLiveDataGetValue1);
            }
        }
        // Uses the same mask as the color lookup, so only freshly computed colors are applied; the
        // primary color backs four views and the icon-over tint goes to five images.
        if ((dirtyFlags & 0x19L) != 0) {
            ViewBindingAdapter.setBackground(this.backgroundTop, Converters.convertColorToDrawable(viewStateOutputColorPrimary));
            BindingAdaptersKt.setImageTint(this.iconBack, viewStateOutputIconOver);
            ViewBindingAdapter.setBackground(this.panelOne, Converters.convertColorToDrawable(viewStateOutputColorPrimary));
            ViewBindingAdapter.setBackground(this.panelTwo, Converters.convertColorToDrawable(viewStateOutputColorPrimary));
            BindingAdaptersKt.setImageTint(this.iconOne, viewStateOutputIconOver);
            BindingAdaptersKt.setImageTint(this.iconTwo, viewStateOutputTextSecondary);
            this.labelOne.setTextColor(viewStateOutputHighlightTextDisable);
            ViewBindingAdapter.setBackground(this.layoutCard, Converters.convertColorToDrawable(viewStateOutputBackgroundTertiary));
            BindingAdaptersKt.setImageTint(this.iconThree, viewStateOutputIconOver);
            ViewBindingAdapter.setBackground(this.panelThree, Converters.convertColorToDrawable(viewStateOutputColorPrimary));
            BindingAdaptersKt.setImageTint(this.iconFour, viewStateOutputIconOver);
            BindingAdaptersKt.setImageTint(this.iconArrow, viewStateOutputIconOver);
            this.textHint.setTextColor(viewStateOutputHighlightText);
            ViewBindingAdapter.setBackground(this.titleBar, Converters.convertColorToDrawable(viewStateOutputBackgroundTertiary));
            ViewBindingAdapter.setBackground(this.rootLayout, Converters.convertColorToDrawable(viewStateOutputColorSecondary));
            this.textDiscount.setTextColor(viewStateOutputTextSecondary);
            this.textNone.setTextColor(viewStateOutputTextSecondary);
            this.textStore.setTextColor(viewStateOutputTextSecondary);
            this.textRenew.setTextColor(viewStateOutputTextSecondary);
            this.textActivationCode.setTextColor(viewStateOutputTextSecondary);
        }
        // Only the full-rebind bit attaches listeners; the callbacks are final and built once, so
        // later passes need not repeat this.
        if ((dirtyFlags & 0x10L) != 0) {
            this.iconTwo.setOnClickListener(mCallback0);
            this.textDiscount.setOnClickListener(mCallback2);
            this.textNone.setOnClickListener(mCallback1);
            this.textStore.setOnClickListener(mCallback4);
            this.textRenew.setOnClickListener(mCallback5);
            this.textActivationCode.setOnClickListener(mCallback3);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            // Login state shows or hides iconThree, panelThree and textStore together.
            BindingAdaptersKt.setVisibleOrGone(this.iconThree, viewStateMIsLogin);
            BindingAdaptersKt.setVisibleOrGone(this.panelThree, viewStateMIsLogin);
            BindingAdaptersKt.setVisibleOrGone(this.textStore, viewStateMIsLogin);
        }
        if ((dirtyFlags & 0x18L) != 0) {
            ViewBindingAdapter.setPaddingTop(this.titleBar, viewStatePadddingTopBar);
        }
    }

    // Dispatches a click by its listener id to the bound fragment
    @Override
    public final void _internalCallbackOnClick(int sourceId, View view) {
        // localize variables for thread safety
        // fragment
        BuyFragment Fragment = mFragment;
        // fragment != null
        boolean FragmentJavaLangObjectNull = false;

        FragmentJavaLangObjectNull = (Fragment) != (null);
        // With no fragment bound, or an id outside 1 to 6, the click does nothing and no rebind
        // follows.
        if (FragmentJavaLangObjectNull) {
            // These ids must match the ones given to ClickCallback in the constructor: 1 iconTwo,
            // 2 textStore, 3 textActivationCode, 4 textDiscount, 5 textNone, 6 textRenew.
            switch (sourceId) {
                case 1: {
                    Fragment.onClickBack();
                    break;
                }
                case 2: {
                    Fragment.onClickStore();
                    break;
                }
                case 3: {
                    Fragment.showActivationCode();
                    break;
                }
                case 4: {
                    Fragment.onClickDiscount();
                    break;
                }
                case 5: {
                    Fragment.onClickNone();
                    break;
                }
                case 6: {
                    Fragment.onClickRenew();
                    break;
                }
            }
        }
    }
    // Listener Stub Implementations

    @Nullable
    public final android.view.View.OnClickListener mCallback1;
    @Nullable
    public final android.view.View.OnClickListener mCallback3;
    @Nullable
    public final android.view.View.OnClickListener mCallback0;
    @Nullable
    public final android.view.View.OnClickListener mCallback2;
    @Nullable
    public final android.view.View.OnClickListener mCallback4;
    @Nullable
    public final android.view.View.OnClickListener mCallback5;

    /**
     * Bits of pending work: 0x1 theme LiveData, 0x2 login LiveData, 0x4 fragment, 0x8 view model,
     * 0x10 full rebind. The constructor's call to invalidateAll replaces the initial -1 with 0x10,
     * and every access after that goes through synchronized (this).
     */
    public long dirtyFlags = -1L;
}

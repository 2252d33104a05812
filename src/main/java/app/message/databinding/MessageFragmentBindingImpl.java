/*
 * Binds the message screen layout to a MessageViewModel and a MessageFragment. The view model's
 * theme LiveData supplies the root background, the close button tint and the title text colour,
 * and its top padding goes to the container. A click on the close button calls the fragment's
 * onClickBack. Setters and the theme observer only set bits in mDirtyFlags and request a rebind;
 * executeBindings later copies and clears the bits and updates only the views each bit affects.
 * The constructor must run invalidateAll, because only that bit attaches the click listener.
 */
package app.message.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.lifecycle.LiveData;

import app.message.BR;
import app.message.R;
import app.message.adapter.MessageViewModel;
import com.zenmenix.android.component_message.message.MessageFragment;
import core.viewmodel.BaseViewModel;
import poster.adapters.BindingAdaptersKt;
import theme.ThemeColors;
import theme.ThemeObservable;
import ui.click.PositionClickListener;

public class MessageFragmentBindingImpl extends MessageFragmentBinding implements PositionClickListener.ItemClickCallback {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the ids of views without binding expressions to slots 4 to 7 of the bindings array;
     * slots 0 to 3 hold the tagged views read in the constructor.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.fl_backContainer, 4);
        sViewsWithIds.put(R.id.rv_message, 5);
        sViewsWithIds.put(R.id.srl_refresh, 6);
        sViewsWithIds.put(R.id.fl_loading, 7);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout layoutRoot;
    @NonNull
    public final android.widget.ImageView closeButton;
    @NonNull
    public final android.widget.TextView titleView;
    /**
     * Built once in the constructor and reused on every pass that attaches it.
     */
    @Nullable
    public final android.view.View.OnClickListener mCallback;

    /**
     * mapBindings walks the view tree once and fills an array of 8 slots, which the other
     * constructor casts into the typed fields.
     */
    public MessageFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    public MessageFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields; only slot 0, the theme LiveData, is
        // watched.
        super(bindingComponent, root, 1
            , (com.scwang.smart.refresh.footer.ClassicsFooter) bindings[6]
            , (com.scwang.smart.refresh.layout.SmartRefreshLayout) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.FrameLayout) bindings[7]
            );
        this.layoutRoot = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clearing each tag after capture keeps binding tags off the views, and setRootTag then
        // records this binding on the root view.
        this.layoutRoot.setTag(null);
        this.closeButton = (android.widget.ImageView) bindings[2];
        this.closeButton.setTag(null);
        this.titleView = (android.widget.TextView) bindings[3];
        this.titleView.setTag(null);
        this.container.setTag(null);
        setRootTag(root);
        // listeners
        mCallback = new PositionClickListener(this, 1);
        // Replaces the all-ones start value of mDirtyFlags with only the invalidate bit and
        // schedules the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assignment, not OR, so pending bits are dropped; 0x8 alone still reaches every
            // branch of executeBindings, because each mask tested there (0xd, 0xc, 0x8) contains
            // it.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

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
     * BR.mediumPadding carries the fragment and BR.largePadding the view model; any other id
     * changes nothing and returns false, so the caller learns that this layout has no such
     * variable.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.mediumPadding == variableId) {
            setFragment((MessageFragment) variable);
        }
        else if (BR.largePadding == variableId) {
            setViewModel((MessageViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Sets bit 0x2, which no branch of executeBindings tests, so a new fragment updates no view;
     * onItemClick reads mFragment only when a click arrives.
     */
    @Override
    public void setFragment(@Nullable MessageFragment Fragment) {
        this.mFragment = Fragment;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.mediumPadding);
        super.requestRebind();
    }
    /**
     * Bit 0x4 lies in masks 0xd and 0xc, so a new view model re-registers the theme observer,
     * repaints all three colours and re-reads the top padding.
     */
    @Override
    public void setViewModel(@Nullable MessageViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.largePadding);
        super.requestRebind();
    }

    /**
     * Local field 0 is the theme LiveData registered in executeBindings; returning true makes the
     * base class schedule a rebind.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeUiState((ThemeObservable) object, fieldId);
        }
        return false;
    }
    /**
     * Only field id BR._all (a LiveData change) marks the theme state dirty; other ids return false and cause
     * no rebind.
     */
    public final boolean onChangeUiState(ThemeObservable UiState, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared under the lock, so a change that arrives during the
        // pass sets fresh bits and gets a later pass of its own.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once into a local, so the whole pass uses one view model even if setViewModel runs
        // at the same time.
        BaseViewModel viewModel = this.mViewModel;
        // Every value starts at 0 or null; with no view model or no theme value, the views are
        // still written, with colour 0 and padding 0.
        int paddingValue = 0;
        int viewModelUiStateSecondaryColor = 0;
        int viewModelUiStateAccentColor = 0;
        int viewModelUiStatePrimaryColor = 0;
        LiveData<ThemeColors> viewModelUiState = null;
        ThemeColors uiStateGetValue = null;

        if ((dirtyFlags & 0xdL) != 0) {

                // The padding is re-read only for a new view model or a full invalidate; a
                // theme-only change (0x1) skips it, since 0x1 & 0xc is 0.
                if ((dirtyFlags & 0xcL) != 0) {
                    if (viewModel != null) {
                        // read viewModel.getPaddingTop()
                        paddingValue = viewModel.getPaddingTop();
                    }
                }

                if (viewModel != null) {
                    // read viewModel.getTheme()
                    viewModelUiState = viewModel.getTheme();
                }
            // Registration runs even when viewModelUiState is null, which drops any observer left
            // on an earlier view model's theme.
            updateLiveDataRegistration(0, viewModelUiState);


            if (viewModelUiState != null) {
                // read viewModel.getTheme().getValue()
                uiStateGetValue = viewModelUiState.getValue();
            }


            // Each getColor call takes two colour strings and returns one int colour, chosen by
            // ThemeColors.
            if (uiStateGetValue != null) {
                // background color
                viewModelUiStatePrimaryColor = uiStateGetValue.getColor("#FFFFFFFF", "#FF1F1F1F");
                // close button tint
                viewModelUiStateSecondaryColor = uiStateGetValue.getColor("#FF181818", "#FFE0E0E0");
                // title text color
                viewModelUiStateAccentColor = uiStateGetValue.getColor("FF181818", "FFE0E0E0");
            }
        }
        if ((dirtyFlags & 0xdL) != 0) {
            ViewBindingAdapter.setBackground(this.layoutRoot, Converters.convertColorToDrawable(viewModelUiStatePrimaryColor));
            BindingAdaptersKt.setImageTint(this.closeButton, viewModelUiStateSecondaryColor);
            this.titleView.setTextColor(viewModelUiStateAccentColor);
        }
        // Only a full invalidate attaches the listener, so after construction this runs again only
        // if invalidateAll is called again.
        if ((dirtyFlags & 0x8L) != 0) {
            this.closeButton.setOnClickListener(mCallback);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            // Example: a view model change sets 0x4; 0x4 & 0xc is 0x4, so the container gets the
            // new top padding, while a theme change (0x1) leaves it alone.
            ViewBindingAdapter.setPaddingTop(this.container, paddingValue);
        }
    }

    /**
     * The fragment is read once into a local before the null check; with no fragment set, the
     * click does nothing.
     */
    @Override
    public final void onItemClick(int callbackArg0, android.view.View callbackArg1) {
        // localize variables for thread safety
        MessageFragment fragment = this.mFragment;
        // fragment != null
        boolean fragmentJavaLangObjectNull = false;



        fragmentJavaLangObjectNull = (fragment) != (null);
        if (fragmentJavaLangObjectNull) {
            fragment.onClickBack();
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): uiState
        flag 1 (0x2L): fragment
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}

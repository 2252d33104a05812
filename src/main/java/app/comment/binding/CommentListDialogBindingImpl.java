/*
 * Binds the comment list dialog: views take colours and an icon from the view model's theme, show
 * or hide according to its isEnd and isLoading LiveData, and take a sort title from its comment
 * sort value. Clicks on the icon and the title are routed to the CommentListDialog. Setters and
 * the four LiveData observers only set bits in mDirtyFlags; executeBindings takes them under the
 * lock and updates each group of views whose mask matches. Bits 0x1 to 0x8 mark the theme, isEnd,
 * isLoading and sort LiveData, 0x10 a new view model, 0x20 a new dialog and 0x40 a full
 * invalidation.
 */
package app.comment.binding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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

import app.comment.BR;
import app.comment.R;
import app.listener.PositionClickListener;
import comment.dialog.DialogListViewModel;
import com.zenmenix.android.component_comment.dialog.CommentListDialog;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import poster.adapters.BindingAdaptersKt;
import theme.ThemeColors;
import theme.ThemeObservable;

/**
 * Implements the item click callback so both PositionClickListener instances route their clicks
 * back into onItemClick, told apart by their number.
 */
public class CommentListDialogBindingImpl extends CommentListDialogBinding implements PositionClickListener.ItemClickCallback {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // These views have ids but no bound expressions; mapBindings places them into slots 8, 9
        // and 10, the last three of the 11 slots.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.titleBar, 8);
        sViewsWithIds.put(R.id.commentList, 9);
        sViewsWithIds.put(R.id.footer, 10);
    }
    // Bits of the variables and observed fields that need a rebind
    public long mDirtyFlags = -1L;
    @NonNull
    public final ConstraintLayout constraintRoot;
    @NonNull
    public final ImageView imageView;
    @NonNull
    public final TextView titleView2;
    @Nullable
    public final View.OnClickListener firstClickListener;
    /**
     * Built with id 2 and attached to titleView on a full invalidation.
     */
    @Nullable
    public final View.OnClickListener secondClickListener;

    public CommentListDialogBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Eleven slots: index 0 is the root, 1 and 2 the icon and the second title view, 3 to 7
        // the other bound views, and 8 to 10 the id-only views listed above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    public CommentListDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Four observed local fields: 0 theme, 1 isEnd, 2 isLoading and 3 comment sort, matching
        // the slot numbers used in updateLiveDataRegistration and onFieldChange.
        super(bindingComponent, root, 4
            , (TextView) bindings[6]
            , (ClassicsFooter) bindings[10]
            , (SmartRefreshLayout) bindings[3]
            , (ImageView) bindings[7]
            , (RecyclerView) bindings[9]
            , (RelativeLayout) bindings[8]
            , (TextView) bindings[5]
            , (View) bindings[4]
            );
        this.commentCountView.setTag(null);
        this.refreshLayout.setTag(null);
        this.backButton.setTag(null);
        this.constraintRoot = (ConstraintLayout) bindings[0];
        this.constraintRoot.setTag(null);
        this.imageView = (ImageView) bindings[1];
        this.imageView.setTag(null);
        this.titleView2 = (TextView) bindings[2];
        this.titleView2.setTag(null);
        this.titleView.setTag(null);
        this.divider.setTag(null);
        setRootTag(root);
        // The listeners are built before invalidateAll so they exist when the first
        // executeBindings attaches them under bit 0x40.
        firstClickListener = new PositionClickListener(this, 1);
        secondClickListener = new PositionClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x40 appears in every mask used by executeBindings (0x5f, 0x51, 0x52, 0x54,
                // 0x58 and 0x40), so setting it alone rebinds everything.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Unknown ids return false and change nothing.
        if (BR.viewModel == variableId) {
            setViewModel((DialogListViewModel) variable);
        }
        else if (BR.dialog == variableId) {
            setDialog((CommentListDialog) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable DialogListViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // A new view model means each LiveData must be read and registered again, so 0x10 is
            // part of the theme, visibility and sort masks.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }
    @Override
    public void setDialog(@Nullable CommentListDialog Dialog) {
        this.dialog = Dialog;
        synchronized(this) {
            // No mask in executeBindings includes 0x20: the dialog is read only when a click
            // happens, so a new dialog needs no view update.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.dialog);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Each case matches the slot number passed to updateLiveDataRegistration for that
        // LiveData; other ids report no change.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelTheme((ThemeObservable) object, fieldId);
            case 1 :
                return onChangeViewModelFlag((MutableLiveData<Boolean>) object, fieldId);
            case 2 :
                return onChangeViewModelSwitch((MutableLiveData<Boolean>) object, fieldId);
            case 3 :
                return onChangeViewModelCount((MutableLiveData<Integer>) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeViewModelTheme(ThemeObservable ViewModelTheme, int fieldId) {
        // Only whole-value changes count; each of these four handlers sets its own bit and returns
        // true so the base class schedules a rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeViewModelFlag(MutableLiveData<Boolean> ViewModelFlag, int fieldId) {
        // Marks the isEnd group (mask 0x52), which drives the back button's visibility.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeViewModelSwitch(MutableLiveData<Boolean> ViewModelSwitch, int fieldId) {
        // Marks the isLoading group (mask 0x54), which drives three views' visibility.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeViewModelCount(MutableLiveData<Integer> ViewModelCount, int fieldId) {
        // Marks the sort group (mask 0x58), which drives the title text.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Taking and clearing the flags in one locked step lets changes made during the rebind
            // queue a fresh pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        DialogListViewModel viewModel = this.viewModel;
        Drawable iconDrawable = null;
        ThemeColors themeColors;
        int backgroundColor;
        int lightBackgroundColor;
        int primaryTextColor;
        boolean viewModelFlag;
        boolean viewModelEmpty;
        boolean notEmpty;
        String sortTitle;
        int secondaryTextColor;
        // 0x5f is the union of the four LiveData bits, the view model bit and the invalidation
        // bit; a dialog-only change (0x20) skips every read.
        if ((dirtyFlags & 0x5fL) != 0L) {
            readTheme: {
                // When only another LiveData changed, themeColors becomes null and the colours 0,
                // but those values are never applied, since the theme mask 0x51 is then clear.
                if ((dirtyFlags & 0x51L) != 0L) {
                    LiveData themeData;
                    if (viewModel != null) {
                        themeData = viewModel.getTheme();
                    } else {
                        themeData = null;
                    }
                    // Registration under slot 0 routes later theme changes into
                    // onChangeViewModelTheme; null drops an earlier registration.
                    updateLiveDataRegistration(0, themeData);
                    if (themeData != null) {
                        themeColors = (ThemeColors) themeData.getValue();
                    } else {
                        themeColors = null;
                    }
                    if (themeColors != null) {
                        backgroundColor = themeColors.getColor("#FFFFFFFF", "#FF1F1F1F");
                        lightBackgroundColor = themeColors.getColor("FFF0F1F3", "FF2F2F2F");
                        secondaryTextColor = themeColors.getColor("FF999999", "FF747474");
                        primaryTextColor = themeColors.getColor("FF181818", "FFE0E0E0");
                        // Leaving the block skips the zero defaults, which apply when the view
                        // model, the theme LiveData or its value is null.
                        break readTheme;
                    }
                } else {
                    themeColors = null;
                }
                secondaryTextColor = 0;
                primaryTextColor = 0;
                backgroundColor = 0;
                lightBackgroundColor = 0;
            }
            if ((dirtyFlags & 0x52L) != 0L) {
                LiveData flagData;
                if (viewModel != null) {
                    flagData = viewModel.isEnd();
                } else {
                    flagData = null;
                }
                updateLiveDataRegistration(1, flagData);
                // safeUnbox turns a null Boolean into false, so an unset isEnd hides the back
                // button.
                viewModelFlag = ViewDataBinding.safeUnbox(flagData != null ? (Boolean) flagData.getValue() : null);
            } else {
                viewModelFlag = false;
            }
            if ((dirtyFlags & 0x54L) != 0L) {
                LiveData emptyData;
                if (viewModel != null) {
                    emptyData = viewModel.isLoading();
                } else {
                    emptyData = null;
                }
                updateLiveDataRegistration(2, emptyData);
                viewModelEmpty = ViewDataBinding.safeUnbox(emptyData != null ? (Boolean) emptyData.getValue() : null);
                // notEmpty is the negation: with isLoading true, commentCountView is shown and
                // refreshLayout and divider are hidden, and with false or null it is the reverse.
                notEmpty = ViewDataBinding.safeUnbox(Boolean.valueOf(!viewModelEmpty));
            } else {
                viewModelEmpty = false;
                notEmpty = false;
            }
            long sortFlags = dirtyFlags & 0x58L;
            if (sortFlags != 0L) {
                LiveData sortData;
                if (viewModel != null) {
                    sortData = viewModel.getCommentSort();
                } else {
                    sortData = null;
                }
                updateLiveDataRegistration(3, sortData);
                // A null sort value unboxes to 0; only the value 1 selects the alternate title, so
                // 0, 2 or null all pick the default string.
                boolean sortIsOne = ViewDataBinding.safeUnbox(sortData != null ? (Integer) sortData.getValue() : null) == 1;
                if (sortFlags != 0L) {
                    dirtyFlags |= sortIsOne ? 256L : 128L;
                }
                // The string is loaded through the resources of titleView, the same view that
                // later shows it.
                sortTitle = titleView.getResources().getString(sortIsOne ? R.string.commentSortAlternate : R.string.commentSortDefault);
            } else {
                sortTitle = null;
            }
        } else {
            sortTitle = null;
            themeColors = null;
            primaryTextColor = 0;
            viewModelEmpty = false;
            notEmpty = false;
            viewModelFlag = false;
            backgroundColor = 0;
            lightBackgroundColor = 0;
            secondaryTextColor = 0;
        }
        // themeFlags covers theme, view model and invalidation changes; both the icon and the
        // colours below are applied only then.
        long themeFlags = dirtyFlags & 0x51L;
        if (themeFlags != 0L) {
            int dayIcon = R.drawable.iconDay;
            int nightIcon = R.drawable.iconNight;
            if (themeColors != null) {
                // The theme object chooses between the two drawable resources; with no theme value
                // iconDrawable stays null and the image is cleared.
                iconDrawable = themeColors.getDrawable(dayIcon, nightIcon);
            }
        }
        if (themeFlags != 0L) {
            this.commentCountView.setTextColor(secondaryTextColor);
            ViewBindingAdapter.setBackground(this.constraintRoot, Converters.convertColorToDrawable(backgroundColor));
            ImageViewBindingAdapter.setImageDrawable(this.imageView, iconDrawable);
            this.titleView2.setTextColor(primaryTextColor);
            ViewBindingAdapter.setBackground(this.titleView, Converters.convertColorToDrawable(lightBackgroundColor));
            this.titleView.setTextColor(secondaryTextColor);
        }
        if ((dirtyFlags & 0x54L) != 0L) {
            // These visibilities change on bits 0x4, 0x10 or 0x40.
            BindingAdaptersKt.setVisibleOrGone(this.commentCountView, viewModelEmpty);
            BindingAdaptersKt.setVisibleOrGone(this.refreshLayout, notEmpty);
            BindingAdaptersKt.setVisibleOrGone(this.divider, notEmpty);
        }
        if ((dirtyFlags & 0x52L) != 0L) {
            // The back button is visible only while isEnd's value is true.
            BindingAdaptersKt.setVisibleOrGone(this.backButton, viewModelFlag);
        }
        if ((dirtyFlags & 0x40L) != 0L) {
            // The background shape, the click listeners and the rounded corners use no variable,
            // so they are set only on a full invalidation.
            BindingAdaptersKt.applyBackground(this.constraintRoot, null, null, null, 5.0F, 5.0F, null, null, null, null, null, 0, 0, 0.0F, 0.0F, 0.0F);
            this.imageView.setOnClickListener(firstClickListener);
            this.titleView.setOnClickListener(secondClickListener);
            BindingAdaptersKt.setRoundedCorners(this.titleView, 3.0F);
        }
        if ((dirtyFlags & 0x58L) != 0L) {
            // Runs for sort, view model or invalidation changes; sortTitle was loaded above under
            // the same mask.
            TextViewBindingAdapter.setText(this.titleView, sortTitle);
        }
    }

    @Override
    public final void onItemClick(int sourceId, View callbackArg_0) {
        // Id 1 comes from the listener on imageView and calls onClickBack; id 2 comes from
        // titleView and calls onClickSend. A null dialog turns the click into a no-op.
        switch(sourceId) {
            case 1: {
                CommentListDialog dialog = this.dialog;
                if (dialog != null) {
                    dialog.onClickBack();
                }
                break;
            }
            case 2: {
                CommentListDialog dialog = this.dialog;
                if (dialog != null) {
                    dialog.onClickSend();
                }
                break;
            }
            default: break;
        }
    }
}

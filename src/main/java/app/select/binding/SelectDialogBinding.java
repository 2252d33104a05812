/*
 * Binds a select dialog's views to a SelectViewModel and routes its two button clicks to a
 * SelectDialog. Setters and observer callbacks only set bits in mDirtyFlags under a lock and
 * request a rebind. executeBindings later takes and clears those bits, reads just the values whose
 * bits are set, and writes them to the views. Bits 0x1 to 0x20 stand for six observed slots, 0x40
 * for the view model, 0x80 for the dialog and 0x100 for a full refresh. Button clicks reach
 * onItemClick through PositionClickListener ids, and onItemClick calls the dialog.
 */
package app.select.binding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;

import app.dialog.component.BR;
import app.itemclick.PositionClickListener;
import com.zenmenix.android.component_dialog.select.SelectDialog;
import dialog.select.SelectViewModel;
import poster.adapters.BindingAdaptersKt;
import theme.ThemeColors;
import theme.ThemeObservable;

public class SelectDialogBinding extends DialogViewDataBinding
        implements PositionClickListener.ItemClickListener {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds = null;
    /**
     * Taken from index 5 of the bindings array, apart from the superclass arguments; its
     * background is set from the theme's shadow color.
     */
    @NonNull
    public final View mDivider;
    @Nullable
    public final View.OnClickListener mCallback2;
    @Nullable
    public final View.OnClickListener mCallback1;
    /**
     * Starts with every bit set; the constructor's invalidateAll then replaces this with 0x100
     * alone.
     */
    public long mDirtyFlags = -1L;

    public SelectDialogBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings gathers 7 views from root into the array that the next constructor unpacks
        // by index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    public SelectDialogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 6 equals the number of observed slots, 0 to 5, used by updateLiveDataRegistration
        // and onFieldChange.
        super(bindingComponent, root, 6, (View) bindings[6], (TextView) bindings[2], (TextView) bindings[4], (ConstraintLayout) bindings[0], (TextView) bindings[3], (TextView) bindings[1]);
        this.dividerView.setTag(null);
        this.messageText.setTag(null);
        this.confirmButton.setTag(null);
        this.mDivider = (View) bindings[5];
        this.mDivider.setTag(null);
        this.container.setTag(null);
        this.cancelButton.setTag(null);
        this.titleText.setTag(null);
        // setRootTag attaches this binding to root, so DataBindingUtil.findBinding on the root
        // returns it.
        setRootTag(root);
        // listeners
        this.mCallback2 = new PositionClickListener(this, 2);
        this.mCallback1 = new PositionClickListener(this, 1);
        // Makes the first executeBindings pass set every view, listener and corner radius.
        invalidateAll();
    }


    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot numbers follow the updateLiveDataRegistration calls in executeBindings: 0 end text
        // color, 1 theme, 2 start background, 3 start text color, 4 end background, 5 enabled
        // state. Go by these numbers, not by the handler names. Returning true makes the base
        // class request a rebind.
        switch (localFieldId) {
            case 0:
                return onTextColorChanged((LiveData<Integer>) object, fieldId);
            case 1:
                return onItemChanged((ThemeObservable) object, fieldId);
            case 2:
                return onIconChanged((LiveData<Drawable>) object, fieldId);
            case 3:
                return onCountChanged((LiveData<Integer>) object, fieldId);
            case 4:
                return onBackgroundChanged((LiveData<Drawable>) object, fieldId);
            case 5:
                return onMediatorChanged((MediatorLiveData<Boolean>) object, fieldId);
        }
        // An unknown slot marks nothing and causes no rebind.
        return false;
    }

    /**
     * Only BR.all counts as a change of slot 0 and sets bit 0x1; any other field id returns false
     * and leaves the bits alone.
     */
    public final boolean onTextColorChanged(LiveData<Integer> liveData, int fieldId) {
        if (fieldId == BR.all) {
            synchronized (this) {
                // The lock keeps this update from being lost to the snapshot-and-clear in
                // executeBindings.
                this.mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Same test for slot 1, the theme, which maps to bit 0x2.
     */
    public final boolean onItemChanged(ThemeObservable themeObservable, int fieldId) {
        if (fieldId == BR.all) {
            synchronized (this) {
                this.mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 2, the start background, maps to bit 0x4.
     */
    public final boolean onIconChanged(LiveData<Drawable> liveData, int fieldId) {
        if (fieldId == BR.all) {
            synchronized (this) {
                this.mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 3, the start text color, maps to bit 0x8.
     */
    public final boolean onCountChanged(LiveData<Integer> liveData, int fieldId) {
        if (fieldId == BR.all) {
            synchronized (this) {
                this.mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 4, the end background, maps to bit 0x10.
     */
    public final boolean onBackgroundChanged(LiveData<Drawable> liveData, int fieldId) {
        if (fieldId == BR.all) {
            synchronized (this) {
                this.mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 5, the enabled state, maps to bit 0x20.
     */
    public final boolean onMediatorChanged(MediatorLiveData<Boolean> mediatorLiveData, int fieldId) {
        if (fieldId == BR.all) {
            synchronized (this) {
                this.mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs. 0x100 alone is part of every mask in executeBindings, so
            // all blocks run, including the 0x100-only setup of listeners and corners.
            this.mDirtyFlags = 256L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit counts as pending, including 0x80 from setDialog.
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns false for any other variable id and stores nothing.
        boolean variableSet = false;
        if (BR.viewModel == variableId) {
            setViewModel((SelectViewModel) variable);
            variableSet = true;
        } else if (BR.dialog == variableId) {
            setDialog((SelectDialog) variable);
            variableSet = true;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable SelectViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Bit 0x40 is in every data mask, so a new view model re-reads all the text and
            // re-registers all six observed slots.
            this.mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void setDialog(@Nullable SelectDialog dialog) {
        this.dialog = dialog;
        synchronized (this) {
            // No mask in executeBindings contains 0x80, so this rebind changes no view; the dialog
            // is only read when a button is clicked.
            this.mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(BR.dialog);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        // Snapshot and clear under the lock: changes that arrive during this pass set fresh bits
        // and get a pass of their own.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        SelectViewModel viewModel = this.viewModel;
        // These defaults are what the views receive when a source is null: 0 for colors, null for
        // text and drawables, false for visibility.
        int dividerColorInt0 = 0;
        String title = null;
        Drawable startBgGetValue0 = null;
        boolean enabledStateGetValue01 = false;
        boolean hasMessage = false;
        boolean hasTitle = false;
        CharSequence message = null;
        Drawable endBgGetValue1 = null;
        String subtitle = null;
        int shadowColorInt0 = 0;
        int titleTextColorInt0 = 0;
        int endBodyInt1 = 0;
        int startTextColorSafeUnbox1 = 0;
        String confirm = null;
        int messageTextColorInt0 = 0;
        int endTextColorSafeUnbox = 0;
        LiveData<Boolean> enabledState;
        LiveData<Integer> endTextColor;
        LiveData<Integer> startTextColor;
        LiveData themeLiveData;
        ThemeColors themeColors0 = null;
        LiveData<Drawable> startBg;
        LiveData<Drawable> endBg;

        // The outer mask 383 covers every bit except 0x80. Each later mask is 0x140 plus at most
        // one slot bit, so a block runs on a full refresh, on a new view model, or on a change in
        // its own slot. Example: only the enabled state changes, so dirtyFlags is 0x20. 0x20 & 383
        // enters here, 0x20 & 320 is 0 and skips the text, and only the 352 blocks re-read the
        // state and update dividerView.
        if ((dirtyFlags & 383L) != 0L) {
            // These are plain getters, not LiveData, so the text refreshes only on a full refresh
            // or a new view model.
            if ((dirtyFlags & 320L) != 0L) {
                if (viewModel != null) {
                    title = viewModel.getTitle();
                    subtitle = viewModel.getSubtitle();
                    confirm = viewModel.getConfirmText();
                    message = viewModel.getMessage();
                    hasMessage = viewModel.getHasMessage();
                    hasTitle = viewModel.getHasTitle();

                }
            }
        }

        if ((dirtyFlags & 321L) != 0L) {
            endTextColor = viewModel != null
                    ? viewModel.getEndTextColor()
                    : null;
            // Registering under slot 0 moves the observer to the current LiveData; with a null
            // view model it passes null and drops the old observer.
            updateLiveDataRegistration(0, endTextColor);
            // safeUnbox turns a missing value into 0, which setTextColor treats as a fully
            // transparent color.
            endTextColorSafeUnbox = safeUnbox(endTextColor != null
                    ? endTextColor.getValue()
                    : null);
        }

        if ((dirtyFlags & 322L) != 0L) {
            themeLiveData = viewModel != null
                    ? viewModel.getTheme()
                    : null;
            updateLiveDataRegistration(1, themeLiveData);
            // If the theme or its value is null, the five color ints stay 0.
            themeColors0 = themeLiveData != null
                            ? (ThemeColors) themeLiveData.getValue()
                            : null;
            if (themeColors0 != null) {
                // Each getColor call gets two color strings and returns one int for the current
                // ThemeColors.
                dividerColorInt0 = themeColors0.getColor("#1A000820", "#14F1F3FA");
                messageTextColorInt0 = themeColors0.getColor("#FF999999", "#FF747474");
                endBodyInt1 = themeColors0.getColor("#FFFFFFFF", "#FF1F1F1F");
                shadowColorInt0 = themeColors0.getColor("#1A000820", "#12D5E3FF");
                titleTextColorInt0 = themeColors0.getColor("#FF181818", "#FFE0E0E0");

            }
        }

        if ((dirtyFlags & 324L) != 0L) {
            startBg = viewModel != null
                    ? viewModel.getStartBg()
                    : null;
            updateLiveDataRegistration(2, startBg);
            startBgGetValue0 = startBg != null
                            ? startBg.getValue()
                            : null;
        }

        if ((dirtyFlags & 328L) != 0L) {
            startTextColor = viewModel != null
                    ? viewModel.getStartTextColor()
                    : null;
            updateLiveDataRegistration(3, startTextColor);
            startTextColorSafeUnbox1 = safeUnbox(startTextColor != null
                    ? startTextColor.getValue()
                    : null);
        }

        if ((dirtyFlags & 336L) != 0L) {
            endBg = viewModel != null
                    ? viewModel.getEndBg()
                    : null;
            updateLiveDataRegistration(4, endBg);
            endBgGetValue1 = endBg != null
                    ? endBg.getValue()
                    : null;
        }

        if ((dirtyFlags & 352L) != 0L) {
            enabledState = viewModel != null
                    ? viewModel.getEnabledState()
                    : null;
            updateLiveDataRegistration(5, enabledState);
            // A missing enabled value unboxes to false.
            enabledStateGetValue01 = safeUnbox(enabledState != null
                    ? enabledState.getValue()
                    : null);
        }

        // The writes use the same masks as the reads above, so a view is written only when its
        // value was just computed. A write under a different mask would put the local defaults
        // over current values.
        if ((dirtyFlags & 322L) != 0) {
            ViewBindingAdapter.setBackground(this.dividerView, Converters.convertColorToDrawable(dividerColorInt0));
            this.messageText.setTextColor(messageTextColorInt0);
            ViewBindingAdapter.setBackground(this.mDivider, Converters.convertColorToDrawable(shadowColorInt0));
            ViewBindingAdapter.setBackground(this.container, Converters.convertColorToDrawable(endBodyInt1));
            this.titleText.setTextColor(titleTextColorInt0);
        }
        if ((dirtyFlags & 352L) != 0) {
            // dividerView's visibility follows the enabled state; its color comes from the theme
            // block above.
            BindingAdaptersKt.setVisibleOrGone(this.dividerView, enabledStateGetValue01);
        }
        if ((dirtyFlags & 320L) != 0) {
            TextViewBindingAdapter.setText(this.messageText, message);
            BindingAdaptersKt.setVisibleOrGone(this.messageText, hasMessage);
            TextViewBindingAdapter.setText(this.confirmButton, confirm);
            // cancelButton shows the subtitle, and confirmButton shows the confirm text.
            TextViewBindingAdapter.setText(this.cancelButton, subtitle);
            TextViewBindingAdapter.setText(this.titleText, title);
            BindingAdaptersKt.setVisibleOrGone(this.titleText, hasTitle);
        }
        if ((dirtyFlags & 336L) != 0) {
            ViewBindingAdapter.setBackground(this.confirmButton, endBgGetValue1);
        }
        // Only the 0x100 bit reaches here, so the click listeners and the 8f corner radius are set
        // once per full refresh, not on each data change.
        if ((dirtyFlags & 256L) != 0) {
            this.confirmButton.setOnClickListener(this.mCallback2);
            BindingAdaptersKt.setRoundedCorners(this.container, 8f);

            this.cancelButton.setOnClickListener(this.mCallback1);
        }
        if ((dirtyFlags & 321L) != 0) {
            // confirmButton takes its text color and background from the end values, and
            // cancelButton takes its own from the start values.
            this.confirmButton.setTextColor(endTextColorSafeUnbox);
        }
        if ((dirtyFlags & 324L) != 0) {
            ViewBindingAdapter.setBackground(this.cancelButton, startBgGetValue0);
        }
        if ((dirtyFlags & 328L) != 0) {
            this.cancelButton.setTextColor(startTextColorSafeUnbox1);
        }
    }

    @Override
    public final void onItemClick(int sourceId, View callbackArg0) {
        // Id 1 comes from cancelButton and calls invokeEndCallback; id 2 comes from confirmButton
        // and calls invokeStartCallback. The dialog is read at click time, so while it is null a
        // click does nothing.
        switch (sourceId) {
            case 1: {
                SelectDialog selectDialog0 = this.dialog;
                boolean dialogNotNull = (selectDialog0 != null);
                if (dialogNotNull) {
                    selectDialog0.invokeEndCallback();
                }
                break;
            }
            case 2: {
                SelectDialog selectDialog1 = this.dialog;
                boolean dialogNotNull = (selectDialog1 != null);
                if (dialogNotNull) {
                    selectDialog1.invokeStartCallback();
                }
                break;
            }
        }
    }
}

/*
 * Binds a subject list item whose only variable is the view model; its theme LiveData sets the
 * title and subtitle text colors. setViewModel and theme notifications OR bits into mDirtyFlags
 * (0x2 view model, 0x1 theme value, 0x4 full rebind) and request a rebind. executeBindings clears
 * the bits under the lock and recolors both texts whenever any of them was set.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import contentcomponent.BR;
import contentcomponent.R;

public class ItemSubjectBinding extends ItemViewBaseBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // subject_icon is found by id and fills slot 3, which becomes iconImage; executeBindings
        // does not touch it.
        sViewsWithIds.put(R.id.subject_icon, 3);
    }
    public long mDirtyFlags = -1L;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout root;
    public ItemSubjectBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent,
            @NonNull View root) {
        // 4 slots: 0 the root, 1 the title, 2 the subtitle, 3 the icon.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    public ItemSubjectBinding(androidx.databinding.DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // 1 observable slot, used for the theme LiveData.
        super(bindingComponent, root, 1
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.root = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.root.setTag(null);
        this.subtitleText.setTag(null);
        this.titleText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 falls inside the only mask, 0x7, so the next pass recolors both texts.
                mDirtyFlags = 0x4L;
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
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.viewModel is accepted; any other id returns false.
        if (BR.viewModel == variableId) {
            setViewModel((audio.player.ContentViewModel) variable);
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
            // Any call, even with the same object, marks 0x2 and triggers a recolor.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onStateChanged((theme.ThemeObservable) object, fieldId);
        }
        return false;
    }
    public final boolean onStateChanged(theme.ThemeObservable State, int fieldId) {
        // Only BR._all marks 0x1; other field ids return false and cause no rebind.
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
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        core.viewmodel.BaseViewModel viewModel = mViewModel;
        int textColorSubtitle = 0;
        int textColorTitle;

        // Every input bit falls in 0x7, so each pass re-registers slot 0 with the current theme
        // LiveData and recomputes both colors.
        if ((dirtyFlags & 0x7L) != 0) {
                theme.ThemeColors viewModelThemeColorsValue = null;
                // read viewModel.themeColors
                LiveData viewModelThemeColors = ((viewModel != null) ? viewModel.getTheme() : null);
                updateLiveDataRegistration(0, viewModelThemeColors);
                // A null view model or LiveData leaves the value null, and both colors then drop
                // to 0 below.
                if (viewModelThemeColors != null) {
                    // read viewModel.themeColors.getValue()
                    viewModelThemeColorsValue = (theme.ThemeColors) viewModelThemeColors.getValue();
                }
                if (viewModelThemeColorsValue != null) {
                    textColorSubtitle = viewModelThemeColorsValue.getColor("FF999999", "FF747474");
                    textColorTitle = viewModelThemeColorsValue.getColor("#FF181818", "#FFE0E0E0");
                } else {
                    textColorTitle = 0;
                }
        } else {
            textColorTitle = 0;
        }
        // The condition matches the one above, so the colors are written on every pass that did
        // the lookup.
        if ((dirtyFlags & 0x7L) != 0) {
            this.subtitleText.setTextColor(textColorSubtitle);
            this.titleText.setTextColor(textColorTitle);
        }
    }
}

/*
 * Binds one filter row: the label shows the FiltrateInfo name, coloured by whether it is selected,
 * over a background built from a theme colour of the view model. Setters and the theme observer
 * only set bits in dirtyFlags and request a rebind. executeBindings later takes those bits and
 * recomputes just the values whose inputs are marked. The theme LiveData is registered as local
 * field 0, and construction ends with invalidateAll, so the first pass binds everything.
 */
package app.article.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import com.zenmenix.android.component_search.search.service.FiltrateInfo;

import core.viewmodel.BaseViewModel;
import poster.adapters.BindingAdaptersKt;
import search2.BindingIds;
import theme.ThemeColors;

public class FiltrateTextBindingImpl extends FiltrateItemBinding   {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    public static final SparseIntArray viewIds = null;

    public FiltrateTextBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, includes, viewIds));
    }
    public FiltrateTextBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[0]
        );
        // Clears the label's tag once it has been mapped, then tags the root and schedules a full
        // first bind.
        this.label.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Bit 0x1 means the theme LiveData changed, 0x2 a new viewModel, 0x4 a new filtrateInfo and
     * 0x8 a full invalidate. Inside executeBindings, 0x10 and 0x20 record the unselected or
     * selected colour branch. The all-ones start value is replaced by invalidateAll in the
     * constructor.
     */
    public long dirtyFlags = 0xffffffffffffffffL;

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 falls inside the 0xb, 0xc and 0xf masks, so the next pass recomputes the
                // background, the name and the colour.
                dirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    /**
     * Routes the generic variable id to the typed setter. It returns false for ids this layout
     * does not declare, and a value of the wrong type fails in the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BindingIds.viewModel == variableId) {
            setViewModel((app.search.adapter.SearchResultViewModel) variable);
        }
        else if (BindingIds.filtrateInfo == variableId) {
            setFiltrateInfo((com.zenmenix.android.component_search.search.service.FiltrateInfo) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable app.search.adapter.SearchResultViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BindingIds.viewModel);
        super.requestRebind();
    }
    @Override
    public void setFiltrateInfo(@Nullable com.zenmenix.android.component_search.search.service.FiltrateInfo FiltrateInfo) {
        this.mFiltrateInfo = FiltrateInfo;
        synchronized(this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BindingIds.filtrateInfo);
        super.requestRebind();
    }

    /**
     * Slot 0 is where executeBindings registers the theme LiveData, so any change there marks the
     * theme bit.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onLabelChange((theme.ThemeObservable) object, fieldId);
        }
        return false;
    }
    /**
     * Only a whole-object change (BindingIds._all) marks bit 0x1. Other field ids return false and
     * cause no rebind.
     */
    public final boolean onLabelChange(theme.ThemeObservable ViewModelColor, int fieldId) {
        if (fieldId == BindingIds._all) {
            synchronized(this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // Takes the pending bits and clears them under the lock, so a change arriving mid-pass
        // sets fresh bits for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        BaseViewModel viewModel = mViewModel;
        FiltrateInfo filtrateInfo = mFiltrateInfo;
        String filtrateInfoName = null;
        int textColor = 0;
        LiveData viewModelTheme = null;
        ThemeColors themeColors = null;
        int lineColor = 0;

        // Mask 0xb (theme, view model or invalidate) reloads the theme and re-registers its
        // LiveData in slot 0. With a null view model, slot 0 is given null and lineColor stays 0.
        if ((dirtyFlags & 0xbL) != 0) {
                if (viewModel != null) {
                    // read viewModel.theme()
                    viewModelTheme = viewModel.getTheme();
                }
                updateLiveDataRegistration(0, viewModelTheme);
                if (viewModelTheme != null) {
                    themeColors = (ThemeColors) viewModelTheme.getValue();
                }
                if (themeColors != null) {
                    lineColor = themeColors.getColor("#F0F1F3", "#2F2F2F");
                }
        }
        boolean filtrateInfoSelect = false;
        // Selection is read on any input change, and the branch is recorded as 0x20 (selected) or
        // 0x10 (not selected) so the colour step fetches only the colour it needs. For example,
        // setFiltrateInfo alone gives 0x4: the 0xb block is skipped, select is read here, and a
        // true value makes the flags 0x24, which sends the 0x30 block to the selected colour.
        if ((dirtyFlags & 0xfL) != 0) {
                if (filtrateInfo != null) {
                    // read filtrateInfo.select
                    filtrateInfoSelect = filtrateInfo.isSelect();
                }
            if((dirtyFlags & 0xfL) != 0) {
                if(filtrateInfoSelect) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
                if ((dirtyFlags & 0xcL) != 0) {
                    if (filtrateInfo != null) {
                        // read filtrateInfo.name
                        filtrateInfoName = filtrateInfo.getName();
                    }
                }
        }
        int selectedTextColor = 0;
        int normalTextColor = 0;
        // The theme is read again here because the 0xb block may have been skipped, as in the
        // filtrateInfo-only case. A null view model or theme leaves both colours at 0.
        if ((dirtyFlags & 0x30L) != 0) {
                if (viewModel != null) {
                    viewModelTheme = viewModel.getTheme();
                }
                updateLiveDataRegistration(0, viewModelTheme);
                if (viewModelTheme != null) {
                    themeColors = (ThemeColors) viewModelTheme.getValue();
                }
                if ((dirtyFlags & 0x20L) != 0 && themeColors != null) {
                    selectedTextColor = themeColors.getColor("#FF173FD7", "#FF1C369C");
                }
                if ((dirtyFlags & 0x10L) != 0 && themeColors != null) {
                    normalTextColor = themeColors.getColor("#FF666666", "#FF9F9F9F");
                }
        }
        if ((dirtyFlags & 0xfL) != 0) {
                textColor = filtrateInfoSelect ? selectedTextColor : normalTextColor;
        }
        // batch finished
        if ((dirtyFlags & 0xcL) != 0) {
                TextViewBindingAdapter.setText(this.label, filtrateInfoName);
        }
        if ((dirtyFlags & 0xfL) != 0) {
                this.label.setTextColor(textColor);
        }
        // The background is redrawn only for theme, view model or invalidate changes, so a
        // filtrateInfo-only update (0x24 & 0xb == 0) keeps the previous background.
        if ((dirtyFlags & 0xbL) != 0) {
                BindingAdaptersKt.applyBackground(this.label, null, lineColor, 2.0f, null, null, null, null, null, null, null, 0, 0, 0.0f, 0.0f, 0.0f);
        }
    }
}

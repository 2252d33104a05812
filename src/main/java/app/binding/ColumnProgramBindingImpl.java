/*
 * Concrete binding for the column program screen that paints its views from the view model's theme
 * colors and sends title taps to the fragment's onPlayAll. Setters and theme changes OR bits into
 * mDirtyFlags under the instance lock and then request a rebind. executeBindings snapshots and
 * clears those bits, re-registers the theme LiveData, reads a color set from its current value,
 * and applies backgrounds, text colors and a tint. Bit 1 marks a theme change, 2 the fragment, 4
 * the view model and 8 a full invalidate.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import app.click.listener.PositionClickListener;
import app.column2.ColumnProgramViewModel;
import app.fm2.BindingVariables;
import app.fm2.ViewIds;

import com.zenmenix.android.component_fm.column.ColumnProgramFragment;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import core.viewmodel.BaseViewModel;

import poster.adapters.BindingAdaptersKt;

import theme.ThemeColors;
import theme.ThemeObservable;

public class ColumnProgramBindingImpl extends ColumnProgramBinding implements PositionClickListener.OnPositionClickListener {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;

        // Ids without binding expressions take slots 6 to 9; slots 1 to 5 are tagged views and
        // slot 0 is the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.relativeLayout, 6);
        sViewsWithIds.put(ViewIds.refreshLayout, 7);
        sViewsWithIds.put(ViewIds.header, 8);
        sViewsWithIds.put(ViewIds.footer, 9);
    }

    @Nullable
    public final View.OnClickListener playAllClickListener;


    @NonNull
    public final ConstraintLayout rootLayout;
    /**
     * Starts with all bits set until the constructor's invalidateAll narrows it to 8.
     */
    public long mDirtyFlags = -1;

    public ColumnProgramBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Ten slots cover the root and nine mapped views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    public ColumnProgramBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable slot, index 0, is reserved for the theme LiveData registered in
        // executeBindings.
        super(bindingComponent, root, 1
                , (View) bindings[3]
                , (ClassicsFooter) bindings[9]
                , (ClassicsHeader) bindings[8]
                , (SmartRefreshLayout) bindings[7]
                , (RecyclerView) bindings[5]
                , (RelativeLayout) bindings[6]
                , (TextView) bindings[2]
                , (TextView) bindings[4]
                , (TextView) bindings[1]
        );
        this.emptyView.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.recyclerView.setTag(null);
        this.titleView.setTag(null);
        this.subtitleView.setTag(null);
        this.moreView.setTag(null);
        setRootTag(root);
        // listeners
        playAllClickListener = new PositionClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public final void onItemClick(int position, View v) {
        // The only listener uses position 1, and the position is not checked here. The fragment is
        // read at click time, so one set later is used, and a null fragment makes the click a
        // no-op.
        ColumnProgramFragment fragment = this.fragment;
        boolean fragmentJavaLangObjectNull = (fragment != null);
        if (fragmentJavaLangObjectNull) {
            fragment.onPlayAll();
        }
    }

    @Override
    public void setFragment(@Nullable ColumnProgramFragment fragment) {
        this.fragment = fragment;
        synchronized (this) {
            // Bit 2 triggers no view work in executeBindings; only the click path reads the
            // fragment.
            mDirtyFlags |= 2L;
        }
        notifyPropertyChanged(BindingVariables.fragment);
        super.requestRebind();
    }

    @Override
    public void setViewModel(@Nullable ColumnProgramViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Bit 4 falls inside mask 0xd, so a new view model re-reads the theme and repaints the
            // views.
            mDirtyFlags |= 4L;
        }
        notifyPropertyChanged(BindingVariables.viewModel);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0L;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // All colors default to 0 and stay at 0 when the view model, its theme LiveData or that
        // LiveData's value is null, so the views then receive a fully transparent color.
        int themeColorBCColorToGetColor = 0;
        int themeColorBCColor = 0;
        int theColorFFE0E0E0ToGetColor = 0;
        int themeColorBCColorToConvertColorToDrawable = 0;
        int themeColorFFF6F6F6ToConvertColorToDrawable = 0;
        int theColorFFFFFToGetColor = 0;
        int themeColorD7 = 0;
        BaseViewModel fragmentOnThemeChangeViewModelTheme = this.viewModel;
        // Mask 0xd covers bits 1, 4 and 8: a theme change, a new view model or a full invalidate.
        // For example, flags of 2 from setFragment alone give 2 & 0xd = 0, so this block is
        // skipped.
        if ((dirtyFlags & 0xdL) != 0) {
            LiveData<ThemeColors> fragmentOnThemeChangeViewModelThemeGetJavaLangObjectNull = null;
            ThemeColors fragmentOnThemeChangeViewModelThemeGetJavaLangObjectNullGetValue = null;
            if (fragmentOnThemeChangeViewModelTheme != null) {
                // read viewModel.theme
                fragmentOnThemeChangeViewModelThemeGetJavaLangObjectNull = fragmentOnThemeChangeViewModelTheme.getTheme();
            }
            // Registering on every pass moves observation to the current view model's LiveData,
            // and passing null drops the old registration, so a replaced theme source no longer
            // triggers rebinds.
            updateLiveDataRegistration(0, fragmentOnThemeChangeViewModelThemeGetJavaLangObjectNull);
            if (fragmentOnThemeChangeViewModelThemeGetJavaLangObjectNull != null) {
                fragmentOnThemeChangeViewModelThemeGetJavaLangObjectNullGetValue = fragmentOnThemeChangeViewModelThemeGetJavaLangObjectNull.getValue();
            }


            if (fragmentOnThemeChangeViewModelThemeGetJavaLangObjectNullGetValue != null) {
                // Each color comes from ThemeColors.getColor given a pair of hex strings; which of
                // the pair applies is decided inside ThemeColors.
                theColorFFFFFToGetColor = fragmentOnThemeChangeViewModelThemeGetJavaLangObjectNullGetValue.getColor("#FFFFFFFF", "#FFF6F6F6");
                themeColorD7 = fragmentOnThemeChangeViewModelThemeGetJavaLangObjectNullGetValue.getColor("#FF0050F2", "#FF173FD7");
                themeColorBCColor = fragmentOnThemeChangeViewModelThemeGetJavaLangObjectNullGetValue.getColor("#FF2C9EFF", "#FF2368A2");
                themeColorBCColorToGetColor = fragmentOnThemeChangeViewModelThemeGetJavaLangObjectNullGetValue.getColor("#FFFFFF", "#B9B9B9");
                themeColorBCColorToConvertColorToDrawable = fragmentOnThemeChangeViewModelThemeGetJavaLangObjectNullGetValue.getColor("#1A000820", "#14F1F3FA");
                themeColorFFF6F6F6ToConvertColorToDrawable = fragmentOnThemeChangeViewModelThemeGetJavaLangObjectNullGetValue.getColor("#FFFFFFFF", "#FF1F1F1F");
                theColorFFE0E0E0ToGetColor = fragmentOnThemeChangeViewModelThemeGetJavaLangObjectNullGetValue.getColor("#FF181818", "#FFE0E0E0");
            }
        }
        if ((dirtyFlags & 0xdL) != 0) {
            ViewBindingAdapter.setBackground(this.emptyView, Converters.convertColorToDrawable(themeColorBCColorToConvertColorToDrawable));
            ViewBindingAdapter.setBackground(this.recyclerView, Converters.convertColorToDrawable(themeColorFFF6F6F6ToConvertColorToDrawable));
            this.titleView.setTextColor(theColorFFFFFToGetColor);
            BindingAdaptersKt.setDrawableTint(this.titleView, themeColorBCColorToGetColor);
            // Gives the title a background built from themeColorD7 and 2f, with every other
            // argument null or zero.
            BindingAdaptersKt.applyBackground(this.titleView, null, themeColorD7, 2f, null, null, null, null, null, null, null, 0, 0, 0f, 0f, 0f);
            ViewBindingAdapter.setBackground(this.subtitleView, Converters.convertColorToDrawable(themeColorBCColor));
            this.subtitleView.setTextColor(theColorFFFFFToGetColor);
            this.moreView.setTextColor(theColorFFE0E0E0ToGetColor);
        }
        // Bit 8 is set only by invalidateAll, so the play-all listener is attached once after
        // construction and again on later full invalidations.
        if ((dirtyFlags & 0x8L) != 0) {
            this.titleView.setOnClickListener(this.playAllClickListener);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 8;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return switch (localFieldId) {
            // Local field 0 is the theme registration made in executeBindings; any other id
            // reports no change.
            case 0 -> onThemeChange((ThemeObservable) object, fieldId);
            default -> false;
        };
    }

    public final boolean onThemeChange(ThemeObservable ThemeObservable, int fieldId) {
        // Only a whole-object change (_all) marks bit 1 and returns true, which makes the library
        // request a rebind; any other field id is ignored.
        if (fieldId == BindingVariables._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        // Returns true only for the fragment and view model ids, so the caller knows the variable
        // was accepted.
        if (BindingVariables.fragment == variableId) {
            setFragment((ColumnProgramFragment) value);
        } else if (BindingVariables.viewModel == variableId) {
            setViewModel((ColumnProgramViewModel) value);
        } else {
            return false;
        }
        return true;
    }

}

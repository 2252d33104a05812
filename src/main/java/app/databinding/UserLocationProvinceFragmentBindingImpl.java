/*
 * Binds the province list screen: a back button, a title, a padded header, an app bar and a
 * content container around a list. The city placeholder view model supplies a top padding and a
 * theme LiveData, observed in slot 0, from which four separate colors are taken. The fragment is
 * read only when the back button is clicked, and is then asked to go back. Setters and the theme
 * callback set dirty bits under a lock, and executeBindings applies only the groups whose masks
 * those bits hit.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import app.location.adapters.CityPlaceholderItem;
import callback.BindingClickListener;
import com.zenmenix.android.component_usercenter.userinfo.UserLocationProvinceFragment;
import com.google.android.material.appbar.AppBarLayout;
import core.viewmodel.BaseViewModel;
import poster.adapters.BindingAdaptersKt;
import theme.ThemeColors;
import theme.ThemeObservable;
import usercenter.BindingVariables;
import usercenter.ViewIds;

@SuppressWarnings("unchecked")
public class UserLocationProvinceFragmentBindingImpl extends UserLocationProvinceFragmentBinding implements BindingClickListener.ClickListener{

    @Nullable
    public static final IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // The list carries no binding expression, so mapBindings finds it by its id and places it
        // at index 5.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.recycler_view, 5);
    }
    // views
    @NonNull
    public final RelativeLayout headerLayout;
    @Nullable
    public final View.OnClickListener mCallback1;

    // local field id of the observed theme data
    private static final int LOCAL_FIELD_THEME = 0;

    // General
    public long mDirtyFlags = -1L;

    public UserLocationProvinceFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Six views: 0 content container, 1 app bar, 2 header, 3 title, 4 back button, 5 list.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    public UserLocationProvinceFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observer slot, filled with the theme LiveData in executeBindings.
        super(bindingComponent, root, 1
            , (ImageView) bindings[4]
            , (RecyclerView) bindings[5]
            , (CoordinatorLayout) bindings[0]
            , (TextView) bindings[3]
            , (AppBarLayout) bindings[1]
            );
        this.backButton.setTag(null);
        this.headerLayout = (RelativeLayout) bindings[2];
        this.headerLayout.setTag(null);
        this.contentLayout.setTag(null);
        this.titleText.setTag(null);
        this.appBarLayout.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new BindingClickListener(this, 1);
        // The listener must already exist here, since the first pass attaches it to the back
        // button.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 alone lies inside 0xd, 0xc and the listener check, so the first pass sets
                // colors, padding and the click listener.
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // The view model arrives as a CityPlaceholderItem; an unknown id returns false.
        if (BindingVariables.fragment == variableId) {
            setFragment((UserLocationProvinceFragment) variable);
        }
        else if (BindingVariables.viewModel == variableId) {
            setViewModel((CityPlaceholderItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setFragment(@Nullable UserLocationProvinceFragment Fragment) {
        this.mFragment = Fragment;
        synchronized(this) {
            // No executeBindings mask includes 0x2, because the fragment changes no view and is
            // read only in onClick.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BindingVariables.fragment);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable CityPlaceholderItem ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x4 lies in both 0xd and 0xc, so a new view model refreshes colors, the LiveData
            // registration and the padding.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BindingVariables.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case LOCAL_FIELD_THEME :
                return onChangeObservable((ThemeObservable) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeObservable(ThemeObservable Observable, int fieldId) {
        // Only a whole-object change sets the theme bit; returning true lets the base class
        // schedule the rebind.
        if (fieldId == BindingVariables._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing under one lock keeps bits set during the pass for the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        BaseViewModel viewModel = this.mViewModel;
        // 0xd is theme data, view model and initial binding.
        long themeFlags = dirtyFlags & 0xdL;
        int backButtonTint = 0;
        int appBarLayoutBackgroundColor;
        int titleTextColor;
        int contentLayoutBackgroundColor;
        int viewModelPaddingTop;

        if (themeFlags != 0) {
                // Padding is read only for a view model or initial change. Example: flags 0x1 from
                // a theme change give 0x1 & 0xc = 0, so padding stays 0 and the last block skips
                // it.
                if ((dirtyFlags & 0xcL) != 0 && viewModel != null) {
                    // read viewModel.getPaddingTop()
                    viewModelPaddingTop = viewModel.getPaddingTop();
                } else {
                    viewModelPaddingTop = 0;
                }
                ThemeColors viewModelThemeValue = null;
                LiveData viewModelThemeData;
                if (viewModel != null) {
                    // read viewModel.getThemeData()
                    viewModelThemeData = viewModel.getThemeData();
                } else {
                    viewModelThemeData = null;
                }
                // Called even with a null LiveData, so slot 0 always follows the current view
                // model.
                updateLiveDataRegistration(0, viewModelThemeData);

                if (viewModelThemeData != null) {
                    // read viewModel.getThemeData().getValue()
                    viewModelThemeValue = (ThemeColors) viewModelThemeData.getValue();
                }

                // Each view gets its own getColor result; the title and the back button take
                // separate values here.
                if (viewModelThemeValue != null) {
                    contentLayoutBackgroundColor = viewModelThemeValue.getColor("#FFF5F6F8", "#FF18181A");
                    titleTextColor = viewModelThemeValue.getColor("#FF181818", "#FF999999");
                    backButtonTint = viewModelThemeValue.getColor("#FF181818", "#FFE0E0E0");
                    appBarLayoutBackgroundColor = viewModelThemeValue.getColor("#FFFFFFFF", "#FF202022");
                } else {
                    // backButtonTint keeps its initial 0, so without a theme value every color is
                    // 0, a transparent ARGB value.
                    contentLayoutBackgroundColor = 0;
                    appBarLayoutBackgroundColor = 0;
                    titleTextColor = 0;
                }
        } else {
            contentLayoutBackgroundColor = 0;
            titleTextColor = 0;
            appBarLayoutBackgroundColor = 0;
            viewModelPaddingTop = 0;
        }
        // Only the initial pass attaches the listener, since the fragment is read at click time
        // instead.
        if ((dirtyFlags & 0x8L) != 0) {
            this.backButton.setOnClickListener(mCallback1);
        }
        if (themeFlags != 0) {
                BindingAdaptersKt.setImageTint(this.backButton, backButtonTint);
                ViewBindingAdapter.setBackground(this.contentLayout, Converters.convertColorToDrawable(contentLayoutBackgroundColor));
                this.titleText.setTextColor(titleTextColor);
                ViewBindingAdapter.setBackground(this.appBarLayout, Converters.convertColorToDrawable(appBarLayoutBackgroundColor));
        }
        // Same 0xc mask as the read, so a theme-only pass leaves the header padding untouched.
        if ((dirtyFlags & 0xcL) != 0) {
            ViewBindingAdapter.setPaddingTop(this.headerLayout, viewModelPaddingTop);
        }
    }

    /**
     * Reached through mCallback1 on a back button click; sourceId is not checked since 1 is the
     * only id used, and with no fragment set nothing happens.
     */
    @Override
    public final void onClick(int sourceId , View view) {
        // localize variables for thread safety
        // fragment
        UserLocationProvinceFragment fragment = this.mFragment;
        // fragment != null
        boolean fragmentJavaLangObjectNull = false;

        fragmentJavaLangObjectNull = (fragment) != (null);
        if (fragmentJavaLangObjectNull) {
            fragment.goBack();
        }
    }
    /* dirty flags
        0x1L: theme data
        0x2L: fragment
        0x4L: viewModel
        0x8L: initial binding
    */
}

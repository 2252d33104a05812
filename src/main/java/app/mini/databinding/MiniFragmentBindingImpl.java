/*
 * Binds the mini screen's icons to a MiniViewModel and routes their taps to a MiniFragment.
 * Setters and the three observer callbacks only OR a bit into mDirtyFlags and ask for a rebind.
 * executeBindings then takes and clears those bits under the object's lock and, by masking them,
 * refreshes the theme colours and drawables, the avatar image, the click listeners, or any mix of
 * these. Three LiveData values from the view model (extras, theme and avatar) are re-registered in
 * local field slots 0 to 2 on each pass that reads them, and taps come back through onClick with
 * the source id held by each listener.
 */
package app.mini.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenmenix.android.component_mini.mini.MiniFragment;

import callback.ClickCallbacks;
import app.dalvidex.BR;
import mini.MiniViewModel;
import theme.ThemeObservable;

public class MiniFragmentBindingImpl extends MiniFragmentBinding implements ClickCallbacks.ClickCallback {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // These four views are found by view id at indexes 9 to 12; indexes 0 to 8 are located by
        // binding tags.
        sViewsWithIds.put(app.dalvidex.ViewIds.toolbar, 9);
        sViewsWithIds.put(app.dalvidex.ViewIds.moreIcon, 10);
        sViewsWithIds.put(app.dalvidex.ViewIds.tabLayout, 11);
        sViewsWithIds.put(app.dalvidex.ViewIds.viewPager, 12);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    /**
     * divider has no field in MiniFragmentBinding, so it is held only here for the background
     * colour set in executeBindings.
     */
    @NonNull
    public final android.view.View divider;
    // listeners
    public final android.view.View.OnClickListener menuClick;
    public final android.view.View.OnClickListener moreClick;
    public final android.view.View.OnClickListener avatarClick;
    public final android.view.View.OnClickListener closeClick;

    public MiniFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Thirteen slots, 0 to 12; the casts in the next constructor depend on this order, for
        // example 8 avatarImage, 5 divider and 1 menuIcon.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    public MiniFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three local field slots: 0 extras, 1 theme, 2 avatar, matching the cases in
        // onFieldChange.
        super(bindingComponent, root, 3
            , (android.widget.ImageView) bindings[8]
            , (android.widget.FrameLayout) bindings[3]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[1]
            , (com.google.android.material.tabs.TabLayout) bindings[11]
            , (androidx.appcompat.widget.Toolbar) bindings[9]
            , (androidx.viewpager2.widget.ViewPager2) bindings[12]
            );
        // Clears the tags of the tag-located views; moreIcon, tabLayout, toolbar and viewPager
        // were found by id and keep theirs.
        this.avatarImage.setTag(null);
        this.container.setTag(null);
        this.shareIcon.setTag(null);
        this.searchIcon.setTag(null);
        this.closeIcon.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.divider = (android.view.View) bindings[5];
        this.divider.setTag(null);
        this.playIcon.setTag(null);
        this.menuIcon.setTag(null);
        setRootTag(root);
        // listeners
        this.menuClick = new ClickCallbacks(this, 2);
        // Together with menuClick's 2 above, ids 1 to 4 are the sourceId values that onClick
        // switches on: 1 onSearchClick, 2 clickSettings, 3 clickAddChannel, 4 clickClose.
        this.moreClick = new ClickCallbacks(this, 1);
        this.avatarClick = new ClickCallbacks(this, 4);
        this.closeClick = new ClickCallbacks(this, 3);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x20 is part of all three masks (0x32, 0x37 and 0x20), so a full
                // invalidation refreshes colours, the avatar image and the listeners.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts, including 0x8, which no pass reads, until the next
            // executeBindings clears them all.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // The fragment arrives under BR.fragment; any other id returns false and changes nothing.
        if (BR.fragment == variableId) {
            setMiniFragment((MiniFragment) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((MiniViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setMiniFragment(@Nullable MiniFragment MiniFragment) {
        this.mMiniFragment = MiniFragment;
        synchronized(this) {
            // No mask in executeBindings includes 0x8, so setting the fragment redraws nothing;
            // onClick reads the field when a tap happens.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.fragment);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable MiniViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x10 lies in masks 0x32 and 0x37, so a new view model redoes the colours and
            // reloads the avatar, but leaves the listeners alone.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot numbers follow the updateLiveDataRegistration calls in executeBindings: 0 extras, 1
        // theme, 2 avatar.
        switch (localFieldId) {
            case 0 :
                return onChangeExtras((androidx.lifecycle.LiveData<java.util.Map<java.lang.String, java.lang.Object>>) object, fieldId);
            case 1 :
                return onChangeUser((ThemeObservable) object, fieldId);
            case 2 :
                return onChangeAvatar((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeExtras(androidx.lifecycle.LiveData<java.util.Map<java.lang.String, java.lang.Object>> Extras, int fieldId) {
        // Only a whole-value change (BR._all) counts; bit 0x1 is in mask 0x37 but not 0x32, so new
        // extras reload the avatar image without recolouring anything.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeUser(ThemeObservable user, int fieldId) {
        // Bit 0x2 is in both 0x32 and 0x37, so a theme change recolours the icons and also reloads
        // the avatar image, whose call takes a theme drawable.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeAvatar(androidx.lifecycle.LiveData<java.lang.String> Avatar, int fieldId) {
        // Bit 0x4 is in 0x37 only, so a new avatar string reloads menuIcon's image and leaves the
        // colours alone.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and zeroing the flags in one locked step lets changes that land during this
            // pass set new bits for a later pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.LiveData<java.util.Map<java.lang.String, java.lang.Object>> MiniViewModelExtras = null;
        java.util.Map<java.lang.String, java.lang.Object> MiniViewModelExtrasGet = null;
        mini.MiniViewModel viewModel = mViewModel;
        theme.ThemeColors userGet = null;
        int iconFourDrawableIds = 0;
        int userTextTextSecondary0x747474 = 0;
        android.graphics.drawable.Drawable userGetC0 = null;
        int userIicon0x181818 = 0;
        int iconOneDrawableIds = 0;
        java.lang.Object MiniViewModelExtrasGetAvatarSignature = null;
        android.graphics.drawable.Drawable userGetC1 = null;
        int iconTwoDrawableIds = 0;
        int userTextDivider0xFF9999999 = 0;
        int userTextTitleActive0x202B71 = 0;
        int userPrimaryContainer0xFF1F1F1F = 0;
        int iconThreeDrawableIds = 0;
        com.bumptech.glide.request.RequestOptions MiniViewModelAvatarOptions = null;
        androidx.lifecycle.LiveData themeGet = null;
        androidx.lifecycle.LiveData<java.lang.String> MiniViewModelAvatarLiveData = null;
        java.lang.String MiniViewModelAvatar = null;

        if ((dirtyFlags & 0x32L) != 0) {
            // read DrawableIds.iconThree
            iconThreeDrawableIds = app.dalvidex.DrawableIds.iconThree;
            // read DrawableIds.iconFour
            iconFourDrawableIds = app.dalvidex.DrawableIds.iconFour;
        }
        // iconOne and iconTwo feed the avatar's theme drawable, so they are read whenever any of
        // the five bits in 0x37 is set.
        if ((dirtyFlags & 0x37L) != 0) {
            // read DrawableIds.iconOne
            iconOneDrawableIds = app.dalvidex.DrawableIds.iconOne;
            // read DrawableIds.iconTwo
            iconTwoDrawableIds = app.dalvidex.DrawableIds.iconTwo;

            // The extras LiveData comes from getUserInfo; its map is searched below for the
            // avatarSignature key.
            if (viewModel != null) {
                // read viewModel.extras
                MiniViewModelExtras = viewModel.getUserInfo();
                // read viewModel.avatarOptions
                MiniViewModelAvatarOptions = viewModel.getAvatarOptions();
                // read viewModel.theme
                themeGet = viewModel.getTheme();
                // read viewModel.avatar
                MiniViewModelAvatarLiveData = viewModel.getAvatar();
            }
            // Points each slot at the current LiveData; with a null view model all three receive
            // null and earlier observations are dropped.
            updateLiveDataRegistration(0, MiniViewModelExtras);
            updateLiveDataRegistration(1, themeGet);
            updateLiveDataRegistration(2, MiniViewModelAvatarLiveData);

            if (MiniViewModelExtras != null) {
                // read viewModel.extras.getValue()
                MiniViewModelExtrasGet = MiniViewModelExtras.getValue();
            }
            if (themeGet != null) {
                // read viewModel.theme.getValue()
                userGet = (theme.ThemeColors) themeGet.getValue();
            }
            if (MiniViewModelAvatarLiveData != null) {
                // read viewModel.avatar.getValue()
                MiniViewModelAvatar = MiniViewModelAvatarLiveData.getValue();
            }
            if (MiniViewModelExtrasGet != null) {
                // A missing key or a missing map leaves the signature null, and it is passed to
                // loadImage as it stands.
                MiniViewModelExtrasGetAvatarSignature = MiniViewModelExtrasGet.get("avatarSignature");
            }
            if (userGet != null) {
                // read theme.ThemeColors.getDrawable(int, int)
                userGetC1 = userGet.getDrawable(iconOneDrawableIds, iconTwoDrawableIds);
            }
            // Worked case: an extras change gives dirtyFlags 0x1, which passes the outer 0x37 test
            // but fails 0x32, so these colours stay 0; the 0x32 block below is skipped too, so the
            // zeros are never applied.
            if ((dirtyFlags & 0x32L) != 0 && userGet != null) {
                // read theme.ThemeColors.getColor(java.lang.String, java.lang.String)
                userTextDivider0xFF9999999 = userGet.getColor("#FF999999", "#FF747474");
                userPrimaryContainer0xFF1F1F1F = userGet.getColor("#FFFFFFFF", "#FF1F1F1F");
                userTextTextSecondary0x747474 = userGet.getColor("#9A9A9A", "#747474");
                userIicon0x181818 = userGet.getColor("#181818", "#E0E0E0");
                userTextTitleActive0x202B71 = userGet.getColor("#202B71", "#E0E0E0");
                // read theme.ThemeColors.getDrawable(int, int)
                userGetC0 = userGet.getDrawable(iconThreeDrawableIds, iconFourDrawableIds);
            }
        }

        // Only a full invalidation sets 0x20, so the final listeners are attached then and not on
        // data changes. Taps map as follows: avatarImage to clickClose, shareIcon to
        // clickAddChannel, playIcon to clickSettings, menuIcon to onSearchClick.
        if ((dirtyFlags & 0x20L) != 0) {
            this.avatarImage.setOnClickListener(avatarClick);
            this.shareIcon.setOnClickListener(closeClick);
            this.playIcon.setOnClickListener(menuClick);
            this.menuIcon.setOnClickListener(moreClick);
        }
        // With no theme value, every colour here is 0 and searchIcon gets a null drawable;
        // rootLayout and divider then get a transparent ColorDrawable.
        if ((dirtyFlags & 0x32L) != 0) {
            poster.adapters.BindingAdaptersKt.setImageTint(this.avatarImage, userTextTextSecondary0x747474);
            poster.adapters.BindingAdaptersKt.applyBackground(this.container, null, null, 16.0f, null, null, null, null, 1.0f, userTextDivider0xFF9999999, null, 0, 0, 0.0f, 0.0f, 0.0f);
            poster.adapters.BindingAdaptersKt.setImageTint(this.shareIcon, userIicon0x181818);
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.searchIcon, userGetC0);
            poster.adapters.BindingAdaptersKt.setImageTint(this.closeIcon, userTextTitleActive0x202B71);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.rootLayout, androidx.databinding.adapters.Converters.convertColorToDrawable(userPrimaryContainer0xFF1F1F1F));
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.divider, androidx.databinding.adapters.Converters.convertColorToDrawable(userTextDivider0xFF9999999));
            poster.adapters.BindingAdaptersKt.setImageTint(this.playIcon, userIicon0x181818);
        }
        if ((dirtyFlags & 0x37L) != 0) {
            // menuIcon receives the avatar string, the theme drawable built from iconOne and
            // iconTwo, the extras' avatarSignature and the view model's request options.
            poster.adapters.BindingAdaptersKt.loadImage(this.menuIcon, MiniViewModelAvatar, null, userGetC1, MiniViewModelExtrasGetAvatarSignature, MiniViewModelAvatarOptions);
        }
    }

    @Override
    public final void onClick(int sourceId, android.view.View callbackArg_0) {
        // localize variables for thread safety
        MiniFragment miniFragment = mMiniFragment;
        // One flag per case records whether mMiniFragment was non-null at the moment of the tap.
        boolean miniFragmentJavaLangObjectNull = false;
        boolean miniFragmentJavaLangObjectNull1 = false;
        boolean miniFragmentJavaLangObjectNull2 = false;
        boolean miniFragmentJavaLangObjectNull3 = false;

        // Each case re-reads mMiniFragment and skips the call when it is null, so a tap before
        // setMiniFragment, or after the field is cleared, is ignored.
        switch(sourceId) {
            case 2: {
                // miniFragment
                miniFragment = mMiniFragment;
                // miniFragment != null
                miniFragmentJavaLangObjectNull2 = (miniFragment) != (null);
                if (miniFragmentJavaLangObjectNull2) {
                    miniFragment.clickSettings();
                }
                break;
            }
            case 1: {
                // miniFragment
                miniFragment = mMiniFragment;
                // miniFragment != null
                miniFragmentJavaLangObjectNull = (miniFragment) != (null);
                if (miniFragmentJavaLangObjectNull) {
                    miniFragment.onSearchClick();
                }
                break;
            }
            case 4: {
                // miniFragment
                miniFragment = mMiniFragment;
                // miniFragment != null
                miniFragmentJavaLangObjectNull1 = (miniFragment) != (null);
                if (miniFragmentJavaLangObjectNull1) {
                    miniFragment.clickClose();
                }
                break;
            }
            case 3: {
                // miniFragment
                miniFragment = mMiniFragment;
                // miniFragment != null
                miniFragmentJavaLangObjectNull3 = (miniFragment) != (null);
                if (miniFragmentJavaLangObjectNull3) {
                    miniFragment.clickAddChannel();
                }
                break;
            }
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.extras
        flag 1 (0x2L): viewModel.theme
        flag 2 (0x4L): viewModel.avatar
        flag 3 (0x8L): fragment
        flag 4 (0x10L): viewModel
        flag 5 (0x20L): null
    flag mapping end*/
}

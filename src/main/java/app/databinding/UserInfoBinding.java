/*
 * Binds a user profile screen (avatar, nickname, gender, location and introduction rows) to a
 * UserInfoViewModel and a UserInfoFragment. Changes come in through the two setters, through
 * invalidateAll, or through onFieldChange when one of four observed LiveData slots fires. Each of
 * these sets a bit in mDirtyFlags under the object lock and requests a rebind. executeBindings
 * then snapshots and clears the flags and refreshes only the view groups whose mask matches: theme
 * colors, gender, nickname and bio, location text, top padding and click listeners. Clicks go
 * through six BindingClickListener instances into onClick, which forwards them to whatever
 * fragment is set at click time.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import poster.adapters.BindingAdaptersKt;
import callback.BindingClickListener;
import theme.ThemeColors;
import usercenter.BindingVariables;
import usercenter.ViewIds;
import app.location.adapters.UserInfoViewModel;

/**
 * The named view fields and the fragment and viewModel variables come from the superclass.
 * Implementing ClickListener lets each BindingClickListener call back into onClick with its own
 * source id.
 */
public class UserInfoBinding extends databinding.UserInfoFragmentBinding implements BindingClickListener.ClickListener {

    /**
     * No included layouts, so mapBindings only resolves views from this layout itself.
     */
    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * The scroll view carries an id but no binding expression, so mapBindings finds it by id and
     * stores it at index 23, which the constructor passes on as the NestedScrollView.
     */
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(ViewIds.scrollView, 23);
    }
    // views
    @NonNull
    public final View mboundView19;
    @NonNull
    public final android.widget.RelativeLayout mboundView2;
    @NonNull
    public final View mboundView20;
    @NonNull
    public final View mboundView21;
    @NonNull
    public final View mboundView22;
    // click callbacks, numbered by source id
    @Nullable
    public final android.view.View.OnClickListener mCallback2;
    @Nullable
    public final android.view.View.OnClickListener mCallback3;
    @Nullable
    public final android.view.View.OnClickListener mCallback5;
    @Nullable
    public final android.view.View.OnClickListener mCallback4;
    @Nullable
    public final android.view.View.OnClickListener mCallback6;
    @Nullable
    public final android.view.View.OnClickListener mCallback1;

    // umbrella dirty flag
    public long mDirtyFlags = -1;

    /**
     * mapBindings walks the root for 24 slots and returns an array indexed by binding index; the
     * second constructor casts each entry to its view type.
     */
    public UserInfoBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
    }
    public UserInfoBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 is the number of LiveData slots (0 to 3) used by updateLiveDataRegistration and
        // onFieldChange. The array indexes must match the layout's binding indexes, which is why
        // index 23 is the scroll view from sViewsWithIds.
        super(bindingComponent, root, 4
            , (android.widget.TextView) bindings[13]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[5]
            , (androidx.constraintlayout.utils.widget.ImageFilterView) bindings[6]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[10]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[16]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[7]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
            , (androidx.core.widget.NestedScrollView) bindings[23]
            , (android.widget.TextView) bindings[3]
            , (com.google.android.material.appbar.AppBarLayout) bindings[1]
            );
        // Clears the binding tag that mapBindings used to locate each view, once the view has been
        // resolved.
        this.locationRow.setTag(null);
        this.locationArrow.setTag(null);
        this.locationValue.setTag(null);
        this.avatarText.setTag(null);
        this.avatarOverlay.setTag(null);
        this.backButton.setTag(null);
        this.genderRow.setTag(null);
        this.genderArrow.setTag(null);
        this.genderValue.setTag(null);
        this.introductionRow.setTag(null);
        this.introductionArrow.setTag(null);
        this.introductionValue.setTag(null);
        // Views without a named field in the superclass are kept here: mboundView19 to
        // mboundView22 receive the divider color and mboundView2 receives the top padding.
        this.mboundView19 = (View) bindings[19];
        this.mboundView19.setTag(null);
        this.mboundView2 = (android.widget.RelativeLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView20 = (View) bindings[20];
        this.mboundView20.setTag(null);
        this.mboundView21 = (View) bindings[21];
        this.mboundView21.setTag(null);
        this.mboundView22 = (View) bindings[22];
        this.mboundView22.setTag(null);
        this.nicknameRow.setTag(null);
        this.nicknameArrow.setTag(null);
        this.nicknameValue.setTag(null);
        this.sectionBackground.setTag(null);
        this.sectionTitle.setTag(null);
        this.view.setTag(null);
        // Links the root view back to this binding object.
        setRootTag(root);
        // listeners
        mCallback2 = new BindingClickListener(this, 2);
        mCallback3 = new BindingClickListener(this, 3);
        mCallback5 = new BindingClickListener(this, 5);
        mCallback4 = new BindingClickListener(this, 4);
        mCallback6 = new BindingClickListener(this, 6);
        mCallback1 = new BindingClickListener(this, 1);
        // Replaces the initial -1 with 0x40 and schedules the first full pass, which also attaches
        // the click listeners.
        invalidateAll();
    }

    /**
     * mDirtyFlags bits: 0x1 gender, 0x2 theme, 0x4 userInfo and 0x8 bindTips mean that observed
     * LiveData changed; 0x10 means a fragment was set, 0x20 a view model was set, and 0x40 a full
     * invalidation. Any nonzero value means a pass is pending. The read uses the same lock as
     * every write.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // An unknown id returns false, so the caller can tell this layout has no such variable. A
        // value of the wrong type fails the cast with ClassCastException.
        boolean variableSet = true;
        if (BindingVariables.userInfoFragment == variableId) {
            setUserInfoFragment((com.zenmenix.android.component_usercenter.userinfo.UserInfoFragment) variable);
        }
        else if (BindingVariables.viewModel == variableId) {
            setViewModel((UserInfoViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setUserInfoFragment(@Nullable com.zenmenix.android.component_usercenter.userinfo.UserInfoFragment UserInfoFragment) {
        // The fragment is only read in onClick, at click time, so no mask in executeBindings
        // includes 0x10 and setting a fragment alone changes no view.
        this.fragment = UserInfoFragment;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BindingVariables.userInfoFragment);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable UserInfoViewModel ViewModel) {
        // 0x20 appears in every data mask (0x61, 0x62, 0x60, 0x6c, 0x64), so a new view model
        // reloads gender, theme, padding, user info and tips and re-registers the LiveData slots
        // against its LiveData.
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BindingVariables.viewModel);
        super.requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs: 0x40 alone falls inside every mask, including the
                // listener block, so the next pass refreshes everything.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot number given to updateLiveDataRegistration: 0 gender, 1 theme,
        // 2 userInfo, 3 bindTips. Any other slot returns false, and no rebind follows.
        switch (localFieldId) {
            case 0 :
                return onChangeStringData((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeThemeObservable((theme.ThemeObservable) object, fieldId);
            case 2 :
                return onChangeUserInfoData((androidx.lifecycle.MutableLiveData<com.zenmenix.android.component_usercenter.login.service.UserInfo>) object, fieldId);
            case 3 :
                return onChangeSpannableData((androidx.lifecycle.MutableLiveData<android.text.SpannableString>) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeStringData(androidx.lifecycle.LiveData<java.lang.String> StringData, int fieldId) {
        // Only a whole-value change (BindingVariables.all) marks the slot dirty. Returning true
        // tells the base class that a rebind is needed; any other fieldId is ignored.
        if (fieldId == BindingVariables.all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeThemeObservable(theme.ThemeObservable ThemeObservable, int fieldId) {
        // Same pattern for the theme slot, with bit 0x2.
        if (fieldId == BindingVariables.all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeUserInfoData(androidx.lifecycle.MutableLiveData<com.zenmenix.android.component_usercenter.login.service.UserInfo> UserInfoData, int fieldId) {
        // Same pattern for the userInfo slot, with bit 0x4.
        if (fieldId == BindingVariables.all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeSpannableData(androidx.lifecycle.MutableLiveData<android.text.SpannableString> SpannableData, int fieldId) {
        // Same pattern for the bindTips slot, with bit 0x8.
        if (fieldId == BindingVariables.all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // The flags are copied and cleared in one locked step. A change that arrives during the
        // pass sets fresh bits and leads to another pass instead of being wiped by this one.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults are what the views receive when the view model or a LiveData value is
        // null: null text and color 0, which is fully transparent ARGB.
        java.lang.String GenderDataGetValue = null;
        int ViewModelPaddingTop = 0;
        int ViewModelThemeColorsGetColor = 0;
        int ViewModelThemeColorsGetColor1 = 0;
        int ViewModelThemeColorsGetColor2 = 0;
        int ViewModelThemeColorsGetColor3 = 0;
        int ViewModelThemeColorsGetColor4 = 0;
        int ViewModelThemeColorsGetColor5 = 0;
        int ViewModelThemeColorsGetColor6 = 0;
        java.lang.String AreaRead = null;
        boolean AreaHasLength = false;
        android.text.SpannableString SpannableDataGetValue = null;
        java.lang.String NicknameRead = null;
        java.lang.String IntroRead = null;
        java.lang.CharSequence StringUtilsIsNoBlank = null;
        UserInfoViewModel viewModel = this.viewModel;

        // 0x6f covers every bit except 0x10, so a pass caused only by a fragment change skips all
        // reads.
        if ((dirtyFlags & 0x6fL) != 0) {

            // 0x61 = full invalidation, new view model or gender change.
            if ((dirtyFlags & 0x61L) != 0) {
                    androidx.lifecycle.LiveData<java.lang.String> GenderData = null;
                    if (viewModel != null) {
                        // read viewModel.gender
                        GenderData = viewModel.getGender();
                    }
                    // Points slot 0 at the current gender LiveData so that its later changes reach
                    // onFieldChange; with a null view model the slot is given null.
                    updateLiveDataRegistration(0, GenderData);

                    if (GenderData != null) {
                        // read viewModel.gender.getValue()
                        GenderDataGetValue = GenderData.getValue();
                    }
            }
            // 0x62 = full invalidation, new view model or theme change.
            if ((dirtyFlags & 0x62L) != 0) {
                    androidx.lifecycle.LiveData ViewModelThemeColorsData = null;
                    if (viewModel != null) {
                        // read viewModel.themeColors
                        ViewModelThemeColorsData = viewModel.getTheme();
                    }
                    updateLiveDataRegistration(1, ViewModelThemeColorsData);

                    ThemeColors ViewModelThemeColors = null;
                    if (ViewModelThemeColorsData != null) {
                        // read viewModel.themeColors.getValue()
                        ViewModelThemeColors = (ThemeColors) ViewModelThemeColorsData.getValue();
                    }

                    // When the theme value is null, all seven colors stay 0 and the views below
                    // become transparent.
                    if (ViewModelThemeColors != null) {
                        // read viewModel.themeColors.getValue().getColor("#1A000820", "#14F1F3FA")
                        ViewModelThemeColorsGetColor = ViewModelThemeColors.getColor("#1A000820", "#14F1F3FA");
                        // read viewModel.themeColors.getValue().getColor("#FF999999", "FF747474")
                        ViewModelThemeColorsGetColor1 = ViewModelThemeColors.getColor("#FF999999", "FF747474");
                        // read viewModel.themeColors.getValue().getColor("#FFFFFFFF", "#FF1F1F1F")
                        ViewModelThemeColorsGetColor2 = ViewModelThemeColors.getColor("#FFFFFFFF", "#FF1F1F1F");
                        // read viewModel.themeColors.getValue().getColor("#FFF5F6F8", "#FF121212")
                        ViewModelThemeColorsGetColor3 = ViewModelThemeColors.getColor("#FFF5F6F8", "#FF121212");
                        // read viewModel.themeColors.getValue().getColor("#FFBBBBBB", "FF555555")
                        ViewModelThemeColorsGetColor4 = ViewModelThemeColors.getColor("#FFBBBBBB", "FF555555");
                        // read viewModel.themeColors.getValue().getColor("#00000000", "#4D181818")
                        ViewModelThemeColorsGetColor5 = ViewModelThemeColors.getColor("#00000000", "#4D181818");
                        // read viewModel.themeColors.getValue().getColor("#FF181818", "#FFE0E0E0")
                        ViewModelThemeColorsGetColor6 = ViewModelThemeColors.getColor("#FF181818", "#FFE0E0E0");
                    }
            }
            // paddingTop is a plain getter, not LiveData, so it is reread only on a new view model
            // or a full invalidation (0x60).
            if ((dirtyFlags & 0x60L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.paddingTop
                        ViewModelPaddingTop = viewModel.getPaddingTop();
                    }
            }
            // 0x6c = 0x40, 0x20, userInfo 0x4 and bindTips 0x8. bindTips is included because the
            // location text depends on both values.
            if ((dirtyFlags & 0x6cL) != 0) {
                    androidx.lifecycle.LiveData UserInfoData = null;
                    if (viewModel != null) {
                        // read viewModel.userInfo
                        UserInfoData = viewModel.getUserInfo();
                    }
                    updateLiveDataRegistration(2, UserInfoData);

                    com.zenmenix.android.component_usercenter.login.service.UserInfo UserInfoDataGetValue = null;
                    if (UserInfoData != null) {
                        // read viewModel.userInfo.getValue()
                        UserInfoDataGetValue = (com.zenmenix.android.component_usercenter.login.service.UserInfo) UserInfoData.getValue();
                    }

                    // 0x64 leaves out 0x8, so a change to bindTips alone does not reread the
                    // nickname and bio. The matching write block at the end is skipped too, so
                    // those text views keep their text.
                    if ((dirtyFlags & 0x64L) != 0 && UserInfoDataGetValue != null) {
                        // read viewModel.userInfo.getValue().getBio()
                        IntroRead = UserInfoDataGetValue.getBio();
                        // read viewModel.userInfo.getValue().getNickname()
                        NicknameRead = UserInfoDataGetValue.getNickname();
                    }
                    // The area is read on every 0x6c pass, because the location text and the
                    // choice between area and tips both need it.
                    if (UserInfoDataGetValue != null) {
                        // read viewModel.userInfo.getValue().getArea()
                        AreaRead = UserInfoDataGetValue.getArea();
                    }

                    // an empty area falls back to the bind tips text
                    AreaHasLength = (((AreaRead) != null) ? AreaRead.length() : 0) > 0;
                    // The 0x100 and 0x80 bits exist only in this pass's local dirtyFlags. For
                    // example, area "" or null gives length 0, which sets 0x80 so that bindTips is
                    // read below; area "Paris" gives 5, which sets 0x100.
                    if(AreaHasLength) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
            }
        }
        // bindTips is read, and slot 3 registered, only when the area is empty. When an area is
        // present, this block and its registration call are skipped.
        if ((dirtyFlags & 0x80L) != 0) {
                androidx.lifecycle.LiveData SpannableData = null;
                if (viewModel != null) {
                    // read viewModel.bindTips
                    SpannableData = viewModel.getBindTips();
                }
                updateLiveDataRegistration(3, SpannableData);

                if (SpannableData != null) {
                    // read viewModel.bindTips.getValue()
                    SpannableDataGetValue = (android.text.SpannableString) SpannableData.getValue();
                }
        }
        if ((dirtyFlags & 0x6cL) != 0) {
                // For example, area "Paris" shows "Paris". An empty area shows the tips value, and
                // if that value is also null the text is null.
                StringUtilsIsNoBlank = AreaHasLength ? AreaRead : SpannableDataGetValue;
        }
        // Color roles: GetColor2 for row and avatar backgrounds, GetColor6 for row text, title and
        // back tint, GetColor4 for arrow tints, GetColor1 for value text, GetColor for the four
        // divider views, GetColor3 for the section background and GetColor5 for the avatar overlay
        // foreground.
        if ((dirtyFlags & 0x62L) != 0) {
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.locationRow, androidx.databinding.adapters.Converters.convertColorToDrawable(ViewModelThemeColorsGetColor2));
            this.locationRow.setTextColor(ViewModelThemeColorsGetColor6);
            BindingAdaptersKt.setImageTint(this.locationArrow, ViewModelThemeColorsGetColor4);
            this.locationValue.setTextColor(ViewModelThemeColorsGetColor1);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.avatarText, androidx.databinding.adapters.Converters.convertColorToDrawable(ViewModelThemeColorsGetColor2));
            this.avatarText.setTextColor(ViewModelThemeColorsGetColor6);
            this.avatarOverlay.setForeground(androidx.databinding.adapters.Converters.convertColorToDrawable(ViewModelThemeColorsGetColor5));
            BindingAdaptersKt.setImageTint(this.backButton, ViewModelThemeColorsGetColor6);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.genderRow, androidx.databinding.adapters.Converters.convertColorToDrawable(ViewModelThemeColorsGetColor2));
            this.genderRow.setTextColor(ViewModelThemeColorsGetColor6);
            BindingAdaptersKt.setImageTint(this.genderArrow, ViewModelThemeColorsGetColor4);
            this.genderValue.setTextColor(ViewModelThemeColorsGetColor1);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.introductionRow, androidx.databinding.adapters.Converters.convertColorToDrawable(ViewModelThemeColorsGetColor2));
            this.introductionRow.setTextColor(ViewModelThemeColorsGetColor6);
            BindingAdaptersKt.setImageTint(this.introductionArrow, ViewModelThemeColorsGetColor4);
            this.introductionValue.setTextColor(ViewModelThemeColorsGetColor1);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView19, androidx.databinding.adapters.Converters.convertColorToDrawable(ViewModelThemeColorsGetColor));
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView20, androidx.databinding.adapters.Converters.convertColorToDrawable(ViewModelThemeColorsGetColor));
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView21, androidx.databinding.adapters.Converters.convertColorToDrawable(ViewModelThemeColorsGetColor));
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView22, androidx.databinding.adapters.Converters.convertColorToDrawable(ViewModelThemeColorsGetColor));
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.nicknameRow, androidx.databinding.adapters.Converters.convertColorToDrawable(ViewModelThemeColorsGetColor2));
            this.nicknameRow.setTextColor(ViewModelThemeColorsGetColor6);
            BindingAdaptersKt.setImageTint(this.nicknameArrow, ViewModelThemeColorsGetColor4);
            this.nicknameValue.setTextColor(ViewModelThemeColorsGetColor1);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.sectionBackground, androidx.databinding.adapters.Converters.convertColorToDrawable(ViewModelThemeColorsGetColor3));
            this.sectionTitle.setTextColor(ViewModelThemeColorsGetColor6);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.view, androidx.databinding.adapters.Converters.convertColorToDrawable(ViewModelThemeColorsGetColor2));
        }
        // Listeners never change after construction, so they are attached only on a full
        // invalidation.
        if ((dirtyFlags & 0x40L) != 0) {
            this.locationRow.setOnClickListener(mCallback5);
            this.avatarText.setOnClickListener(mCallback2);
            this.backButton.setOnClickListener(mCallback1);
            this.genderRow.setOnClickListener(mCallback4);
            this.introductionRow.setOnClickListener(mCallback6);
            this.nicknameRow.setOnClickListener(mCallback3);
        }
        // Runs on the same mask as the computation at 386, so StringUtilsIsNoBlank is always
        // computed before it is written.
        if ((dirtyFlags & 0x6cL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.locationValue, StringUtilsIsNoBlank);
        }
        if ((dirtyFlags & 0x61L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.genderValue, GenderDataGetValue);
        }
        // These writes skip a pass caused by bindTips alone, matching the read guard at 351.
        if ((dirtyFlags & 0x64L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.introductionValue, IntroRead);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nicknameValue, NicknameRead);
        }
        // Applies the padding read at 330, or 0 when the view model is null.
        if ((dirtyFlags & 0x60L) != 0) {
            androidx.databinding.adapters.ViewBindingAdapter.setPaddingTop(this.mboundView2, ViewModelPaddingTop);
        }
    }
    /**
     * The fragment is copied to a local once, so a concurrent setUserInfoFragment cannot swap it
     * between the null check and the call. When no fragment is set, every click is ignored.
     */
    @Override
    public final void onClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // fragment != null
        boolean fragmentJavaLangObjectNull = false;
        // fragment
        com.zenmenix.android.component_usercenter.userinfo.UserInfoFragment fragment = this.fragment;



        // Each case matches the source id given to the BindingClickListener of the view in
        // question; an unknown id does nothing.
        switch(sourceId) {
                case 2: {
                    // fragment != null
                    fragmentJavaLangObjectNull = (fragment) != (null);
                    if (fragmentJavaLangObjectNull) {



                        fragment.onClickAvatar();
                    }
                    break;
                }
                case 3: {
                    // fragment != null
                    fragmentJavaLangObjectNull = (fragment) != (null);
                    if (fragmentJavaLangObjectNull) {



                        fragment.openNickNamePage();
                    }
                    break;
                }
                case 5: {
                    // fragment != null
                    fragmentJavaLangObjectNull = (fragment) != (null);
                    if (fragmentJavaLangObjectNull) {



                        fragment.openLocationPage();
                    }
                    break;
                }
                case 4: {
                    // fragment != null
                    fragmentJavaLangObjectNull = (fragment) != (null);
                    if (fragmentJavaLangObjectNull) {



                        fragment.onClickGender();
                    }
                    break;
                }
                case 6: {
                    // fragment != null
                    fragmentJavaLangObjectNull = (fragment) != (null);
                    if (fragmentJavaLangObjectNull) {



                        fragment.openIntroductionPage();
                    }
                    break;
                }
                case 1: {
                    // fragment != null
                    fragmentJavaLangObjectNull = (fragment) != (null);
                    if (fragmentJavaLangObjectNull) {



                        fragment.onClickBack();
                    }
                    break;
                }
        }
    }
}

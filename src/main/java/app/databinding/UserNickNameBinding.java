/*
 * Binds a nickname input screen's views to a UserNickNameViewModel and a UserNickNameFragment.
 * Setting either variable, or a change in one of three observed LiveData values (loading, theme,
 * nickname), sets a bit in mDirtyFlags and requests a rebind. executeBindings then takes and
 * clears those bits and refreshes only the views tied to them. Theme colors style the icons,
 * input, title, page and app bar. The nickname fills the input, loading drives the clear icon, and
 * the view model's top padding goes on rootLayout. Clicks on the back, submit and clear views come
 * back through onClick and are passed to whichever fragment is set at click time.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zenmenix.android.component_usercenter.userinfo.UserNickNameFragment;

import callback.BindingClickListener;
import theme.ThemeObservable;
import usercenter.BindingVariables;
import usercenter.ViewIds;
import app.location.adapters.UserNickNameViewModel;
import poster.adapters.BindingAdaptersKt;

/**
 * Bit layout of mDirtyFlags: 0x1 loading LiveData, 0x2 theme LiveData, 0x4 nickname LiveData, 0x8
 * fragment, 0x10 view model, 0x20 full invalidation.
 */
public class UserNickNameBinding extends UserNickNameBindingBase implements BindingClickListener.ClickListener {
  /**
   * The layout includes no other layouts, so mapBindings has none to resolve.
   */
  @Nullable
  public static final ViewDataBinding.IncludedLayouts includedLayouts = null;
  /**
   * Maps view ids that carry no binding tag to their slot in the bindings array; it is filled by
   * the static block below.
   */
  @Nullable
  public static final SparseIntArray viewIdsMap = new SparseIntArray();
  /**
   * The only view held here rather than in the base class; it receives the view model's top
   * padding.
   */
  @NonNull
  public final RelativeLayout rootLayout;
  /**
   * Click listeners for the back icon, submit button and clear icon; their ids 1, 2 and 3 select
   * the branch taken in onClick.
   */
  @Nullable
  public final View.OnClickListener mCallback1;
  @Nullable
  public final View.OnClickListener mCallback2;
  @Nullable
  public final View.OnClickListener mCallback3;

  static {
    // The scroll view is found by its id and stored at index 8, which the second constructor casts
    // to NestedScrollView.
    viewIdsMap.put(ViewIds.scrollView, 8);
  }

  public UserNickNameBinding(@Nullable DataBindingComponent bc, @NonNull View root) {
    // 9 is the size of the bindings array, indices 0 to 8, matching the casts in the next
    // constructor.
    this(bc, root, mapBindings(bc, root, 9, includedLayouts, viewIdsMap));
  }
  public UserNickNameBinding(DataBindingComponent bc, View root, Object[] bindings) {
    // 3 is the number of observed local fields, ids 0 to 2, that updateLiveDataRegistration and
    // onFieldChange use.
    super(bc, root, 3
        , (android.widget.ImageView) bindings[4]
        , (android.widget.TextView) bindings[5]
        , (android.widget.EditText) bindings[6]
        , (android.widget.ImageView) bindings[7]
        , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
        , (androidx.core.widget.NestedScrollView) bindings[8]
        , (android.widget.TextView) bindings[3]
        , (com.google.android.material.appbar.AppBarLayout) bindings[1]
        );
    // Once the views are located, the tags used to find them are cleared.
    this.backIcon.setTag(null);
    this.submitButton.setTag(null);
    this.rootLayout = (android.widget.RelativeLayout) bindings[2];
    this.rootLayout.setTag(null);
    this.nickNameInput.setTag(null);
    this.clearIcon.setTag(null);
    this.pageLayout.setTag(null);
    this.titleText.setTag(null);
    this.appBar.setTag(null);
    // Links this binding to the root view so that it can later be looked up from that view.
    setRootTag(root);
    // listeners
    mCallback1 = new BindingClickListener(this, 1);
    mCallback2 = new BindingClickListener(this, 2);
    mCallback3 = new BindingClickListener(this, 3);
    // Schedules the first full bind; until it runs, the views keep their layout values.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Assigns rather than ORs: 0x20 lies inside every mask that executeBindings tests, so one
      // pass re-reads all values, rebinds every view and reattaches the click listeners.
      mDirtyFlags = 0x20L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Any set bit counts as pending, including 0x8 from setFragment alone.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Unknown ids return false; a value of the wrong type for a known id fails the cast with
    // ClassCastException.
    if (BindingVariables.fragment == variableId) {
      setFragment((UserNickNameFragment) variable);
    }
    else if (BindingVariables.viewModel == variableId) {
      setViewModel((UserNickNameViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setFragment(@Nullable UserNickNameFragment Fragment) {
    this.mFragment = Fragment;
    synchronized(this) {
      // 0x8 is in none of the masks that executeBindings tests, so this rebind changes no view;
      // the fragment is read only in onClick, when a view is clicked.
      mDirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(BindingVariables.fragment);
    super.requestRebind();
  }
  @Override
  public void setViewModel(@Nullable UserNickNameViewModel ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
      // 0x10 lies inside masks 0x31, 0x32, 0x34 and 0x30, so a new view model causes loading,
      // theme, nickname and padding to be re-read and moves the LiveData registrations to its own
      // LiveData.
      mDirtyFlags |= 0x10L;
    }
    notifyPropertyChanged(BindingVariables.viewModel);
    super.requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // localFieldId is the index that was passed to updateLiveDataRegistration: 0 loading, 1 theme,
    // 2 nickname; any other id returns false.
    switch (localFieldId) {
      case 0 :
        return onChangeEnabledData((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
      case 1 :
        return onChangeThemeData((ThemeObservable) object, fieldId);
      case 2 :
        return onChangeTitleData((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
    }
    return false;
  }
  public final boolean onChangeEnabledData(androidx.lifecycle.MutableLiveData<java.lang.Boolean> EnabledData, int fieldId) {
    // Only a change reported for BindingVariables._all marks the value dirty; other field ids
    // return false and leave the flags alone.
    if (fieldId == BindingVariables._all) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  public final boolean onChangeThemeData(ThemeObservable ThemeData, int fieldId) {
    if (fieldId == BindingVariables._all) {
      synchronized(this) {
        mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  public final boolean onChangeTitleData(androidx.lifecycle.MutableLiveData<java.lang.String> TitleData, int fieldId) {
    if (fieldId == BindingVariables._all) {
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
    // Copies and clears the flags under the lock, so a change arriving while views are being set
    // adds fresh bits for the next pass instead of being lost.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    androidx.lifecycle.LiveData<java.lang.Boolean> enabledData = null;
    boolean enabledDataGetValue = false;
    androidx.lifecycle.LiveData<java.lang.String> titleData = null;
    theme.ThemeColors themeDataGetValue = null;
    int themeDataRegisterTyoOtherColor = 0;
    UserNickNameViewModel viewModel = mViewModel;
    int nickNameColorNoClearIcon = 0;
    int themeDataRegisterSelectedColor = 0;
    int themeDataRegisterErrorColor = 0;
    java.lang.String titleDataGetValue = null;
    androidx.lifecycle.LiveData<theme.ThemeColors> themeData = null;
    int nickNameColor = 0;
    int themeDataRegisterPopColor = 0;
    int viewModelUiPaddingTopGet = 0;
    int themeDataRegisterMainColor = 0;

    // 0x37 covers every bit except 0x8, since the fragment needs no reading here. Example: a theme
    // emission sets only 0x2, so only the theme block below runs and only colors are reapplied.
    if ((dirtyFlags & 0x37L) != 0) {


        if ((dirtyFlags & 0x31L) != 0) {

                // With no view model, enabledData stays null, the registration under id 0 is
                // dropped and enabledDataGetValue stays false.
                if (viewModel != null) {
                    // read viewModel.getLoading()
                    enabledData = viewModel.getLoading();
                }
                // Registering under id 0 routes later emissions of this LiveData to onFieldChange
                // with localFieldId 0.
                updateLiveDataRegistration(0, enabledData);


                // safeUnbox turns a null value into false.
                if (enabledData != null) {
                    // read viewModel.getLoading().getValue()
                    enabledDataGetValue = ViewDataBinding.safeUnbox(enabledData.getValue());
                }
        }
        if ((dirtyFlags & 0x32L) != 0) {

                if (viewModel != null) {
                    // read viewModel.getTheme()
                    themeData = viewModel.getTheme();
                }
                updateLiveDataRegistration(1, themeData);


                if (themeData != null) {
                    // read viewModel.getTheme().getValue()
                    themeDataGetValue = themeData.getValue();
                }


                // If the theme LiveData is absent or holds null, every color here stays 0, and the
                // views receive 0.
                if (themeDataGetValue != null) {
                    // read viewModel.getTheme().getValue().getColor("#FFCCCCCC", "#FF4A4A4A")
                    themeDataRegisterSelectedColor = themeDataGetValue.getColor("#FFCCCCCC", "#FF4A4A4A");
                    // read viewModel.getTheme().getValue().getColor("#FFCCCCCC", "#FF747474")
                    themeDataRegisterTyoOtherColor = themeDataGetValue.getColor("#FFCCCCCC", "#FF747474");
                    // read viewModel.getTheme().getValue().getColor("#FFF5F6F8", "#FF121212")
                    themeDataRegisterErrorColor = themeDataGetValue.getColor("#FFF5F6F8", "#FF121212");
                    // read viewModel.getTheme().getValue().getColor("#FFFFFFFF", "#FF202022")
                    themeDataRegisterMainColor = themeDataGetValue.getColor("#FFFFFFFF", "#FF202022");
                    // read viewModel.getTheme().getValue().getColor("#FFFFFFFF", "#FF1F1F1F")
                    themeDataRegisterPopColor = themeDataGetValue.getColor("#FFFFFFFF", "#FF1F1F1F");
                    // read viewModel.getTheme().getValue().getColor("#FF181818", "#FF999999")
                    nickNameColorNoClearIcon = themeDataGetValue.getColor("#FF181818", "#FF999999");
                    // read viewModel.getTheme().getValue().getColor("#FF181818", "#FFE0E0E0")
                    nickNameColor = themeDataGetValue.getColor("#FF181818", "#FFE0E0E0");
                }
        }
        if ((dirtyFlags & 0x34L) != 0) {

                if (viewModel != null) {
                    // read viewModel.getNickname()
                    titleData = viewModel.getNickname();
                }
                updateLiveDataRegistration(2, titleData);


                if (titleData != null) {
                    // read viewModel.getNickname().getValue()
                    titleDataGetValue = titleData.getValue();
                }
        }
        // getPaddingTop is a plain int with no registration, so it is re-read only when the view
        // model changes or everything is invalidated.
        if ((dirtyFlags & 0x30L) != 0) {

                if (viewModel != null) {
                    // read viewModel.getPaddingTop()
                    viewModelUiPaddingTopGet = viewModel.getPaddingTop();
                }
        }
    }
    // The listeners are final fields, so they are attached once per full invalidation, not on
    // every change.
    if ((dirtyFlags & 0x20L) != 0) {

        this.backIcon.setOnClickListener(mCallback1);
        this.submitButton.setOnClickListener(mCallback2);
        this.clearIcon.setOnClickListener(mCallback3);
    }
    // The same nickNameColor value tints the back icon and colors the title text.
    if ((dirtyFlags & 0x32L) != 0) {

        BindingAdaptersKt.setImageTint(this.backIcon, nickNameColor);
        androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.nickNameInput, androidx.databinding.adapters.Converters.convertColorToDrawable(themeDataRegisterMainColor));
        this.nickNameInput.setTextColor(nickNameColorNoClearIcon);
        this.nickNameInput.setHintTextColor(themeDataRegisterTyoOtherColor);
        BindingAdaptersKt.setImageTint(this.clearIcon, themeDataRegisterSelectedColor);
        androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.pageLayout, androidx.databinding.adapters.Converters.convertColorToDrawable(themeDataRegisterErrorColor));
        this.titleText.setTextColor(nickNameColor);
        androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.appBar, androidx.databinding.adapters.Converters.convertColorToDrawable(themeDataRegisterPopColor));
    }
    if ((dirtyFlags & 0x30L) != 0) {

        androidx.databinding.adapters.ViewBindingAdapter.setPaddingTop(this.rootLayout, viewModelUiPaddingTopGet);
    }
    if ((dirtyFlags & 0x34L) != 0) {

        // The adapter leaves the field untouched when the new text equals its current text.
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nickNameInput, titleDataGetValue);
    }
    if ((dirtyFlags & 0x31L) != 0) {

        // The loading value, false when absent, is passed to setVisible for the clear icon.
        BindingAdaptersKt.setVisible(this.clearIcon, enabledDataGetValue);
    }
  }
  // callback impls
  @Override
  public final void onClick(int sourceId , android.view.View callbackArg_0) {
    // Each branch reads mFragment at click time and drops the click when no fragment is set: 1 is
    // the back icon calling finishEditing, 2 the submit button calling submitNickName, 3 the clear
    // icon calling clearNickName.
    if (sourceId == 1) {
      // fragment
      UserNickNameFragment fragment = mFragment;
      // fragment != null
      boolean fragmentJavaLangObjectNull = false;



      fragmentJavaLangObjectNull = (fragment) != (null);
      if (fragmentJavaLangObjectNull) {




        fragment.finishEditing();
      }
    }
    else if (sourceId == 2) {
      // fragment
      UserNickNameFragment fragment = mFragment;
      // fragment != null
      boolean fragmentJavaLangObjectNull = false;



      fragmentJavaLangObjectNull = (fragment) != (null);
      if (fragmentJavaLangObjectNull) {




        fragment.submitNickName();
      }
    }
    else if (sourceId == 3) {
      // fragment
      UserNickNameFragment fragment = mFragment;
      // fragment != null
      boolean fragmentJavaLangObjectNull = false;



      fragmentJavaLangObjectNull = (fragment) != (null);
      if (fragmentJavaLangObjectNull) {




        fragment.clearNickName();
      }
    }
  }
  // dirty flag
  public long mDirtyFlags = 0xffffffffffffffffL;
}

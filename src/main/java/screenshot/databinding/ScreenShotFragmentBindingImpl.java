/*
 * Binds the screenshot dialog's views to a ScreenShotViewModel and a ScreenShotDialogFragment.
 * Setters and observed LiveData changes set bits in mDirtyFlags and request a rebind.
 * executeBindings then takes and clears those bits under the lock and redraws only the groups they
 * select: theme colours and backgrounds, the visibility of previewText and confirmText from the
 * loading state, and, on a full refresh, the click listeners. The bits are 0x1 theme changed, 0x2
 * loading state changed, 0x4 screenShot set, 0x8 viewModel set and 0x10 full refresh. Clicks reach
 * _internalCallbackOnClick with a numeric id and act through the current fragment.
 */
package screenshot.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import poster.adapters.BindingAdaptersKt;

import callback.ClickCallback;

import com.zenmenix.android.component_screenshot.ScreenShotDialogFragment;
import com.growingio.android.sdk.autoburry.VdsAgent;

import screenshot.BR;
import screenshot.DrawableIds;
import app.constants2.ScreenShotViewModel;
import screenshot.StringIds;
import screenshot.ViewIds;

import theme.ThemeColors;
import theme.ThemeObservable;

public class ScreenShotFragmentBindingImpl extends ScreenShotFragmentBinding implements ClickCallback.Listener {

  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Lists the views that have no binding expressions so mapBindings can find them by id. They take
   * slots 21 to 23, after slots 0 to 20 used by the other views.
   */
  @Nullable
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();

  /**
   * Starts with every bit set, but the constructor's invalidateAll replaces this with 0x10 before
   * any binding runs.
   */
  public long mDirtyFlags = -1L;

  /**
   * One listener per clickable view. Each is built in the constructor with this listener and a
   * source id, and executeBindings attaches it.
   */
  @Nullable
  public final android.view.View.OnClickListener callback11;

  @Nullable
  public final android.view.View.OnClickListener callback6;

  @Nullable
  public final android.view.View.OnClickListener callback2;

  @Nullable
  public final android.view.View.OnClickListener callback9;

  @Nullable
  public final android.view.View.OnClickListener callback5;

  @Nullable
  public final android.view.View.OnClickListener callback1;

  @Nullable
  public final android.view.View.OnClickListener callback8;

  @Nullable
  public final android.view.View.OnClickListener callback4;

  @Nullable
  public final android.view.View.OnClickListener callback10;

  @Nullable
  public final android.view.View.OnClickListener callback7;

  @Nullable
  public final android.view.View.OnClickListener callback3;

  static {
    sViewsWithIds.put(ViewIds.icon_top, 21);
    sViewsWithIds.put(ViewIds.scroll_view, 22);
    sViewsWithIds.put(ViewIds.panel_layout, 23);
  }

  public ScreenShotFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Asks for 24 view slots; the next constructor unpacks the resulting array by position.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
  }

  public ScreenShotFragmentBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Each index must match the slot its view received in mapBindings: for example, the root
    // ConstraintLayout is slot 0 and closeIcon is slot 6. The 2 reserves observable ids 0 (theme)
    // and 1 (loading state).
    super(bindingComponent, root, 2, (android.widget.FrameLayout) bindings[17], (android.widget.FrameLayout) bindings[14], (android.widget.FrameLayout) bindings[11], (android.widget.FrameLayout) bindings[3], (android.widget.FrameLayout) bindings[7], (android.widget.ImageView) bindings[21], (android.widget.RelativeLayout) bindings[23], (androidx.constraintlayout.widget.ConstraintLayout) bindings[0], (android.widget.RelativeLayout) bindings[1], (android.widget.TextView) bindings[20], (android.widget.TextView) bindings[18], (android.widget.ImageView) bindings[16], (android.widget.TextView) bindings[15], (android.widget.ImageView) bindings[13], (android.widget.HorizontalScrollView) bindings[22], (android.widget.TextView) bindings[12], (android.widget.ImageView) bindings[10], (android.widget.TextView) bindings[5], (android.widget.TextView) bindings[4], (android.widget.ImageView) bindings[2], (android.widget.TextView) bindings[9], (android.widget.TextView) bindings[8], (android.widget.ImageView) bindings[6], (android.view.View) bindings[19]);
    // Clearing the tags removes the binding markers the layout used for mapping.
    this.frameTop.setTag(null);
    this.frameBottom.setTag(null);
    this.frameLeft.setTag(null);
    this.frameRight.setTag(null);
    this.frameCenter.setTag(null);
    this.rootLayout.setTag(null);
    this.headerLayout.setTag(null);
    this.titleText.setTag(null);
    this.actionText.setTag(null);
    this.actionIcon.setTag(null);
    this.labelText.setTag(null);
    this.labelIcon.setTag(null);
    this.shareText.setTag(null);
    this.shareIcon.setTag(null);
    this.saveText.setTag(null);
    this.previewText.setTag(null);
    this.previewIcon.setTag(null);
    this.cancelText.setTag(null);
    this.confirmText.setTag(null);
    this.closeIcon.setTag(null);
    this.divider.setTag(null);
    setRootTag(root);
    // The ids 1 to 11 must match the cases in _internalCallbackOnClick, or a click does nothing.
    callback11 = new ClickCallback(this, 11);
    callback6 = new ClickCallback(this, 6);
    callback2 = new ClickCallback(this, 2);
    callback9 = new ClickCallback(this, 9);
    callback5 = new ClickCallback(this, 5);
    callback1 = new ClickCallback(this, 1);
    callback8 = new ClickCallback(this, 8);
    callback4 = new ClickCallback(this, 4);
    callback10 = new ClickCallback(this, 10);
    callback7 = new ClickCallback(this, 7);
    callback3 = new ClickCallback(this, 3);
    // Sets bit 0x10 so the first executeBindings applies the theme, the visibility and the
    // listeners.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Overwrites instead of ORing, because every mask tested in executeBindings (0x1b, 0x19,
        // 0x1a, 0x10) includes 0x10, so it covers all the other bits.
        mDirtyFlags = 0x10L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // True while any bit is set, including a lone 0x4 from setScreenShot, which changes no view.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Unknown ids leave variableSet false, so the caller learns this layout has no such variable.
    if (BR.screenShot == variableId) {
      setScreenShot((ScreenShotDialogFragment) variable);
    }
    else if (BR.viewModel == variableId) {
      setViewModel((ScreenShotViewModel) variable);
    }
    else {
      variableSet = false;
    }
      return variableSet;
  }

  @Override
  public void setScreenShot(@Nullable ScreenShotDialogFragment ScreenShot) {
    // The fragment is read only at click time, so bit 0x4 selects no work in executeBindings.
    this.mScreenShot = ScreenShot;
    synchronized(this) {
        mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(BR.screenShot);
    super.requestRebind();
  }

  @Override
  public void setViewModel(@Nullable ScreenShotViewModel ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
        // Bit 0x8 falls in both 0x19 and 0x1a, so a new view model re-reads the theme and the
        // loading state and re-registers both observers.
        mDirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // The ids are the ones passed to updateLiveDataRegistration: 0 for the theme LiveData and 1
    // for the loading-state LiveData. Any other id returns false.
    switch (localFieldId) {
      case 0 :
        return onChangeViewModelTheme((ThemeObservable) object, fieldId);
      case 1 :
        return onChangeViewModelData((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
    }
    return false;
  }
  public final boolean onChangeViewModelTheme(ThemeObservable ViewModelTheme, int fieldId) {
    // Only whole-object changes (BR._all) mark the theme dirty. Other field ids return false and
    // schedule no rebind.
    if (fieldId == BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  public final boolean onChangeViewModelData(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelData, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
          // Sets 0x2, which only the loading-state mask 0x1a selects, so theme views are not
          // redrawn.
          mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Copying and clearing under the lock means a setter running during this pass sets bits for
      // the next pass instead of having them wiped.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // These defaults remain whenever the view model, the LiveData or its value is null, and they
    // are still applied below.
    boolean viewModelIsLoading = false;
    int viewModelIsLoadingViewVISIBLEViewGONE = 0;
    int viewModelThemeButtonTextColor = 0;
    int viewModelThemeButtonColor = 0;
    int viewModelThemeBorderColor = 0;
    int viewModelThemePanelColor = 0;
    int viewModelThemeTitleColor = 0;
    int viewModelThemeLabelColor = 0;
    Drawable viewModelThemeShareIconDrawable = null;
    LiveData<Boolean> viewModelData = null;
    Boolean viewModelDataGetValue = null;
    // Read once so the whole pass works from one view model even if setViewModel runs at the same
    // time.
    ScreenShotViewModel viewModel = mViewModel;
    LiveData<ThemeColors> viewModelTheme = null;
    ThemeColors viewModelThemeGetValue = null;

    // 0x1b is the union of the theme mask 0x19 and the loading mask 0x1a; a lone 0x4 skips all of
    // this.
    if ((dirtyFlags & 0x1bL) != 0) {

        // Example: after setViewModel alone, dirtyFlags is 0x8. That passes both 0x19 and 0x1a but
        // not the 0x10 listener check, so colours and visibility are redone and listeners are not.
        if ((dirtyFlags & 0x19L) != 0) {

            if (viewModel != null) {
              // read viewModel.theme
              viewModelTheme = viewModel.getTheme();
            }
            // Called even with null so that the observer of the old view model's theme is dropped
            // and the new one is watched under id 0.
            updateLiveDataRegistration(0, viewModelTheme);


            if (viewModelTheme != null) {
              // read viewModel.theme.getValue()
              viewModelThemeGetValue = viewModelTheme.getValue();
            }

            // With no theme value yet, every colour stays 0 and the share drawable stays null.
            if (viewModelThemeGetValue != null) {
              // Each themed colour comes from getColor on the current ThemeColors, given a pair of
              // colour literals.
              viewModelThemeButtonTextColor = viewModelThemeGetValue.getColor("#FFFFFFFF", "#FFF6F6F6");
              viewModelThemeButtonColor = viewModelThemeGetValue.getColor("#FF173FD7", "#FF1C369C");
              viewModelThemeBorderColor = viewModelThemeGetValue.getColor("#FFF0F1F3", "#FF2F2F2F");
              viewModelThemePanelColor = viewModelThemeGetValue.getColor("#FFFFFFFF", "#FF1F1F1F");
              // Both drawables are loaded from shareIcon's context on every theme pass, and
              // pickDrawable returns the one to show.
              viewModelThemeShareIconDrawable = viewModelThemeGetValue.pickDrawable(AppCompatResources.getDrawable(this.shareIcon.getContext(), DrawableIds.share_icon_light), AppCompatResources.getDrawable(this.shareIcon.getContext(), DrawableIds.share_icon_dark));
              viewModelThemeTitleColor = viewModelThemeGetValue.getColor("#FF181818", "#FFE0E0E0");
              viewModelThemeLabelColor = viewModelThemeGetValue.getColor("#FF666666", "#FF9F9F9F");
            }
        }
        if ((dirtyFlags & 0x1aL) != 0) {

                if (viewModel != null) {
                  // read viewModel.data
                  viewModelData = viewModel.getLoadingState();
                }
                // Registers under id 1, which routes later changes to onChangeViewModelData
                // through onFieldChange.
                updateLiveDataRegistration(1, viewModelData);


                // If the LiveData or its value is null, safeUnbox turns the result into false, so
                // previewText and confirmText are hidden.
                if (viewModelData != null) {
                  // read viewModel.data.getValue()
                  viewModelDataGetValue = viewModelData.getValue();
                }


                // read safeUnbox(viewModel.data.getValue())
                viewModelIsLoading = ViewDataBinding.safeUnbox(viewModelDataGetValue);
            if((dirtyFlags & 0x1aL) != 0) {
              if(viewModelIsLoading) {
                        dirtyFlags |= 0x40L;
              }
              else {
                        dirtyFlags |= 0x20L;
              }
            }


            // read safeUnbox(viewModel.data.getValue()) ? View.VISIBLE : View.GONE
            viewModelIsLoadingViewVISIBLEViewGONE = ((viewModelIsLoading) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
    }

    // Borders, the panel, text colours, the share icon and the button backgrounds are reapplied
    // together whenever the theme, the view model or a full refresh is flagged.
    if ((dirtyFlags & 0x19L) != 0) {

        // The five frames get the same applyBackground arguments, and only the border colour comes
        // from the theme.
        BindingAdaptersKt.applyBackground(this.frameTop, null, null, 20f, null, null, null, null, 1f, viewModelThemeBorderColor, null, 0, 0, 0f, 0f, 0f);
        BindingAdaptersKt.applyBackground(this.frameBottom, null, null, 20f, null, null, null, null, 1f, viewModelThemeBorderColor, null, 0, 0, 0f, 0f, 0f);
        BindingAdaptersKt.applyBackground(this.frameLeft, null, null, 20f, null, null, null, null, 1f, viewModelThemeBorderColor, null, 0, 0, 0f, 0f, 0f);
        BindingAdaptersKt.applyBackground(this.frameRight, null, null, 20f, null, null, null, null, 1f, viewModelThemeBorderColor, null, 0, 0, 0f, 0f, 0f);
        BindingAdaptersKt.applyBackground(this.frameCenter, null, null, 20f, null, null, null, null, 1f, viewModelThemeBorderColor, null, 0, 0, 0f, 0f, 0f);

        // headerLayout takes the panel colour. Further down, previewText and confirmText take the
        // button colour and the button text colour.
        BindingAdaptersKt.applyBackground(this.headerLayout, null, viewModelThemePanelColor, null, 5f, 5f, null, null, null, null, null, 0, 0, 0f, 0f, 0f);
        this.titleText.setTextColor(viewModelThemeTitleColor);
            this.actionText.setTextColor(viewModelThemeLabelColor);
        this.labelText.setTextColor(viewModelThemeLabelColor);
        this.shareText.setTextColor(viewModelThemeLabelColor);
        androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.shareIcon, viewModelThemeShareIconDrawable);
        this.saveText.setTextColor(viewModelThemeLabelColor);
        this.previewText.setTextColor(viewModelThemeButtonTextColor);
        BindingAdaptersKt.applyBackground(this.previewText, null, viewModelThemeButtonColor, 10f, null, null, null, null, null, null, null, 0, 0, 0f, 0f, 0f);
        this.cancelText.setTextColor(viewModelThemeLabelColor);
        this.confirmText.setTextColor(viewModelThemeButtonTextColor);
        BindingAdaptersKt.applyBackground(this.confirmText, null, viewModelThemeButtonColor, 10f, null, null, null, null, null, null, null, 0, 0, 0f, 0f, 0f);

        BindingAdaptersKt.applyBackground(this.divider, null, viewModelThemeBorderColor, null, null, null, null, null, null, null, null, 0, 0, 0f, 0f, 0f);
    }
    // Listeners are attached only on a full refresh, because the callback objects never change
    // after construction.
    if ((dirtyFlags & 0x10L) != 0) {

      // Source ids per view: frameRight 2, frameCenter 4, actionText 11, actionIcon 10, labelText
      // 9, labelIcon 8, shareText 7, shareIcon 6, previewIcon 1, cancelText 5, closeIcon 3.
      this.frameRight.setOnClickListener(callback2);
      this.frameCenter.setOnClickListener(callback4);
      this.actionText.setOnClickListener(callback11);
      this.actionIcon.setOnClickListener(callback10);
      this.labelText.setOnClickListener(callback9);
      this.labelIcon.setOnClickListener(callback8);
      this.shareText.setOnClickListener(callback7);
      this.shareIcon.setOnClickListener(callback6);
      this.previewIcon.setOnClickListener(callback1);
      this.cancelText.setOnClickListener(callback5);
      this.closeIcon.setOnClickListener(callback3);
    }
    if ((dirtyFlags & 0x1aL) != 0) {

      // Both views are VISIBLE only when the loading state is true and GONE otherwise, and each
      // change is also reported to VdsAgent.
      this.previewText.setVisibility(viewModelIsLoadingViewVISIBLEViewGONE);
      VdsAgent.onSetViewVisibility(this.previewText, viewModelIsLoadingViewVISIBLEViewGONE);

      this.confirmText.setVisibility(viewModelIsLoadingViewVISIBLEViewGONE);
      VdsAgent.onSetViewVisibility(this.confirmText, viewModelIsLoadingViewVISIBLEViewGONE);
    }
  }

  /**
   * Runs the fragment action for the clicked view's source id. Every case first copies mScreenShot
   * into a local and does nothing when it is null.
   */
  @Override
  public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
    switch(sourceId) {
      // Ids 11 and 10 (actionText and actionIcon) both close the fragment.
      case 11: {
        // localize variables for thread safety
        // screenShot
        com.zenmenix.android.component_screenshot.ScreenShotDialogFragment screenShot = mScreenShot;
        // screenShot != null
        boolean screenShotJavaLangObjectNull = false;



        screenShotJavaLangObjectNull = (screenShot) != (null);
        if (screenShotJavaLangObjectNull) {


          screenShot.close();
        }
        break;
      }
      // Ids 6 and 7 (shareIcon and shareText) share using the string resource screen_short_wechat,
      // read through the clicked view's resources.
      case 6: {
        // localize variables for thread safety
        // screenShot != null
        boolean screenShotJavaLangObjectNull = false;
        // screenShot != null
        boolean screenShotJavaLangObjectNull_1 = false;
        // shareIcon.getResources()
        android.content.res.Resources shareIconGetResources = null;
        // screenShot
        com.zenmenix.android.component_screenshot.ScreenShotDialogFragment screenShot = mScreenShot;
        // shareIcon.getResources().getString(StringIds.screen_short_wechat)
        java.lang.String shareIconGetResourcesGetStringScreenShortWechat = null;



        screenShotJavaLangObjectNull = (screenShot) != (null);
        if (screenShotJavaLangObjectNull) {




          screenShotJavaLangObjectNull_1 = (screenShot) != (null);
          if (screenShotJavaLangObjectNull_1) {


            shareIconGetResources = shareIcon.getResources();

            shareIconGetResourcesGetStringScreenShortWechat = shareIconGetResources.getString(StringIds.screen_short_wechat);


            screenShot.shareToPlatform(shareIconGetResourcesGetStringScreenShortWechat);
          }
        }
        break;
      }
      // Ids 2 and 1 (frameRight and previewIcon) share using the string resource screen_short_qq.
      case 2: {
        // localize variables for thread safety
        // frameRight.getResources()
        android.content.res.Resources frameRightGetResources = null;
        // screenShot != null
        boolean screenShotJavaLangObjectNull_1 = false;
        // frameRight.getResources().getString(StringIds.screen_short_qq)
        java.lang.String frameRightGetResourcesGetStringScreenShortQq = null;
        // screenShot != null
        boolean screenShotJavaLangObjectNull = false;
        // screenShot
        com.zenmenix.android.component_screenshot.ScreenShotDialogFragment screenShot = mScreenShot;

        screenShotJavaLangObjectNull_1 = (screenShot) != (null);
        if (screenShotJavaLangObjectNull_1) {


          frameRightGetResources = frameRight.getResources();

          frameRightGetResourcesGetStringScreenShortQq = frameRightGetResources.getString(StringIds.screen_short_qq);


          screenShotJavaLangObjectNull = (screenShot) != (null);
          if (screenShotJavaLangObjectNull) {




            screenShot.shareToPlatform(frameRightGetResourcesGetStringScreenShortQq);
          }
        }
        break;
      }
      // Ids 9 and 8 (labelText and labelIcon) both save to the album.
      case 9: {
        // localize variables for thread safety
        // screenShot != null
        boolean screenShotJavaLangObjectNull = false;
        // screenShot
        com.zenmenix.android.component_screenshot.ScreenShotDialogFragment screenShot = mScreenShot;



        screenShotJavaLangObjectNull = (screenShot) != (null);
        if (screenShotJavaLangObjectNull) {


          screenShot.saveToAlbum();
        }
        break;
      }
      // Ids 5 and 4 (cancelText and frameCenter) share using the string resource
      // screen_short_wechat_zone.
      case 5: {
        // localize variables for thread safety
        // screenShot != null
        boolean screenShotJavaLangObjectNull = false;
        // cancelText.getResources()
        android.content.res.Resources cancelTextGetResources = null;
        // screenShot != null
        boolean screenShotJavaLangObjectNull_1 = false;
        // screenShot
        com.zenmenix.android.component_screenshot.ScreenShotDialogFragment screenShot = mScreenShot;
        // cancelText.getResources().getString(StringIds.screen_short_wechat_zone)
        java.lang.String cancelTextGetResourcesGetStringScreenShortWechatZone = null;



        screenShotJavaLangObjectNull = (screenShot) != (null);
        if (screenShotJavaLangObjectNull) {




          screenShotJavaLangObjectNull_1 = (screenShot) != (null);
          if (screenShotJavaLangObjectNull_1) {


            cancelTextGetResources = cancelText.getResources();

            cancelTextGetResourcesGetStringScreenShortWechatZone = cancelTextGetResources.getString(StringIds.screen_short_wechat_zone);


            screenShot.shareToPlatform(cancelTextGetResourcesGetStringScreenShortWechatZone);
          }
        }
        break;
      }
      // Matches id 2, but reads the string through previewIcon's resources.
      case 1: {
        // localize variables for thread safety
        // previewIcon.getResources().getString(StringIds.screen_short_qq)
        java.lang.String previewIconGetResourcesGetStringScreenShortQq = null;
        // screenShot != null
        boolean screenShotJavaLangObjectNull = false;
        // screenShot != null
        boolean screenShotJavaLangObjectNull_1 = false;
        // screenShot
        com.zenmenix.android.component_screenshot.ScreenShotDialogFragment screenShot = mScreenShot;
        // previewIcon.getResources()
        android.content.res.Resources previewIconGetResources = null;



        screenShotJavaLangObjectNull = (screenShot) != (null);
        if (screenShotJavaLangObjectNull) {




          screenShotJavaLangObjectNull_1 = (screenShot) != (null);
          if (screenShotJavaLangObjectNull_1) {


            previewIconGetResources = previewIcon.getResources();

            previewIconGetResourcesGetStringScreenShortQq = previewIconGetResources.getString(StringIds.screen_short_qq);


            screenShot.shareToPlatform(previewIconGetResourcesGetStringScreenShortQq);
          }
        }
        break;
      }
      // Matches id 9: it saves to the album when a fragment is set.
      case 8: {
        // localize variables for thread safety
        // screenShot
        com.zenmenix.android.component_screenshot.ScreenShotDialogFragment screenShot = mScreenShot;
        // screenShot != null
        boolean screenShotJavaLangObjectNull = false;



        screenShotJavaLangObjectNull = (screenShot) != (null);
        if (screenShotJavaLangObjectNull) {


          screenShot.saveToAlbum();
        }
        break;
      }
      // Matches id 5, but reads the string through frameCenter's resources.
      case 4: {
        // localize variables for thread safety
        // frameCenter.getResources()
        android.content.res.Resources frameCenterGetResources = null;
        // screenShot != null
        boolean screenShotJavaLangObjectNull_1 = false;
        // frameCenter.getResources().getString(StringIds.screen_short_wechat_zone)
        java.lang.String frameCenterGetResourcesGetStringScreenShortWechatZone = null;
        // screenShot != null
        boolean screenShotJavaLangObjectNull = false;
        // screenShot
        com.zenmenix.android.component_screenshot.ScreenShotDialogFragment screenShot = mScreenShot;

        screenShotJavaLangObjectNull_1 = (screenShot) != (null);
        if (screenShotJavaLangObjectNull_1) {


          frameCenterGetResources = frameCenter.getResources();

          frameCenterGetResourcesGetStringScreenShortWechatZone = frameCenterGetResources.getString(StringIds.screen_short_wechat_zone);


          screenShotJavaLangObjectNull = (screenShot) != (null);
          if (screenShotJavaLangObjectNull) {




            screenShot.shareToPlatform(frameCenterGetResourcesGetStringScreenShortWechatZone);
          }
        }
        break;
      }
      // Matches id 11: it closes the fragment when one is set.
      case 10: {
        // localize variables for thread safety
        // screenShot != null
        boolean screenShotJavaLangObjectNull = false;
        // screenShot
        com.zenmenix.android.component_screenshot.ScreenShotDialogFragment screenShot = mScreenShot;



        screenShotJavaLangObjectNull = (screenShot) != (null);
        if (screenShotJavaLangObjectNull) {


          screenShot.close();
        }
        break;
      }
      // Matches id 6, but reads the string through shareText's resources.
      case 7: {
        // localize variables for thread safety
        // screenShot
        com.zenmenix.android.component_screenshot.ScreenShotDialogFragment screenShot = mScreenShot;
        // shareText.getResources().getString(StringIds.screen_short_wechat)
        java.lang.String shareTextGetResourcesGetStringScreenShortWechat = null;
        // shareText.getResources()
        android.content.res.Resources shareTextGetResources = null;
        // screenShot != null
        boolean screenShotJavaLangObjectNull_1 = false;
        // screenShot != null
        boolean screenShotJavaLangObjectNull = false;



        screenShotJavaLangObjectNull_1 = (screenShot) != (null);
        if (screenShotJavaLangObjectNull_1) {




          screenShotJavaLangObjectNull = (screenShot) != (null);
          if (screenShotJavaLangObjectNull) {


            shareTextGetResources = shareText.getResources();

            shareTextGetResourcesGetStringScreenShortWechat = shareTextGetResources.getString(StringIds.screen_short_wechat);


            screenShot.shareToPlatform(shareTextGetResourcesGetStringScreenShortWechat);
          }
        }
        break;
      }
      case 3: {
        // localize variables for thread safety
        // screenShot
        com.zenmenix.android.component_screenshot.ScreenShotDialogFragment screenShot = mScreenShot;
        // screenShot != null
        boolean screenShotJavaLangObjectNull = false;
        // closeIcon.getResources()
        android.content.res.Resources closeIconGetResources = null;
        // closeIcon.getResources().getString(StringIds.screen_short_wechat_zone)
        java.lang.String closeIconGetResourcesGetStringScreenShortWechatZone = null;

        screenShotJavaLangObjectNull = (screenShot) != (null);
        if (screenShotJavaLangObjectNull) {


          closeIconGetResources = closeIcon.getResources();

          closeIconGetResourcesGetStringScreenShortWechatZone = closeIconGetResources.getString(StringIds.screen_short_wechat_zone);


          screenShot.shareToPlatform(closeIconGetResourcesGetStringScreenShortWechatZone);
        }
        break;
      }
    }
  }
}

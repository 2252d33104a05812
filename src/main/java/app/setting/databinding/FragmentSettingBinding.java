/*
 * Binds a settings screen layout to a SettingViewModel, a SettingFragment and a MemberChargeInfo,
 * keeping its views in step with the view model's LiveData values and theme. Setters and change
 * callbacks do no view work themselves: they only set bits in mDirtyFlags and ask for a rebind.
 * executeBindings later takes and clears those bits under the object lock, reads only the values
 * whose bits are set, registers itself on each LiveData it reads, and writes to the views behind
 * the same bit masks. Clicks reach numbered handlers, and _internalCallbackOnClick forwards each
 * one to the fragment held at click time.
 */
package app.setting.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.lifecycle.LiveData;

import com.zenmenix.android.component_setting.member.MemberChargeInfo;
import com.zenmenix.android.component_setting.setting.SettingConfigInfo;
import com.zenmenix.android.component_setting.setting.SettingFragment;

import java.util.Map;

import poster.adapters.BindingAdaptersKt;
import image.AvatarData;
import listener.BindingClickHandler;
import res.BR;
import app.notify.DrawableIds;
import app.notify.ViewIds;
import theme.ThemeColors;
import theme.ThemeObservable;
import setting.viewmodel.SettingViewModel;

/**
 * The view fields, mViewModel, mFragment and mMemberInfo are not declared here, so they come from
 * SettingBaseBinding, which receives most of the views through the super call in the
 * three-argument constructor. Implementing ClickCallback lets each numbered listener call back
 * into _internalCallbackOnClick on this same instance.
 */
public class FragmentSettingBinding extends SettingBaseBinding implements BindingClickHandler.ClickCallback {

    /**
     * Null because this layout has no included layouts, so mapBindings has nothing to resolve for
     * them.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Maps the ids of views that carry no binding expression to their slots in the bindings array.
     * The static block fills it once, before any instance can be built.
     */
    @Nullable
    public static final SparseIntArray viewsWithIds = new SparseIntArray();
    /**
     * Holds one bit per change source. Bits 0x1 through 0x200000 follow local field ids 0 to 21,
     * in the order used by onFieldChange. 0x400000 is the view model, 0x800000 the fragment,
     * 0x1000000 the member info, and 0x2000000 a full refresh. It is read and written only inside
     * synchronized(this). The starting value of -1 is replaced by 0x2000000 when the constructor
     * calls invalidateAll.
     */
    public long mDirtyFlags = -1L;
    /**
     * Root layout taken from bindings slot 0; executeBindings paints its background with the
     * theme's page color.
     */
    @NonNull
    public final ConstraintLayout mboundView0;
    /**
     * ImageView taken from slot 1. It gets the avatar drawable as its background and the avatar
     * text as its image source, each under its own mask.
     */
    @NonNull
    public final ImageView mboundView1;
    /**
     * Attached to shareItem; id 15 makes _internalCallbackOnClick call onClickShare.
     */
    @Nullable
    public final View.OnClickListener mCallback15;
    /**
     * Attached to helpItem; id 16 makes _internalCallbackOnClick call onClickHelp.
     */
    @Nullable
    public final View.OnClickListener mCallback16;
    /**
     * Attached to cacheItem; id 9 makes _internalCallbackOnClick call onClickCache.
     */
    @Nullable
    public final View.OnClickListener mCallback9;
    /**
     * Attached to benefitsItem; id 13 makes _internalCallbackOnClick call onClickMemberWelfare
     * with the benefits config value current at click time.
     */
    @Nullable
    public final View.OnClickListener mCallback13;
    /**
     * Attached to msgItem; id 8 makes _internalCallbackOnClick call onClickMsg.
     */
    @Nullable
    public final View.OnClickListener mCallback8;
    /**
     * Attached to inviteItem; id 14 makes _internalCallbackOnClick call onClickInvitation with the
     * invite config value current at click time.
     */
    @Nullable
    public final View.OnClickListener mCallback14;
    /**
     * Attached to memberChargeLayout; id 7 makes _internalCallbackOnClick call onClickNotice with
     * the member info URL.
     */
    @Nullable
    public final View.OnClickListener mCallback7;
    /**
     * Attached to purchasedItem; id 11 makes _internalCallbackOnClick call onClickPurchased.
     */
    @Nullable
    public final View.OnClickListener mCallback11;
    /**
     * Attached to myBuyItem; id 12 makes _internalCallbackOnClick call onClickMyBuy.
     */
    @Nullable
    public final View.OnClickListener mCallback12;
    /**
     * Attached to toolbarBackIcon; id 21 makes _internalCallbackOnClick call onClickBack, the same
     * call that id 20 makes.
     */
    @Nullable
    public final View.OnClickListener mCallback21;
    /**
     * Attached to backIcon; id 20 makes _internalCallbackOnClick call onClickBack.
     */
    @Nullable
    public final View.OnClickListener mCallback20;
    /**
     * Attached to attentionItem; id 10 makes _internalCallbackOnClick call onClickMyAttention.
     */
    @Nullable
    public final View.OnClickListener mCallback10;
    /**
     * Attached to vipLayout; id 2 makes _internalCallbackOnClick call onClickVip.
     */
    @Nullable
    public final View.OnClickListener mCallback2;
    /**
     * Attached to loginLayout; id 1 makes _internalCallbackOnClick call onClickLogin.
     */
    @Nullable
    public final View.OnClickListener mCallback1;
    /**
     * Attached to settingItem; id 19 makes _internalCallbackOnClick call onClickSetting.
     */
    @Nullable
    public final View.OnClickListener mCallback19;
    /**
     * Attached to accountItem; id 6 makes _internalCallbackOnClick call onClickAccount.
     */
    @Nullable
    public final View.OnClickListener mCallback6;
    /**
     * Attached to privacyItem; id 5 makes _internalCallbackOnClick call onClickPrivacy.
     */
    @Nullable
    public final View.OnClickListener mCallback5;
    /**
     * Attached to contactItem; id 17 makes _internalCallbackOnClick call onClickContact.
     */
    @Nullable
    public final View.OnClickListener mCallback17;
    /**
     * Attached to playlistItem; id 4 makes _internalCallbackOnClick call onClickMyPlaylist.
     */
    @Nullable
    public final View.OnClickListener mCallback4;
    /**
     * Attached to feedbackItem; id 18 makes _internalCallbackOnClick call onClickFeedback.
     */
    @Nullable
    public final View.OnClickListener mCallback18;
    /**
     * Attached to aboutItem; id 3 makes _internalCallbackOnClick call onClickAbout.
     */
    @Nullable
    public final View.OnClickListener mCallback3;

    static {
        // Slots 66 to 79 hold views that are found only by id. mapBindings, sized to 80 slots in
        // the two-argument constructor, stores each view found under one of these ids in the slot
        // given here. The three-argument constructor then passes every one of slots 66 to 79 to
        // the base class.
        viewsWithIds.put(ViewIds.scrollView, 66);
        viewsWithIds.put(ViewIds.contentContainer, 67);
        viewsWithIds.put(ViewIds.contentLayout, 68);
        viewsWithIds.put(ViewIds.headerImage, 69);
        viewsWithIds.put(ViewIds.loginHeaderImage, 70);
        viewsWithIds.put(ViewIds.recyclerView, 71);
        viewsWithIds.put(ViewIds.msgIcon, 72);
        viewsWithIds.put(ViewIds.attentionIcon, 73);
        viewsWithIds.put(ViewIds.myBuyIcon, 74);
        viewsWithIds.put(ViewIds.benefitsIcon, 75);
        viewsWithIds.put(ViewIds.inviteIcon, 76);
        viewsWithIds.put(ViewIds.helpIcon, 77);
        viewsWithIds.put(ViewIds.feedbackIcon, 78);
        viewsWithIds.put(ViewIds.settingIcon, 79);
    }

    /**
     * Path used when inflating: mapBindings walks the view tree under root, fills an array of 80
     * view slots using the layout's tags and viewsWithIds, and hands that array to the
     * three-argument constructor.
     */
    public FragmentSettingBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 80, includes, viewsWithIds));
    }

    /**
     * Builds from an array that is already mapped. Slots 0 and 1 are kept in this class. The other
     * slots are cast and passed to SettingBaseBinding in a fixed order that has to match its
     * parameter list.
     */
    public FragmentSettingBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 22 is the number of local observable fields the base class tracks, matching ids 0 to
        // 21 in updateLiveDataRegistration and onFieldChange. If the view at a slot has another
        // type, its cast throws ClassCastException and the binding is never built.
        super(bindingComponent, root, 22
            , (android.widget.ImageView) bindings[63]
            , (android.widget.ImageView) bindings[65]
            , (android.widget.FrameLayout) bindings[67]
            , (android.widget.TextView) bindings[54]
            , (android.widget.ImageView) bindings[55]
            , (android.widget.TextView) bindings[56]
            , (android.widget.ImageView) bindings[58]
            , (android.widget.ImageView) bindings[78]
            , (android.widget.TextView) bindings[57]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[68]
            , (android.widget.TextView) bindings[51]
            , (android.widget.ImageView) bindings[53]
            , (android.widget.ImageView) bindings[77]
            , (android.widget.TextView) bindings[52]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[16]
            , (android.widget.LinearLayout) bindings[23]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[24]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[25]
            , (android.widget.LinearLayout) bindings[17]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[18]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[19]
            , (android.widget.TextView) bindings[46]
            , (android.widget.ImageView) bindings[48]
            , (android.widget.ImageView) bindings[76]
            , (android.widget.TextView) bindings[47]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[14]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[12]
            , (android.widget.ImageView) bindings[15]
            , (androidx.recyclerview.widget.RecyclerView) bindings[71]
            , (android.widget.TextView) bindings[33]
            , (android.widget.ImageView) bindings[35]
            , (android.widget.ImageView) bindings[73]
            , (android.widget.TextView) bindings[34]
            , (android.view.View) bindings[7]
            , (android.widget.TextView) bindings[40]
            , (android.widget.ImageView) bindings[42]
            , (android.widget.ImageView) bindings[74]
            , (android.widget.TextView) bindings[41]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[30]
            , (android.widget.ImageView) bindings[32]
            , (android.widget.TextView) bindings[31]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[26]
            , (android.widget.ImageView) bindings[29]
            , (android.widget.ImageView) bindings[72]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[36]
            , (android.widget.ImageView) bindings[39]
            , (android.widget.ImageView) bindings[37]
            , (android.widget.TextView) bindings[38]
            , (android.widget.TextView) bindings[43]
            , (android.widget.ImageView) bindings[45]
            , (android.widget.ImageView) bindings[75]
            , (android.widget.TextView) bindings[44]
            , (android.widget.RelativeLayout) bindings[62]
            , (android.widget.RelativeLayout) bindings[64]
            , (android.widget.TextView) bindings[49]
            , (android.widget.ImageView) bindings[50]
            , (androidx.core.widget.NestedScrollView) bindings[66]
            , (android.widget.TextView) bindings[59]
            , (android.widget.ImageView) bindings[61]
            , (android.widget.ImageView) bindings[79]
            , (android.widget.TextView) bindings[60]
            , (android.widget.LinearLayout) bindings[20]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[21]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[22]
            , (android.widget.FrameLayout) bindings[2]
            , (android.widget.ImageView) bindings[69]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (android.widget.ImageView) bindings[70]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.TextView) bindings[6]
            );
        // Clears the tag of each bound view once mapping has used it to find the view. Views taken
        // only through viewsWithIds are not touched here.
        this.backIcon.setTag(null);
        this.toolbarBackIcon.setTag(null);
        this.contactItem.setTag(null);
        this.contactArrow.setTag(null);
        this.feedbackItem.setTag(null);
        this.feedbackArrow.setTag(null);
        this.feedbackDesc.setTag(null);
        this.helpItem.setTag(null);
        this.helpArrow.setTag(null);
        this.helpDesc.setTag(null);
        this.shortcutLayout.setTag(null);
        this.thirdShortcut.setTag(null);
        this.thirdShortcutIcon.setTag(null);
        this.thirdShortcutText.setTag(null);
        this.firstShortcut.setTag(null);
        this.firstShortcutIcon.setTag(null);
        this.firstShortcutText.setTag(null);
        this.inviteItem.setTag(null);
        this.inviteArrow.setTag(null);
        this.inviteDesc.setTag(null);
        this.vipLayout.setTag(null);
        // Slots 0 and 1 are assigned here rather than passed to the base class, so they are set
        // only after the super call returns.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.memberChargeBackground.setTag(null);
        this.memberLevelIcon.setTag(null);
        this.memberChargeLayout.setTag(null);
        this.memberChargeImage.setTag(null);
        this.attentionItem.setTag(null);
        this.attentionArrow.setTag(null);
        this.attentionDesc.setTag(null);
        this.headerDivider.setTag(null);
        this.myBuyItem.setTag(null);
        this.myBuyArrow.setTag(null);
        this.myBuyDesc.setTag(null);
        this.aboutItem.setTag(null);
        this.cacheItem.setTag(null);
        this.cacheArrow.setTag(null);
        this.cacheBadge.setTag(null);
        this.privacyItem.setTag(null);
        this.accountItem.setTag(null);
        this.msgItem.setTag(null);
        this.msgArrow.setTag(null);
        this.msgDesc.setTag(null);
        this.msgBadge.setTag(null);
        this.playlistItem.setTag(null);
        this.purchasedItem.setTag(null);
        this.purchasedArrow.setTag(null);
        this.purchasedIcon.setTag(null);
        this.purchasedDesc.setTag(null);
        this.benefitsItem.setTag(null);
        this.benefitsArrow.setTag(null);
        this.benefitsDesc.setTag(null);
        this.transparentToolbar.setTag(null);
        this.toolbar.setTag(null);
        this.shareItem.setTag(null);
        this.shareArrow.setTag(null);
        this.settingItem.setTag(null);
        this.settingArrow.setTag(null);
        this.settingDesc.setTag(null);
        this.secondShortcut.setTag(null);
        this.secondShortcutIcon.setTag(null);
        this.secondShortcutText.setTag(null);
        this.headerContainer.setTag(null);
        this.loginLayout.setTag(null);
        this.avatarImage.setTag(null);
        this.nicknameText.setTag(null);
        // Stores this binding on the root view so it can be looked up from the root later.
        setRootTag(root);
        // listeners
        mCallback15 = new BindingClickHandler(this, 15);
        // Listeners are built once, and each one keeps the id that _internalCallbackOnClick
        // switches on. They reach the views only in the full-refresh part of executeBindings.
        mCallback16 = new BindingClickHandler(this, 16);
        mCallback9 = new BindingClickHandler(this, 9);
        mCallback13 = new BindingClickHandler(this, 13);
        mCallback8 = new BindingClickHandler(this, 8);
        mCallback14 = new BindingClickHandler(this, 14);
        mCallback7 = new BindingClickHandler(this, 7);
        mCallback11 = new BindingClickHandler(this, 11);
        mCallback12 = new BindingClickHandler(this, 12);
        mCallback21 = new BindingClickHandler(this, 21);
        mCallback20 = new BindingClickHandler(this, 20);
        mCallback10 = new BindingClickHandler(this, 10);
        mCallback2 = new BindingClickHandler(this, 2);
        mCallback1 = new BindingClickHandler(this, 1);
        mCallback19 = new BindingClickHandler(this, 19);
        mCallback6 = new BindingClickHandler(this, 6);
        mCallback5 = new BindingClickHandler(this, 5);
        mCallback17 = new BindingClickHandler(this, 17);
        mCallback4 = new BindingClickHandler(this, 4);
        mCallback18 = new BindingClickHandler(this, 18);
        mCallback3 = new BindingClickHandler(this, 3);
        // Sets the full-refresh bit and schedules the first executeBindings. It comes after the
        // listener setup, so the pass it schedules finds every listener in place.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Assigns the flags instead of OR-ing them, which drops any bits already pending. The
        // full-refresh bit is part of every mask in executeBindings except the 0x28000000 check,
        // and that check depends on the loggedOut and loggedIn results computed during the same
        // pass.
        synchronized(this) {
                mDirtyFlags = 0x2000000L;
        }
        // Asks the base class to run executeBindings later; no view changes in this call.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True for any pending bit, including the fragment bit 0x800000, even though no view
            // write depends on that bit.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Routes a variable by its BR id. For an id this layout does not declare, it returns false and
     * changes nothing. A value of the wrong type throws ClassCastException in the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((SettingViewModel) variable);
        }
        else if (BR.fragment == variableId) {
            setFragment((SettingFragment) variable);
        }
        else if (BR.memberInfo == variableId) {
            setMemberInfo((MemberChargeInfo) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Writes the inherited field before taking the lock. Every mask for a value derived from the
     * view model contains 0x400000, so a new view model makes the next pass re-read and
     * re-register all of its LiveData and plain getters.
     */
    @Override
    public void setViewModel(@Nullable SettingViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x400000L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }
    /**
     * The 0x800000 bit is in no mask of executeBindings, so setting the fragment changes no view.
     * The click handlers read mFragment at the moment of each click.
     */
    @Override
    public void setFragment(@Nullable SettingFragment Fragment) {
        this.mFragment = Fragment;
        synchronized(this) {
            mDirtyFlags |= 0x800000L;
        }
        notifyPropertyChanged(BR.fragment);
        super.requestRebind();
    }
    /**
     * The 0x1000000 bit is matched only by the 0x3000000 mask, which reloads the member level and
     * member charge images. Click 7 reads mMemberInfo separately when it fires.
     */
    @Override
    public void setMemberInfo(@Nullable MemberChargeInfo MemberInfo) {
        this.mMemberInfo = MemberInfo;
        synchronized(this) {
            mDirtyFlags |= 0x1000000L;
        }
        notifyPropertyChanged(BR.memberInfo);
        super.requestRebind();
    }

    /**
     * LiveData and observable changes arrive here with the local field id given when they were
     * registered in executeBindings. Returning true makes the base class request a rebind. Ids
     * outside 0 to 21 fall through and return false.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onTitleConfigChanged((androidx.lifecycle.MutableLiveData<com.zenmenix.android.component_setting.setting.SettingConfigInfo>) object, fieldId);
            case 1 :
                return onToggleChanged((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onOffsetChanged((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 3 :
                return onCountChanged((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 4 :
                return onVisibleChanged((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 5 :
                return onCheckedChanged((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 6 :
                return onPaddingChanged((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 7 :
                return onSubtitleChanged((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 8 :
                return onBackgroundChanged((androidx.lifecycle.MediatorLiveData<android.graphics.drawable.Drawable>) object, fieldId);
            case 9 :
                return onTitleChanged((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 10 :
                return onSwitchChanged((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 11 :
                return onAvatarChanged((androidx.lifecycle.MediatorLiveData<android.graphics.drawable.Drawable>) object, fieldId);
            case 12 :
                return onLoggedInChanged((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 13 :
                return onNicknameChanged((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 14 :
                return onAvatarDrawableChanged((androidx.lifecycle.MutableLiveData<android.graphics.drawable.Drawable>) object, fieldId);
            case 15 :
                return onUserInfoChanged((androidx.lifecycle.LiveData<java.util.Map<java.lang.String, java.lang.Object>>) object, fieldId);
            case 16 :
                return onIconChanged((androidx.lifecycle.MediatorLiveData<android.graphics.drawable.Drawable>) object, fieldId);
            case 17 :
                return onConfigChanged((androidx.lifecycle.MutableLiveData<com.zenmenix.android.component_setting.setting.SettingConfigInfo>) object, fieldId);
            case 18 :
                return onThemeChanged((theme.ThemeObservable) object, fieldId);
            case 19 :
                return onVersionChanged((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 20 :
                return onBadgeCountChanged((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 21 :
                return onEnabledChanged((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    /**
     * Field 0 is the getBenefitsConfig LiveData. Bit 0x1 reruns the benefits title read and resets
     * benefitsItem's text. Only the whole-value notification BR._all marks anything; any other
     * field id returns false and causes no rebind. The same holds for every handler below.
     */
    public final boolean onTitleConfigChanged(androidx.lifecycle.MutableLiveData<com.zenmenix.android.component_setting.setting.SettingConfigInfo> ViewModelBenefitsConfig, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Field 3 is getBadgeDrawableWidth. Bit 0x8 belongs to the 0x2500808 mask, which reads the
     * badge drawable, width and height again and resets inviteItem's compound drawable.
     */
    public final boolean onCountChanged(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelPurchasedCount, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Field 17 is getInviteConfig. Bit 0x20000 reruns the invite title read and resets
     * inviteItem's text.
     */
    public final boolean onConfigChanged(androidx.lifecycle.MutableLiveData<com.zenmenix.android.component_setting.setting.SettingConfigInfo> ViewModelInviteConfig, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Field 4 is getIsLogin. Bit 0x10 is in three masks: the visibility of vipLayout, loginLayout
     * and avatarImage, the cache badge check 0x2400012, and the message badge check 0x2400030.
     */
    public final boolean onVisibleChanged(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelIsLogin, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Field 19 is getAvatar. Bit 0x80000 appears only in 0x2488000, so avatarImage reloads while
     * nicknameText keeps its text.
     */
    public final boolean onVersionChanged(androidx.lifecycle.LiveData<java.lang.String> ViewModelVersionLiveData, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x80000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Field 7 is getNicknameLiveData. Bit 0x80 resets msgBadge's text.
     */
    public final boolean onSubtitleChanged(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelSettingConfigLiveData, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * Field 5 is getLoggedIn. Bit 0x20 reruns the loggedIn read and the message badge visibility.
     */
    public final boolean onCheckedChanged(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelMsgNoticeSwitch, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Field 6 is getInviteDrawableHeight. Bit 0x40 belongs to 0x2410044, which resets
     * benefitsItem's compound drawable.
     */
    public final boolean onPaddingChanged(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelSettingMarginBottom, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Field 14 is getAvatarDrawable. Bit 0x4000 resets the background of the image view in slot 1.
     */
    public final boolean onAvatarDrawableChanged(androidx.lifecycle.MutableLiveData<android.graphics.drawable.Drawable> ViewModelAvatarDrawable, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Field 15 is getUserInfo. Bit 0x8000 reloads avatarImage with the map's signature entry and
     * resets nicknameText from the map's nickname entry.
     */
    public final boolean onUserInfoChanged(androidx.lifecycle.LiveData<java.util.Map<java.lang.String, java.lang.Object>> ViewModelUserInfo, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Field 1 is getLoggedOut. Bit 0x2 reruns the loggedOut read and the cache badge visibility.
     */
    public final boolean onToggleChanged(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelCacheDelete, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Field 13 is getAvatarText. Bit 0x2000 reloads the image source of the view in slot 1.
     */
    public final boolean onNicknameChanged(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelCircleAvatarTransform, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Field 9 is getPhoneLiveData. Bit 0x200 resets cacheBadge's text.
     */
    public final boolean onTitleChanged(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelCacheSize, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    /**
     * Field 8 is getHeaderDrawable. Bit 0x100 resets privacyItem's compound drawable from that
     * value.
     */
    public final boolean onBackgroundChanged(androidx.lifecycle.MediatorLiveData<android.graphics.drawable.Drawable> ViewModelHeaderDrawable, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    /**
     * Field 18 is the ThemeObservable from getTheme. Bit 0x40000 reapplies every theme color,
     * tint, background and shortcut icon in the block guarded by 0x2440000.
     */
    public final boolean onThemeChanged(theme.ThemeObservable ViewModelThemeColors_themeObservable, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Field 10 is getShowMemberCharge. Bit 0x400 toggles the visibility of memberChargeLayout.
     */
    public final boolean onSwitchChanged(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelPushSwitch, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    /**
     * Field 2 is getInviteDrawableWidth. Bit 0x4 belongs to 0x2410044 and resets benefitsItem's
     * compound drawable.
     */
    public final boolean onOffsetChanged(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelBenefitsSizeB, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Field 16 is getInviteDrawable. Bit 0x10000 shares the 0x2410044 mask with the invite width
     * and height.
     */
    public final boolean onIconChanged(androidx.lifecycle.MediatorLiveData<android.graphics.drawable.Drawable> ViewModelPurchasedDrawable, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Field 12 is getGoogleChannel. Bit 0x1000 toggles the visibility of the four purchased-row
     * views.
     */
    public final boolean onLoggedInChanged(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelLoggedIn, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Field 11 is getBadgeDrawable. Bit 0x800 shares the 0x2500808 mask with the badge width and
     * height.
     */
    public final boolean onAvatarChanged(androidx.lifecycle.MediatorLiveData<android.graphics.drawable.Drawable> ViewModelAvatarLiveData, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    /**
     * Field 20 is getBadgeDrawableHeight. Bit 0x100000 shares the 0x2500808 mask with the badge
     * drawable and width.
     */
    public final boolean onBadgeCountChanged(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelShowBadgeCount, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x100000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Field 21 is getShowShortcuts. Bit 0x200000 toggles the visibility of shortcutLayout.
     */
    public final boolean onEnabledChanged(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelShowindicate, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x200000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Reads only the values whose dirty bits are set, then writes the views. Each read block and
     * its matching write block use the same mask, so a value that was not read leaves its views as
     * they are. Reading a LiveData also registers it under its local field id, which is how later
     * changes come back through onFieldChange.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags;
        // Copying and clearing under the lock means a change that arrives during this pass sets a
        // new bit and triggers another pass, so the change is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        // Reads the fields once, so a setter running mid-pass cannot mix two different view models
        // or member infos within a single pass.
        SettingViewModel viewModel = mViewModel;
        MemberChargeInfo memberInfo = mMemberInfo;
        // Declared without initializers. Every branch below assigns each of them, as Java's
        // definite-assignment rule requires before the view writes use them.
        Integer inviteDrawableWidth;
        Boolean isLoginValue;
        boolean loggedIn;
        Drawable secondShortcutDrawable;
        String userNickname;
        String benefitsTitle;
        int topPadding;
        int shortcutTextColor;
        int badgeTextColor;
        Drawable thirdShortcutDrawable;
        Integer badgeDrawableWidth;
        boolean showMemberCharge;
        String avatarText;
        Drawable inviteDrawable;
        int itemBackgroundColor;
        Drawable firstShortcutDrawable;
        String avatar;
        int badgeBackgroundColor;
        int dividerColor;
        String inviteTitle;
        boolean showShortcuts;
        boolean isLoggedOut;
        Drawable avatarDrawable;
        LiveData<Boolean> isLoginLiveData;
        int arrowTintColor;
        Drawable badgeDrawable;
        int descTextColor;
        Integer inviteDrawableHeight;
        AvatarData circleAvatarTransform;
        int pageBackgroundColor;
        Object avatarSignature;
        int itemTextColor;
        boolean loggedOut;
        int itemDrawableTint;
        Drawable headerDrawable;
        Integer badgeDrawableHeight;
        int statusBarHeight;
        boolean isLogin;
        boolean notGoogleChannel;
        String nickname;
        String phone;

        // Covers every bit except fragment and member info. When only those are dirty, the else
        // branch sets all values from the view model to null, false or 0, and none of the
        // view-model writes below runs.
        if ((dirtyFlags & 0x27fffffL) != 0L) {
            // Runs on a full refresh, a new view model, a userInfo change or an avatar change. The
            // avatar URL and the user map are read together because avatarImage needs both.
            if ((dirtyFlags & 0x2488000L) != 0L) {
                LiveData<Map<String, Object>> userInfoLiveData;
                LiveData<String> avatarLiveData;
                if (viewModel != null) {
                    circleAvatarTransform = viewModel.getCircleAvatarTransform();
                    userInfoLiveData = viewModel.getUserInfo();
                    avatarLiveData = viewModel.getAvatar();
                } else {
                    circleAvatarTransform = null;
                    userInfoLiveData = null;
                    avatarLiveData = null;
                }
                // Registering under an id replaces any earlier LiveData at that id, so a new view
                // model's LiveData takes over from the old one. A null argument only drops the
                // registration.
                updateLiveDataRegistration(15, userInfoLiveData);
                updateLiveDataRegistration(19, avatarLiveData);
                Map<String, Object> userInfo = userInfoLiveData != null ? userInfoLiveData.getValue() : null;
                avatar = avatarLiveData != null ? avatarLiveData.getValue() : null;
                // Example: when only the avatar bit 0x80000 is set, this check fails and
                // userNickname stays null. nicknameText is not cleared, because its write at the
                // end uses this same 0x2408000 mask.
                if ((dirtyFlags & 0x2408000L) != 0L) {
                    // The map value under "nickname" must be a String or null; any other type
                    // throws ClassCastException in the cast below.
                    Object nicknameValue = userInfo != null ? userInfo.get("nickname") : null;
                    userNickname = nicknameValue != null ? (String) nicknameValue : null;
                } else {
                    userNickname = null;
                }
                // Read whenever the outer block runs and passed to the avatar image loader along
                // with the URL. It is null when the map or the key is absent.
                avatarSignature = userInfo != null ? userInfo.get("avatarSignature") : null;
            } else {
                circleAvatarTransform = null;
                avatarSignature = null;
                avatar = null;
                userNickname = null;
            }

            // The benefits config can be null or can have no value yet; in both cases the title is
            // null and benefitsItem gets null text.
            if ((dirtyFlags & 0x2400001L) != 0L) {
                LiveData<SettingConfigInfo> benefitsConfigLiveData = viewModel != null ? viewModel.getBenefitsConfig() : null;
                updateLiveDataRegistration(0, benefitsConfigLiveData);
                SettingConfigInfo benefitsConfig = benefitsConfigLiveData != null ? benefitsConfigLiveData.getValue() : null;
                benefitsTitle = benefitsConfig != null ? benefitsConfig.getTitle() : null;
            } else {
                benefitsTitle = null;
            }

            // The mask includes the isLogin bit 0x10 as well as 0x2, because the cache badge
            // visibility depends on both values.
            long loggedOutFlags = dirtyFlags & 0x2400012L;
            if (loggedOutFlags != 0L) {
                LiveData<Boolean> loggedOutLiveData = viewModel != null ? viewModel.getLoggedOut() : null;
                updateLiveDataRegistration(1, loggedOutLiveData);
                // safeUnbox turns a null Boolean into false, so a LiveData with no value yet
                // counts as false.
                loggedOut = ViewDataBinding.safeUnbox(loggedOutLiveData != null ? loggedOutLiveData.getValue() : null);
                if (loggedOutFlags != 0L) {
                    // Records the result only in the local copy: 0x20000000 when true, 0x10000000
                    // when false. The true bit later forces a fresh isLogin read. mDirtyFlags
                    // never sees these bits, so they last for this pass only.
                    dirtyFlags |= loggedOut ? 0x20000000L : 0x10000000L;
                }
            } else {
                loggedOut = false;
            }

            // A change to any one of the invite width, height or drawable rereads all three, since
            // setCompoundDrawableBounds takes them together.
            if ((dirtyFlags & 0x2410044L) != 0L) {
                LiveData<Integer> inviteDrawableWidthLiveData;
                LiveData<Integer> inviteDrawableHeightLiveData;
                LiveData<Drawable> inviteDrawableLiveData;
                if (viewModel != null) {
                    inviteDrawableWidthLiveData = viewModel.getInviteDrawableWidth();
                    inviteDrawableHeightLiveData = viewModel.getInviteDrawableHeight();
                    inviteDrawableLiveData = viewModel.getInviteDrawable();
                } else {
                    inviteDrawableLiveData = null;
                    inviteDrawableHeightLiveData = null;
                    inviteDrawableWidthLiveData = null;
                }
                // Three ids point to one block: each LiveData reports under its own id, and each
                // of those ids sets a bit within 0x2410044.
                updateLiveDataRegistration(2, inviteDrawableWidthLiveData);
                updateLiveDataRegistration(6, inviteDrawableHeightLiveData);
                updateLiveDataRegistration(16, inviteDrawableLiveData);
                inviteDrawableWidth = inviteDrawableWidthLiveData != null ? inviteDrawableWidthLiveData.getValue() : null;
                inviteDrawableHeight = inviteDrawableHeightLiveData != null ? inviteDrawableHeightLiveData.getValue() : null;
                inviteDrawable = inviteDrawableLiveData != null ? inviteDrawableLiveData.getValue() : null;
            } else {
                inviteDrawableWidth = null;
                inviteDrawableHeight = null;
                inviteDrawable = null;
            }

            // Works like the invite block, for the badge drawable shown on inviteItem. Any of bits
            // 0x8, 0x800 and 0x100000 rereads all three values.
            if ((dirtyFlags & 0x2500808L) != 0L) {
                LiveData<Integer> badgeDrawableWidthLiveData;
                LiveData<Drawable> badgeDrawableLiveData;
                LiveData<Integer> badgeDrawableHeightLiveData;
                if (viewModel != null) {
                    badgeDrawableWidthLiveData = viewModel.getBadgeDrawableWidth();
                    badgeDrawableLiveData = viewModel.getBadgeDrawable();
                    badgeDrawableHeightLiveData = viewModel.getBadgeDrawableHeight();
                } else {
                    badgeDrawableHeightLiveData = null;
                    badgeDrawableWidthLiveData = null;
                    badgeDrawableLiveData = null;
                }
                updateLiveDataRegistration(3, badgeDrawableWidthLiveData);
                updateLiveDataRegistration(11, badgeDrawableLiveData);
                updateLiveDataRegistration(20, badgeDrawableHeightLiveData);
                badgeDrawableWidth = badgeDrawableWidthLiveData != null ? badgeDrawableWidthLiveData.getValue() : null;
                badgeDrawable = badgeDrawableLiveData != null ? badgeDrawableLiveData.getValue() : null;
                badgeDrawableHeight = badgeDrawableHeightLiveData != null ? badgeDrawableHeightLiveData.getValue() : null;
            } else {
                badgeDrawableHeight = null;
                badgeDrawableWidth = null;
                badgeDrawable = null;
            }

            // Keeps the LiveData and its raw value in locals so the re-read after this block can
            // fall back on them when the view model is null.
            if ((dirtyFlags & 0x2400010L) != 0L) {
                isLoginLiveData = viewModel != null ? viewModel.getIsLogin() : null;
                updateLiveDataRegistration(4, isLoginLiveData);
                isLoginValue = isLoginLiveData != null ? isLoginLiveData.getValue() : null;
                isLogin = ViewDataBinding.safeUnbox(isLoginValue);
                // Example: with no value yet, isLogin is false and isLoggedOut is true, so
                // loginLayout shows while vipLayout and avatarImage hide.
                isLoggedOut = ViewDataBinding.safeUnbox(Boolean.valueOf(!isLogin));
            } else {
                isLoginValue = null;
                isLoginLiveData = null;
                isLogin = false;
                isLoggedOut = false;
            }

            // The mask includes the isLogin bit 0x10, because the message badge needs both
            // loggedIn and isLogin.
            long loggedInFlags = dirtyFlags & 0x2400030L;
            if (loggedInFlags != 0L) {
                LiveData<Boolean> loggedInLiveData = viewModel != null ? viewModel.getLoggedIn() : null;
                updateLiveDataRegistration(5, loggedInLiveData);
                loggedIn = ViewDataBinding.safeUnbox(loggedInLiveData != null ? loggedInLiveData.getValue() : null);
                if (loggedInFlags != 0L) {
                    // Sets 0x8000000 when loggedIn is true and 0x4000000 when it is false, again
                    // in the local copy only.
                    dirtyFlags |= loggedIn ? 0x8000000L : 0x4000000L;
                }
            } else {
                loggedIn = false;
            }

            // The value becomes msgBadge's text; a null LiveData or value gives null text.
            if ((dirtyFlags & 0x2400080L) != 0L) {
                LiveData<String> nicknameLiveData = viewModel != null ? viewModel.getNicknameLiveData() : null;
                updateLiveDataRegistration(7, nicknameLiveData);
                nickname = nicknameLiveData != null ? nicknameLiveData.getValue() : null;
            } else {
                nickname = null;
            }

            if ((dirtyFlags & 0x2400100L) != 0L) {
                LiveData<Drawable> headerDrawableLiveData = viewModel != null ? viewModel.getHeaderDrawable() : null;
                updateLiveDataRegistration(8, headerDrawableLiveData);
                headerDrawable = headerDrawableLiveData != null ? headerDrawableLiveData.getValue() : null;
            } else {
                headerDrawable = null;
            }

            // topPadding and statusBarHeight come from plain getters and are not observed. They
            // are read again only on a new view model or a full refresh, so changing them inside
            // the view model shows only after one of those.
            if ((dirtyFlags & 0x2400000L) != 0L && viewModel != null) {
                topPadding = viewModel.getTopPadding();
                statusBarHeight = viewModel.getStatusBarHeight();
            } else {
                topPadding = 0;
                statusBarHeight = 0;
            }

            // The value becomes cacheBadge's text.
            if ((dirtyFlags & 0x2400200L) != 0L) {
                LiveData<String> phoneLiveData = viewModel != null ? viewModel.getPhoneLiveData() : null;
                updateLiveDataRegistration(9, phoneLiveData);
                phone = phoneLiveData != null ? phoneLiveData.getValue() : null;
            } else {
                phone = null;
            }

            // A null value unboxes to false, which hides memberChargeLayout.
            if ((dirtyFlags & 0x2400400L) != 0L) {
                LiveData<Boolean> showMemberChargeLiveData = viewModel != null ? viewModel.getShowMemberCharge() : null;
                updateLiveDataRegistration(10, showMemberChargeLiveData);
                showMemberCharge = ViewDataBinding.safeUnbox(showMemberChargeLiveData != null ? showMemberChargeLiveData.getValue() : null);
            } else {
                showMemberCharge = false;
            }

            // Example: a getGoogleChannel value of true gives notGoogleChannel false and hides the
            // purchased row. A null value unboxes to false, so the row shows.
            if ((dirtyFlags & 0x2401000L) != 0L) {
                LiveData<Boolean> googleChannelLiveData = viewModel != null ? viewModel.getGoogleChannel() : null;
                updateLiveDataRegistration(12, googleChannelLiveData);
                notGoogleChannel = ViewDataBinding.safeUnbox(Boolean.valueOf(!ViewDataBinding.safeUnbox(googleChannelLiveData != null
                        ? googleChannelLiveData.getValue() : null)));
            } else {
                notGoogleChannel = false;
            }

            // The value becomes the image source of the view in slot 1.
            if ((dirtyFlags & 0x2402000L) != 0L) {
                LiveData<String> avatarTextLiveData = viewModel != null ? viewModel.getAvatarText() : null;
                updateLiveDataRegistration(13, avatarTextLiveData);
                avatarText = avatarTextLiveData != null ? avatarTextLiveData.getValue() : null;
            } else {
                avatarText = null;
            }

            // The value becomes the background of the view in slot 1.
            if ((dirtyFlags & 0x2404000L) != 0L) {
                LiveData<Drawable> avatarDrawableLiveData = viewModel != null ? viewModel.getAvatarDrawable() : null;
                updateLiveDataRegistration(14, avatarDrawableLiveData);
                avatarDrawable = avatarDrawableLiveData != null ? avatarDrawableLiveData.getValue() : null;
            } else {
                avatarDrawable = null;
            }

            // The value's title becomes inviteItem's text. The click handler for id 14 reads the
            // same LiveData again at click time.
            if ((dirtyFlags & 0x2420000L) != 0L) {
                LiveData<SettingConfigInfo> inviteConfigLiveData = viewModel != null ? viewModel.getInviteConfig() : null;
                updateLiveDataRegistration(17, inviteConfigLiveData);
                SettingConfigInfo inviteConfig = inviteConfigLiveData != null ? inviteConfigLiveData.getValue() : null;
                inviteTitle = inviteConfig != null ? inviteConfig.getTitle() : null;
            } else {
                inviteTitle = null;
            }

            // Day/night colors and drawables of the current theme
            ThemeColors themeColors = null;
            // The ThemeObservable is registered at field 18 like a LiveData. Its value is cast to
            // ThemeColors, which throws if it holds another type.
            if ((dirtyFlags & 0x2440000L) != 0L) {
                ThemeObservable themeObservable = viewModel != null ? viewModel.getTheme() : null;
                updateLiveDataRegistration(18, themeObservable);
                themeColors = themeObservable != null ? (ThemeColors) themeObservable.getValue() : null;
            }
            // When the theme bit is clear, themeColors stays null and the zeros below go unused,
            // because the theme writes share the 0x2440000 mask. When the bit is set but the
            // observable or its value is null, those zeros are applied, so text colors become
            // fully transparent.
            if (themeColors != null) {
                // Each pickDrawable call receives a ...Day drawable and then its ...Night
                // counterpart, and each getColor call takes its two color strings in the same
                // order. Both drawables are loaded from resources again on every theme pass.
                secondShortcutDrawable = themeColors.pickDrawable(AppCompatResources.getDrawable(this.secondShortcutIcon.getContext(), DrawableIds.secondShortcutDay),
                        AppCompatResources.getDrawable(this.secondShortcutIcon.getContext(), DrawableIds.secondShortcutNight));
                pageBackgroundColor = themeColors.getColor("#FFF5F6F8", "#FF121212");
                itemDrawableTint = themeColors.getColor("#FF222222", "#FFE0E0E0");
                arrowTintColor = themeColors.getColor("#FFBBBBBB", "#FFE0E0E0");
                itemTextColor = themeColors.getColor("#FF181818", "#FFE0E0E0");
                shortcutTextColor = themeColors.getColor("#FF666666", "#FF9F9F9F");
                badgeTextColor = themeColors.getColor("#FFFFFFFF", "#FFF6F6F6");
                descTextColor = themeColors.getColor("#FF999999", "#FF747474");
                itemBackgroundColor = themeColors.getColor("#FFFFFFFF", "#FF1F1F1F");
                thirdShortcutDrawable = themeColors.pickDrawable(AppCompatResources.getDrawable(this.thirdShortcutIcon.getContext(), DrawableIds.thirdShortcutDay),
                        AppCompatResources.getDrawable(this.thirdShortcutIcon.getContext(), DrawableIds.thirdShortcutNight));
                firstShortcutDrawable = themeColors.pickDrawable(AppCompatResources.getDrawable(this.firstShortcutIcon.getContext(), DrawableIds.firstShortcutDay),
                        AppCompatResources.getDrawable(this.firstShortcutIcon.getContext(), DrawableIds.firstShortcutNight));
                dividerColor = themeColors.getColor("#FFFFFFFF", "#FF202022");
                badgeBackgroundColor = themeColors.getColor("#FFE01D0F", "#FF9A0000");
            } else {
                firstShortcutDrawable = null;
                secondShortcutDrawable = null;
                thirdShortcutDrawable = null;
                badgeBackgroundColor = 0;
                dividerColor = 0;
                itemDrawableTint = 0;
                arrowTintColor = 0;
                itemTextColor = 0;
                shortcutTextColor = 0;
                badgeTextColor = 0;
                descTextColor = 0;
                itemBackgroundColor = 0;
                pageBackgroundColor = 0;
            }

            // A null value unboxes to false, which hides shortcutLayout.
            if ((dirtyFlags & 0x2600000L) != 0L) {
                LiveData<Boolean> showShortcutsLiveData = viewModel != null ? viewModel.getShowShortcuts() : null;
                updateLiveDataRegistration(21, showShortcutsLiveData);
                showShortcuts = ViewDataBinding.safeUnbox(showShortcutsLiveData != null ? showShortcutsLiveData.getValue() : null);
            } else {
                showShortcuts = false;
            }
        } else {
            // Reached when only fragment, member info or no bits are set. Nothing below uses these
            // defaults, since every view-model write is guarded by a mask this case does not
            // match.
            inviteTitle = null;
            headerDrawable = null;
            inviteDrawableWidth = null;
            circleAvatarTransform = null;
            isLoginLiveData = null;
            isLoginValue = null;
            badgeDrawable = null;
            badgeDrawableWidth = null;
            badgeDrawableHeight = null;
            firstShortcutDrawable = null;
            secondShortcutDrawable = null;
            nickname = null;
            phone = null;
            inviteDrawable = null;
            inviteDrawableHeight = null;
            avatar = null;
            avatarSignature = null;
            avatarText = null;
            avatarDrawable = null;
            userNickname = null;
            benefitsTitle = null;
            thirdShortcutDrawable = null;
            showShortcuts = false;
            badgeBackgroundColor = 0;
            shortcutTextColor = 0;
            descTextColor = 0;
            itemTextColor = 0;
            dividerColor = 0;
            badgeTextColor = 0;
            statusBarHeight = 0;
            itemDrawableTint = 0;
            arrowTintColor = 0;
            loggedOut = false;
            isLogin = false;
            loggedIn = false;
            itemBackgroundColor = 0;
            pageBackgroundColor = 0;
            notGoogleChannel = false;
            showMemberCharge = false;
            isLoggedOut = false;
            topPadding = 0;
        }

        // Covers a new member info and a full refresh; the fragment bit alone does not reach here.
        long memberFlags = dirtyFlags & 0x3000000L;
        String memberIcon;
        String memberTitle;
        // A null member info gives a null icon and title. loadImage then receives null sources,
        // together with the default drawables passed below.
        if (memberFlags != 0L && memberInfo != null) {
            memberIcon = memberInfo.getIcon();
            memberTitle = memberInfo.getTitle();
        } else {
            memberTitle = null;
            memberIcon = null;
        }

        // The login state is also needed when either badge flag turned on
        if ((dirtyFlags & 0x28000000L) != 0L) {
            // Example: only loggedIn changed (bit 0x20) and its value is true. The isLogin block
            // was skipped, so isLogin is false; 0x8000000 is set, and this read fetches the real
            // isLogin value so the message badge is right. When the view model is null, it falls
            // back to the LiveData and value captured earlier.
            LiveData<Boolean> loginLiveData = viewModel != null ? viewModel.getIsLogin() : isLoginLiveData;
            updateLiveDataRegistration(4, loginLiveData);
            isLogin = ViewDataBinding.safeUnbox(loginLiveData != null ? loginLiveData.getValue() : isLoginValue);
        }
        long msgBadgeFlags = dirtyFlags & 0x2400030L;
        // The message badge shows only when loggedIn and isLogin are both true. For example,
        // loggedIn true with isLogin false hides it.
        boolean msgBadgeVisible = msgBadgeFlags != 0L ? (loggedIn ? isLogin : false) : false;
        long cacheBadgeFlags = dirtyFlags & 0x2400012L;
        boolean cacheBadgeVisible;
        if (cacheBadgeFlags != 0L) {
            // The cache badge shows only when loggedOut and isLogin are both true. A false
            // loggedOut hides it whatever isLogin holds.
            cacheBadgeVisible = loggedOut ? isLogin : false;
        } else {
            cacheBadgeVisible = false;
        }

        // Runs only on a full refresh. It attaches the listeners and loads the fixed member charge
        // background, so these happen again only after another invalidateAll.
        if ((dirtyFlags & 0x2000000L) != 0L) {
            this.backIcon.setOnClickListener(mCallback20);
            this.toolbarBackIcon.setOnClickListener(mCallback21);
            this.contactItem.setOnClickListener(mCallback17);
            this.feedbackItem.setOnClickListener(mCallback18);
            this.helpItem.setOnClickListener(mCallback16);
            this.inviteItem.setOnClickListener(mCallback14);
            this.vipLayout.setOnClickListener(mCallback2);
            ImageView memberChargeBackgroundView = this.memberChargeBackground;
            BindingAdaptersKt.loadImage(memberChargeBackgroundView, null,
                    AppCompatResources.getDrawable(memberChargeBackgroundView.getContext(), DrawableIds.memberChargeBackground), null, null, null);
            this.memberChargeLayout.setOnClickListener(mCallback7);
            this.attentionItem.setOnClickListener(mCallback10);
            this.myBuyItem.setOnClickListener(mCallback12);
            this.aboutItem.setOnClickListener(mCallback3);
            this.cacheItem.setOnClickListener(mCallback9);
            this.privacyItem.setOnClickListener(mCallback5);
            this.accountItem.setOnClickListener(mCallback6);
            this.msgItem.setOnClickListener(mCallback8);
            this.playlistItem.setOnClickListener(mCallback4);
            this.purchasedItem.setOnClickListener(mCallback11);
            this.benefitsItem.setOnClickListener(mCallback13);
            this.shareItem.setOnClickListener(mCallback15);
            this.settingItem.setOnClickListener(mCallback19);
            this.loginLayout.setOnClickListener(mCallback1);
        }

        // Applies the theme to the whole page in one pass. Row text, icon tint, arrow tint,
        // description color and row background all come from the colors picked above.
        if ((dirtyFlags & 0x2440000L) != 0L) {
            BindingAdaptersKt.setImageTint(this.backIcon, itemTextColor);
            BindingAdaptersKt.setImageTint(this.toolbarBackIcon, itemTextColor);
            this.contactItem.setTextColor(itemTextColor);
            BindingAdaptersKt.setDrawableTint(this.contactItem, itemDrawableTint);
            BindingAdaptersKt.applyBackground(this.contactItem, null, itemBackgroundColor, null, null, null, null, null, null, null, null, 0, 0, 0.0F, 0.0F, 0.0F);
            BindingAdaptersKt.setImageTint(this.contactArrow, arrowTintColor);
            this.feedbackItem.setTextColor(itemTextColor);
            BindingAdaptersKt.setDrawableTint(this.feedbackItem, itemDrawableTint);
            BindingAdaptersKt.applyBackground(this.feedbackItem, null, itemBackgroundColor, null, null, null, null, null, null, null, null, 0, 0, 0.0F, 0.0F, 0.0F);
            BindingAdaptersKt.setImageTint(this.feedbackArrow, arrowTintColor);
            this.feedbackDesc.setTextColor(descTextColor);
            this.helpItem.setTextColor(itemTextColor);
            BindingAdaptersKt.setDrawableTint(this.helpItem, itemDrawableTint);
            BindingAdaptersKt.applyBackground(this.helpItem, null, itemBackgroundColor, null, null, null, null, null, null, null, null, 0, 0, 0.0F, 0.0F, 0.0F);
            BindingAdaptersKt.setImageTint(this.helpArrow, arrowTintColor);
            this.helpDesc.setTextColor(descTextColor);
            BindingAdaptersKt.applyBackground(this.thirdShortcut, null, itemBackgroundColor, null, 2.0F, 2.0F, null, null, null, null, null, 0, 0, 0.0F, 0.0F, 0.0F);
            BindingAdaptersKt.loadImage(this.thirdShortcutIcon, null, thirdShortcutDrawable, null, null, null);
            this.thirdShortcutText.setTextColor(shortcutTextColor);
            BindingAdaptersKt.applyBackground(this.firstShortcut, null, itemBackgroundColor, null, 2.0F, 2.0F, null, null, null, null, null, 0, 0, 0.0F, 0.0F, 0.0F);
            BindingAdaptersKt.loadImage(this.firstShortcutIcon, null, firstShortcutDrawable, null, null, null);
            this.firstShortcutText.setTextColor(shortcutTextColor);
            this.inviteItem.setTextColor(itemTextColor);
            BindingAdaptersKt.applyBackground(this.inviteItem, null, itemBackgroundColor, null, 2.0F, 2.0F, null, null, null, null, null, 0, 0, 0.0F, 0.0F, 0.0F);
            BindingAdaptersKt.setImageTint(this.inviteArrow, arrowTintColor);
            this.inviteDesc.setTextColor(descTextColor);
            // The page color is turned into a ColorDrawable for the root. The toolbar below gets
            // the same color.
            ViewBindingAdapter.setBackground(this.mboundView0, Converters.convertColorToDrawable(pageBackgroundColor));
            this.attentionItem.setTextColor(itemTextColor);
            BindingAdaptersKt.setDrawableTint(this.attentionItem, itemDrawableTint);
            BindingAdaptersKt.applyBackground(this.attentionItem, null, itemBackgroundColor, null, null, null, null, null, null, null, null, 0, 0, 0.0F, 0.0F, 0.0F);
            BindingAdaptersKt.setImageTint(this.attentionArrow, arrowTintColor);
            this.attentionDesc.setTextColor(descTextColor);
            BindingAdaptersKt.applyBackground(this.headerDivider, null, dividerColor, 2.0F, null, null, null, null, null, null, null, 0, 0, 0.0F, 0.0F, 0.0F);
            this.myBuyItem.setTextColor(itemTextColor);
            BindingAdaptersKt.setDrawableTint(this.myBuyItem, itemDrawableTint);
            BindingAdaptersKt.applyBackground(this.myBuyItem, null, itemBackgroundColor, null, null, null, null, null, null, null, null, 0, 0, 0.0F, 0.0F, 0.0F);
            BindingAdaptersKt.setImageTint(this.myBuyArrow, arrowTintColor);
            this.myBuyDesc.setTextColor(descTextColor);
            this.aboutItem.setTextColor(itemTextColor);
            BindingAdaptersKt.setDrawableTint(this.aboutItem, itemDrawableTint);
            this.cacheItem.setTextColor(itemTextColor);
            BindingAdaptersKt.setDrawableTint(this.cacheItem, itemDrawableTint);
            BindingAdaptersKt.applyBackground(this.cacheItem, null, itemBackgroundColor, null, null, null, null, null, null, null, null, 0, 0, 0.0F, 0.0F, 0.0F);
            BindingAdaptersKt.setImageTint(this.cacheArrow, arrowTintColor);
            this.cacheBadge.setTextColor(badgeTextColor);
            BindingAdaptersKt.applyBackground(this.cacheBadge, null, badgeBackgroundColor, 2.0F, null, null, null, null, null, null, null, 0, 0, 0.0F, 0.0F, 0.0F);
            this.privacyItem.setTextColor(itemTextColor);
            this.accountItem.setTextColor(itemTextColor);
            BindingAdaptersKt.setDrawableTint(this.accountItem, itemDrawableTint);
            this.msgItem.setTextColor(itemTextColor);
            BindingAdaptersKt.setDrawableTint(this.msgItem, itemDrawableTint);
            BindingAdaptersKt.applyBackground(this.msgItem, null, itemBackgroundColor, null, 2.0F, 2.0F, null, null, null, null, null, 0, 0, 0.0F, 0.0F, 0.0F);
            BindingAdaptersKt.setImageTint(this.msgArrow, arrowTintColor);
            this.msgDesc.setTextColor(descTextColor);
            this.msgBadge.setTextColor(badgeTextColor);
            BindingAdaptersKt.applyBackground(this.msgBadge, null, badgeBackgroundColor, 2.0F, null, null, null, null, null, null, null, 0, 0, 0.0F, 0.0F, 0.0F);
            this.playlistItem.setTextColor(itemTextColor);
            BindingAdaptersKt.setDrawableTint(this.playlistItem, itemDrawableTint);
            this.purchasedItem.setTextColor(itemTextColor);
            BindingAdaptersKt.setDrawableTint(this.purchasedItem, itemDrawableTint);
            BindingAdaptersKt.applyBackground(this.purchasedItem, null, itemBackgroundColor, null, null, null, null, null, null, null, null, 0, 0, 0.0F, 0.0F, 0.0F);
            BindingAdaptersKt.setImageTint(this.purchasedArrow, arrowTintColor);
            this.purchasedDesc.setTextColor(descTextColor);
            this.benefitsItem.setTextColor(itemTextColor);
            BindingAdaptersKt.applyBackground(this.benefitsItem, null, itemBackgroundColor, null, null, null, 2.0F, 2.0F, null, null, null, 0, 0, 0.0F, 0.0F, 0.0F);
            BindingAdaptersKt.setImageTint(this.benefitsArrow, arrowTintColor);
            this.benefitsDesc.setTextColor(descTextColor);
            ViewBindingAdapter.setBackground(this.toolbar, Converters.convertColorToDrawable(pageBackgroundColor));
            this.shareItem.setTextColor(itemTextColor);
            BindingAdaptersKt.setDrawableTint(this.shareItem, itemDrawableTint);
            BindingAdaptersKt.applyBackground(this.shareItem, null, itemBackgroundColor, null, null, null, null, null, null, null, null, 0, 0, 0.0F, 0.0F, 0.0F);
            BindingAdaptersKt.setImageTint(this.shareArrow, arrowTintColor);
            this.settingItem.setTextColor(itemTextColor);
            BindingAdaptersKt.setDrawableTint(this.settingItem, itemDrawableTint);
            BindingAdaptersKt.applyBackground(this.settingItem, null, itemBackgroundColor, null, null, null, 2.0F, 2.0F, null, null, null, 0, 0, 0.0F, 0.0F, 0.0F);
            BindingAdaptersKt.setImageTint(this.settingArrow, arrowTintColor);
            this.settingDesc.setTextColor(descTextColor);
            BindingAdaptersKt.applyBackground(this.secondShortcut, null, itemBackgroundColor, null, 2.0F, 2.0F, null, null, null, null, null, 0, 0, 0.0F, 0.0F, 0.0F);
            BindingAdaptersKt.loadImage(this.secondShortcutIcon, null, secondShortcutDrawable, null, null, null);
            this.secondShortcutText.setTextColor(shortcutTextColor);
        }
        // shortcutLayout visibility follows showShortcuts, which is false when the LiveData has no
        // value.
        if ((dirtyFlags & 0x2600000L) != 0L) {
            BindingAdaptersKt.setVisible(this.shortcutLayout, showShortcuts);
        }
        if ((dirtyFlags & 0x2420000L) != 0L) {
            // inviteItem's text comes from the invite config title; its click handler reads that
            // config again at click time.
            TextViewBindingAdapter.setText(this.inviteItem, inviteTitle);
        }
        if ((dirtyFlags & 0x2500808L) != 0L) {
            // inviteItem's compound drawable uses the badge drawable with its width and height.
            BindingAdaptersKt.setCompoundDrawableBounds(this.inviteItem, badgeDrawable, badgeDrawableWidth, badgeDrawableHeight, null, null, null, null, null, null, null, null, null);
        }
        if ((dirtyFlags & 0x2400000L) != 0L) {
            // setPaddingTop takes a float, so both ints are widened. vipLayout, headerContainer
            // and loginLayout get the status bar height; both toolbars get topPadding.
            float statusBarPadding = statusBarHeight;
            ViewBindingAdapter.setPaddingTop(this.vipLayout, statusBarPadding);
            float toolbarPadding = topPadding;
            ViewBindingAdapter.setPaddingTop(this.transparentToolbar, toolbarPadding);
            ViewBindingAdapter.setPaddingTop(this.toolbar, toolbarPadding);
            ViewBindingAdapter.setPaddingTop(this.headerContainer, statusBarPadding);
            ViewBindingAdapter.setPaddingTop(this.loginLayout, statusBarPadding);
        }
        if ((dirtyFlags & 0x2400010L) != 0L) {
            // vipLayout and avatarImage follow isLogin, and loginLayout takes the opposite value,
            // so exactly one of vipLayout and loginLayout shows.
            BindingAdaptersKt.setVisible(this.vipLayout, isLogin);
            BindingAdaptersKt.setVisible(this.loginLayout, isLoggedOut);
            BindingAdaptersKt.setVisible(this.avatarImage, isLogin);
        }
        if ((dirtyFlags & 0x2404000L) != 0L) {
            // Background and image source of the slot 1 view use separate masks, so a change to
            // one does not redo the other.
            ViewBindingAdapter.setBackground(this.mboundView1, avatarDrawable);
        }
        if ((dirtyFlags & 0x2402000L) != 0L) {
            BindingAdaptersKt.loadImage(this.mboundView1, avatarText, null, null, null, null);
        }
        if (memberFlags != 0L) {
            ImageView memberLevelView = this.memberLevelIcon;
            // Each member image falls back to its own default drawable when the value is null or
            // fails to load.
            BindingAdaptersKt.loadImage(memberLevelView, memberIcon,
                    AppCompatResources.getDrawable(memberLevelView.getContext(), DrawableIds.memberLevelDefault), null, null, null);
            ImageView memberChargeView = this.memberChargeImage;
            BindingAdaptersKt.loadImage(memberChargeView, memberTitle,
                    AppCompatResources.getDrawable(memberChargeView.getContext(), DrawableIds.memberChargeDefault), null, null, null);
        }
        if ((dirtyFlags & 0x2400400L) != 0L) {
            // memberChargeLayout's visibility follows the showMemberCharge value read earlier in
            // this pass.
            BindingAdaptersKt.setVisible(this.memberChargeLayout, showMemberCharge);
        }
        if ((dirtyFlags & 0x2400200L) != 0L) {
            // cacheBadge's text comes from the value of getPhoneLiveData.
            TextViewBindingAdapter.setText(this.cacheBadge, phone);
        }
        if (cacheBadgeFlags != 0L) {
            // Uses the mask kept in cacheBadgeFlags, so the badge's visibility changes only when
            // loggedOut, isLogin, the view model or a full refresh was dirty.
            BindingAdaptersKt.setVisible(this.cacheBadge, cacheBadgeVisible);
        }
        if ((dirtyFlags & 0x2400100L) != 0L) {
            // privacyItem takes the header drawable as the fourth drawable argument of
            // setCompoundDrawableBounds.
            BindingAdaptersKt.setCompoundDrawableBounds(this.privacyItem, null, null, null, headerDrawable, null, null, null, null, null, null, null, null);
        }
        if ((dirtyFlags & 0x2400080L) != 0L) {
            // msgBadge's text comes from the value of getNicknameLiveData.
            TextViewBindingAdapter.setText(this.msgBadge, nickname);
        }
        if (msgBadgeFlags != 0L) {
            // Visibility is written only under msgBadgeFlags, so its value is never set from the
            // false default used when those bits are clear.
            BindingAdaptersKt.setVisible(this.msgBadge, msgBadgeVisible);
        }
        if ((dirtyFlags & 0x2401000L) != 0L) {
            // The purchased item, arrow, icon and description share one visibility value and show
            // or hide together.
            BindingAdaptersKt.setVisible(this.purchasedItem, notGoogleChannel);
            BindingAdaptersKt.setVisible(this.purchasedArrow, notGoogleChannel);
            BindingAdaptersKt.setVisible(this.purchasedIcon, notGoogleChannel);
            BindingAdaptersKt.setVisible(this.purchasedDesc, notGoogleChannel);
        }
        if ((dirtyFlags & 0x2400001L) != 0L) {
            TextViewBindingAdapter.setText(this.benefitsItem, benefitsTitle);
        }
        if ((dirtyFlags & 0x2410044L) != 0L) {
            // benefitsItem's compound drawable uses the invite drawable with its width and height.
            BindingAdaptersKt.setCompoundDrawableBounds(this.benefitsItem, inviteDrawable, inviteDrawableWidth, inviteDrawableHeight, null, null, null, null, null, null, null, null, null);
        }
        if ((dirtyFlags & 0x2488000L) != 0L) {
            ImageView avatarView = this.avatarImage;
            // Loads the avatar URL with the default avatar drawable, the signature from the user
            // map and the circle transform, all read together in the block guarded by 0x2488000.
            BindingAdaptersKt.loadImage(avatarView, avatar, null,
                    AppCompatResources.getDrawable(avatarView.getContext(), DrawableIds.avatarDefault), avatarSignature, circleAvatarTransform);
        }
        if ((dirtyFlags & 0x2408000L) != 0L) {
            // nicknameText's text comes from the user map's nickname entry and is null when the
            // map or the key is missing.
            TextViewBindingAdapter.setText(this.nicknameText, userNickname);
        }
    }

    /**
     * Receives the id that the constructor gave each listener. It reads mFragment at click time,
     * so a fragment set after binding still gets clicks, and a null fragment makes the click do
     * nothing. Ids outside 1 to 21 reach the default case.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        switch(sourceId) {
            case 1: {
                SettingFragment fragment = mFragment;
                if (fragment != null) {
                    fragment.onClickLogin();
                }
                break;
            }
            case 2: {
                SettingFragment fragment = mFragment;
                if (fragment != null) {
                    fragment.onClickVip();
                }
                break;
            }
            case 3: {
                SettingFragment fragment = mFragment;
                if (fragment != null) {
                    fragment.onClickAbout();
                }
                break;
            }
            case 4: {
                SettingFragment fragment = mFragment;
                if (fragment != null) {
                    fragment.onClickMyPlaylist();
                }
                break;
            }
            case 5: {
                SettingFragment fragment = mFragment;
                if (fragment != null) {
                    fragment.onClickPrivacy();
                }
                break;
            }
            case 6: {
                SettingFragment fragment = mFragment;
                if (fragment != null) {
                    fragment.onClickAccount();
                }
                break;
            }
            // Needs both the fragment and the member info. If either is null, the click is ignored
            // and onClickNotice is not called.
            case 7: {
                SettingFragment fragment = mFragment;
                MemberChargeInfo memberInfo = mMemberInfo;
                if (fragment != null && memberInfo != null) {
                    fragment.onClickNotice(memberInfo.getUrl());
                }
                break;
            }
            case 8: {
                SettingFragment fragment = mFragment;
                if (fragment != null) {
                    fragment.onClickMsg();
                }
                break;
            }
            case 9: {
                SettingFragment fragment = mFragment;
                if (fragment != null) {
                    fragment.onClickCache();
                }
                break;
            }
            case 10: {
                SettingFragment fragment = mFragment;
                if (fragment != null) {
                    fragment.onClickMyAttention();
                }
                break;
            }
            case 11: {
                SettingFragment fragment = mFragment;
                if (fragment != null) {
                    fragment.onClickPurchased();
                }
                break;
            }
            case 12: {
                SettingFragment fragment = mFragment;
                if (fragment != null) {
                    fragment.onClickMyBuy();
                }
                break;
            }
            // Reads the benefits config value current at click time and passes its URL and isLogin
            // flag on. A null view model, LiveData or value makes the click do nothing.
            case 13: {
                SettingViewModel viewModel = mViewModel;
                SettingFragment fragment = mFragment;
                if (fragment != null && viewModel != null) {
                    LiveData<SettingConfigInfo> benefitsConfig = viewModel.getBenefitsConfig();
                    if (benefitsConfig != null) {
                        SettingConfigInfo value = benefitsConfig.getValue();
                        if (value != null) {
                            fragment.onClickMemberWelfare(value.getUrl(), value.isLogin());
                        }
                    }
                }
                break;
            }
            // Works like case 13 but reads getInviteConfig, the same LiveData that supplies
            // inviteItem's text.
            case 14: {
                SettingViewModel viewModel = mViewModel;
                SettingFragment fragment = mFragment;
                if (fragment != null && viewModel != null) {
                    LiveData<SettingConfigInfo> inviteConfig = viewModel.getInviteConfig();
                    if (inviteConfig != null) {
                        SettingConfigInfo value = inviteConfig.getValue();
                        if (value != null) {
                            fragment.onClickInvitation(value.getUrl(), value.isLogin());
                        }
                    }
                }
                break;
            }
            case 15: {
                SettingFragment fragment = mFragment;
                if (fragment != null) {
                    fragment.onClickShare();
                }
                break;
            }
            case 16: {
                SettingFragment fragment = mFragment;
                if (fragment != null) {
                    fragment.onClickHelp();
                }
                break;
            }
            case 17: {
                SettingFragment fragment = mFragment;
                if (fragment != null) {
                    fragment.onClickContact();
                }
                break;
            }
            case 18: {
                SettingFragment fragment = mFragment;
                if (fragment != null) {
                    fragment.onClickFeedback();
                }
                break;
            }
            case 19: {
                SettingFragment fragment = mFragment;
                if (fragment != null) {
                    fragment.onClickSetting();
                }
                break;
            }
            // The back icon and the toolbar back icon both end in onClickBack.
            case 20: {
                SettingFragment fragment = mFragment;
                if (fragment != null) {
                    fragment.onClickBack();
                }
                break;
            }
            // Id 21 is the toolbar back icon's listener; it calls the same fragment method as id
            // 20.
            case 21: {
                SettingFragment fragment = mFragment;
                if (fragment != null) {
                    fragment.onClickBack();
                }
                break;
            }
            default:
                break;
        }
    }
}

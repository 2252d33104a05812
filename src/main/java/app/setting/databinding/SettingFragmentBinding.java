/*
 * Connects the settings screen layout to a SettingViewModel, a MemberChargeInfo and a
 * SettingFragment. LiveData values from the view model are observed under local field ids 0 to 21,
 * and each change reaches onFieldChange, which sets bit 1 << id in dirtyFlags; the three setters
 * and invalidateAll set the higher bits. executeBindings takes and clears those bits, then
 * recomputes only the values whose masks meet them. It re-registers their LiveData and writes
 * text, visibility, compound drawables, images, theme colors and paddings to the views. Clicks on
 * 21 views go through ClickCallback listeners to handleClick, which reads the fragment, member
 * info and config values at click time and calls the matching fragment method.
 */
package app.setting.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.request.RequestOptions;

import com.zenmenix.android.component_setting.member.MemberChargeInfo;
import com.zenmenix.android.component_setting.setting.SettingConfigInfo;
import com.zenmenix.android.component_setting.setting.SettingFragment;

import java.util.Map;

import app.notify.BindingVariables;
import app.notify.DrawableIds;
import app.notify.ViewIds;
import app.setting.callback.ClickCallback;
import poster.adapters.BindingAdaptersKt;
import setting.viewmodel.SettingViewModel;
import theme.ThemeColors;
import theme.ThemeObservable;

/**
 * Holds nearly all view references through SettingBaseBinding's fields and keeps only
 * constraintRoot and imageIcon itself. As the ClickCallback.Listener for every listener it
 * creates, it receives all clicks on this screen in handleClick.
 */
public class SettingFragmentBinding extends SettingBaseBinding implements ClickCallback.Listener {

    /**
     * No included layouts take part in this binding, so null is passed on to mapBindings.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts includes;
    /**
     * Maps layout view ids to slots 66 to 79 of the 80-slot bindings array. The second constructor
     * reads each slot by fixed index and casts it, so an index here must match the position and
     * type used there. For example, ViewIds.scrollView goes to slot 66, which the constructor
     * casts to NestedScrollView.
     */
    @Nullable
    public static final SparseIntArray viewIdToIndex;

    static {
        includes = null;
        viewIdToIndex = new SparseIntArray();
        viewIdToIndex.put(ViewIds.scrollView, 66);
        viewIdToIndex.put(ViewIds.contentFrame, 67);
        viewIdToIndex.put(ViewIds.contentLayout, 68);
        viewIdToIndex.put(ViewIds.topImage, 69);
        viewIdToIndex.put(ViewIds.loginImage, 70);
        viewIdToIndex.put(ViewIds.recyclerView, 71);
        // The mark views land in slots 72 to 79 and are only handed to the base class. None of the
        // views reached through this table has its tag cleared or receives any bound value below.
        viewIdToIndex.put(ViewIds.item1Mark, 72);
        viewIdToIndex.put(ViewIds.item3Mark, 73);
        viewIdToIndex.put(ViewIds.item5Mark, 74);
        viewIdToIndex.put(ViewIds.item6Mark, 75);
        viewIdToIndex.put(ViewIds.item7Mark, 76);
        viewIdToIndex.put(ViewIds.item9Mark, 77);
        viewIdToIndex.put(ViewIds.item11Mark, 78);
        viewIdToIndex.put(ViewIds.item12Mark, 79);
    }

    /**
     * Slot 0 of the bindings array. Its background is replaced by the theme's page color whenever
     * the theme block is applied.
     */
    @NonNull
    public final ConstraintLayout constraintRoot;
    /**
     * Slot 1 of the bindings array. Two independent apply blocks write to it: one sets its
     * background from the header background value, the other loads an image from the header image
     * URL.
     */
    @NonNull
    public final ImageView imageIcon;
    /**
     * Pending-change bits. Bits 0x1 through 0x200000 stand for local field ids 0 to 21 (bit = 1 <<
     * id). 0x400000 marks a new view model, 0x800000 a new fragment, 0x1000000 new member info and
     * 0x2000000 a full refresh. Bits 0x4000000 through 0x20000000 are only ever set in
     * executeBindings' local copy. After the constructor, every access to this field is under
     * synchronized(this).
     */
    public long dirtyFlags;
    /**
     * Each listener is built once in the constructor with an id from 1 to 21, and that id is the
     * sourceId handleClick switches on. The fields are final, so they are attached to views only
     * during a full refresh and never replaced.
     */
    @Nullable
    public final View.OnClickListener clickListener6, clickListener18, clickListener7, clickListener4,
            clickListener16, clickListener17, clickListener5, clickListener2,
            clickListener14, clickListener15, clickListener3, clickListener12, clickListener13,
            clickListener1, clickListener9, clickListener21, clickListener11,
            clickListener10, clickListener19, clickListener20, clickListener8;

    /**
     * mapBindings fills an 80-slot array covering slots 0 to 79, with viewIdToIndex giving the
     * slots for views found by id. The result is passed to the unpacking constructor.
     */
    public SettingFragmentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 80, includes, viewIdToIndex));
    }

    /**
     * 22 is the number of observed local field ids, 0 to 21, that onFieldChange dispatches on. The
     * casts are positional, so their order must follow the base class constructor's parameter list
     * exactly.
     */
    public SettingFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 22
                , (ImageView) bindings[63]
                , (ImageView) bindings[65]
                , (FrameLayout) bindings[67]
                , (TextView) bindings[54]
                , (ImageView) bindings[55]
                , (TextView) bindings[56]
                , (ImageView) bindings[58]
                , (ImageView) bindings[78]
                , (TextView) bindings[57]
                , (ConstraintLayout) bindings[68]
                , (TextView) bindings[51]
                , (ImageView) bindings[53]
                , (ImageView) bindings[77]
                , (TextView) bindings[52]
                , (ConstraintLayout) bindings[16]
                , (LinearLayout) bindings[23]
                , (AppCompatImageView) bindings[24]
                , (AppCompatTextView) bindings[25]
                , (LinearLayout) bindings[17]
                , (AppCompatImageView) bindings[18]
                , (AppCompatTextView) bindings[19]
                , (TextView) bindings[46]
                , (ImageView) bindings[48]
                , (ImageView) bindings[76]
                , (TextView) bindings[47]
                , (ConstraintLayout) bindings[4]
                , (ImageView) bindings[13]
                , (ImageView) bindings[14]
                , (ConstraintLayout) bindings[12]
                , (ImageView) bindings[15]
                , (RecyclerView) bindings[71]
                , (TextView) bindings[33]
                , (ImageView) bindings[35]
                , (ImageView) bindings[73]
                , (TextView) bindings[34]
                , (View) bindings[7]
                , (TextView) bindings[40]
                , (ImageView) bindings[42]
                , (ImageView) bindings[74]
                , (TextView) bindings[41]
                , (TextView) bindings[8]
                , (TextView) bindings[30]
                , (ImageView) bindings[32]
                , (TextView) bindings[31]
                , (TextView) bindings[10]
                , (TextView) bindings[11]
                , (TextView) bindings[26]
                , (ImageView) bindings[29]
                , (ImageView) bindings[72]
                , (TextView) bindings[28]
                , (TextView) bindings[27]
                , (TextView) bindings[9]
                , (TextView) bindings[36]
                , (ImageView) bindings[39]
                , (ImageView) bindings[37]
                , (TextView) bindings[38]
                , (TextView) bindings[43]
                , (ImageView) bindings[45]
                , (ImageView) bindings[75]
                , (TextView) bindings[44]
                , (RelativeLayout) bindings[62]
                , (RelativeLayout) bindings[64]
                , (TextView) bindings[49]
                , (ImageView) bindings[50]
                , (NestedScrollView) bindings[66]
                , (TextView) bindings[59]
                , (ImageView) bindings[61]
                , (ImageView) bindings[79]
                , (TextView) bindings[60]
                , (LinearLayout) bindings[20]
                , (AppCompatImageView) bindings[21]
                , (AppCompatTextView) bindings[22]
                , (FrameLayout) bindings[2]
                , (ImageView) bindings[69]
                , (ConstraintLayout) bindings[3]
                , (ImageView) bindings[70]
                , (ImageView) bindings[5]
                , (TextView) bindings[6]
        );
        // Setting -1 marks every bit, but invalidateAll at the end of this constructor assigns
        // 0x2000000 over it. The first binding pass therefore starts from the full-refresh bit
        // alone.
        this.dirtyFlags = -1L;
        // Tags on bound views are reset to null here. Every view listed in this run later receives
        // a value, a listener, a tint or a padding in executeBindings.
        this.titleBarBack.setTag(null);
        this.secondTitleBarBack.setTag(null);
        this.item10Title.setTag(null);
        this.item10Arrow.setTag(null);
        this.item11Title.setTag(null);
        this.item11Arrow.setTag(null);
        this.item11Value.setTag(null);
        this.item9Title.setTag(null);
        this.item9Arrow.setTag(null);
        this.item9Value.setTag(null);
        this.toolsLayout.setTag(null);
        this.tool3Layout.setTag(null);
        this.tool3Image.setTag(null);
        this.tool3Text.setTag(null);
        this.tool1Layout.setTag(null);
        this.tool1Image.setTag(null);
        this.tool1Text.setTag(null);
        this.item7Title.setTag(null);
        this.item7Arrow.setTag(null);
        this.item7Value.setTag(null);
        this.userLayout.setTag(null);
        // These two slots are read here rather than passed to the base class, which is why
        // constraintRoot and imageIcon are declared in this class.
        this.constraintRoot = (ConstraintLayout) bindings[0];
        this.constraintRoot.setTag(null);
        this.imageIcon = (ImageView) bindings[1];
        this.imageIcon.setTag(null);
        this.memberBackgroundImage.setTag(null);
        this.memberIconImage.setTag(null);
        this.memberLayout.setTag(null);
        this.memberTitleImage.setTag(null);
        this.item3Title.setTag(null);
        this.item3Arrow.setTag(null);
        this.item3Value.setTag(null);
        this.shortcutBackground.setTag(null);
        this.item5Title.setTag(null);
        this.item5Arrow.setTag(null);
        this.item5Value.setTag(null);
        this.shortcut1Text.setTag(null);
        this.item2Title.setTag(null);
        this.item2Arrow.setTag(null);
        this.item2Badge.setTag(null);
        this.shortcut3Text.setTag(null);
        this.shortcut4Text.setTag(null);
        this.item1Title.setTag(null);
        this.item1Arrow.setTag(null);
        this.item1Value.setTag(null);
        this.item1Badge.setTag(null);
        this.shortcut2Text.setTag(null);
        this.item4Title.setTag(null);
        this.item4Arrow.setTag(null);
        this.item4Image.setTag(null);
        this.item4Value.setTag(null);
        this.item6Title.setTag(null);
        this.item6Arrow.setTag(null);
        this.item6Value.setTag(null);
        this.titleBar.setTag(null);
        this.secondTitleBar.setTag(null);
        this.item8Title.setTag(null);
        this.item8Arrow.setTag(null);
        this.item12Title.setTag(null);
        this.item12Arrow.setTag(null);
        this.item12Value.setTag(null);
        this.tool2Layout.setTag(null);
        this.tool2Image.setTag(null);
        this.tool2Text.setTag(null);
        this.headerContainer.setTag(null);
        this.loginLayout.setTag(null);
        this.avatarImage.setTag(null);
        this.nicknameText.setTag(null);
        // Tags the root view with this binding so the binding can be looked up from the inflated
        // layout.
        setRootTag(root);
        // The ids line up with handleClick's cases. Ids 20 and 21 both end in onBackClick, one for
        // each title bar's back button.
        this.clickListener6 = new ClickCallback(this, 6);
        this.clickListener18 = new ClickCallback(this, 18);
        this.clickListener7 = new ClickCallback(this, 7);
        this.clickListener4 = new ClickCallback(this, 4);
        this.clickListener16 = new ClickCallback(this, 16);
        this.clickListener17 = new ClickCallback(this, 17);
        this.clickListener5 = new ClickCallback(this, 5);
        this.clickListener2 = new ClickCallback(this, 2);
        this.clickListener14 = new ClickCallback(this, 14);
        this.clickListener15 = new ClickCallback(this, 15);
        this.clickListener3 = new ClickCallback(this, 3);
        this.clickListener12 = new ClickCallback(this, 12);
        this.clickListener13 = new ClickCallback(this, 13);
        this.clickListener1 = new ClickCallback(this, 1);
        this.clickListener9 = new ClickCallback(this, 9);
        this.clickListener21 = new ClickCallback(this, 21);
        this.clickListener11 = new ClickCallback(this, 11);
        this.clickListener10 = new ClickCallback(this, 10);
        this.clickListener19 = new ClickCallback(this, 19);
        this.clickListener20 = new ClickCallback(this, 20);
        this.clickListener8 = new ClickCallback(this, 8);
        // Queues the first binding pass; the full-refresh bit it sets is part of every mask that
        // runs a compute block.
        invalidateAll();
    }

    /**
     * Called when an observed value changes, with localFieldId being the id passed to
     * updateLiveDataRegistration. Case n hands the object to the method that owns bit 1 << n, and
     * a true result asks for a rebind. Ids outside 0 to 21 return false and change nothing.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeItem6ConfigData((MutableLiveData<SettingConfigInfo>) object, fieldId);
            case 1:
                return onChangeEnabledData((MutableLiveData<Boolean>) object, fieldId);
            case 2:
                return onChangeIndexData((MutableLiveData<Integer>) object, fieldId);
            case 3:
                return onChangeCountData((MutableLiveData<Integer>) object, fieldId);
            case 4:
                return onChangeLoadingData((LiveData<Boolean>) object, fieldId);
            case 5:
                return onChangeVisibleData((MutableLiveData<Boolean>) object, fieldId);
            case 6:
                return onChangeIntegerData((MutableLiveData<Integer>) object, fieldId);
            case 7:
                return onChangeSubtitleData((MutableLiveData<String>) object, fieldId);
            case 8:
                return onChangeIconData((MediatorLiveData<Drawable>) object, fieldId);
            case 9:
                return onChangeTextData((MutableLiveData<String>) object, fieldId);
            case 10:
                return onChangeToggleData((MutableLiveData<Boolean>) object, fieldId);
            case 11:
                return onChangeDrawableData((MediatorLiveData<Drawable>) object, fieldId);
            case 12:
                return onChangeFlagLiveData((LiveData<Boolean>) object, fieldId);
            case 13:
                return onChangeNameData((MutableLiveData<String>) object, fieldId);
            case 14:
                return onChangeAvatarData((MutableLiveData<Drawable>) object, fieldId);
            case 15:
                return onChangeMapData((LiveData<Map<String, Object>>) object, fieldId);
            case 16:
                return onChangeDrawableMediatorData((MediatorLiveData<Drawable>) object, fieldId);
            case 17:
                return onChangeConfigData((MutableLiveData<SettingConfigInfo>) object, fieldId);
            case 18:
                return onChangeThemeData((ThemeObservable) object, fieldId);
            case 19:
                return onChangeUrlData((LiveData<String>) object, fieldId);
            case 20:
                return onChangeBadgeCountData((MutableLiveData<Integer>) object, fieldId);
            case 21:
                return onChangeSwitchData((MutableLiveData<Boolean>) object, fieldId);
        }
        return false;
    }

    /**
     * Only a whole-value change (BindingVariables._all) marks the bit; any other fieldId is
     * ignored and returns false. Bit 0x1 is id 0, the view model's getBenefitsConfig value, whose
     * title becomes item6Title's text under mask 0x2400001.
     */
    public final boolean onChangeItem6ConfigData(MutableLiveData<SettingConfigInfo> oldObservable, int fieldId) {
        if (fieldId == BindingVariables._all) {
            synchronized (this) {
                this.dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Id 1, bit 0x2: the item2 badge flag. Mask 0x2400012 pairs it with the login bit so the badge
     * is re-evaluated when either one changes.
     */
    public final boolean onChangeEnabledData(MutableLiveData<Boolean> oldObservable, int fieldId) {
        if (fieldId == BindingVariables._all) {
            synchronized (this) {
                this.dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Id 2, bit 0x4: the width of item6Title's drawable. Under mask 0x2410044 it is recomputed
     * together with its height (id 6) and the drawable itself (id 16).
     */
    public final boolean onChangeIndexData(MutableLiveData<Integer> oldObservable, int fieldId) {
        if (fieldId == BindingVariables._all) {
            synchronized (this) {
                this.dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Id 3, bit 0x8: the width of item7Title's drawable, grouped with ids 11 and 20 under mask
     * 0x2500808.
     */
    public final boolean onChangeCountData(MutableLiveData<Integer> oldObservable, int fieldId) {
        if (fieldId == BindingVariables._all) {
            synchronized (this) {
                this.dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    /**
     * Id 4, bit 0x10: the login state. Besides toggling userLayout, loginLayout and avatarImage
     * under mask 0x2400010, it is part of both badge masks, 0x2400012 and 0x2400030.
     */
    public final boolean onChangeLoadingData(LiveData<Boolean> oldLiveData, int fieldId) {
        if (fieldId == BindingVariables._all) {
            synchronized (this) {
                this.dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    /**
     * Id 5, bit 0x20: the item1 badge flag, combined with login under mask 0x2400030.
     */
    public final boolean onChangeVisibleData(MutableLiveData<Boolean> oldObservable, int fieldId) {
        if (fieldId == BindingVariables._all) {
            synchronized (this) {
                this.dirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    /**
     * Id 6, bit 0x40: the height of item6Title's drawable.
     */
    public final boolean onChangeIntegerData(MutableLiveData<Integer> oldObservable, int fieldId) {
        if (fieldId == BindingVariables._all) {
            synchronized (this) {
                this.dirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    /**
     * Id 7, bit 0x80: item1Badge's text.
     */
    public final boolean onChangeSubtitleData(MutableLiveData<String> oldObservable, int fieldId) {
        if (fieldId == BindingVariables._all) {
            synchronized (this) {
                this.dirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    /**
     * Id 8, bit 0x100: the getHeaderDrawable value, which is drawn on shortcut3Text.
     */
    public final boolean onChangeIconData(MediatorLiveData<Drawable> oldLiveData, int fieldId) {
        if (fieldId == BindingVariables._all) {
            synchronized (this) {
                this.dirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    /**
     * Id 9, bit 0x200: item2Badge's text; a pass with only this bit pending writes nothing but
     * that text.
     */
    public final boolean onChangeTextData(MutableLiveData<String> oldObservable, int fieldId) {
        if (fieldId == BindingVariables._all) {
            synchronized (this) {
                this.dirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }

    /**
     * Id 10, bit 0x400: memberLayout's visibility.
     */
    public final boolean onChangeToggleData(MutableLiveData<Boolean> oldObservable, int fieldId) {
        if (fieldId == BindingVariables._all) {
            synchronized (this) {
                this.dirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }

    /**
     * Id 11, bit 0x800: the getMemberDrawable value, which is drawn on item7Title.
     */
    public final boolean onChangeDrawableData(MediatorLiveData<Drawable> oldLiveData, int fieldId) {
        if (fieldId == BindingVariables._all) {
            synchronized (this) {
                this.dirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }

    /**
     * Id 12, bit 0x1000: a flag whose true value hides the four item4 views.
     */
    public final boolean onChangeFlagLiveData(LiveData<Boolean> oldLiveData, int fieldId) {
        if (fieldId == BindingVariables._all) {
            synchronized (this) {
                this.dirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Id 13, bit 0x2000: the header image URL that is loaded into imageIcon.
     */
    public final boolean onChangeNameData(MutableLiveData<String> oldObservable, int fieldId) {
        if (fieldId == BindingVariables._all) {
            synchronized (this) {
                this.dirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Id 14, bit 0x4000: the drawable set as imageIcon's background.
     */
    public final boolean onChangeAvatarData(MutableLiveData<Drawable> oldObservable, int fieldId) {
        if (fieldId == BindingVariables._all) {
            synchronized (this) {
                this.dirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Id 15, bit 0x8000: the user info map. A change refreshes nicknameText and reloads the
     * avatar, because the map supplies the avatar's signature entry.
     */
    public final boolean onChangeMapData(LiveData<Map<String, Object>> oldLiveData, int fieldId) {
        if (fieldId == BindingVariables._all) {
            synchronized (this) {
                this.dirtyFlags |= 0x8000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Id 16, bit 0x10000: the getInviteDrawable value, which is drawn on item6Title.
     */
    public final boolean onChangeDrawableMediatorData(MediatorLiveData<Drawable> oldLiveData, int fieldId) {
        if (fieldId == BindingVariables._all) {
            synchronized (this) {
                this.dirtyFlags |= 0x10000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Id 17, bit 0x20000: the getInviteConfig value, whose title becomes item7Title's text.
     */
    public final boolean onChangeConfigData(MutableLiveData<SettingConfigInfo> oldObservable, int fieldId) {
        if (fieldId == BindingVariables._all) {
            synchronized (this) {
                this.dirtyFlags |= 0x20000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Id 18, bit 0x40000: the theme. Every color, tint and tool icon is reapplied under mask
     * 0x2440000.
     */
    public final boolean onChangeThemeData(ThemeObservable oldObservable, int fieldId) {
        if (fieldId == BindingVariables._all) {
            synchronized (this) {
                this.dirtyFlags |= 0x40000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Id 19, bit 0x80000: the avatar URL. It reloads avatarImage but, unlike id 15, leaves
     * nicknameText untouched.
     */
    public final boolean onChangeUrlData(LiveData<String> oldLiveData, int fieldId) {
        if (fieldId == BindingVariables._all) {
            synchronized (this) {
                this.dirtyFlags |= 0x80000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Id 20, bit 0x100000: the height of item7Title's drawable.
     */
    public final boolean onChangeBadgeCountData(MutableLiveData<Integer> oldObservable, int fieldId) {
        if (fieldId == BindingVariables._all) {
            synchronized (this) {
                this.dirtyFlags |= 0x100000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Id 21, bit 0x200000: toolsLayout's visibility.
     */
    public final boolean onChangeSwitchData(MutableLiveData<Boolean> oldObservable, int fieldId) {
        if (fieldId == BindingVariables._all) {
            synchronized (this) {
                this.dirtyFlags |= 0x200000L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        // Snapshotting and clearing under the lock means a change arriving mid-pass sets a fresh
        // bit for the next pass instead of being wiped by this one.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Both fields are read once per pass. A null view model leaves every derived value at its
        // default and registers null for each id it would observe.
        SettingViewModel viewModel = this.viewModel;
        MemberChargeInfo memberChargeInfo = this.memberInfo;
        RequestOptions avatarData = null;
        String avatarUrl = null;
        Object avatarSignature = null;
        String nickname = null;
        String item6ConfigTitle = null;
        boolean item2BadgeVisible = false;
        Integer item6IconWidth = null;
        Integer item6IconHeight = null;
        Drawable item6Icon = null;
        Integer item7IconWidth = null;
        Drawable item7Icon = null;
        Integer item7IconHeight = null;
        LiveData<Boolean> loggedInData = null;
        Boolean loggedInValue = null;
        boolean loggedIn = false;
        boolean loggedOut = false;
        boolean item1BadgeVisible = false;
        String item1BadgeText = null;
        Drawable shortcut3Icon = null;
        int titleBarPaddingTop = 0;
        int headerPaddingTop = 0;
        String item2BadgeText = null;
        boolean memberVisible = false;
        boolean item4Visible = false;
        String headerImageUrl = null;
        Drawable headerBackground = null;
        String item7ConfigTitle = null;
        Drawable tool1Icon = null;
        Drawable tool2Icon = null;
        Drawable tool3Icon = null;
        int pageBackgroundColor = 0;
        int titleIconColor = 0;
        int arrowColor = 0;
        int titleColor = 0;
        int toolTextColor = 0;
        int badgeTextColor = 0;
        int valueTextColor = 0;
        int itemBackgroundColor = 0;
        int shortcutBackgroundColor = 0;
        int badgeBackgroundColor = 0;
        boolean toolsVisible = false;
        // This mask covers ids 0 to 21, the view-model bit and the refresh bit, but not the
        // fragment or member-info bits. A pass caused only by setMemberInfo therefore skips
        // straight to the member images.
        if ((dirtyFlags & 0x27fffffL) != 0) {

            // Mask 0x2488000 is refresh, view model, id 19 and id 15. The avatar load needs the
            // URL, the map's signature and the transform together, so a change to either LiveData
            // reloads it.
            if ((dirtyFlags & 0x2488000L) != 0) {
                LiveData<Map<String, Object>> userInfoData = null;
                LiveData<String> avatarUrlData = null;
                if (viewModel != null) {
                    avatarData = viewModel.getCircleAvatarTransform();
                    userInfoData = viewModel.getUserInfo();
                    avatarUrlData = viewModel.getAvatar();
                }
                // Registration is repeated on every pass so observation follows whatever instance
                // the view model returns now. Registering null drops an earlier observation held
                // under that id.
                updateLiveDataRegistration(15, userInfoData);
                updateLiveDataRegistration(19, avatarUrlData);

                Map<String, Object> userInfo = null;
                if (userInfoData != null) {
                    userInfo = userInfoData.getValue();
                }
                if (avatarUrlData != null) {
                    avatarUrl = avatarUrlData.getValue();
                }

                // This mask is narrower and omits id 19. A URL-only change leaves nickname null,
                // and its apply block uses the same mask, so nicknameText is not overwritten with
                // null.
                if ((dirtyFlags & 0x2408000L) != 0) {
                    Object nicknameValue = null;
                    if (userInfo != null) {
                        nicknameValue = userInfo.get("nickname");
                    }
                    if (nicknameValue != null) {
                        // The cast assumes the "nickname" entry is a String and throws
                        // ClassCastException for any other type. A missing entry or missing map
                        // leaves nickname null.
                        nickname = (String) nicknameValue;
                    }
                }
                if (userInfo != null) {
                    // Read on every run of this block so the signature accompanies each avatar
                    // reload; it is null when the map or the entry is absent.
                    avatarSignature = userInfo.get("avatarSignature");
                }
            }

            if ((dirtyFlags & 0x2400001L) != 0) {
                LiveData item6ConfigData = null;
                if (viewModel != null) {
                    item6ConfigData = viewModel.getBenefitsConfig();
                }
                // Id 0 is observed here; the config's title is only read when both the LiveData
                // and its current value are non-null.
                updateLiveDataRegistration(0, item6ConfigData);

                SettingConfigInfo item6Config = null;
                if (item6ConfigData != null) {
                    item6Config = (SettingConfigInfo) item6ConfigData.getValue();
                }
                if (item6Config != null) {
                    item6ConfigTitle = item6Config.getTitle();
                }
            }
            // safeUnbox turns a null flag into false, which hides the badge regardless of login
            // state.
            if ((dirtyFlags & 0x2400012L) != 0) {
                LiveData item2BadgeVisibleData = null;
                if (viewModel != null) {
                    item2BadgeVisibleData = viewModel.getItem2BadgeVisible();
                }
                updateLiveDataRegistration(1, item2BadgeVisibleData);

                Boolean bool = null;
                if (item2BadgeVisibleData != null) {
                    bool = (Boolean) item2BadgeVisibleData.getValue();
                }
                item2BadgeVisible = ViewDataBinding.safeUnbox(bool);
                // The branch bits go only into the local copy: 0x20000000 when the flag is true,
                // 0x10000000 otherwise. The true bit later forces the login state to be read
                // through mask 0x28000000.
                if ((dirtyFlags & 0x2400012L) != 0) {
                    if (item2BadgeVisible) {
                        dirtyFlags |= 0x20000000L;
                    } else {
                        dirtyFlags |= 0x10000000L;
                    }
                }
            }

            // Width, height and drawable are read as a trio because setCompoundDrawableBounds
            // takes all three. A change to any of ids 2, 6 or 16 reloads the trio.
            if ((dirtyFlags & 0x2410044L) != 0) {
                LiveData item6IconWidthData = null;
                LiveData item6IconHeightData = null;
                LiveData item6IconData = null;
                if (viewModel != null) {
                    item6IconWidthData = viewModel.getItem6IconWidth();
                    item6IconHeightData = viewModel.getItem6IconHeight();
                    item6IconData = viewModel.getInviteDrawable();
                }
                updateLiveDataRegistration(2, item6IconWidthData);
                updateLiveDataRegistration(6, item6IconHeightData);
                updateLiveDataRegistration(16, item6IconData);

                if (item6IconWidthData != null) {
                    item6IconWidth = (Integer) item6IconWidthData.getValue();
                }
                if (item6IconHeightData != null) {
                    item6IconHeight = (Integer) item6IconHeightData.getValue();
                }
                if (item6IconData != null) {
                    item6Icon = (Drawable) item6IconData.getValue();
                }
            }

            // Same trio pattern for item7Title: ids 3, 11 and 20 are re-read together whenever one
            // of them changes.
            if ((dirtyFlags & 0x2500808L) != 0) {
                LiveData item7IconWidthData = null;
                LiveData item7IconData = null;
                LiveData item7IconHeightData = null;
                if (viewModel != null) {
                    item7IconWidthData = viewModel.getItem7IconWidth();
                    item7IconData = viewModel.getMemberDrawable();
                    item7IconHeightData = viewModel.getItem7IconHeight();
                }
                updateLiveDataRegistration(3, item7IconWidthData);
                updateLiveDataRegistration(11, item7IconData);
                updateLiveDataRegistration(20, item7IconHeightData);

                if (item7IconWidthData != null) {
                    item7IconWidth = (Integer) item7IconWidthData.getValue();
                }
                if (item7IconData != null) {
                    item7Icon = (Drawable) item7IconData.getValue();
                }
                if (item7IconHeightData != null) {
                    item7IconHeight = (Integer) item7IconHeightData.getValue();
                }
            }

            // loggedOut is the plain negation of loggedIn. A null login value counts as logged
            // out, so loginLayout shows while userLayout and avatarImage hide.
            if ((dirtyFlags & 0x2400010L) != 0) {
                if (viewModel != null) {
                    loggedInData = viewModel.isLogin();
                }
                updateLiveDataRegistration(4, loggedInData);
                if (loggedInData != null) {
                    loggedInValue = loggedInData.getValue();
                }
                loggedIn = ViewDataBinding.safeUnbox(loggedInValue);

                boolean notLoggedIn = !loggedIn;
                loggedOut = ViewDataBinding.safeUnbox(Boolean.valueOf(notLoggedIn));
            }
            // Mask 0x2400030 is ids 4 and 5, so the item1 badge follows both its own flag and the
            // login state.
            if ((dirtyFlags & 0x2400030L) != 0) {
                LiveData item1BadgeVisibleData = null;
                if (viewModel != null) {
                    item1BadgeVisibleData = viewModel.getItem1BadgeVisible();
                }
                updateLiveDataRegistration(5, item1BadgeVisibleData);

                Boolean bool = null;
                if (item1BadgeVisibleData != null) {
                    bool = (Boolean) item1BadgeVisibleData.getValue();
                }
                item1BadgeVisible = ViewDataBinding.safeUnbox(bool);
                // Sets 0x8000000 for a true flag and 0x4000000 otherwise, again only in the local
                // copy.
                if ((dirtyFlags & 0x2400030L) != 0) {
                    if (item1BadgeVisible) {
                        dirtyFlags |= 0x8000000L;
                    } else {
                        dirtyFlags |= 0x4000000L;
                    }
                }
            }

            if ((dirtyFlags & 0x2400080L) != 0) {
                LiveData item1BadgeTextData = null;
                if (viewModel != null) {
                    item1BadgeTextData = viewModel.getItem1BadgeText();
                }
                updateLiveDataRegistration(7, item1BadgeTextData);

                if (item1BadgeTextData != null) {
                    item1BadgeText = (String) item1BadgeTextData.getValue();
                }
            }

            // The header drawable read here ends up on shortcut3Text, not on any header view.
            if ((dirtyFlags & 0x2400100L) != 0) {
                LiveData shortcut3IconData = null;
                if (viewModel != null) {
                    shortcut3IconData = viewModel.getHeaderDrawable();
                }
                updateLiveDataRegistration(8, shortcut3IconData);

                if (shortcut3IconData != null) {
                    shortcut3Icon = (Drawable) shortcut3IconData.getValue();
                }
            }

            // These two come from plain getters, not LiveData, so nothing observes them. They are
            // re-read only when a view model is set or on a full refresh.
            if ((dirtyFlags & 0x2400000L) != 0) {
                if (viewModel != null) {
                    titleBarPaddingTop = viewModel.getTitleBarPaddingTop();
                    headerPaddingTop = viewModel.getStatusBarHeight();
                }
            }

            if ((dirtyFlags & 0x2400200L) != 0) {
                LiveData item2BadgeTextData = null;
                if (viewModel != null) {
                    item2BadgeTextData = viewModel.getItem2BadgeText();
                }
                updateLiveDataRegistration(9, item2BadgeTextData);

                if (item2BadgeTextData != null) {
                    item2BadgeText = (String) item2BadgeTextData.getValue();
                }
            }

            // A null value unboxes to false, which hides memberLayout.
            if ((dirtyFlags & 0x2400400L) != 0) {
                LiveData memberVisibleData = null;
                if (viewModel != null) {
                    memberVisibleData = viewModel.getMemberVisible();
                }
                updateLiveDataRegistration(10, memberVisibleData);

                Boolean bool = null;
                if (memberVisibleData != null) {
                    bool = (Boolean) memberVisibleData.getValue();
                }
                memberVisible = ViewDataBinding.safeUnbox(bool);
            }

            // Id 12's flag is inverted before use, so true hides the item4 views while false or
            // null shows them.
            if ((dirtyFlags & 0x2401000L) != 0) {
                LiveData<Boolean> item4HiddenData = null;
                if (viewModel != null) {
                    item4HiddenData = viewModel.isGoogleChannel();
                }
                updateLiveDataRegistration(12, item4HiddenData);

                Boolean bool = null;
                if (item4HiddenData != null) {
                    bool = item4HiddenData.getValue();
                }
                // Example: the value true unboxes to true, is negated to false, and item4Visible
                // false hides item4Title, item4Arrow, item4Image and item4Value.
                item4Visible = ViewDataBinding.safeUnbox(Boolean.valueOf(!ViewDataBinding.safeUnbox(bool)));
            }
            if ((dirtyFlags & 0x2402000L) != 0) {
                LiveData headerImageUrlData = null;
                if (viewModel != null) {
                    headerImageUrlData = viewModel.getHeaderImageUrl();
                }
                updateLiveDataRegistration(13, headerImageUrlData);

                if (headerImageUrlData != null) {
                    headerImageUrl = (String) headerImageUrlData.getValue();
                }
            }

            if ((dirtyFlags & 0x2404000L) != 0) {
                LiveData headerBackgroundData = null;
                if (viewModel != null) {
                    headerBackgroundData = viewModel.getHeaderBackground();
                }
                updateLiveDataRegistration(14, headerBackgroundData);

                if (headerBackgroundData != null) {
                    headerBackground = (Drawable) headerBackgroundData.getValue();
                }
            }

            // Id 17 mirrors id 0: only a non-null LiveData holding a non-null config yields a
            // title for item7Title.
            if ((dirtyFlags & 0x2420000L) != 0) {
                LiveData item7ConfigData = null;
                if (viewModel != null) {
                    item7ConfigData = viewModel.getInviteConfig();
                }
                updateLiveDataRegistration(17, item7ConfigData);

                SettingConfigInfo item7Config = null;
                if (item7ConfigData != null) {
                    item7Config = (SettingConfigInfo) item7ConfigData.getValue();
                }
                if (item7Config != null) {
                    item7ConfigTitle = item7Config.getTitle();
                }
            }
            // If the theme value is null, every color below stays 0 and the three tool icons stay
            // null. The apply block under the same mask still runs and writes those defaults.
            if ((dirtyFlags & 0x2440000L) != 0) {
                LiveData themeLiveData = null;
                if (viewModel != null) {
                    themeLiveData = viewModel.getTheme();
                }
                updateLiveDataRegistration(18, themeLiveData);

                ThemeColors themeColors = null;
                if (themeLiveData != null) {
                    themeColors = (ThemeColors) themeLiveData.getValue();
                }

                // Each theme value is chosen between a light and a dark variant.
                if (themeColors != null) {
                    // Both resource drawables are loaded on every run of this block, before one of
                    // them is picked.
                    tool2Icon = themeColors.pickDrawable(AppCompatResources.getDrawable(this.tool2Image.getContext(), DrawableIds.tool2IconLight), AppCompatResources.getDrawable(this.tool2Image.getContext(), DrawableIds.tool2IconDark));

                    pageBackgroundColor = themeColors.getColor("#FFF5F6F8", "#FF121212");

                    titleIconColor = themeColors.getColor("#FF222222", "#FFE0E0E0");

                    arrowColor = themeColors.getColor("#FFBBBBBB", "#FFE0E0E0");

                    titleColor = themeColors.getColor("#FF181818", "#FFE0E0E0");

                    toolTextColor = themeColors.getColor("#FF666666", "#FF9F9F9F");

                    badgeTextColor = themeColors.getColor("#FFFFFFFF", "#FFF6F6F6");

                    valueTextColor = themeColors.getColor("#FF999999", "#FF747474");

                    itemBackgroundColor = themeColors.getColor("#FFFFFFFF", "#FF1F1F1F");

                    tool3Icon = themeColors.pickDrawable(AppCompatResources.getDrawable(this.tool3Image.getContext(), DrawableIds.tool3IconLight), AppCompatResources.getDrawable(this.tool3Image.getContext(), DrawableIds.tool3IconDark));

                    tool1Icon = themeColors.pickDrawable(AppCompatResources.getDrawable(this.tool1Image.getContext(), DrawableIds.tool1IconLight), AppCompatResources.getDrawable(this.tool1Image.getContext(), DrawableIds.tool1IconDark));

                    shortcutBackgroundColor = themeColors.getColor("#FFFFFFFF", "#FF202022");

                    badgeBackgroundColor = themeColors.getColor("#FFE01D0F", "#FF9A0000");
                }
            }
            // A null value unboxes to false, which hides toolsLayout.
            if ((dirtyFlags & 0x2600000L) != 0) {
                LiveData toolsVisibleData = null;
                if (viewModel != null) {
                    toolsVisibleData = viewModel.getToolsVisible();
                }
                updateLiveDataRegistration(21, toolsVisibleData);

                Boolean bool = null;
                if (toolsVisibleData != null) {
                    bool = (Boolean) toolsVisibleData.getValue();
                }
                toolsVisible = ViewDataBinding.safeUnbox(bool);
            }
        }

        // Member info is not observable, so its icon and title change only through setMemberInfo
        // or a full refresh (mask 0x3000000). A null member info leaves both null, and loadImage
        // then gets a null source with its placeholder drawable.
        String lineIcon = null;
        String lineTitle = null;
        if ((dirtyFlags & 0x3000000L) != 0) {
            if (memberChargeInfo != null) {
                lineIcon = memberChargeInfo.getIcon();
                lineTitle = memberChargeInfo.getTitle();
            }
        }

        // The login state is needed again when a badge depends on it.
        if ((dirtyFlags & 0x28000000L) != 0) {
            if (viewModel != null) {
                loggedInData = viewModel.isLogin();
            }
            updateLiveDataRegistration(4, loggedInData);
            if (loggedInData != null) {
                loggedInValue = loggedInData.getValue();
            }
            loggedIn = ViewDataBinding.safeUnbox(loggedInValue);
        }

        // A badge shows only when its flag is true and the user is logged in. A false flag gives
        // false without using the login value.
        boolean item1BadgeShown = false;
        if ((dirtyFlags & 0x2400030L) != 0) {
            item1BadgeShown = item1BadgeVisible ? loggedIn : false;
        }
        boolean item2BadgeShown = false;
        if ((dirtyFlags & 0x2400012L) != 0) {
            item2BadgeShown = item2BadgeVisible ? loggedIn : false;
        }

        // Runs only on a full refresh. The listeners are final, and memberBackgroundImage gets a
        // fixed drawable with no URL, so neither needs rebinding on any other pass.
        if ((dirtyFlags & 0x2000000L) != 0) {
            this.titleBarBack.setOnClickListener(this.clickListener20);
            this.secondTitleBarBack.setOnClickListener(this.clickListener21);
            this.item10Title.setOnClickListener(this.clickListener17);
            this.item11Title.setOnClickListener(this.clickListener18);
            this.item9Title.setOnClickListener(this.clickListener16);
            this.item7Title.setOnClickListener(this.clickListener14);
            this.userLayout.setOnClickListener(this.clickListener2);
            BindingAdaptersKt.loadImage(this.memberBackgroundImage, null, AppCompatResources.getDrawable(this.memberBackgroundImage.getContext(), DrawableIds.memberBackground), null, null, null);
            this.memberLayout.setOnClickListener(this.clickListener7);
            this.item3Title.setOnClickListener(this.clickListener10);
            this.item5Title.setOnClickListener(this.clickListener12);
            this.shortcut1Text.setOnClickListener(this.clickListener3);
            this.item2Title.setOnClickListener(this.clickListener9);
            this.shortcut3Text.setOnClickListener(this.clickListener5);
            this.shortcut4Text.setOnClickListener(this.clickListener6);
            this.item1Title.setOnClickListener(this.clickListener8);
            this.shortcut2Text.setOnClickListener(this.clickListener4);
            this.item4Title.setOnClickListener(this.clickListener11);
            this.item6Title.setOnClickListener(this.clickListener13);
            this.item8Title.setOnClickListener(this.clickListener15);
            this.item12Title.setOnClickListener(this.clickListener19);
            this.loginLayout.setOnClickListener(this.clickListener1);
        }
        // Applies the colors computed under the same mask. Each list row gets its title color,
        // icon tint, item background and arrow tint from the same set of values.
        if ((dirtyFlags & 0x2440000L) != 0) {
            BindingAdaptersKt.setImageTint(this.titleBarBack, titleColor);
            BindingAdaptersKt.setImageTint(this.secondTitleBarBack, titleColor);
            this.item10Title.setTextColor(titleColor);
            BindingAdaptersKt.setDrawableTint(this.item10Title, titleIconColor);
            BindingAdaptersKt.applyBackground(this.item10Title, null, itemBackgroundColor, null, null, null, null, null, null, null, null, 0, 0, 0.0F, 0.0F, 0.0F);
            BindingAdaptersKt.setImageTint(this.item10Arrow, arrowColor);
            this.item11Title.setTextColor(titleColor);
            BindingAdaptersKt.setDrawableTint(this.item11Title, titleIconColor);
            BindingAdaptersKt.applyBackground(this.item11Title, null, itemBackgroundColor, null, null, null, null, null, null, null, null, 0, 0, 0.0F, 0.0F, 0.0F);
            BindingAdaptersKt.setImageTint(this.item11Arrow, arrowColor);
            this.item11Value.setTextColor(valueTextColor);
            this.item9Title.setTextColor(titleColor);
            BindingAdaptersKt.setDrawableTint(this.item9Title, titleIconColor);
            BindingAdaptersKt.applyBackground(this.item9Title, null, itemBackgroundColor, null, null, null, null, null, null, null, null, 0, 0, 0.0F, 0.0F, 0.0F);
            BindingAdaptersKt.setImageTint(this.item9Arrow, arrowColor);
            this.item9Value.setTextColor(valueTextColor);

            BindingAdaptersKt.applyBackground(this.tool3Layout, null, itemBackgroundColor, null, 2.0F, 2.0F, null, null, null, null, null, 0, 0, 0.0F, 0.0F, 0.0F);
            // Tool icons are passed as drawables, not URLs, so a theme change swaps them without
            // any loading source.
            BindingAdaptersKt.loadImage(this.tool3Image, null, tool3Icon, null, null, null);
            this.tool3Text.setTextColor(toolTextColor);

            BindingAdaptersKt.applyBackground(this.tool1Layout, null, itemBackgroundColor, null, 2.0F, 2.0F, null, null, null, null, null, 0, 0, 0.0F, 0.0F, 0.0F);
            BindingAdaptersKt.loadImage(this.tool1Image, null, tool1Icon, null, null, null);
            this.tool1Text.setTextColor(toolTextColor);
            this.item7Title.setTextColor(titleColor);

            BindingAdaptersKt.applyBackground(this.item7Title, null, itemBackgroundColor, null, 2.0F, 2.0F, null, null, null, null, null, 0, 0, 0.0F, 0.0F, 0.0F);
            BindingAdaptersKt.setImageTint(this.item7Arrow, arrowColor);
            this.item7Value.setTextColor(valueTextColor);
            // The page color becomes a ColorDrawable via Converters. secondTitleBar gets the same
            // color further down in this block.
            ViewBindingAdapter.setBackground(this.constraintRoot, Converters.convertColorToDrawable(pageBackgroundColor));
            this.item3Title.setTextColor(titleColor);
            BindingAdaptersKt.setDrawableTint(this.item3Title, titleIconColor);
            BindingAdaptersKt.applyBackground(this.item3Title, null, itemBackgroundColor, null, null, null, null, null, null, null, null, 0, 0, 0.0F, 0.0F, 0.0F);
            BindingAdaptersKt.setImageTint(this.item3Arrow, arrowColor);
            this.item3Value.setTextColor(valueTextColor);

            BindingAdaptersKt.applyBackground(this.shortcutBackground, null, shortcutBackgroundColor, 2.0F, null, null, null, null, null, null, null, 0, 0, 0.0F, 0.0F, 0.0F);
            this.item5Title.setTextColor(titleColor);
            BindingAdaptersKt.setDrawableTint(this.item5Title, titleIconColor);
            BindingAdaptersKt.applyBackground(this.item5Title, null, itemBackgroundColor, null, null, null, null, null, null, null, null, 0, 0, 0.0F, 0.0F, 0.0F);
            BindingAdaptersKt.setImageTint(this.item5Arrow, arrowColor);
            this.item5Value.setTextColor(valueTextColor);
            this.shortcut1Text.setTextColor(titleColor);
            BindingAdaptersKt.setDrawableTint(this.shortcut1Text, titleIconColor);
            this.item2Title.setTextColor(titleColor);
            BindingAdaptersKt.setDrawableTint(this.item2Title, titleIconColor);
            BindingAdaptersKt.applyBackground(this.item2Title, null, itemBackgroundColor, null, null, null, null, null, null, null, null, 0, 0, 0.0F, 0.0F, 0.0F);
            BindingAdaptersKt.setImageTint(this.item2Arrow, arrowColor);
            this.item2Badge.setTextColor(badgeTextColor);

            // Badges use the badge background and text colors rather than the item background used
            // by the rows.
            BindingAdaptersKt.applyBackground(this.item2Badge, null, badgeBackgroundColor, 2.0F, null, null, null, null, null, null, null, 0, 0, 0.0F, 0.0F, 0.0F);
            this.shortcut3Text.setTextColor(titleColor);
            this.shortcut4Text.setTextColor(titleColor);
            BindingAdaptersKt.setDrawableTint(this.shortcut4Text, titleIconColor);
            this.item1Title.setTextColor(titleColor);
            BindingAdaptersKt.setDrawableTint(this.item1Title, titleIconColor);
            BindingAdaptersKt.applyBackground(this.item1Title, null, itemBackgroundColor, null, 2.0F, 2.0F, null, null, null, null, null, 0, 0, 0.0F, 0.0F, 0.0F);
            BindingAdaptersKt.setImageTint(this.item1Arrow, arrowColor);
            this.item1Value.setTextColor(valueTextColor);
            this.item1Badge.setTextColor(badgeTextColor);

            BindingAdaptersKt.applyBackground(this.item1Badge, null, badgeBackgroundColor, 2.0F, null, null, null, null, null, null, null, 0, 0, 0.0F, 0.0F, 0.0F);
            this.shortcut2Text.setTextColor(titleColor);
            BindingAdaptersKt.setDrawableTint(this.shortcut2Text, titleIconColor);
            this.item4Title.setTextColor(titleColor);
            BindingAdaptersKt.setDrawableTint(this.item4Title, titleIconColor);
            BindingAdaptersKt.applyBackground(this.item4Title, null, itemBackgroundColor, null, null, null, null, null, null, null, null, 0, 0, 0.0F, 0.0F, 0.0F);
            BindingAdaptersKt.setImageTint(this.item4Arrow, arrowColor);
            this.item4Value.setTextColor(valueTextColor);
            this.item6Title.setTextColor(titleColor);

            BindingAdaptersKt.applyBackground(this.item6Title, null, itemBackgroundColor, null, null, null, 2.0F, 2.0F, null, null, null, 0, 0, 0.0F, 0.0F, 0.0F);
            BindingAdaptersKt.setImageTint(this.item6Arrow, arrowColor);
            this.item6Value.setTextColor(valueTextColor);
            ViewBindingAdapter.setBackground(this.secondTitleBar, Converters.convertColorToDrawable(pageBackgroundColor));
            this.item8Title.setTextColor(titleColor);
            BindingAdaptersKt.setDrawableTint(this.item8Title, titleIconColor);
            BindingAdaptersKt.applyBackground(this.item8Title, null, itemBackgroundColor, null, null, null, null, null, null, null, null, 0, 0, 0.0F, 0.0F, 0.0F);
            BindingAdaptersKt.setImageTint(this.item8Arrow, arrowColor);

            this.item12Title.setTextColor(titleColor);
            BindingAdaptersKt.setDrawableTint(this.item12Title, titleIconColor);
            BindingAdaptersKt.applyBackground(this.item12Title, null, itemBackgroundColor, null, null, null, 2.0F, 2.0F, null, null, null, 0, 0, 0.0F, 0.0F, 0.0F);
            BindingAdaptersKt.setImageTint(this.item12Arrow, arrowColor);
            this.item12Value.setTextColor(valueTextColor);
            BindingAdaptersKt.applyBackground(this.tool2Layout, null, itemBackgroundColor, null, 2.0F, 2.0F, null, null, null, null, null, 0, 0, 0.0F, 0.0F, 0.0F);
            BindingAdaptersKt.loadImage(this.tool2Image, null, tool2Icon, null, null, null);
            this.tool2Text.setTextColor(toolTextColor);
        }
        if ((dirtyFlags & 0x2600000L) != 0) {

            // toolsLayout's visibility depends only on id 21 and the view-model and refresh bits.
            BindingAdaptersKt.setVisible(this.toolsLayout, toolsVisible);
        }
        if ((dirtyFlags & 0x2420000L) != 0) {

            TextViewBindingAdapter.setText(this.item7Title, item7ConfigTitle);
        }
        if ((dirtyFlags & 0x2500808L) != 0) {

            // Icon, width and height go into the leading drawable arguments. shortcut3's drawable
            // further down is passed in a different argument slot.
            BindingAdaptersKt.setCompoundDrawableBounds(this.item7Title, item7Icon, item7IconWidth, item7IconHeight, null, null, null, null, null, null, null, null, null);
        }
        if ((dirtyFlags & 0x2400000L) != 0) {

            // userLayout, headerContainer and loginLayout take the status bar height, while the
            // two title bars take the title-bar padding.
            ViewBindingAdapter.setPaddingTop(this.userLayout, headerPaddingTop);
            ViewBindingAdapter.setPaddingTop(this.titleBar, titleBarPaddingTop);
            ViewBindingAdapter.setPaddingTop(this.secondTitleBar, titleBarPaddingTop);
            ViewBindingAdapter.setPaddingTop(this.headerContainer, headerPaddingTop);
            ViewBindingAdapter.setPaddingTop(this.loginLayout, headerPaddingTop);
        }
        if ((dirtyFlags & 0x2400010L) != 0) {

            // userLayout and avatarImage always share the same visibility, and loginLayout always
            // takes the opposite.
            BindingAdaptersKt.setVisible(this.userLayout, loggedIn);
            BindingAdaptersKt.setVisible(this.loginLayout, loggedOut);
            BindingAdaptersKt.setVisible(this.avatarImage, loggedIn);
        }
        if ((dirtyFlags & 0x2404000L) != 0) {

            // Independent of the URL load below: ids 13 and 14 each rewrite only their own part of
            // imageIcon.
            ViewBindingAdapter.setBackground(this.imageIcon, headerBackground);
        }
        if ((dirtyFlags & 0x2402000L) != 0) {

            BindingAdaptersKt.loadImage(this.imageIcon, headerImageUrl, null, null, null, null);
        }
        if ((dirtyFlags & 0x3000000L) != 0) {

            // Both member images pass the string from member info as the source together with a
            // fixed placeholder drawable.
            BindingAdaptersKt.loadImage(this.memberIconImage, lineIcon, AppCompatResources.getDrawable(this.memberIconImage.getContext(), DrawableIds.memberIconPlaceholder), null, null, null);
            BindingAdaptersKt.loadImage(this.memberTitleImage, lineTitle, AppCompatResources.getDrawable(this.memberTitleImage.getContext(), DrawableIds.memberTitlePlaceholder), null, null, null);
        }
        if ((dirtyFlags & 0x2400400L) != 0) {

            BindingAdaptersKt.setVisible(this.memberLayout, memberVisible);
        }
        if ((dirtyFlags & 0x2400200L) != 0) {

            TextViewBindingAdapter.setText(this.item2Badge, item2BadgeText);
        }
        if ((dirtyFlags & 0x2400012L) != 0) {

            // Written under the same mask as item2BadgeShown, so visibility is recomputed whenever
            // the flag or the login state changes.
            BindingAdaptersKt.setVisible(this.item2Badge, item2BadgeShown);
        }
        if ((dirtyFlags & 0x2400100L) != 0) {

            BindingAdaptersKt.setCompoundDrawableBounds(this.shortcut3Text, null, null, null, shortcut3Icon, null, null, null, null, null, null, null, null);
        }
        if ((dirtyFlags & 0x2400080L) != 0) {

            TextViewBindingAdapter.setText(this.item1Badge, item1BadgeText);
        }
        if ((dirtyFlags & 0x2400030L) != 0) {

            // Uses the combined result of the item1 flag and the login state.
            BindingAdaptersKt.setVisible(this.item1Badge, item1BadgeShown);
        }
        if ((dirtyFlags & 0x2401000L) != 0) {

            // The four item4 views are always shown or hidden together.
            BindingAdaptersKt.setVisible(this.item4Title, item4Visible);
            BindingAdaptersKt.setVisible(this.item4Arrow, item4Visible);
            BindingAdaptersKt.setVisible(this.item4Image, item4Visible);
            BindingAdaptersKt.setVisible(this.item4Value, item4Visible);
        }
        if ((dirtyFlags & 0x2400001L) != 0) {

            TextViewBindingAdapter.setText(this.item6Title, item6ConfigTitle);
        }
        if ((dirtyFlags & 0x2410044L) != 0) {

            BindingAdaptersKt.setCompoundDrawableBounds(this.item6Title, item6Icon, item6IconWidth, item6IconHeight, null, null, null, null, null, null, null, null, null);
        }
        if ((dirtyFlags & 0x2488000L) != 0) {

            ImageView imageView = this.avatarImage;
            // The load passes the URL, a placeholder, the map's signature and the view model's
            // transform. avatarData stays null when the view model is null.
            BindingAdaptersKt.loadImage(imageView, avatarUrl, null, AppCompatResources.getDrawable(imageView.getContext(), DrawableIds.avatarPlaceholder), avatarSignature, avatarData);
        }
        if ((dirtyFlags & 0x2408000L) != 0) {

            // nickname is null when the map lacks a "nickname" entry, which sets empty text.
            TextViewBindingAdapter.setText(this.nicknameText, nickname);
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 0x2000000L;
        }
        requestRebind();
    }


    @Override
    public void setViewModel(@Nullable SettingViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            this.dirtyFlags |= 0x400000L;
        }
        // Notifies observers of this binding's own viewModel property before the rebind is
        // requested.
        notifyPropertyChanged(BindingVariables.viewModel);
        super.requestRebind();
    }


    @Override
    public void setMemberInfo(@Nullable MemberChargeInfo memberInfo) {
        this.memberInfo = memberInfo;
        synchronized (this) {
            this.dirtyFlags |= 0x1000000L;
        }
        notifyPropertyChanged(BindingVariables.memberInfo);
        super.requestRebind();
    }


    @Override
    public void setFragment(@Nullable SettingFragment fragment) {
        this.fragment = fragment;
        synchronized (this) {
            this.dirtyFlags |= 0x800000L;
        }
        notifyPropertyChanged(BindingVariables.fragment);
        super.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BindingVariables.viewModel == variableId) {
            setViewModel((SettingViewModel) variable);
        } else if (BindingVariables.fragment == variableId) {
            setFragment((SettingFragment) variable);
        } else if (BindingVariables.memberInfo == variableId) {
            setMemberInfo((MemberChargeInfo) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final void handleClick(int sourceId, View view) {
        switch (sourceId) {
            case 1: {
                SettingFragment fragment = this.fragment;
                if (fragment != null) {
                    fragment.onLoginClick();
                }
                break;
            }
            case 2: {
                SettingFragment fragment = this.fragment;
                if (fragment != null) {
                    fragment.onUserClick();
                }
                break;
            }
            case 3: {
                SettingFragment fragment = this.fragment;
                if (fragment != null) {
                    fragment.onShortcut1Click();
                }
                break;
            }
            case 4: {
                SettingFragment fragment = this.fragment;
                if (fragment != null) {
                    fragment.onShortcut2Click();
                }
                break;
            }
            case 5: {
                SettingFragment fragment = this.fragment;
                if (fragment != null) {
                    fragment.onShortcut3Click();
                }
                break;
            }
            case 6: {
                SettingFragment fragment = this.fragment;
                if (fragment != null) {
                    fragment.onShortcut4Click();
                }
                break;
            }

            // Needs both the fragment and member info. The URL is read from member info at click
            // time, so the latest setMemberInfo value is the one passed.
            case 7: {
                SettingFragment fragment = this.fragment;

                MemberChargeInfo memberChargeInfo = this.memberInfo;
                boolean fragmentNotNull = fragment != null;
                boolean memberInfoNotNull = memberChargeInfo != null;
                if (fragmentNotNull && memberInfoNotNull) {
                    fragment.onMemberClick(memberChargeInfo.getUrl());
                }
                break;
            }
            case 8: {
                SettingFragment fragment = this.fragment;
                if (fragment != null) {
                    fragment.onItem1Click();
                }
                break;
            }
            case 9: {
                SettingFragment fragment = this.fragment;
                if (fragment != null) {
                    fragment.onItem2Click();
                }
                break;
            }
            case 10: {
                SettingFragment fragment = this.fragment;
                if (fragment != null) {
                    fragment.onItem3Click();
                }
                break;
            }
            case 11: {
                SettingFragment fragment = this.fragment;
                if (fragment != null) {
                    fragment.onItem4Click();
                }
                break;
            }
            case 12: {
                SettingFragment fragment = this.fragment;
                if (fragment != null) {
                    fragment.onItem5Click();
                }
                break;
            }
            // Reads the benefits config's current value at click time. If the view model, the
            // LiveData or its value is null, the click is dropped. Example: a config not yet
            // loaded makes getValue return null, so configOk becomes false and onItem6Click is not
            // called.
            case 13: {
                SettingViewModel viewModel = this.viewModel;
                SettingFragment fragment = this.fragment;
                boolean fragmentOk = fragment != null;
                boolean viewModelOk = viewModel != null;
                if (fragmentOk && viewModelOk) {
                    LiveData liveDataConfig = viewModel.getBenefitsConfig();
                    boolean configOk = liveDataConfig != null;
                    SettingConfigInfo configInfo = null;
                    if (configOk) {
                        configInfo = (SettingConfigInfo) liveDataConfig.getValue();
                        configOk = configInfo != null;
                    }
                    if (configOk) {
                        fragment.onItem6Click(configInfo.getUrl(), configInfo.isLogin());
                    }
                }
                break;
            }
            // Same checks as case 13, but against the invite config, and the result goes to
            // onItem7Click.
            case 14: {
                SettingViewModel viewModel = this.viewModel;
                SettingFragment fragment = this.fragment;
                boolean fragmentOk = fragment != null;
                boolean viewModelOk = viewModel != null;
                if (fragmentOk && viewModelOk) {
                    LiveData liveDataConfig = viewModel.getInviteConfig();
                    boolean configOk = liveDataConfig != null;
                    SettingConfigInfo configInfo = null;
                    if (configOk) {
                        configInfo = (SettingConfigInfo) liveDataConfig.getValue();
                        configOk = configInfo != null;
                    }
                    if (configOk) {
                        fragment.onItem7Click(configInfo.getUrl(), configInfo.isLogin());
                    }
                }
                break;
            }
            case 15: {
                SettingFragment fragment = this.fragment;
                if (fragment != null) {
                    fragment.onItem8Click();
                }
                break;
            }
            case 16: {
                SettingFragment fragment = this.fragment;
                if (fragment != null) {
                    fragment.onItem9Click();
                }
                break;
            }
            case 17: {
                SettingFragment fragment = this.fragment;
                if (fragment != null) {
                    fragment.onItem10Click();
                }
                break;
            }
            case 18: {
                SettingFragment fragment = this.fragment;
                if (fragment != null) {
                    fragment.onItem11Click();
                }
                break;
            }
            case 19: {
                SettingFragment fragment = this.fragment;
                if (fragment != null) {
                    fragment.onItem12Click();
                }
                break;
            }
            // Ids 20 and 21 both end in onBackClick, one for each title bar's back button.
            case 20: {
                SettingFragment fragment = this.fragment;
                if (fragment != null) {
                    fragment.onBackClick();
                }
                break;

            }
            case 21: {
                SettingFragment fragment = this.fragment;
                if (fragment != null) {
                    fragment.onBackClick();
                }
                break;

            }
            // Ids outside 1 to 21 are ignored.
            default:
                break;
        }
    }
}

/*
 * Gives code typed access to each view of one layout plus three bindable inputs, as an abstract
 * data binding class. A concrete subclass calls the constructor with the binding component, the
 * root view, the count of observed local fields and every view in parameter order. Each view is
 * stored in a final field and never replaced. The three inputs start as null and change only
 * through the abstract setters, whose implementations must write the protected fields for the
 * getters to return them.
 */
package app.setting.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zenmenix.android.component_setting.member.MemberChargeInfo;
import com.zenmenix.android.component_setting.setting.SettingFragment;

import setting.viewmodel.SettingViewModel;

/**
 * Holds the views of the settings centre (component_mine_setting_layout) and its three bindable
 * inputs: the view model, the fragment and the member-charge entry. Every view field is set once in
 * the constructor; SettingFragmentBinding binds the inputs.
 */
public abstract class SettingBaseBinding extends ViewDataBinding {

    @NonNull
    public final ImageView titleBarBack;
    @NonNull
    public final ImageView secondTitleBarBack;
    @NonNull
    public final FrameLayout contentFrame;
    /**
     * Rows follow a numbered pattern of Title and Arrow, usually with Mark and Value; item2, item8
     * and item10 have no Mark or Value, item1 and item2 add a Badge, and item4 has an Image in
     * place of a Mark.
     */
    @NonNull
    public final TextView item10Title;
    @NonNull
    public final ImageView item10Arrow;
    @NonNull
    public final TextView item11Title;
    @NonNull
    public final ImageView item11Arrow;
    @NonNull
    public final ImageView item11Mark;
    @NonNull
    public final TextView item11Value;
    @NonNull
    public final ConstraintLayout contentLayout;
    @NonNull
    public final TextView item9Title;
    @NonNull
    public final ImageView item9Arrow;
    @NonNull
    public final ImageView item9Mark;
    @NonNull
    public final TextView item9Value;
    @NonNull
    public final ConstraintLayout toolsLayout;
    /**
     * Each of tool1 to tool3 has a LinearLayout with an AppCompatImageView and an
     * AppCompatTextView, so callers can use those classes' extra methods without casting; they are
     * declared in the order 3, 1, 2, which is also the order the constructor expects.
     */
    @NonNull
    public final LinearLayout tool3Layout;
    @NonNull
    public final AppCompatImageView tool3Image;
    @NonNull
    public final AppCompatTextView tool3Text;
    @NonNull
    public final LinearLayout tool1Layout;
    @NonNull
    public final AppCompatImageView tool1Image;
    @NonNull
    public final AppCompatTextView tool1Text;
    @NonNull
    public final TextView item7Title;
    @NonNull
    public final ImageView item7Arrow;
    @NonNull
    public final ImageView item7Mark;
    @NonNull
    public final TextView item7Value;
    @NonNull
    public final ConstraintLayout userLayout;
    @NonNull
    public final ImageView memberBackgroundImage;
    @NonNull
    public final ImageView memberIconImage;
    @NonNull
    public final ConstraintLayout memberLayout;
    @NonNull
    public final ImageView memberTitleImage;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final TextView item3Title;
    @NonNull
    public final ImageView item3Arrow;
    @NonNull
    public final ImageView item3Mark;
    @NonNull
    public final TextView item3Value;
    /**
     * The only field typed as plain View, so only View methods are available on it without a cast.
     */
    @NonNull
    public final View shortcutBackground;
    @NonNull
    public final TextView item5Title;
    @NonNull
    public final ImageView item5Arrow;
    @NonNull
    public final ImageView item5Mark;
    @NonNull
    public final TextView item5Value;
    /**
     * The shortcut texts are declared out of number order (1, 3, 4, 2) between the rows, and the
     * constructor takes them in that same order.
     */
    @NonNull
    public final TextView shortcut1Text;
    @NonNull
    public final TextView item2Title;
    @NonNull
    public final ImageView item2Arrow;
    @NonNull
    public final TextView item2Badge;
    @NonNull
    public final TextView shortcut3Text;
    @NonNull
    public final TextView shortcut4Text;
    @NonNull
    public final TextView item1Title;
    @NonNull
    public final ImageView item1Arrow;
    @NonNull
    public final ImageView item1Mark;
    @NonNull
    public final TextView item1Value;
    @NonNull
    public final TextView item1Badge;
    @NonNull
    public final TextView shortcut2Text;
    @NonNull
    public final TextView item4Title;
    @NonNull
    public final ImageView item4Arrow;
    @NonNull
    public final ImageView item4Image;
    @NonNull
    public final TextView item4Value;
    @NonNull
    public final TextView item6Title;
    @NonNull
    public final ImageView item6Arrow;
    @NonNull
    public final ImageView item6Mark;
    @NonNull
    public final TextView item6Value;
    @NonNull
    public final RelativeLayout titleBar;
    @NonNull
    public final RelativeLayout secondTitleBar;
    @NonNull
    public final TextView item8Title;
    @NonNull
    public final ImageView item8Arrow;
    @NonNull
    public final NestedScrollView scrollView;
    @NonNull
    public final TextView item12Title;
    @NonNull
    public final ImageView item12Arrow;
    @NonNull
    public final ImageView item12Mark;
    @NonNull
    public final TextView item12Value;
    @NonNull
    public final LinearLayout tool2Layout;
    @NonNull
    public final AppCompatImageView tool2Image;
    @NonNull
    public final AppCompatTextView tool2Text;
    @NonNull
    public final FrameLayout headerContainer;
    @NonNull
    public final ImageView topImage;
    @NonNull
    public final ConstraintLayout loginLayout;
    @NonNull
    public final ImageView loginImage;
    @NonNull
    public final ImageView avatarImage;
    @NonNull
    public final TextView nicknameText;
    @Bindable
    protected SettingViewModel viewModel;
    @Bindable
    protected SettingFragment fragment;
    @Bindable
    protected MemberChargeInfo memberInfo;

    /**
     * Each view argument is stored under the field of the same position, so callers must pass
     * views in exactly this order.
     */
    protected SettingBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView titleBarBack, ImageView secondTitleBarBack, FrameLayout contentFrame, TextView item10Title
        , ImageView item10Arrow, TextView item11Title, ImageView item11Arrow, ImageView item11Mark
        , TextView item11Value, ConstraintLayout contentLayout, TextView item9Title, ImageView item9Arrow
        , ImageView item9Mark, TextView item9Value, ConstraintLayout toolsLayout, LinearLayout tool3Layout
        , AppCompatImageView tool3Image, AppCompatTextView tool3Text, LinearLayout tool1Layout
        , AppCompatImageView tool1Image, AppCompatTextView tool1Text, TextView item7Title
        , ImageView item7Arrow, ImageView item7Mark, TextView item7Value, ConstraintLayout userLayout
        , ImageView memberBackgroundImage, ImageView memberIconImage, ConstraintLayout memberLayout
        , ImageView memberTitleImage, RecyclerView recyclerView, TextView item3Title, ImageView item3Arrow
        , ImageView item3Mark, TextView item3Value, View shortcutBackground, TextView item5Title
        , ImageView item5Arrow, ImageView item5Mark, TextView item5Value, TextView shortcut1Text
        , TextView item2Title, ImageView item2Arrow, TextView item2Badge, TextView shortcut3Text
        , TextView shortcut4Text, TextView item1Title, ImageView item1Arrow, ImageView item1Mark
        , TextView item1Value, TextView item1Badge, TextView shortcut2Text, TextView item4Title
        , ImageView item4Arrow, ImageView item4Image, TextView item4Value, TextView item6Title
        , ImageView item6Arrow, ImageView item6Mark, TextView item6Value, RelativeLayout titleBar
        , RelativeLayout secondTitleBar, TextView item8Title, ImageView item8Arrow
        , NestedScrollView scrollView, TextView item12Title, ImageView item12Arrow, ImageView item12Mark
        , TextView item12Value, LinearLayout tool2Layout, AppCompatImageView tool2Image
        , AppCompatTextView tool2Text, FrameLayout headerContainer, ImageView topImage
        , ConstraintLayout loginLayout, ImageView loginImage, ImageView avatarImage, TextView nicknameText) {
        // Must come first, as Java requires; the local field count sizes the base class's table of
        // observed fields.
        super(_bindingComponent, _root, _localFieldCount);
        // Many neighbouring parameters share a type, such as the ImageViews titleBarBack and
        // secondTitleBarBack, so a caller that swaps two of them still compiles and simply binds
        // each field to the other view.
        this.titleBarBack = titleBarBack;
        this.secondTitleBarBack = secondTitleBarBack;
        this.contentFrame = contentFrame;
        this.item10Title = item10Title;
        this.item10Arrow = item10Arrow;
        this.item11Title = item11Title;
        this.item11Arrow = item11Arrow;
        this.item11Mark = item11Mark;
        this.item11Value = item11Value;
        this.contentLayout = contentLayout;
        this.item9Title = item9Title;
        this.item9Arrow = item9Arrow;
        this.item9Mark = item9Mark;
        this.item9Value = item9Value;
        this.toolsLayout = toolsLayout;
        this.tool3Layout = tool3Layout;
        this.tool3Image = tool3Image;
        this.tool3Text = tool3Text;
        this.tool1Layout = tool1Layout;
        this.tool1Image = tool1Image;
        this.tool1Text = tool1Text;
        this.item7Title = item7Title;
        this.item7Arrow = item7Arrow;
        this.item7Mark = item7Mark;
        this.item7Value = item7Value;
        this.userLayout = userLayout;
        this.memberBackgroundImage = memberBackgroundImage;
        this.memberIconImage = memberIconImage;
        this.memberLayout = memberLayout;
        this.memberTitleImage = memberTitleImage;
        this.recyclerView = recyclerView;
        this.item3Title = item3Title;
        this.item3Arrow = item3Arrow;
        this.item3Mark = item3Mark;
        this.item3Value = item3Value;
        this.shortcutBackground = shortcutBackground;
        this.item5Title = item5Title;
        this.item5Arrow = item5Arrow;
        this.item5Mark = item5Mark;
        this.item5Value = item5Value;
        this.shortcut1Text = shortcut1Text;
        this.item2Title = item2Title;
        this.item2Arrow = item2Arrow;
        this.item2Badge = item2Badge;
        this.shortcut3Text = shortcut3Text;
        this.shortcut4Text = shortcut4Text;
        this.item1Title = item1Title;
        this.item1Arrow = item1Arrow;
        this.item1Mark = item1Mark;
        this.item1Value = item1Value;
        this.item1Badge = item1Badge;
        this.shortcut2Text = shortcut2Text;
        this.item4Title = item4Title;
        this.item4Arrow = item4Arrow;
        this.item4Image = item4Image;
        this.item4Value = item4Value;
        this.item6Title = item6Title;
        this.item6Arrow = item6Arrow;
        this.item6Mark = item6Mark;
        this.item6Value = item6Value;
        this.titleBar = titleBar;
        this.secondTitleBar = secondTitleBar;
        this.item8Title = item8Title;
        this.item8Arrow = item8Arrow;
        this.scrollView = scrollView;
        this.item12Title = item12Title;
        this.item12Arrow = item12Arrow;
        this.item12Mark = item12Mark;
        this.item12Value = item12Value;
        this.tool2Layout = tool2Layout;
        this.tool2Image = tool2Image;
        this.tool2Text = tool2Text;
        this.headerContainer = headerContainer;
        this.topImage = topImage;
        this.loginLayout = loginLayout;
        this.loginImage = loginImage;
        this.avatarImage = avatarImage;
        // Any view added to the layout needs a new parameter, a new field and a new line here,
        // each in matching position.
        this.nicknameText = nicknameText;
    }

    /**
     * Abstract: getViewModel reads the protected field, so it reflects this call only if the
     * implementation writes that field; the annotation allows null.
     */
    public abstract void setViewModel(@Nullable SettingViewModel viewModel);

    /**
     * Returns the last stored view model, or null before any setter call or after null was set.
     */
    @Nullable
    public SettingViewModel getViewModel() {
        return viewModel;
    }

    /**
     * Same contract as setViewModel, for the fragment field.
     */
    public abstract void setFragment(@Nullable SettingFragment fragment);

    @Nullable
    public SettingFragment getFragment() {
        return fragment;
    }

    /**
     * Same contract again; nothing in this class reads one input when another is set, so each
     * setter stands alone here.
     */
    public abstract void setMemberInfo(@Nullable MemberChargeInfo memberInfo);

    @Nullable
    public MemberChargeInfo getMemberInfo() {
        // Null until a setMemberInfo implementation stores a value.
        return memberInfo;
    }
}

/*
 * An abstract holder for the profile page. The constructor receives every view, already found in
 * the layout, and keeps each one as a final field; a concrete subclass supplies
 * setUserInfoFragment and setViewModel. Each editable entry (location, gender, introduction,
 * nickname) comes as three views: a label row, an arrow icon and a value text. The two protected
 * fields are the slots for the fragment and the view model. Only the view model has a getter here.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.zenmenix.android.component_usercenter.userinfo.UserInfoFragment;

import app.location.adapters.UserInfoViewModel;

/** Views and variables of the profile page (component_usercenter_user_info_layout); app.databinding.UserInfoBinding binds them. */
public abstract class UserInfoFragmentBinding extends ViewDataBinding {
    /**
     * This field and the ones below are not annotated and not checked, so each holds exactly what
     * the subclass passed to the constructor, null included.
     */
    public final TextView locationRow;
    public final ImageView locationArrow;
    public final TextView locationValue;
    public final TextView avatarText;
    public final ImageFilterView avatarOverlay;
    public final ImageView backButton;
    public final TextView genderRow;
    public final ImageView genderArrow;
    public final TextView genderValue;
    public final TextView introductionRow;
    public final ImageView introductionArrow;
    public final TextView introductionValue;
    public final TextView nicknameRow;
    public final ImageView nicknameArrow;
    public final TextView nicknameValue;
    public final CoordinatorLayout sectionBackground;
    public final NestedScrollView scrollView;
    public final TextView sectionTitle;
    public final AppBarLayout view;
    /**
     * Protected access lets subclasses and this package write the field directly; nothing in this
     * class reads it.
     */
    @Nullable
    protected UserInfoFragment fragment;
    @Nullable
    protected UserInfoViewModel viewModel;

    /**
     * localFieldCount goes to ViewDataBinding as the number of observable fields the subclass
     * tracks. The view arguments are stored unchanged, in the order given.
     */
    protected UserInfoFragmentBinding(Object bindingComponent, View root, int localFieldCount, TextView locationRow,
            ImageView locationArrow, TextView locationValue, TextView avatarText, ImageFilterView avatarOverlay,
            ImageView backButton, TextView genderRow, ImageView genderArrow, TextView genderValue,
            TextView introductionRow, ImageView introductionArrow, TextView introductionValue, TextView nicknameRow,
            ImageView nicknameArrow, TextView nicknameValue, CoordinatorLayout sectionBackground,
            NestedScrollView scrollView, TextView sectionTitle, AppBarLayout view) {
        super(bindingComponent, root, localFieldCount);
        this.locationRow = locationRow;
        this.locationArrow = locationArrow;
        this.locationValue = locationValue;
        this.avatarText = avatarText;
        this.avatarOverlay = avatarOverlay;
        this.backButton = backButton;
        this.genderRow = genderRow;
        this.genderArrow = genderArrow;
        this.genderValue = genderValue;
        this.introductionRow = introductionRow;
        this.introductionArrow = introductionArrow;
        this.introductionValue = introductionValue;
        this.nicknameRow = nicknameRow;
        this.nicknameArrow = nicknameArrow;
        this.nicknameValue = nicknameValue;
        this.sectionBackground = sectionBackground;
        this.scrollView = scrollView;
        this.sectionTitle = sectionTitle;
        this.view = view;
    }

    /**
     * Implemented by the subclass, which decides what a new fragment triggers; the protected
     * fragment field is the slot declared here for it.
     */
    public abstract void setUserInfoFragment(@Nullable UserInfoFragment fragment);

    public abstract void setViewModel(@Nullable UserInfoViewModel viewModel);

    /**
     * Returns whatever the subclass setter stored, or null until setViewModel runs.
     */
    @Nullable
    public UserInfoViewModel getViewModel() {
        return viewModel;
    }
}

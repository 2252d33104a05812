/*
 * Base for the nickname edit screen's binding. It keeps the page's views, which a subclass finds
 * and passes in, and declares the fragment and view model as @Bindable variables whose setters the
 * subclass implements. A public mDirtyFlags field gives subclasses a bit set to work with.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.zenmenix.android.component_usercenter.userinfo.UserNickNameFragment;

import app.location.adapters.UserNickNameViewModel;

/**
 * Base of the nickname edit screen's binding (UserNickNameBinding): its views, variables and dirty flags.
 */
public abstract class UserNickNameBindingBase extends ViewDataBinding {
    @NonNull
    public final ImageView backIcon;
    @NonNull
    public final TextView submitButton;
    @NonNull
    public final EditText nickNameInput;
    @NonNull
    public final ImageView clearIcon;
    @NonNull
    public final CoordinatorLayout pageLayout;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final AppBarLayout appBar;
    /**
     * -1L has all 64 bits set, so any bit a subclass treats as a dirty flag starts set.
     */
    public long mDirtyFlags = -1L;
    @Bindable
    protected UserNickNameFragment mFragment;
    @Bindable
    protected UserNickNameViewModel mViewModel;

    /**
     * Views arrive already found; localFieldCount goes to the library as the number of fields the
     * subclass observes.
     */
    protected UserNickNameBindingBase(DataBindingComponent bc, View root, int localFieldCount, ImageView backIcon,
            TextView submitButton, EditText nickNameInput, ImageView clearIcon, CoordinatorLayout pageLayout,
            NestedScrollView scrollView, TextView titleText, AppBarLayout appBar) {
        super(bc, root, localFieldCount);
        this.backIcon = backIcon;
        this.submitButton = submitButton;
        this.nickNameInput = nickNameInput;
        this.clearIcon = clearIcon;
        this.pageLayout = pageLayout;
        this.titleText = titleText;
        this.appBar = appBar;
    }

    public abstract void setFragment(@Nullable UserNickNameFragment fragment);

    public abstract void setViewModel(@Nullable UserNickNameViewModel viewModel);
}

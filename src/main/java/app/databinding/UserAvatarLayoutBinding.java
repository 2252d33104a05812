/*
 * Binds the avatar layout: it keeps the clip image view that shows the picture, sends taps on the
 * select button to the fragment, and holds the fragment and view model set on it. Nothing is
 * observed and executeBindings is empty, so setting either variable changes no view by itself.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binds component_usercenter_user_avatar_layout: the picture to cut out and its select button, the fragment and its view model.
 */
public class UserAvatarLayoutBinding extends ViewDataBinding {
    @NonNull
    public final app.widget.ClipImageView avatarImage;
    @Nullable
    protected com.zenmenix.android.component_usercenter.userinfo.UserAvatarFragment mFragment;
    @Nullable
    protected app.location.adapters.UserAvatarViewModel mViewModel;

    public UserAvatarLayoutBinding(@Nullable DataBindingComponent bc, @NonNull View root) {
        super(bc, root, 0);
        // The id comes from usercenter's R class, not the app's.
        avatarImage = root.findViewById(usercenter.R.id.avatarImage);
        root.setTag(null);
        setRootTag(root);
        // The lambda reads mFragment when tapped, not when made, so setFragment may come later,
        // and a tap with no fragment set does nothing.
        root.findViewById(usercenter.R.id.selectButton).setOnClickListener(v -> { if (mFragment != null) mFragment.onClickSelect(); });
    }

    public void setFragment(@Nullable com.zenmenix.android.component_usercenter.userinfo.UserAvatarFragment fragment) {
        mFragment = fragment;
    }

    @Nullable
    public com.zenmenix.android.component_usercenter.userinfo.UserAvatarFragment getFragment() {
        return mFragment;
    }

    public void setViewModel(@Nullable app.location.adapters.UserAvatarViewModel viewModel) {
        // Stored without requesting a rebind, since no binding step reads the view model.
        mViewModel = viewModel;
    }

    @Nullable
    public app.location.adapters.UserAvatarViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}

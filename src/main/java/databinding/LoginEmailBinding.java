/*
 * Finds the e-mail and password inputs and sends the login, back, forgot-password and register
 * taps to the fragment. The four listeners are attached once in the constructor, and each reads
 * mFragment at tap time, so setFragment may come later and taps before it do nothing. The view
 * model is only stored, and every binding hook is empty.
 */
package databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binds fragment_login_email (log in by e-mail): the e-mail and password inputs; the back, forgot-password and register links.
 */
public class LoginEmailBinding extends ViewDataBinding {
    /**
     * Public so other code can read or fill the inputs; this class never reads their text.
     */
    @NonNull
    public final android.widget.EditText userLoginEmailLayoutEmail;
    @NonNull
    public final android.widget.EditText userLoginEmailLayoutPassword;
    @Nullable
    protected com.zenmenix.android.component_usercenter.email.LoginEmailFragment mFragment;
    @Nullable
    protected emaillogin.EmailLoginViewModel mViewModel;

    public LoginEmailBinding(@Nullable DataBindingComponent bc, @NonNull View root) {
        super(bc, root, 0);
        userLoginEmailLayoutEmail = root.findViewById(usercenter.R.id.userLoginEmailLayoutEmail);
        userLoginEmailLayoutPassword = root.findViewById(usercenter.R.id.userLoginEmailLayoutPassword);
        // Clears the root's plain view tag before setRootTag ties the root to this binding.
        root.setTag(null);
        setRootTag(root);
        // The login tap calls onClickLogin with no arguments, so the typed e-mail and password are
        // not passed along here.
        root.findViewById(usercenter.R.id.loginButton).setOnClickListener(v -> { if (mFragment != null) mFragment.onClickLogin(); });
        root.findViewById(usercenter.R.id.backButton).setOnClickListener(v -> { if (mFragment != null) mFragment.navigateBack(); });
        root.findViewById(usercenter.R.id.forgetPasswordText).setOnClickListener(v -> { if (mFragment != null) mFragment.navigateToForgotPassword(); });
        root.findViewById(usercenter.R.id.regHaveAccountText).setOnClickListener(v -> { if (mFragment != null) mFragment.navigateToRegister(); });
    }

    public void setFragment(@Nullable com.zenmenix.android.component_usercenter.email.LoginEmailFragment fragment) {
        // Only stores the fragment; the listeners set up in the constructor pick it up on the next
        // tap.
        mFragment = fragment;
    }

    @Nullable
    public com.zenmenix.android.component_usercenter.email.LoginEmailFragment getFragment() {
        return mFragment;
    }

    public void setViewModel(@Nullable emaillogin.EmailLoginViewModel viewModel) {
        // Only stored; nothing in this class reads the view model.
        mViewModel = viewModel;
    }

    @Nullable
    public emaillogin.EmailLoginViewModel getViewModel() {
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

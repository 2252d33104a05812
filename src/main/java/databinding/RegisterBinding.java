/*
 * Wraps a phone registration screen: it exposes the agreement box, area code, phone, captcha and
 * password fields and the captcha button, and routes four taps to the fragment once setFragment
 * has stored it. The view model is only stored; no observed data or binding pass reaches the
 * views.
 */
package databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binds register_fragment (register by phone): the phone, area code, captcha and password inputs, the captcha button, the agreement text, the back button and the password eye.
 */
public class RegisterBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.CheckBox userRegisterLayoutAgreement;
    @NonNull
    public final android.widget.EditText userRegisterLayoutAreaCode;
    @NonNull
    public final android.widget.EditText userRegisterLayoutCaptcha;
    @NonNull
    public final android.view.View userRegisterLayoutGetCaptcha;
    @NonNull
    public final android.widget.EditText userRegisterLayoutPassword;
    @NonNull
    public final android.widget.EditText userRegisterLayoutPhone;
    @Nullable
    protected com.zenmenix.android.component_usercenter.register.RegisterFragment mFragment;
    @Nullable
    protected register.RegisterViewModel mViewModel;

    /**
     * Zero observed fields and an empty executeBindings, so nothing in this binding updates the
     * inputs.
     */
    public RegisterBinding(@Nullable DataBindingComponent bc, @NonNull View root) {
        super(bc, root, 0);
        userRegisterLayoutAgreement = root.findViewById(usercenter.R.id.userRegisterLayoutAgreement);
        userRegisterLayoutAreaCode = root.findViewById(usercenter.R.id.userRegisterLayoutAreaCode);
        userRegisterLayoutCaptcha = root.findViewById(usercenter.R.id.userRegisterLayoutCaptcha);
        userRegisterLayoutGetCaptcha = root.findViewById(usercenter.R.id.userRegisterLayoutGetCaptcha);
        userRegisterLayoutPassword = root.findViewById(usercenter.R.id.userRegisterLayoutPassword);
        userRegisterLayoutPhone = root.findViewById(usercenter.R.id.userRegisterLayoutPhone);
        // Drops the layout's own root tag before setRootTag ties the root to this binding.
        root.setTag(null);
        setRootTag(root);
        // Looks the captcha button up again rather than using the field; the argument 1 is passed
        // to the fragment unchanged.
        root.findViewById(usercenter.R.id.userRegisterLayoutGetCaptcha).setOnClickListener(v -> { if (mFragment != null) mFragment.onClickGetPhoneCaptcha(1); });
        // The register button's tap is handled by onClickLogin.
        root.findViewById(usercenter.R.id.registerButton).setOnClickListener(v -> { if (mFragment != null) mFragment.onClickLogin(); });
        // Each listener reads mFragment at tap time, so a fragment set after construction is
        // picked up, and taps while it is null are dropped.
        root.findViewById(usercenter.R.id.backButton).setOnClickListener(v -> { if (mFragment != null) mFragment.closePage(); });
        root.findViewById(usercenter.R.id.passwordToggle).setOnClickListener(v -> { if (mFragment != null) mFragment.resetState(); });
    }

    public void setFragment(@Nullable com.zenmenix.android.component_usercenter.register.RegisterFragment fragment) {
        mFragment = fragment;
    }

    @Nullable
    public com.zenmenix.android.component_usercenter.register.RegisterFragment getFragment() {
        return mFragment;
    }

    /**
     * Stores the model without rebinding or touching any view; only getViewModel reads it back.
     */
    public void setViewModel(@Nullable register.RegisterViewModel viewModel) {
        mViewModel = viewModel;
    }

    @Nullable
    public register.RegisterViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * No variable ids are accepted; the fragment and model must be given through their typed
     * setters.
     */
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

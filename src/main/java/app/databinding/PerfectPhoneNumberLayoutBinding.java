package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binds component_usercenter_perfect_phone_number_layout (complete the phone number): phone and captcha inputs, the captcha and submit buttons.
 */
public class PerfectPhoneNumberLayoutBinding extends ViewDataBinding {
    @NonNull
    public final android.view.View captchaButton;
    @NonNull
    public final android.widget.EditText phoneCaptcha;
    @NonNull
    public final android.widget.EditText phoneNumber;
    @Nullable
    protected com.zenmenix.android.component_usercenter.perfect.PerfectPhoneNumberFragment mFragment;
    @Nullable
    protected perfect.phone.PerfectPhoneNumberViewModel mViewModel;

    public PerfectPhoneNumberLayoutBinding(@Nullable DataBindingComponent bc, @NonNull View root) {
        super(bc, root, 0);
        captchaButton = root.findViewById(usercenter.R.id.captchaButton);
        phoneCaptcha = root.findViewById(usercenter.R.id.phoneCaptcha);
        phoneNumber = root.findViewById(usercenter.R.id.phoneNumber);
        captchaButton.setOnClickListener(v -> { if (mFragment != null) mFragment.onClickGetPhoneCaptcha(1); });
        root.findViewById(usercenter.R.id.bindButton).setOnClickListener(v -> { if (mFragment != null) mFragment.onSubmit(); });
        root.setTag(null);
        setRootTag(root);
    }

    public void setFragment(@Nullable com.zenmenix.android.component_usercenter.perfect.PerfectPhoneNumberFragment fragment) {
        mFragment = fragment;
    }

    @Nullable
    public com.zenmenix.android.component_usercenter.perfect.PerfectPhoneNumberFragment getFragment() {
        return mFragment;
    }

    public void setViewModel(@Nullable perfect.phone.PerfectPhoneNumberViewModel viewModel) {
        mViewModel = viewModel;
    }

    @Nullable
    public perfect.phone.PerfectPhoneNumberViewModel getViewModel() {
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

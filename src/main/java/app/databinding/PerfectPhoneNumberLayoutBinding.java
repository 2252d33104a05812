/*
 * Binds the phone-completion screen: three taps go to the fragment, and the view model's
 * phoneAreaCode LiveData is observed in slot 0 and copied into the area code text on each pass.
 * mDirty is set by invalidateAll and by slot 0 changes, and cleared when executeBindings begins.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binds component_usercenter_perfect_phone_number_layout (complete the phone number): phone and captcha inputs, the captcha and submit buttons;
 * the area code shows the view model's phoneAreaCode and opens the area-code panel.
 */
public class PerfectPhoneNumberLayoutBinding extends ViewDataBinding {
    @NonNull
    public final android.view.View captchaButton;
    @NonNull
    public final android.widget.EditText phoneCaptcha;
    @NonNull
    public final android.widget.EditText phoneNumber;
    @NonNull
    public final android.widget.TextView areaCodeText;
    @Nullable
    protected com.zenmenix.android.component_usercenter.perfect.PerfectPhoneNumberFragment mFragment;
    @Nullable
    protected perfect.phone.PerfectPhoneNumberViewModel mViewModel;
    /** Set while the area code is to be shown again. */
    private boolean mDirty = true;

    public PerfectPhoneNumberLayoutBinding(@Nullable DataBindingComponent bc, @NonNull View root) {
        // One observable slot, 0, which holds the view model's phoneAreaCode.
        super(bc, root, 1);
        areaCodeText = root.findViewById(usercenter.R.id.areaCodeText);
        captchaButton = root.findViewById(usercenter.R.id.captchaButton);
        phoneCaptcha = root.findViewById(usercenter.R.id.phoneCaptcha);
        phoneNumber = root.findViewById(usercenter.R.id.phoneNumber);
        // Each listener reads mFragment at tap time, so taps before setFragment do nothing; the
        // fixed 1 is passed to onClickGetPhoneCaptcha unchanged.
        captchaButton.setOnClickListener(v -> { if (mFragment != null) mFragment.onClickGetPhoneCaptcha(1); });
        root.findViewById(usercenter.R.id.bindButton).setOnClickListener(v -> { if (mFragment != null) mFragment.onSubmit(); });
        areaCodeText.setOnClickListener(v -> { if (mFragment != null) mFragment.onClickArea(); });
        root.setTag(null);
        setRootTag(root);
    }

    public void setFragment(@Nullable com.zenmenix.android.component_usercenter.perfect.PerfectPhoneNumberFragment fragment) {
        // Stores only; the listeners read the fragment when tapped, so no rebind is requested.
        mFragment = fragment;
    }

    @Nullable
    public com.zenmenix.android.component_usercenter.perfect.PerfectPhoneNumberFragment getFragment() {
        return mFragment;
    }

    public void setViewModel(@Nullable perfect.phone.PerfectPhoneNumberViewModel viewModel) {
        mViewModel = viewModel;
        // Requests a pass so phoneAreaCode is re-read from the new view model and the slot 0
        // observer moves to it.
        invalidateAll();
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
        mDirty = true;
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        return mDirty;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0 is registered; another id leaves the flag as it was and returns false, so no
        // rebind follows.
        mDirty |= localFieldId == 0;
        return localFieldId == 0;
    }

    @Override
    protected void executeBindings() {
        // Cleared before the value is read, so a change during the pass marks the binding dirty
        // again.
        mDirty = false;
        androidx.lifecycle.MutableLiveData<String> phoneAreaCode = mViewModel != null ? mViewModel.getPhoneAreaCode() : null;
        // With no view model this passes null, removing any earlier slot 0 observer.
        updateLiveDataRegistration(0, phoneAreaCode);
        androidx.databinding.adapters.TextViewBindingAdapter.setText(areaCodeText, phoneAreaCode != null ? phoneAreaCode.getValue() : null);
    }
}

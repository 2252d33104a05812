/*
 * Drives the login screen: the constructor finds the nine exposed views, forwards taps on eight
 * controls to the fragment, then requests a first pass. Only one value is bound, the view model's
 * phoneAreaCode LiveData, observed in slot 0 and copied into the area code field on every pass.
 * setVariable routes to the same setters as direct calls, and mDirtyFlags, updated under this
 * binding's lock, records whether a pass is pending.
 */
package app.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zenmenix.android.component_usercenter.login.LoginFragment;

import login.LoginViewModel;
import usercenter.BindingVariables;
import usercenter.R;

/**
 * Binds component_usercenter_login_layout: the phone, password and captcha inputs, the captcha button, the
 * agreement box, the login-type list and its panel; holds the fragment and the view model. Its buttons call the
 * fragment's click handlers; the area code field shows the view model's phoneAreaCode and opens the area-code panel.
 * Dirty bits: 0x1 phoneAreaCode, 0x2 viewModel, 0x4 full refresh.
 */
public class LoginLayoutBinding extends ViewDataBinding {
    @NonNull
    public final CheckBox agreementCheckBox;
    @NonNull
    public final EditText areaCodeText;
    @NonNull
    public final View captchaButton;
    @NonNull
    public final RecyclerView loginRv;
    @NonNull
    public final FrameLayout panelLayout;
    @NonNull
    public final TextView regHaveAccountText;
    @NonNull
    public final EditText userLoginLayoutCaptcha;
    @NonNull
    public final EditText userLoginLayoutPassword;
    @NonNull
    public final EditText userLoginLayoutPhone;
    @Nullable
    protected LoginFragment mFragment;
    @Nullable
    protected LoginViewModel mViewModel;
    /**
     * Starts at -1, every bit set, so a pass is pending even before the constructor's
     * invalidateAll narrows the flags to 0x4.
     */
    private long mDirtyFlags = -1;

    public LoginLayoutBinding(@Nullable DataBindingComponent bc, @NonNull View root) {
        // One observable slot, 0, which holds the view model's phoneAreaCode.
        super(bc, root, 1);
        agreementCheckBox = root.findViewById(R.id.agreementCheckBox);
        areaCodeText = root.findViewById(R.id.areaCodeText);
        captchaButton = root.findViewById(R.id.captchaButton);
        loginRv = root.findViewById(R.id.loginRv);
        panelLayout = root.findViewById(R.id.panelLayout);
        regHaveAccountText = root.findViewById(R.id.regHaveAccountText);
        userLoginLayoutCaptcha = root.findViewById(R.id.userLoginLayoutCaptcha);
        userLoginLayoutPassword = root.findViewById(R.id.userLoginLayoutPassword);
        userLoginLayoutPhone = root.findViewById(R.id.userLoginLayoutPhone);
        root.setTag(null);
        setRootTag(root);
        // Each listener reads mFragment at tap time, so taps before setFragment do nothing; the
        // fixed 1 goes to onClickGetPhoneCaptcha unchanged.
        captchaButton.setOnClickListener(v -> { if (mFragment != null) mFragment.onClickGetPhoneCaptcha(1); });
        regHaveAccountText.setOnClickListener(v -> { if (mFragment != null) mFragment.onClickRegister(); });
        root.findViewById(R.id.loginButton).setOnClickListener(v -> { if (mFragment != null) mFragment.onClickLogin(); });
        root.findViewById(R.id.switchLoginModeText).setOnClickListener(v -> { if (mFragment != null) mFragment.onClickSwitchLoginMode(); });
        root.findViewById(R.id.forgetPasswordText).setOnClickListener(v -> { if (mFragment != null) mFragment.onClickLanvaVik(); });
        areaCodeText.setOnClickListener(v -> { if (mFragment != null) mFragment.showAreaCodePicker(); });
        root.findViewById(R.id.passwordToggle).setOnClickListener(v -> { if (mFragment != null) mFragment.onClickTogglePassword(); });
        root.findViewById(R.id.helpText).setOnClickListener(v -> { if (mFragment != null) mFragment.onClickHelp(); });
        // Runs last so the first pass is requested only after every field and listener is in
        // place.
        invalidateAll();
    }

    public void setFragment(@Nullable LoginFragment fragment) {
        mFragment = fragment;
    }

    @Nullable
    public LoginFragment getFragment() {
        return mFragment;
    }

    public void setViewModel(@Nullable LoginViewModel viewModel) {
        mViewModel = viewModel;
        synchronized (this) {
            // Bit 0x2 marks a new view model, whose phoneAreaCode the next pass reads and observes
            // in slot 0.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BindingVariables.viewModel);
        super.requestRebind();
    }

    @Nullable
    public LoginViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Casts without a check, so a value of the wrong type for a known id throws
        // ClassCastException; any other id returns false and changes nothing.
        if (BindingVariables.fragment == variableId) {
            setFragment((LoginFragment) variable);
        } else if (BindingVariables.viewModel == variableId) {
            setViewModel((LoginViewModel) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, dropping pending 0x1 and 0x2 bits; nothing is lost because
            // executeBindings re-reads everything regardless of bits.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0 reporting BindingVariables.all counts; returning true lets the framework
        // schedule a rebind, while false ignores the event.
        if (localFieldId == 0 && fieldId == BindingVariables.all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Cleared before the LiveData is read, so a change during the pass sets bit 0x1 again
            // and asks for another pass.
            mDirtyFlags = 0;
        }
        androidx.lifecycle.MutableLiveData<String> phoneAreaCode = mViewModel != null ? mViewModel.getPhoneAreaCode() : null;
        // With no view model this passes null, which removes any earlier observer from slot 0.
        updateLiveDataRegistration(0, phoneAreaCode);
        // With no view model, or no value yet, the area code field shows empty text.
        androidx.databinding.adapters.TextViewBindingAdapter.setText(areaCodeText, phoneAreaCode != null ? phoneAreaCode.getValue() : null);
    }
}

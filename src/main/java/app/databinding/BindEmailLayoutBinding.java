/*
 * Binds the e-mail page by hand: the constructor finds the three inputs and the code button, and
 * sends taps on back, the code button and bind to the fragment, ignoring them while no fragment is
 * set. The only bound state is the code button's enabled flag, read from the view model's
 * isCaptchaEnabled LiveData, which is observed in slot 0 and rewritten whenever mDirty is set.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zenmenix.android.component_usercenter.bind.BindEmailFragment;

import usercenter.bind.BindEmailViewModel;

/**
 * Binds component_usercenter_bind_email_layout (bind or change the e-mail address): address, code and password inputs,
 * 返回, the code button and 确定, whose taps go to the fragment; the code button is enabled by the view model's
 * isCaptchaEnabled.
 */
public class BindEmailLayoutBinding extends ViewDataBinding {
    @NonNull
    public final EditText emailNumber;
    @NonNull
    public final EditText phoneCaptcha;
    @NonNull
    public final EditText password;
    @NonNull
    public final TextView submitButton;
    @Nullable
    protected BindEmailFragment mFragment;
    @Nullable
    protected BindEmailViewModel mViewModel;
    /** Set while the code button's state is to be shown again. */
    private boolean mDirty = true;

    public BindEmailLayoutBinding(@Nullable DataBindingComponent bc, @NonNull View root) {
        // One observable slot, 0, which holds the view model's isCaptchaEnabled.
        super(bc, root, 1);
        emailNumber = root.findViewById(usercenter.R.id.emailNumber);
        phoneCaptcha = root.findViewById(usercenter.R.id.phoneCaptcha);
        password = root.findViewById(usercenter.R.id.password);
        submitButton = root.findViewById(usercenter.R.id.submitButton);
        root.setTag(null);
        setRootTag(root);
        root.findViewById(usercenter.R.id.backButton).setOnClickListener(v -> { if (mFragment != null) mFragment.onClickBack(); });
        // submitButton is the code button, not 确定: its taps ask the fragment for an e-mail code.
        submitButton.setOnClickListener(v -> { if (mFragment != null) mFragment.onClickGetEmailCaptcha(); });
        root.findViewById(usercenter.R.id.bindButton).setOnClickListener(v -> { if (mFragment != null) mFragment.bindEmail(); });
    }

    public void setFragment(@Nullable BindEmailFragment fragment) {
        mFragment = fragment;
    }

    @Nullable
    public BindEmailFragment getFragment() {
        return mFragment;
    }

    public void setViewModel(@Nullable BindEmailViewModel viewModel) {
        mViewModel = viewModel;
        // Replacing the view model marks the binding dirty, so the next pass re-registers slot 0
        // to the new LiveData.
        invalidateAll();
    }

    @Nullable
    public BindEmailViewModel getViewModel() {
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
        // Only slot 0 counts; returning true for it lets the base class request a rebind, which
        // reads the new value.
        mDirty |= localFieldId == 0;
        return localFieldId == 0;
    }

    @Override
    protected void executeBindings() {
        mDirty = false;
        androidx.lifecycle.MutableLiveData<Boolean> enabled = mViewModel != null ? mViewModel.isCaptchaEnabled() : null;
        updateLiveDataRegistration(0, enabled);
        // The button is enabled only when the value is exactly true; a null view model, LiveData
        // or value leaves it disabled, so a pass run before setViewModel turns it off.
        submitButton.setEnabled(enabled != null && Boolean.TRUE.equals(enabled.getValue()));
    }
}

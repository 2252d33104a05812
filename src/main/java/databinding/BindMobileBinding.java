/*
 * Binds the phone-binding screen: the constructor finds the inputs and wires four click listeners
 * to the fragment, and the only displayed value is the area code. setViewModel marks the binding
 * dirty and asks for a rebind. executeBindings then registers the view model's phoneAreaCode
 * LiveData in slot 0 and copies its value into areaCodeText. Later changes to that LiveData come
 * back through onFieldChange, which marks the binding dirty again.
 */
package databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binds fragment_bind_mobile (bind or change the phone number): phone, captcha and password inputs, the submit button and the root layout;
 * the area code shows the view model's phoneAreaCode and opens the area-code panel.
 */
public class BindMobileBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.EditText password;
    @NonNull
    public final android.widget.EditText phoneCaptcha;
    @NonNull
    public final android.widget.EditText phoneNumber;
    @NonNull
    public final android.widget.FrameLayout rootLayout;
    @NonNull
    public final android.view.View submitButton;
    @NonNull
    public final android.widget.TextView areaCodeText;
    @Nullable
    protected com.zenmenix.android.component_usercenter.bind.BindMobileFragment mFragment;
    @Nullable
    protected usercenter.bind.BindMobileViewModel mViewModel;
    /** Set while the area code is to be shown again. */
    private boolean mDirty = true;

    public BindMobileBinding(@Nullable DataBindingComponent bc, @NonNull View root) {
        // One observable slot, 0, which holds the view model's phoneAreaCode.
        super(bc, root, 1);
        areaCodeText = root.findViewById(usercenter.R.id.areaCodeText);
        password = root.findViewById(usercenter.R.id.password);
        phoneCaptcha = root.findViewById(usercenter.R.id.phoneCaptcha);
        phoneNumber = root.findViewById(usercenter.R.id.phoneNumber);
        rootLayout = root.findViewById(usercenter.R.id.rootLayout);
        submitButton = root.findViewById(usercenter.R.id.submitButton);
        // Clears the view's plain tag; setRootTag then attaches this binding to the root.
        root.setTag(null);
        setRootTag(root);
        // Each listener reads mFragment at click time, so a click before setFragment does nothing
        // and setFragment needs no rebind.
        root.findViewById(usercenter.R.id.submitButton).setOnClickListener(v -> { if (mFragment != null) mFragment.onClickGetPhoneCaptcha(1); });
        root.findViewById(usercenter.R.id.bindButton).setOnClickListener(v -> { if (mFragment != null) mFragment.validateAndBind(); });
        areaCodeText.setOnClickListener(v -> { if (mFragment != null) mFragment.onClickAreaCode(); });
        root.findViewById(usercenter.R.id.passwordToggle).setOnClickListener(v -> { if (mFragment != null) mFragment.resetState(); });
    }

    public void setFragment(@Nullable com.zenmenix.android.component_usercenter.bind.BindMobileFragment fragment) {
        mFragment = fragment;
    }

    @Nullable
    public com.zenmenix.android.component_usercenter.bind.BindMobileFragment getFragment() {
        return mFragment;
    }

    public void setViewModel(@Nullable usercenter.bind.BindMobileViewModel viewModel) {
        mViewModel = viewModel;
        invalidateAll();
    }

    @Nullable
    public usercenter.bind.BindMobileViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    /**
     * requestRebind schedules executeBindings for a later frame instead of running it here.
     */
    @Override
    public void invalidateAll() {
        mDirty = true;
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        return mDirty;
    }

    /**
     * Slot 0 is the only registered field, so a change there marks the binding dirty and returns
     * true to have the base class rebind; other ids leave the flag as it was.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        mDirty |= localFieldId == 0;
        return localFieldId == 0;
    }

    @Override
    protected void executeBindings() {
        // Cleared before reading, so hasPendingBindings reports false once this run has started.
        mDirty = false;
        androidx.lifecycle.MutableLiveData<String> phoneAreaCode = mViewModel != null ? mViewModel.getPhoneAreaCode() : null;
        // With a null view model this drops any registration left from the previous one; LiveData
        // in the slot is observed only after a lifecycle owner is set on the binding.
        updateLiveDataRegistration(0, phoneAreaCode);
        androidx.databinding.adapters.TextViewBindingAdapter.setText(areaCodeText, phoneAreaCode != null ? phoneAreaCode.getValue() : null);
    }
}

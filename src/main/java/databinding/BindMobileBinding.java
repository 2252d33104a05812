package databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binds fragment_bind_mobile (bind or change the phone number): phone, captcha and password inputs, the submit button and the root layout.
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
    @Nullable
    protected com.zenmenix.android.component_usercenter.bind.BindMobileFragment mFragment;
    @Nullable
    protected usercenter.bind.BindMobileViewModel mViewModel;

    public BindMobileBinding(@Nullable DataBindingComponent bc, @NonNull View root) {
        super(bc, root, 0);
        password = root.findViewById(usercenter.R.id.password);
        phoneCaptcha = root.findViewById(usercenter.R.id.phoneCaptcha);
        phoneNumber = root.findViewById(usercenter.R.id.phoneNumber);
        rootLayout = root.findViewById(usercenter.R.id.rootLayout);
        submitButton = root.findViewById(usercenter.R.id.submitButton);
        root.setTag(null);
        setRootTag(root);
        root.findViewById(usercenter.R.id.submitButton).setOnClickListener(v -> { if (mFragment != null) mFragment.onClickGetPhoneCaptcha(1); });
        root.findViewById(usercenter.R.id.bindButton).setOnClickListener(v -> { if (mFragment != null) mFragment.validateAndBind(); });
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
    }

    @Nullable
    public usercenter.bind.BindMobileViewModel getViewModel() {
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

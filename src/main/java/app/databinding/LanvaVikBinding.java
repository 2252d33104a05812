/*
 * Exposes the forgot-password screen's six views, found by id once in the constructor, and
 * forwards taps on the captcha button, the complete button and the password eye to the fragment.
 * Each listener checks mFragment when tapped, so taps before setFragment are ignored. The fragment
 * and view model are only stored for their getters; no fields are observed and every binding hook
 * is empty.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binds fragment_password_find_back (forgot password): the phone, e-mail, captcha and new-password inputs, the captcha
 * button and the password eye (view ids s, j, f, o, i and r).
 */
public class LanvaVikBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.EditText phoneInput;
    @NonNull
    public final android.widget.EditText emailInput;
    @NonNull
    public final android.widget.EditText captchaInput;
    @NonNull
    public final android.widget.TextView captchaButton;
    @NonNull
    public final android.widget.EditText passwordInput;
    @NonNull
    public final android.widget.ImageView passwordToggle;
    /**
     * Read by the three listeners on every tap; while it is null each tap does nothing.
     */
    @Nullable
    protected com.zenmenix.android.component_usercenter.password.LanvaVikFragment mFragment;
    @Nullable
    protected lanvavik.LanvaVikViewModel mViewModel;

    public LanvaVikBinding(@Nullable DataBindingComponent bc, @NonNull View root) {
        super(bc, root, 0);
        phoneInput = root.findViewById(usercenter.R.id.s);
        emailInput = root.findViewById(usercenter.R.id.j);
        captchaInput = root.findViewById(usercenter.R.id.f);
        captchaButton = root.findViewById(usercenter.R.id.i);
        passwordInput = root.findViewById(usercenter.R.id.o);
        passwordToggle = root.findViewById(usercenter.R.id.r);
        root.setTag(null);
        setRootTag(root);
        // Looks id i up again, the same view as captchaButton; the fixed argument 1 is passed on
        // to onClickGetPhoneCaptcha unchanged.
        root.findViewById(usercenter.R.id.i).setOnClickListener(v -> { if (mFragment != null) mFragment.onClickGetPhoneCaptcha(1); });
        // completeButton has no field of its own; it is found only to attach this listener.
        root.findViewById(usercenter.R.id.completeButton).setOnClickListener(v -> { if (mFragment != null) mFragment.onClickComplete(); });
        passwordToggle.setOnClickListener(v -> { if (mFragment != null) mFragment.togglePasswordVisible(); });
    }

    public void setFragment(@Nullable com.zenmenix.android.component_usercenter.password.LanvaVikFragment fragment) {
        mFragment = fragment;
    }

    @Nullable
    public com.zenmenix.android.component_usercenter.password.LanvaVikFragment getFragment() {
        return mFragment;
    }

    public void setViewModel(@Nullable lanvavik.LanvaVikViewModel viewModel) {
        mViewModel = viewModel;
    }

    @Nullable
    public lanvavik.LanvaVikViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns false for every id, so the two variables are set only through setFragment and
        // setViewModel.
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

package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binds fragment_password_find_back (forgot password): phone (s), e-mail (j), captcha (f) and new-password (o) inputs, the captcha button (i) and the password eye (r).
 */
public class LanvaVikBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.EditText s;
    @NonNull
    public final android.widget.EditText j;
    @NonNull
    public final android.widget.EditText f;
    @NonNull
    public final android.widget.TextView i;
    @NonNull
    public final android.widget.EditText o;
    @NonNull
    public final android.widget.ImageView r;
    @Nullable
    protected com.zenmenix.android.component_usercenter.password.LanvaVikFragment mFragment;
    @Nullable
    protected lanvavik.LanvaVikViewModel mViewModel;

    public LanvaVikBinding(@Nullable DataBindingComponent bc, @NonNull View root) {
        super(bc, root, 0);
        s = root.findViewById(usercenter.R.id.s);
        j = root.findViewById(usercenter.R.id.j);
        f = root.findViewById(usercenter.R.id.f);
        i = root.findViewById(usercenter.R.id.i);
        o = root.findViewById(usercenter.R.id.o);
        r = root.findViewById(usercenter.R.id.r);
        root.setTag(null);
        setRootTag(root);
        root.findViewById(usercenter.R.id.i).setOnClickListener(v -> { if (mFragment != null) mFragment.onClickGetPhoneCaptcha(1); });
        root.findViewById(usercenter.R.id.completeButton).setOnClickListener(v -> { if (mFragment != null) mFragment.onClickComplete(); });
        r.setOnClickListener(v -> { if (mFragment != null) mFragment.toggleAccountType(); });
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

/*
 * Holds the pay-password page's views and forwards its back, forget and confirm clicks to
 * whichever fragment is held at click time; with no fragment set, the clicks do nothing. It
 * observes no LiveData and adds nothing to bind(). Setting the fragment or the view model, typed
 * PayOrderArgs, only stores it and requests an empty rebind.
 */
package app.pay.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import com.velvaro.news.R;
import com.zenmenix.android.component_pay.fragment.PayInputPasswordFragment;
import pay.viewmodel.PayOrderArgs;

/**
 * Binding of the wallet's pay-password page (layout component_pay_input_password_fragment_layout).
 */
public class PayInputPasswordBinding extends PayViewBinding {
    @NonNull
    public final EditText passwordEdit;
    @NonNull
    public final TextView errorText;
    @Nullable
    protected PayInputPasswordFragment mFragment;
    @Nullable
    protected PayOrderArgs mViewModel;

    public PayInputPasswordBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero LiveData slots, so this binding never fills the password and error views.
        super(bindingComponent, root, 0);
        passwordEdit = root.findViewById(R.id.passwordEdit);
        errorText = root.findViewById(R.id.errorText);
        // back, forget and confirmButton must exist in the layout, since each lookup's result gets
        // a listener directly.
        root.findViewById(R.id.back).setOnClickListener(v -> { if (mFragment != null) mFragment.goBack(); });
        root.findViewById(R.id.forget).setOnClickListener(v -> { if (mFragment != null) mFragment.clickForgetPwd(); });
        root.findViewById(R.id.confirmButton).setOnClickListener(v -> { if (mFragment != null) mFragment.submitPassword(); });
    }

    public void setFragment(@Nullable PayInputPasswordFragment fragment) {
        mFragment = fragment;
        changed();
    }

    @Nullable
    public PayInputPasswordFragment getFragment() {
        return mFragment;
    }

    public void setViewModel(@Nullable PayOrderArgs viewModel) {
        mViewModel = viewModel;
        changed();
    }

    @Nullable
    public PayOrderArgs getViewModel() {
        return mViewModel;
    }
}

/*
 * Wires the set-password page's back and confirm buttons to the fragment, and holds the page's
 * fragment and view model. Each click handler reads mFragment only when the click happens, so the
 * fragment can be set after construction, and until it is set clicks do nothing. Both setters
 * store their value and then call the base binding's changed().
 */
package databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import app.pay.binding.PayViewBinding;
import com.velvaro.news.R;
import com.zenmenix.android.component_pay.fragment.PaySetPasswordFragment;
import pay.viewmodel.WebUrlArgs;

/**
 * Binding of the wallet's set-a-pay-password page (layout component_pay_set_password_fragment_layout).
 */
public class SetPasswordFragmentLayoutBindingBase extends PayViewBinding {
    @Nullable
    protected PaySetPasswordFragment mFragment;
    @Nullable
    protected WebUrlArgs mViewModel;

    public SetPasswordFragmentLayoutBindingBase(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The lambda reads the field rather than a captured value, so a later setFragment takes
        // effect on the next click, and setting null turns both buttons into no-ops.
        root.findViewById(R.id.back).setOnClickListener(v -> { if (mFragment != null) mFragment.goBack(); });
        root.findViewById(R.id.confirmButton).setOnClickListener(v -> { if (mFragment != null) mFragment.clickNext(); });
    }

    public void setFragment(@Nullable PaySetPasswordFragment fragment) {
        mFragment = fragment;
        // The same order of steps applies to setViewModel: store the value first, then call
        // changed().
        changed();
    }

    @Nullable
    public PaySetPasswordFragment getFragment() {
        return mFragment;
    }

    public void setViewModel(@Nullable WebUrlArgs viewModel) {
        mViewModel = viewModel;
        changed();
    }

    @Nullable
    public WebUrlArgs getViewModel() {
        return mViewModel;
    }
}

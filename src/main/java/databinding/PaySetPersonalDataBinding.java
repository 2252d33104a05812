/*
 * Sends the personal-data page's back and confirm taps to the fragment and stores the fragment and
 * a WebUrlArgsAlt view model. Both setters call the base class's changed() after storing; no view
 * text is set in this class.
 */
package databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import app.pay.binding.PayViewBinding;
import com.velvaro.news.R;
import com.zenmenix.android.component_pay.fragment.PaySetPersonalDataFragment;
import pay.viewmodel.WebUrlArgsAlt;

/**
 * Binding of the wallet's personal-data page (layout component_pay_set_personal_data_fragment_layout).
 */
public class PaySetPersonalDataBinding extends PayViewBinding {
    @Nullable
    protected PaySetPersonalDataFragment mFragment;
    @Nullable
    protected WebUrlArgsAlt mViewModel;

    public PaySetPersonalDataBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The fragment is read at tap time, so setFragment can follow construction; until then
        // taps do nothing.
        root.findViewById(R.id.back).setOnClickListener(v -> { if (mFragment != null) mFragment.goBack(); });
        // The confirm button calls clickNext.
        root.findViewById(R.id.confirmButton).setOnClickListener(v -> { if (mFragment != null) mFragment.clickNext(); });
    }

    public void setFragment(@Nullable PaySetPersonalDataFragment fragment) {
        mFragment = fragment;
        changed();
    }

    @Nullable
    public PaySetPersonalDataFragment getFragment() {
        return mFragment;
    }

    public void setViewModel(@Nullable WebUrlArgsAlt viewModel) {
        mViewModel = viewModel;
        // Stores first, then calls changed(), so the base class sees the new value.
        changed();
    }

    @Nullable
    public WebUrlArgsAlt getViewModel() {
        return mViewModel;
    }
}

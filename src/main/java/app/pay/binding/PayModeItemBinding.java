/*
 * Binds one pay-way row. bind() shows the pay way's type name and ticks the checkbox from its
 * state LiveData, which is observed in the single slot, so a state change rebinds the row. The
 * view model is stored but bind() never reads it, and the balance text and divider are found but
 * not set here.
 */
package app.pay.binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import com.velvaro.news.R;
import com.zenmenix.android.component_pay.info.PayModeInfo;
import pay.viewmodel.PayViewModel;

/**
 * Binding of a pay way of the cashier (layout component_pay_mode_recycler_item): its name and whether it is chosen.
 */
public class PayModeItemBinding extends PayViewBinding {
    @NonNull
    public final TextView nameText;
    @NonNull
    public final CheckBox checkBox;
    @NonNull
    public final TextView balanceText;
    @NonNull
    public final View divider;
    @Nullable
    protected PayModeInfo mPayMode;
    @Nullable
    protected PayViewModel mViewModel;

    public PayModeItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        // nameText is looked up by the id payModeName.
        nameText = root.findViewById(R.id.payModeName);
        checkBox = root.findViewById(R.id.checkBox);
        balanceText = root.findViewById(R.id.balanceText);
        divider = root.findViewById(R.id.divider);
    }

    public void setPayMode(@Nullable PayModeInfo payMode) {
        mPayMode = payMode;
        changed();
    }

    @Nullable
    public PayModeInfo getPayMode() {
        return mPayMode;
    }

    public void setViewModel(@Nullable PayViewModel viewModel) {
        mViewModel = viewModel;
        changed();
    }

    @Nullable
    public PayViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected void bind() {
        PayModeInfo payMode = mPayMode;
        if (payMode != null) {
            nameText.setText(payMode.getPayMode().getPayTypename());
            // safeUnbox turns a null state, or a null LiveData, into false, so an unknown state
            // shows unticked.
            checkBox.setChecked(safeUnbox(observed(0, payMode.getStateLiveData())));
        }
    }
}

/*
 * Exposes the tip page's scroll view, amount area, grid of amounts, amount field and pay button,
 * found by id under the root, and sends two clicks to a handler fragment. The handler and the view
 * model are plain fields. Each setter stores its value and then calls the base class's changed().
 */
package binding;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import app.pay.binding.PayViewBinding;
import com.velvaro.news.R;
import com.zenmenix.android.component_pay.fragment.RewardFragment;
import pay.viewmodel.RewardViewModel;

/**
 * Binding of the tip page (layout component_pay_reward_activity_layout): the amounts, the own amount and the pay button.
 */
public class RewardFragmentBinding extends PayViewBinding {
    @NonNull
    public final ScrollView scrollView;
    @NonNull
    public final View layoutAmount;
    @NonNull
    public final GridView amountList;
    @NonNull
    public final EditText amountEdit;
    @NonNull
    public final TextView confirmButton;
    @Nullable
    protected RewardFragment mHandler;
    @Nullable
    protected RewardViewModel mViewModel;

    public RewardFragmentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        scrollView = root.findViewById(R.id.scrollView);
        layoutAmount = root.findViewById(R.id.layoutAmount);
        amountList = root.findViewById(R.id.amountList);
        amountEdit = root.findViewById(R.id.amountEdit);
        confirmButton = root.findViewById(R.id.confirmButton);
        // Each listener reads mHandler when the click happens, so the handler may be set after
        // construction, and a click while it is null does nothing. The pay button is looked up
        // again by id, which gives the same view as confirmButton.
        root.findViewById(R.id.close).setOnClickListener(v -> { if (mHandler != null) mHandler.onCloseClick(); });
        root.findViewById(R.id.confirmButton).setOnClickListener(v -> { if (mHandler != null) mHandler.onSubmitClick(); });
    }

    public void setHandler(@Nullable RewardFragment handler) {
        mHandler = handler;
        changed();
    }

    @Nullable
    public RewardFragment getHandler() {
        return mHandler;
    }

    public void setViewModel(@Nullable RewardViewModel viewModel) {
        mViewModel = viewModel;
        changed();
    }

    @Nullable
    public RewardViewModel getViewModel() {
        return mViewModel;
    }
}

package app.pay.binding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import com.velvaro.news.R;

/**
 * The binding that the pay module's mapper makes for component_pay_reward_amount_fragment: a tip amount page, whose page finds its views itself.
 */
public class RewardAmountFragmentBinding extends PayViewBinding {

    public RewardAmountFragmentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
    }
}

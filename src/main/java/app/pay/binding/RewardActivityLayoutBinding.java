package app.pay.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import binding.RewardFragmentBinding;

/**
 * The binding that the pay module's mapper makes for component_pay_reward_activity_layout: the tip page.
 */
public class RewardActivityLayoutBinding extends RewardFragmentBinding {
    public RewardActivityLayoutBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
    }
}

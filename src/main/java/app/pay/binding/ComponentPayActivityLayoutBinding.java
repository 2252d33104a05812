package app.pay.binding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import com.velvaro.news.R;

/**
 * The binding that the pay module's mapper makes for component_pay_activity_layout: the pay module's activity frame, whose page finds its views itself.
 */
public class ComponentPayActivityLayoutBinding extends PayViewBinding {

    public ComponentPayActivityLayoutBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
    }
}

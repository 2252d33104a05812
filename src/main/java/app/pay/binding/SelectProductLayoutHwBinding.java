package app.pay.binding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import com.velvaro.news.R;

/**
 * The binding that the pay module's mapper makes for component_pay_select_product_layout_hw: the Huawei product list, whose page finds its views itself.
 */
public class SelectProductLayoutHwBinding extends PayViewBinding {

    public SelectProductLayoutHwBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
    }
}

package app.pay.binding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import com.velvaro.news.R;

/**
 * Binding of a link row of the product list (layout component_pay_product_select_othergoods_item): a goods row whose tap opens its link.
 */
public class ProductSelectOthergoodsItemBindingBase extends ProductSelectItemBindingBase {

    public ProductSelectOthergoodsItemBindingBase(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
    }
}

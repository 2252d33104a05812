/*
 * Adds the original-price view to the goods-row binding. The base constructor finds the shared
 * views first, and bind() stays the base's, so originalPriceText is not filled here.
 */
package app.pay.binding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import com.velvaro.news.R;

/**
 * Binding of a goods row with an original price (layout component_pay_product_select_item_google).
 */
public class ProductSelectItemGoogleBindingBase extends ProductSelectItemBindingBase {
    @NonNull
    public final TextView originalPriceText;

    public ProductSelectItemGoogleBindingBase(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
        originalPriceText = root.findViewById(R.id.originalPrice);
    }
}

/*
 * Binds one goods row from two variables, the item and a view model, and observes three LiveData
 * in slots 0 to 2. bind() handles the two variables separately. The item gives the name and,
 * through its state LiveData, the checkbox. The view model gives the price span and both
 * explanations. A change in any of the three LiveData rebinds the row; the icon tag text is found
 * but not set here.
 */
package app.pay.binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import com.velvaro.news.R;
import com.zenmenix.android.component_pay.info.GoodsBean;
import pay.viewmodel.ProductItemViewModel;

/**
 * Binding of a goods row of the product list (layout component_pay_product_select_item): its name, price, check state and explanations.
 */
public class ProductSelectItemBindingBase extends PayViewBinding {
    @NonNull
    public final TextView nameText;
    @NonNull
    public final TextView priceText;
    @NonNull
    public final TextView iconTagText;
    @NonNull
    public final CheckBox checkBox;
    @NonNull
    public final TextView explanationText;
    @NonNull
    public final TextView shortExplanationText;
    @Nullable
    protected ProductItemViewModel mViewModel;
    @Nullable
    protected GoodsBean mItem;

    public ProductSelectItemBindingBase(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: 0 for the item's state, 1 and 2 for the two explanations. Any new observed
        // value needs a slot below this count.
        super(bindingComponent, root, 3);
        nameText = root.findViewById(R.id.goodsName);
        priceText = root.findViewById(R.id.goodsPrice);
        iconTagText = root.findViewById(R.id.iconTagText);
        checkBox = root.findViewById(R.id.checkBox);
        explanationText = root.findViewById(R.id.explanationText);
        shortExplanationText = root.findViewById(R.id.shortExplanationText);
    }

    public void setViewModel(@Nullable ProductItemViewModel viewModel) {
        mViewModel = viewModel;
        changed();
    }

    @Nullable
    public ProductItemViewModel getViewModel() {
        return mViewModel;
    }

    public void setItem(@Nullable GoodsBean item) {
        mItem = item;
        changed();
    }

    @Nullable
    public GoodsBean getItem() {
        return mItem;
    }

    @Override
    protected void bind() {
        GoodsBean item = mItem;
        ProductItemViewModel viewModel = mViewModel;
        if (item != null) {
            nameText.setText(item.getGoodsName());
            // A null state or a null LiveData unboxes to false, leaving the box unticked.
            checkBox.setChecked(safeUnbox(observed(0, item.getStateLiveData())));
        }
        if (viewModel != null) {
            // The item passed here is null when the view model is set before the item.
            priceText.setText(viewModel.buildPriceSpan(item));
            explanationText.setText(observed(1, viewModel.getExplanation()));
            shortExplanationText.setText(observed(2, viewModel.getShortExplanation()));
        }
    }
}

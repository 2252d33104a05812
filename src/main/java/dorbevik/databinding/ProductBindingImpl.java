/*
 * Shows a product's title and price through deferred binding. setProductInfo stores the product,
 * marks the binding dirty and calls requestRebind, and executeBindings later writes both texts.
 * The view model is stored but no binding uses it, so setting it requests no rebind.
 */
package dorbevik.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.dorbevik.ui.DorbevikRecommendViewModel;
import com.zenmenix.android.component_dorbevik.info.ProductInfo;
import dorbevik.R;
import dorbevik.bus.BindingIds;

/** Binding of product: a product of a horizontal module, its title and price. */
public class ProductBindingImpl extends ProductBinding {
    private final TextView titleText;
    private final TextView price;
    /**
     * Starts true so the first executePendingBindings fills the texts even if no product was ever
     * set.
     */
    private boolean dirty = true;

    public ProductBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        titleText = root.findViewById(R.id.titleText);
        price = root.findViewById(R.id.price);
        setRootTag(root);
    }

    @Override
    public void setProductInfo(@Nullable ProductInfo productInfo) {
        mProductInfo = productInfo;
        dirty = true;
        requestRebind();
    }

    @Override
    public void setViewModel(@Nullable DorbevikRecommendViewModel viewModel) {
        mViewModel = viewModel;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (BindingIds.productInfo == variableId) {
            setProductInfo((ProductInfo) variable);
        } else if (BindingIds.viewModel == variableId) {
            setViewModel((DorbevikRecommendViewModel) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        // Cleared before mProductInfo is read, so a setProductInfo that arrives during this pass
        // sets it again and gets its own pass.
        dirty = false;
        ProductInfo info = mProductInfo;
        TextViewBindingAdapter.setText(titleText, info == null ? null : info.getTitle());
        // A null product or a null price gives null text; otherwise the price gets a ¥ prefix, so
        // a price of 12.5 shows as ¥12.5.
        TextViewBindingAdapter.setText(price, info == null || info.getPrice() == null ? null : "¥" + info.getPrice());
    }

    @Override
    public boolean hasPendingBindings() {
        return dirty;
    }

    @Override
    public void invalidateAll() {
        dirty = true;
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}

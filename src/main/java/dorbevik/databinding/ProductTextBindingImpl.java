/*
 * Shows a ProductInfo's title and summary in two text views. setProductInfo and invalidateAll mark
 * the binding dirty and request a rebind; the framework then calls executeBindings, which clears
 * the flag and writes both texts, or null for each when no product is set. setViewModel only
 * stores the model and never triggers a rebind.
 */
package dorbevik.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.dorbevik.ui.DorbevikRecommendViewModel;
import com.zenmenix.android.component_dorbevik.info.ProductInfo;
import dorbevik.bus.BindingIds;
import dorbevik.R;

/** Binding of product_text: the product's title and summary. */
public class ProductTextBindingImpl extends ProductTextBinding {
    /**
     * Starts true so the first rebind after construction writes the views; hasPendingBindings
     * reports this flag.
     */
    private boolean dirty = true;

    public ProductTextBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 0 is the count of observable fields watched; both text views are found under root by
        // id.
        super(bindingComponent, root, 0, root.findViewById(R.id.titleText), root.findViewById(R.id.summaryText));
        setRootTag(root);
    }

    @Override
    public void setProductInfo(@Nullable ProductInfo productInfo) {
        this.mProductInfo = productInfo;
        dirty = true;
        requestRebind();
    }

    /**
     * Stores the model without marking the binding dirty, because executeBindings reads only the
     * product.
     */
    @Override
    public void setViewModel(@Nullable DorbevikRecommendViewModel viewModel) {
        this.mViewModel = viewModel;
    }

    /**
     * Returns false for an id it does not handle, so the caller can tell the variable was not
     * taken; a value of the wrong type fails at the cast.
     */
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
        // Cleared before the views are written, so a change made during the write marks the
        // binding dirty again.
        dirty = false;
        ProductInfo info = mProductInfo;
        TextViewBindingAdapter.setText(titleText, info == null ? null : info.getTitle());
        TextViewBindingAdapter.setText(summaryText, info == null ? null : info.getSummary());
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

    /**
     * Nothing is watched, so no field change ever asks for a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}

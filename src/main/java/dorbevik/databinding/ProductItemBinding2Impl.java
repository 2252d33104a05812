/*
 * Writes a product's title, summary and update time to the product item views through deferred
 * binding. setProductInfo stores the product, raises pendingBindings and calls requestRebind;
 * executeBindings then clears the flag and copies the texts. The view model is only stored, and
 * setVariable routes the productInfo and viewModel ids to the typed setters.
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

/** Binding of product_item: the product's title, summary and update time (the picture is loaded by the adapter). */
public class ProductItemBinding2Impl extends ProductItemBinding2 {

    /**
     * volatile makes a write on one thread visible to a hasPendingBindings call on another. The
     * flag starts true so the first pass fills the texts.
     */
    private volatile boolean pendingBindings = true;

    public ProductItemBinding2Impl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0, root.findViewById(R.id.iconView), root.findViewById(R.id.summaryText),
                root.findViewById(R.id.dataUpdateText), root.findViewById(R.id.titleText));
        setRootTag(root);
    }

    @Override
    public void setProductInfo(@Nullable ProductInfo productInfo) {
        this.productInfo = productInfo;
        pendingBindings = true;
        requestRebind();
    }

    @Override
    public void setViewModel(@Nullable DorbevikRecommendViewModel viewModel) {
        this.viewModel = viewModel;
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
        // Cleared before the product is read, so a product set during this pass raises the flag
        // again and is bound on the next pass.
        pendingBindings = false;
        ProductInfo info = productInfo;
        TextViewBindingAdapter.setText(titleText, info == null ? null : info.getTitle());
        // A null product clears all three texts.
        TextViewBindingAdapter.setText(summaryText, info == null ? null : info.getSummary());
        TextViewBindingAdapter.setText(dataUpdateText, info == null ? null : info.getDataUpdateTime());
    }

    @Override
    public boolean hasPendingBindings() {
        return pendingBindings;
    }

    @Override
    public void invalidateAll() {
        pendingBindings = true;
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}

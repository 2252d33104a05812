/*
 * Hand-written ViewDataBinding for a product card: the constructor finds the card's views once by
 * id, and setProductInfo writes a ProductInfo straight into them. It hides the hint and the intro
 * corner when their fields are null and loads the background picture with Glide. Nothing goes
 * through the data-binding machinery, so its hooks do nothing, and the view model is only stored.
 */
package productbinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.bumptech.glide.Glide;
import com.zenmenix.android.component_data.info.ProductInfo;

import app.data.R;
import data.DataViewModel;

/**
 * Binding of the data tab's product card (item_dataproductlist): the product's picture, name, description and
 * permission hint; the corner (imageViewModelBinding) opens the product's introduction.
 */
public class ComponentDataProductCardItemBindingBase extends ViewDataBinding {

    @NonNull
    public final ImageView productImage;
    @NonNull
    public final TextView productName;
    @NonNull
    public final TextView productDesc;
    @NonNull
    public final TextView productHint;
    @NonNull
    public final View imageViewModelBinding;
    @Nullable
    protected ProductInfo mProductInfo;
    @Nullable
    protected DataViewModel mViewModel;

    public ComponentDataProductCardItemBindingBase(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 0 declares no observable fields, which matches onFieldChange always returning false.
        super(bindingComponent, root, 0);
        this.productImage = root.findViewById(R.id.productImage);
        this.productName = root.findViewById(R.id.productName);
        this.productDesc = root.findViewById(R.id.productDesc);
        this.productHint = root.findViewById(R.id.productHint);
        // This field is filled from the productIntro view, so imageViewModelBinding and
        // R.id.productIntro are the same view.
        this.imageViewModelBinding = root.findViewById(R.id.productIntro);
        setRootTag(root);
    }

    public void setViewModel(@Nullable DataViewModel viewModel) {
        this.mViewModel = viewModel;
    }

    public void setProductInfo(@Nullable ProductInfo productInfo) {
        this.mProductInfo = productInfo;
        // A null item only clears the stored field; the views keep the previous item's texts,
        // visibility and picture.
        if (productInfo == null) {
            return;
        }
        productName.setText(productInfo.getName());
        productDesc.setText(productInfo.getDesc());
        productHint.setText(productInfo.getPermissionHint());
        // Only null hides the hint; an empty string leaves it visible with no text.
        productHint.setVisibility(productInfo.getPermissionHint() == null ? View.GONE : View.VISIBLE);
        imageViewModelBinding.setVisibility(productInfo.getIntroUrl() == null ? View.GONE : View.VISIBLE);
        // An empty bgImg skips the load, so productImage keeps whatever it showed before.
        // Glide.with(productImage) ties the request to the view, and a later load into the same
        // view replaces this one.
        if (!productInfo.getBgImg().isEmpty()) {
            Glide.with(productImage).load(productInfo.getBgImg()).into(productImage);
        }
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}

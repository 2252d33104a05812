/*
 * Holds a product card's image, price, summary and tag views and two bindable inputs, the product
 * info and the view model. Subclasses turn those inputs into view updates through the abstract
 * setters. The getters read the fields back, which are null until set.
 */
package dorbevik.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.dorbevik.ui.DorbevikRecommendViewModel;
import com.zenmenix.android.component_dorbevik.info.ProductInfo;

public abstract class ProductItemBinding extends ViewDataBinding {

    @NonNull
    public final ImageView image;
    @NonNull
    public final TextView price;
    @NonNull
    public final TextView summary;
    @NonNull
    public final TextView tag;

    @Bindable
    public ProductInfo mProductInfo;

    @Bindable
    public DorbevikRecommendViewModel mViewModel;

    /**
     * The four views arrive already cast by the caller and stay fixed for the binding's life.
     */
    public ProductItemBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView image, TextView price, TextView summary, TextView tag) {
        super(_bindingComponent, _root, _localFieldCount);
        this.image = image;
        this.price = price;
        this.summary = summary;
        this.tag = tag;
    }

    @Nullable
    public DorbevikRecommendViewModel getViewModel() {
        return mViewModel;
    }

    @Nullable
    public ProductInfo getProductInfo() {
        return mProductInfo;
    }

    public abstract void setProductInfo(@Nullable ProductInfo productInfo);

    public abstract void setViewModel(@Nullable DorbevikRecommendViewModel viewModel);
}

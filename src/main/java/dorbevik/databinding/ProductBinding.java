/*
 * Carries a product info object and a view model as bindable properties without holding any view,
 * so the layout's views are reached only through the root. The getters return the fields, and
 * subclasses set them.
 */
package dorbevik.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.dorbevik.ui.DorbevikRecommendViewModel;
import com.zenmenix.android.component_dorbevik.info.ProductInfo;

public abstract class ProductBinding extends ViewDataBinding {

    @Bindable
    public ProductInfo mProductInfo;

    @Bindable
    public DorbevikRecommendViewModel mViewModel;

    /**
     * Only the root is passed on, and no child views are cached.
     */
    public ProductBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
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

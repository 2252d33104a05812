/*
 * Abstract base for the product card binding. Subclasses look up the picture, title, summary,
 * update time and label views and hand them to the constructor, which only stores them. The
 * product and the view model live in protected fields that subclass setters fill and the public
 * getters return. A getter therefore returns null until the matching setter has run.
 */
package dorbevik.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.dorbevik.ui.DorbevikRecommendViewModel;
import com.zenmenix.android.component_dorbevik.info.ProductInfo;

/** Product card of the card-type module (product_info): picture, title, summary, update time and label. */
public abstract class ProductInfoBindingBase extends ViewDataBinding {
    public final ImageView image;
    public final TextView summaryText;
    public final TextView dataUpdateText;
    public final TextView titleText;
    public final TextView iconLabel;
    @Nullable
    protected ProductInfo productInfo;
    @Nullable
    protected DorbevikRecommendViewModel viewModel;

    public ProductInfoBindingBase(Object bindingComponent, View root, int localFieldCount, ImageView image,
                                  TextView summaryText, TextView dataUpdateText, TextView titleText, TextView iconLabel) {
        super(bindingComponent, root, localFieldCount);
        this.image = image;
        this.summaryText = summaryText;
        this.dataUpdateText = dataUpdateText;
        this.titleText = titleText;
        this.iconLabel = iconLabel;
    }

    @Nullable
    public ProductInfo getProductInfo() {
        return productInfo;
    }

    @Nullable
    public DorbevikRecommendViewModel getViewModel() {
        return viewModel;
    }

    /**
     * A subclass must store the product in productInfo for getProductInfo to return it.
     */
    public abstract void setProductInfo(@Nullable ProductInfo productInfo);

    public abstract void setViewModel(@Nullable DorbevikRecommendViewModel viewModel);
}

/*
 * Declares a text-only product binding with title and summary views, bindable productInfo and view
 * model fields with getters, and abstract setters for a concrete subclass.
 */
package dorbevik.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.zenmenix.android.component_dorbevik.info.ProductInfo;

import app.dorbevik.ui.DorbevikRecommendViewModel;

public abstract class ProductTextBinding extends ViewDataBinding {
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView summaryText;


    /**
     * Read back through getViewModel and getProductInfo, which return the fields as stored, null
     * until set.
     */
    @Bindable
    public DorbevikRecommendViewModel mViewModel;
    @Bindable
    public ProductInfo mProductInfo;


    /**
     * Stores the two text views; localFieldCount is forwarded to ViewDataBinding as the number of
     * observed fields.
     */
    public ProductTextBinding(Object object, @NonNull View view, int localFieldCount, TextView titleText, TextView summaryText) {
        super(object,view,localFieldCount);
        this.titleText = titleText;
        this.summaryText = summaryText;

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

/*
 * Declares a product row binding with icon, summary, update time and title views and two bindable
 * variables, productInfo and a recommend view model, whose setters a concrete subclass implements.
 */
package dorbevik.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.zenmenix.android.component_dorbevik.info.ProductInfo;

import app.dorbevik.ui.DorbevikRecommendViewModel;

public abstract class ProductItemBinding2 extends ViewDataBinding {

    @NonNull
    public final ImageView iconView;
    @NonNull
    public final TextView summaryText;
    @NonNull
    public final TextView dataUpdateText;
    @NonNull
    public final TextView titleText;

    @Bindable
    public DorbevikRecommendViewModel viewModel;
    @Bindable
    public ProductInfo productInfo;


    /**
     * Stores the four views as final fields; localFieldCount is passed to ViewDataBinding as the
     * number of observed fields.
     */
    public ProductItemBinding2(Object object, @NonNull View view, int localFieldCount, ImageView iconView, TextView summaryText, TextView dataUpdateText, TextView titleText) {
        super(object,view,localFieldCount);
        this.iconView = iconView;
        this.summaryText = summaryText;
        this.dataUpdateText = dataUpdateText;
        this.titleText = titleText;

    }

    public abstract void setProductInfo(@Nullable ProductInfo productInfo);

    public abstract void setViewModel(@Nullable DorbevikRecommendViewModel viewModel);
}

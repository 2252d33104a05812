/*
 * Wraps a product list screen: it exposes the goods list and price text and sends confirm taps to
 * the fragment given to setClickHandler. Both setters store their value and then call changed(),
 * which this class inherits from PayViewBinding.
 */
package databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;
import app.pay.binding.PayViewBinding;
import com.velvaro.news.R;
import com.zenmenix.android.component_pay.fragment.SelectProductFragmentHW;
import pay.viewmodel.SelectProductViewModel2;

/**
 * Binding of the Huawei product list (layout component_pay_select_product_layout_hw).
 */
public class SelectProductFragmentBinding extends PayViewBinding {
    @NonNull
    public final RecyclerView rvGoods;
    @NonNull
    public final TextView tvHwPrice;
    @Nullable
    protected SelectProductFragmentHW mClickHandler;
    @Nullable
    protected SelectProductViewModel2 mViewModel;

    public SelectProductFragmentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Relies on the layout holding both ids.
        rvGoods = root.findViewById(R.id.rvGoods);
        tvHwPrice = root.findViewById(R.id.tvHwPrice);
        // The listener reads mClickHandler at tap time, so taps before setClickHandler, or after
        // it is given null, are dropped.
        root.findViewById(R.id.confirmButton).setOnClickListener(v -> { if (mClickHandler != null) mClickHandler.clickSubscribe(); });
    }

    public void setClickHandler(@Nullable SelectProductFragmentHW clickHandler) {
        mClickHandler = clickHandler;
        changed();
    }

    @Nullable
    public SelectProductFragmentHW getClickHandler() {
        return mClickHandler;
    }

    /**
     * The view model is stored for getViewModel; no view in this class reads it.
     */
    public void setViewModel(@Nullable SelectProductViewModel2 viewModel) {
        mViewModel = viewModel;
        changed();
    }

    @Nullable
    public SelectProductViewModel2 getViewModel() {
        return mViewModel;
    }
}

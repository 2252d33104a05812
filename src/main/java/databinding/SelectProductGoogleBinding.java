/*
 * Wraps a product list screen with a back button: it exposes the list and price text and sends
 * back and confirm taps to the fragment given to setPresenter. Both setters store their value,
 * then call changed(), which this class inherits from PayViewBinding.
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
import com.zenmenix.android.component_pay.fragment.SelectProductFragmentGoogle;
import pay.viewmodel.SelectProductViewModelGoogle;

/**
 * Binding of the Google Play product list (layout component_pay_select_product_layout_google).
 */
public class SelectProductGoogleBinding extends PayViewBinding {
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final TextView tvPrice;
    @Nullable
    protected SelectProductFragmentGoogle mPresenter;
    @Nullable
    protected SelectProductViewModelGoogle mViewModel;

    public SelectProductGoogleBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        recyclerView = root.findViewById(R.id.recyclerView);
        // The price field is read from the priceText id, so its field name and view id differ.
        tvPrice = root.findViewById(R.id.priceText);
        // Both listeners read mPresenter when tapped; with no presenter set, back and confirm do
        // nothing.
        root.findViewById(R.id.back).setOnClickListener(v -> { if (mPresenter != null) mPresenter.finishActivity(); });
        root.findViewById(R.id.confirmButton).setOnClickListener(v -> { if (mPresenter != null) mPresenter.clickSubscribe(); });
    }

    public void setPresenter(@Nullable SelectProductFragmentGoogle presenter) {
        mPresenter = presenter;
        changed();
    }

    @Nullable
    public SelectProductFragmentGoogle getPresenter() {
        return mPresenter;
    }

    /**
     * Stored for getViewModel only; no view here reads the model.
     */
    public void setViewModel(@Nullable SelectProductViewModelGoogle viewModel) {
        mViewModel = viewModel;
        changed();
    }

    @Nullable
    public SelectProductViewModelGoogle getViewModel() {
        return mViewModel;
    }
}

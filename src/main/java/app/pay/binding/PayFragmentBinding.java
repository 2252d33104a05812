/*
 * Binds the cashier screen. Views are found once, and four clicks are forwarded to whichever
 * fragment is held when they happen. bind() fills the order name and the price from the view
 * model. The price LiveData is observed in the single slot passed to the base, so a new price
 * triggers a rebind; the name is read once per rebind and is not observed.
 */
package app.pay.binding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;
import com.velvaro.news.R;
import com.zenmenix.android.component_pay.fragment.PayFragment;
import pay.viewmodel.PayViewModel;

/**
 * Binding of the cashier (layout component_pay_method_fragment_layout): the order, its price, the pay ways and the pay button.
 */
public class PayFragmentBinding extends PayViewBinding {
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final TextView nameText;
    @NonNull
    public final TextView priceText;
    @Nullable
    protected PayFragment mFragment;
    @Nullable
    protected PayViewModel mViewModel;

    public PayFragmentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // One LiveData slot, which bind() uses as slot 0 for the price.
        super(bindingComponent, root, 1);
        recyclerView = root.findViewById(R.id.recyclerView);
        // The field nameText looks up the view with id goodsName.
        nameText = root.findViewById(R.id.goodsName);
        priceText = root.findViewById(R.id.priceText);
        root.findViewById(R.id.close).setOnClickListener(v -> { if (mFragment != null) mFragment.onClickClose(); });
        root.findViewById(R.id.confirmButton).setOnClickListener(v -> { if (mFragment != null) mFragment.clickPay(); });
        root.findViewById(R.id.privacy).setOnClickListener(v -> { if (mFragment != null) mFragment.clickPrivacyAgreement(); });
        root.findViewById(R.id.terms).setOnClickListener(v -> { if (mFragment != null) mFragment.clickServiceTerms(); });
    }

    public void setFragment(@Nullable PayFragment fragment) {
        mFragment = fragment;
        changed();
    }

    @Nullable
    public PayFragment getFragment() {
        return mFragment;
    }

    public void setViewModel(@Nullable PayViewModel viewModel) {
        mViewModel = viewModel;
        changed();
    }

    @Nullable
    public PayViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected void bind() {
        PayViewModel viewModel = mViewModel;
        // With no view model set, bind() leaves both texts untouched.
        if (viewModel != null) {
            nameText.setText(viewModel.getPayData().getTradeName());
            // A null price LiveData gives null, which TextView shows as empty.
            priceText.setText(observed(0, viewModel.getPriceText()));
        }
    }
}

/*
 * Holds the coupon picker's views, found by id when the binding is built, plus fragment and view
 * model variables. A click on the close view goes to whichever fragment is stored at click time. A
 * fragment set later still receives it, and with none set the click does nothing. Setting either
 * variable requests a rebind, which applies nothing here because bind() is not overridden.
 */
package app.pay.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import com.velvaro.news.R;
import com.zenmenix.android.component_pay.fragment.DiscountSelectFragment;
import pay.viewmodel.DiscountSelectViewModel;

/**
 * Binding of the coupon picker (layout component_pay_fragment_discount_select_layout): the "no coupon" row and the coupons' container.
 */
public class DiscountSelectBinding extends PayViewBinding {
    @NonNull
    public final TextView titleText;
    @NonNull
    public final View noDiscountLayout;
    @NonNull
    public final ImageView noDiscountSelect;
    @NonNull
    public final LinearLayout discountContainer;
    @Nullable
    protected DiscountSelectFragment mFragment;
    @Nullable
    protected DiscountSelectViewModel mViewModel;

    public DiscountSelectBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        titleText = root.findViewById(R.id.titleText);
        noDiscountLayout = root.findViewById(R.id.noDiscountLayout);
        noDiscountSelect = root.findViewById(R.id.noDiscountSelect);
        discountContainer = root.findViewById(R.id.discountContainer);
        // The layout must have a close view, because its listener is set directly on the lookup's
        // result and a null result would fail while building.
        root.findViewById(R.id.close).setOnClickListener(v -> { if (mFragment != null) mFragment.close(); });
    }

    public void setFragment(@Nullable DiscountSelectFragment fragment) {
        mFragment = fragment;
        changed();
    }

    @Nullable
    public DiscountSelectFragment getFragment() {
        return mFragment;
    }

    public void setViewModel(@Nullable DiscountSelectViewModel viewModel) {
        mViewModel = viewModel;
        changed();
    }

    @Nullable
    public DiscountSelectViewModel getViewModel() {
        return mViewModel;
    }
}

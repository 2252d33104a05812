/*
 * Holds the views of one coupon item, found by id once when the binding is built, plus a handler
 * variable. Setting the handler marks the binding dirty and requests a rebind. The class adds
 * nothing to bind(), though, so the rebind changes no view. The coupon's texts, layouts and
 * selection image are left for the code holding the binding to fill.
 */
package app.pay.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import com.velvaro.news.R;
import pay.viewmodel.DiscountItemHandler;

/**
 * Binding of a coupon of the coupon picker (layout component_pay_item_discount_select_layout).
 */
public class DiscountItemBinding extends PayViewBinding {
    @NonNull
    public final View moneyLayout;
    @NonNull
    public final View discountLayout;
    @NonNull
    public final View typeThreeLayout;
    @NonNull
    public final TextView moneyText;
    @NonNull
    public final TextView discountText;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView conditionsText;
    @NonNull
    public final TextView voucherTimeText;
    @NonNull
    public final TextView availableDaysText;
    @NonNull
    public final ImageView selectImage;
    @Nullable
    protected DiscountItemHandler mHandler;

    /**
     * Passes 0 LiveData slots, so nothing here is observed.
     */
    public DiscountItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        moneyLayout = root.findViewById(R.id.moneyLayout);
        discountLayout = root.findViewById(R.id.discountLayout);
        typeThreeLayout = root.findViewById(R.id.typeThreeLayout);
        moneyText = root.findViewById(R.id.moneyText);
        discountText = root.findViewById(R.id.discountText);
        titleText = root.findViewById(R.id.titleText);
        conditionsText = root.findViewById(R.id.conditionsText);
        voucherTimeText = root.findViewById(R.id.voucherTimeText);
        availableDaysText = root.findViewById(R.id.availableDaysText);
        selectImage = root.findViewById(R.id.selectImage);
    }

    public void setHandler(@Nullable DiscountItemHandler handler) {
        mHandler = handler;
        changed();
    }

    @Nullable
    public DiscountItemHandler getHandler() {
        return mHandler;
    }
}

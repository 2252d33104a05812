/*
 * Keeps references to the product-list screen's views, passed in by a subclass, and exposes
 * several of them under a second name. The second set of fields holds no new views: each is the
 * same object as one of the first set, so code reading cbPowerDiscount and code reading
 * selectCheckBox act on one checkbox. The subclass implements setFragment and setViewModel, and
 * mFragment and mViewModel are not assigned in this class; the getters return whatever was stored
 * there.
 */
package databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.zenmenix.android.component_pay.fragment.SelectProductFragment;

import pay.viewmodel.SelectProductViewModel;

/**
 * Binding base of the product list (layout component_pay_select_product_layout): its views under the names that
 * SelectProductBinding binds and under the names that SelectProductFragment reads (the goods list, the power discount
 * and coupon options, the price and the tip); SelectProductBinding does the binding.
 */
public abstract class FragmentSelectProductBinding extends ViewDataBinding {
    @NonNull public final TextView userComeFromText;
    @NonNull public final ImageView backImage;
    @NonNull public final CheckBox optionCheckBox;
    @NonNull public final CheckBox selectCheckBox;
    @NonNull public final ConstraintLayout secondOptionLayout;
    @NonNull public final ConstraintLayout firstOptionLayout;
    @NonNull public final TextView secondOptionText;
    @NonNull public final LinearLayout optionContainer;
    @NonNull public final TextView firstOptionText;
    @NonNull public final TextView optionLabel;
    @NonNull public final TextView selectLabel;
    @NonNull public final TextView messageText;
    @NonNull public final LinearLayout bottomContainer;
    @NonNull public final View listDivider;
    @NonNull public final RecyclerView productList;
    @NonNull public final ConstraintLayout rootLayout;
    @NonNull public final RelativeLayout bottomBar;
    @NonNull public final AppBarLayout appBar;
    @NonNull public final TextView nameText;
    @NonNull public final TextView priceText;
    @NonNull public final TextView linkText;
    @NonNull public final TextView noteText;
    @NonNull public final TextView footerLabel;
    @NonNull public final TextView confirmButton;
    @NonNull public final RecyclerView goodsRecyclerView;
    @NonNull public final ConstraintLayout powerDiscountLayout;
    @NonNull public final CheckBox cbPowerDiscount;
    @NonNull public final TextView powerDiscountTitle;
    @NonNull public final TextView powerDiscountText;
    @NonNull public final TextView powerDiscountAmount;
    @NonNull public final TextView powerDiscountMsg;
    @NonNull public final ConstraintLayout voucherLayout;
    @NonNull public final CheckBox cbVoucher;
    @NonNull public final TextView voucherTitle;
    @NonNull public final TextView discountTip;
    @Nullable
    protected SelectProductFragment mFragment;
    @Nullable
    protected SelectProductViewModel mViewModel;

    protected FragmentSelectProductBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
            TextView userComeFromText, ImageView backImage, CheckBox optionCheckBox, CheckBox selectCheckBox,
            ConstraintLayout secondOptionLayout, ConstraintLayout firstOptionLayout, TextView secondOptionText,
            LinearLayout optionContainer, TextView firstOptionText, TextView optionLabel, TextView selectLabel,
            TextView messageText, LinearLayout bottomContainer, View listDivider, RecyclerView productList,
            ConstraintLayout rootLayout, RelativeLayout bottomBar, AppBarLayout appBar, TextView nameText,
            TextView priceText, TextView linkText, TextView noteText, TextView footerLabel, TextView confirmButton) {
        // localFieldCount is passed on unchanged to the base class as the number of observable
        // slots the subclass uses.
        super(bindingComponent, root, localFieldCount);
        this.userComeFromText = userComeFromText;
        this.backImage = backImage;
        this.optionCheckBox = optionCheckBox;
        this.selectCheckBox = selectCheckBox;
        this.secondOptionLayout = secondOptionLayout;
        this.firstOptionLayout = firstOptionLayout;
        this.secondOptionText = secondOptionText;
        this.optionContainer = optionContainer;
        this.firstOptionText = firstOptionText;
        this.optionLabel = optionLabel;
        this.selectLabel = selectLabel;
        this.messageText = messageText;
        this.bottomContainer = bottomContainer;
        this.listDivider = listDivider;
        this.productList = productList;
        this.rootLayout = rootLayout;
        this.bottomBar = bottomBar;
        this.appBar = appBar;
        this.nameText = nameText;
        this.priceText = priceText;
        this.linkText = linkText;
        this.noteText = noteText;
        this.footerLabel = footerLabel;
        this.confirmButton = confirmButton;
        // The aliases from here on are copies of the parameters, so they always match the fields
        // above: goodsRecyclerView and productList are one RecyclerView, and powerDiscountLayout
        // and firstOptionLayout are one ConstraintLayout. Changing which view a parameter receives
        // changes both names at once.
        goodsRecyclerView = productList;
        powerDiscountLayout = firstOptionLayout;
        cbPowerDiscount = selectCheckBox;
        powerDiscountTitle = firstOptionText;
        // Labels take new roles in the alias names: selectLabel becomes powerDiscountText,
        // optionLabel becomes powerDiscountAmount, and noteText further down becomes
        // powerDiscountMsg.
        powerDiscountText = selectLabel;
        powerDiscountAmount = optionLabel;
        powerDiscountMsg = noteText;
        voucherLayout = secondOptionLayout;
        // cbVoucher is optionCheckBox while cbPowerDiscount above is selectCheckBox, so reading
        // either name of a pair gives the same checked state.
        cbVoucher = optionCheckBox;
        voucherTitle = linkText;
        discountTip = footerLabel;
    }

    /**
     * Implemented by the subclass; getFragment returns mFragment, which this class never assigns.
     */
    public abstract void setFragment(@Nullable SelectProductFragment fragment);

    /**
     * Implemented by the subclass; getViewModel returns mViewModel, which this class never
     * assigns.
     */
    public abstract void setViewModel(@Nullable SelectProductViewModel viewModel);

    @Nullable
    public SelectProductFragment getFragment() {
        return mFragment;
    }

    @Nullable
    public SelectProductViewModel getViewModel() {
        return mViewModel;
    }
}

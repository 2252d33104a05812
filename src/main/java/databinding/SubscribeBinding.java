/*
 * Binds the subscription page: it finds each view once, wires every click to the fragment, and
 * writes the view model's LiveData values into the views in bind. Many views are kept under
 * several field names that all point to one view object, so state set through one name shows
 * through the others. Click handlers read mFragment and mViewModel when the click happens, which
 * lets both be set after construction. The agreement checkbox writes its state back to the view
 * model, and bind reads that same LiveData to set the box.
 */
package databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;
import app.pay.binding.PayViewBinding;
import com.zenmenix.android.component_pay.R;
import com.zenmenix.android.component_pay.fragment.SubscribeFragment;
import viewmodel.SubscribeViewModel;

/**
 * Binding of the subscription page (layout subscribe): the member's header, the goods types as tabs with their
 * rights, the goods, the discount options, the explanations, the Q&amp;A, the agreement and the buy button. A view
 * that the page reads under several names stands under each of them. The view model's texts and the pay area's and
 * agreement's visibility follow its LiveData; the agreement box writes back to it.
 */
public class SubscribeBinding extends PayViewBinding {
    @NonNull
    public final FrameLayout adContainer;
    @NonNull
    public final ImageView ivMember;
    @NonNull
    public final TextView arrowText;
    @NonNull
    public final LinearLayout tabFirst;
    @NonNull
    public final LinearLayout btnCategory1;
    @NonNull
    public final LinearLayout tabSecond;
    @NonNull
    public final LinearLayout btnCategory2;
    @NonNull
    public final LinearLayout tabThird;
    @NonNull
    public final LinearLayout btnCategory3;
    @NonNull
    public final LinearLayout tabFourth;
    @NonNull
    public final LinearLayout btnCategory4;
    @NonNull
    public final TextView interestTitle;
    @NonNull
    public final RecyclerView interestRecyclerView;
    @NonNull
    public final RecyclerView powerRecycler;
    @NonNull
    public final RecyclerView rvInterest;
    @NonNull
    public final View goodsLayout;
    @NonNull
    public final RecyclerView goodsRecyclerView;
    @NonNull
    public final RecyclerView goodsRecycler;
    @NonNull
    public final TextView shortExplanationText;
    @NonNull
    public final View discountLayout;
    @NonNull
    public final View powerDiscountLayout;
    @NonNull
    public final View voucherLayout;
    @NonNull
    public final CheckBox discountYes;
    /**
     * Same CheckBox object as discountYes and topCheckBox. A listener or checked state set through
     * any of the three names acts on that one view.
     */
    @NonNull
    public final CheckBox h;
    @NonNull
    public final CheckBox topCheckBox;
    @NonNull
    public final CheckBox discountNo;
    /**
     * Same CheckBox object as discountNo and bottomCheckBox.
     */
    @NonNull
    public final CheckBox g;
    @NonNull
    public final CheckBox bottomCheckBox;
    @NonNull
    public final TextView powerDiscountTitle;
    @NonNull
    public final TextView powerDiscountText;
    @NonNull
    public final TextView powerDiscountAmount;
    /**
     * Same TextView object as tvVoucher, found under the voucherText id; its clicks go to
     * clickVoucherList.
     */
    @NonNull
    public final TextView o0;
    @NonNull
    public final TextView tvVoucher;
    /**
     * Same TextView object as tvDiscountName, found under the discountNameText id.
     */
    @NonNull
    public final TextView q0;
    @NonNull
    public final TextView tvDiscountName;
    @NonNull
    public final TextView explanationText;
    @NonNull
    public final TextView questionTitle1;
    @NonNull
    public final TextView underlineTextFirst;
    @NonNull
    public final View hiddenLayoutFirst;
    @NonNull
    public final TextView questionDesc1;
    @NonNull
    public final TextView linkTextFirst;
    @NonNull
    public final TextView questionTitle2;
    @NonNull
    public final TextView underlineTextSecond;
    @NonNull
    public final View hiddenLayoutSecond;
    @NonNull
    public final TextView questionDesc2;
    @NonNull
    public final TextView linkTextSecond;
    @NonNull
    public final TextView questionTitle3;
    @NonNull
    public final TextView underlineTextThird;
    @NonNull
    public final View hiddenLayoutThird;
    @NonNull
    public final TextView questionDesc3;
    @NonNull
    public final TextView linkTextThird;
    @NonNull
    public final View payLayout;
    @NonNull
    public final TextView tvPriceLabel;
    @NonNull
    public final TextView priceText;
    /**
     * Same TextView object as priceText, tvPrice and tvPriceContent, so text written through any
     * of these four names replaces the others' text.
     */
    @NonNull
    public final TextView n0;
    @NonNull
    public final TextView tvPrice;
    @NonNull
    public final TextView tvPriceContent;
    @NonNull
    public final TextView tvSavePrice;
    @NonNull
    public final TextView tipText;
    /**
     * Same TextView object as tipText, tvDiscountTip and tvGoodPrice.
     */
    @NonNull
    public final TextView p0;
    @NonNull
    public final TextView tvDiscountTip;
    @NonNull
    public final TextView tvGoodPrice;
    @NonNull
    public final TextView tvRenewTip;
    @NonNull
    public final CheckBox privacyCheckBox;
    @NonNull
    public final TextView tvAgreement;
    @NonNull
    public final TextView nicknameText;
    @NonNull
    public final TextView vipTypeText;
    @NonNull
    public final TextView endTimeText;
    @NonNull
    public final View agreementLayout;
    @Nullable
    protected SubscribeFragment mFragment;
    @Nullable
    protected SubscribeViewModel mViewModel;

    public SubscribeBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 8 matches the observed slots 0 to 7 that bind uses, one for each LiveData it
        // reads.
        super(bindingComponent, root, 8);
        adContainer = root.findViewById(R.id.adContainer);
        ivMember = root.findViewById(R.id.ivMember);
        arrowText = root.findViewById(R.id.arrowText);
        tabFirst = root.findViewById(R.id.tabFirst);
        // Each tab is stored a second time as a btnCategory field pointing to the same
        // LinearLayout.
        btnCategory1 = tabFirst;
        tabSecond = root.findViewById(R.id.tabSecond);
        btnCategory2 = tabSecond;
        tabThird = root.findViewById(R.id.tabThird);
        btnCategory3 = tabThird;
        tabFourth = root.findViewById(R.id.tabFourth);
        btnCategory4 = tabFourth;
        interestTitle = root.findViewById(R.id.interestTitle);
        interestRecyclerView = root.findViewById(R.id.interestRecyclerView);
        // powerRecycler and rvInterest are the same RecyclerView, so an adapter set through one
        // name replaces it for all three.
        powerRecycler = interestRecyclerView;
        rvInterest = interestRecyclerView;
        goodsLayout = root.findViewById(R.id.goodsLayout);
        goodsRecyclerView = root.findViewById(R.id.goodsRecyclerView);
        // goodsRecycler is the same RecyclerView as goodsRecyclerView.
        goodsRecycler = goodsRecyclerView;
        shortExplanationText = root.findViewById(R.id.shortExplanationText);
        discountLayout = root.findViewById(R.id.discountLayout);
        powerDiscountLayout = root.findViewById(R.id.powerDiscountLayout);
        voucherLayout = root.findViewById(R.id.voucherLayout);
        discountYes = root.findViewById(R.id.discountYes);
        h = discountYes;
        topCheckBox = discountYes;
        discountNo = root.findViewById(R.id.discountNo);
        g = discountNo;
        bottomCheckBox = discountNo;
        powerDiscountTitle = root.findViewById(R.id.powerDiscountTitle);
        powerDiscountText = root.findViewById(R.id.powerDiscountText);
        powerDiscountAmount = root.findViewById(R.id.powerDiscountAmount);
        o0 = root.findViewById(R.id.voucherText);
        tvVoucher = o0;
        q0 = root.findViewById(R.id.discountNameText);
        tvDiscountName = q0;
        explanationText = root.findViewById(R.id.explanationText);
        questionTitle1 = root.findViewById(R.id.questionTitle1);
        // Each question title is also kept as an underlineText field, and each description as a
        // linkText field, pointing to the same view.
        underlineTextFirst = questionTitle1;
        hiddenLayoutFirst = root.findViewById(R.id.hiddenLayoutFirst);
        questionDesc1 = root.findViewById(R.id.questionDesc1);
        linkTextFirst = questionDesc1;
        questionTitle2 = root.findViewById(R.id.questionTitle2);
        underlineTextSecond = questionTitle2;
        hiddenLayoutSecond = root.findViewById(R.id.hiddenLayoutSecond);
        questionDesc2 = root.findViewById(R.id.questionDesc2);
        linkTextSecond = questionDesc2;
        questionTitle3 = root.findViewById(R.id.questionTitle3);
        underlineTextThird = questionTitle3;
        hiddenLayoutThird = root.findViewById(R.id.hiddenLayoutThird);
        questionDesc3 = root.findViewById(R.id.questionDesc3);
        linkTextThird = questionDesc3;
        payLayout = root.findViewById(R.id.payLayout);
        tvPriceLabel = root.findViewById(R.id.tvPriceLabel);
        priceText = root.findViewById(R.id.priceText);
        n0 = priceText;
        tvPrice = priceText;
        tvPriceContent = priceText;
        tvSavePrice = root.findViewById(R.id.tvSavePrice);
        tipText = root.findViewById(R.id.tipText);
        p0 = tipText;
        tvDiscountTip = tipText;
        tvGoodPrice = tipText;
        tvRenewTip = root.findViewById(R.id.tvRenewTip);
        privacyCheckBox = root.findViewById(R.id.privacyCheckBox);
        tvAgreement = root.findViewById(R.id.tvAgreement);
        nicknameText = root.findViewById(R.id.nicknameText);
        vipTypeText = root.findViewById(R.id.vipTypeText);
        endTimeText = root.findViewById(R.id.endTimeText);
        agreementLayout = root.findViewById(R.id.agreementLayout);
        // A null mFragment turns every click into a no-op, so the page can be built before the
        // fragment is attached.
        root.findViewById(R.id.back).setOnClickListener(v -> { if (mFragment != null) mFragment.onClickBackForUI(); });
        arrowText.setOnClickListener(v -> { if (mFragment != null) mFragment.clickMyPower(); });
        View[] tabs = {tabFirst, tabSecond, tabThird, tabFourth};
        for (int i = 0; i < tabs.length; i++) {
            // The loop variable i changes on each pass, so it cannot be captured by the lambda.
            // The copy gives each tab its own fixed index.
            int index = i;
            // A tab stands for a goods type; the page has as many types as the server gives, at most four.
            tabs[i].setOnClickListener(v -> {
                // For example, with two goods types, tabs 0 and 1 act, while clicks on tabThird
                // (index 2) and tabFourth (index 3) are dropped because 2 < 2 is false. A null
                // view model or a null type list also drops the click.
                if (mFragment != null && mViewModel != null && mViewModel.getGoodsTypes() != null
                        && index < mViewModel.getGoodsTypes().size()) {
                    mFragment.selectGoodsType(index);
                }
            });
        }
        discountYes.setOnClickListener(v -> { if (mFragment != null) mFragment.clickVoucher(); });
        discountNo.setOnClickListener(v -> { if (mFragment != null) mFragment.clickNoVoucher(); });
        o0.setOnClickListener(v -> { if (mFragment != null) mFragment.clickVoucherList(); });
        root.findViewById(R.id.contactText).setOnClickListener(v -> { if (mFragment != null) mFragment.onClickContact(); });
        root.findViewById(R.id.helpText).setOnClickListener(v -> { if (mFragment != null) mFragment.onClickHelp(); });
        root.findViewById(R.id.protocolText).setOnClickListener(v -> { if (mFragment != null) mFragment.onClickProtocol(); });
        root.findViewById(R.id.privacyText).setOnClickListener(v -> { if (mFragment != null) mFragment.clickPrivacyAgreement(); });
        root.findViewById(R.id.termsText).setOnClickListener(v -> { if (mFragment != null) mFragment.clickServiceTerms(); });
        root.findViewById(R.id.confirmButton).setOnClickListener(v -> { if (mFragment != null) mFragment.checkLoginAndBuy(); });
        // A CompoundButton fires this listener only when its state actually changes. So when bind
        // then sets the box from the LiveData it just wrote, nothing changes and the write-back
        // stops.
        privacyCheckBox.setOnCheckedChangeListener((button, checked) -> {
            if (mViewModel != null) mViewModel.getAgreementChecked().setValue(checked);
        });
    }

    public void setFragment(@Nullable SubscribeFragment fragment) {
        mFragment = fragment;
        // Click handlers pick up the new fragment on the next click whether or not changed()
        // causes a rebind.
        changed();
    }

    @Nullable
    public SubscribeFragment getFragment() {
        return mFragment;
    }

    public void setViewModel(@Nullable SubscribeViewModel viewModel) {
        mViewModel = viewModel;
        changed();
    }

    @Nullable
    public SubscribeViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected void bind() {
        SubscribeViewModel viewModel = mViewModel;
        if (viewModel == null) {
            return;
        }
        nicknameText.setText(observed(0, viewModel.getNickname()));
        vipTypeText.setText(observed(1, viewModel.getVipTypeName()));
        endTimeText.setText(observed(2, viewModel.getEndTimeText()));
        shortExplanationText.setText(observed(3, viewModel.getShortExplanation()));
        explanationText.setText(observed(4, viewModel.getExplanation()));
        // Only an explicit FALSE hides the pay area. A LiveData still holding null, or TRUE,
        // leaves it VISIBLE.
        payLayout.setVisibility(Boolean.FALSE.equals(observed(5, viewModel.getPayVisible())) ? View.GONE : View.VISIBLE);
        agreementLayout.setVisibility(Boolean.FALSE.equals(observed(6, viewModel.getShowAgreement())) ? View.GONE : View.VISIBLE);
        Boolean checked = observed(7, viewModel.getAgreementChecked());
        // Only TRUE checks the box, and null or FALSE unchecks it. If this changes the box, its
        // listener writes the same value back to the LiveData; the next pass finds the box already
        // in that state.
        privacyCheckBox.setChecked(Boolean.TRUE.equals(checked));
    }
}

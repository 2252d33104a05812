/*
 * Binds the Huawei purchase page: the constructor keeps the discount bubble image and text and
 * attaches click listeners to the handler fragment for back, activation code, discount, order,
 * subscription management and store. Nothing displayed depends on the handler or the view model,
 * so the setters only store them and executeBindings has nothing to do.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import buy.viewmodel.BuyFragmentViewModel;

import com.velvaro.news.R;
import com.zenmenix.android.component_buy.buy.BuyFragmentHW;

/**
 * Binding of the Huawei buy page (layout component_buy_fragment_hw_layout): its rows call the fragment.
 */
public class BuyHwBinding extends ViewDataBinding {
    /**
     * Taken from the view with id imageBanner.
     */
    @NonNull
    public final ImageView myDiscountBubble;
    @NonNull
    public final TextView myDiscountBubbleText;
    @Nullable
    protected BuyFragmentHW mHandler;
    @Nullable
    protected BuyFragmentViewModel mViewModel;

    public BuyHwBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        myDiscountBubble = root.findViewById(R.id.imageBanner);
        myDiscountBubbleText = root.findViewById(R.id.myDiscountBubbleText);
        // The handler is read at click time, so clicks before setHandler are ignored and a later
        // handler change takes effect at once.
        root.findViewById(R.id.back).setOnClickListener(v -> { if (mHandler != null) mHandler.onClickBack(); });
        root.findViewById(R.id.textActivationCode).setOnClickListener(v -> { if (mHandler != null) mHandler.showActivationCode(); });
        root.findViewById(R.id.textDiscount).setOnClickListener(v -> { if (mHandler != null) mHandler.onClickDiscount(); });
        root.findViewById(R.id.textOrder).setOnClickListener(v -> { if (mHandler != null) mHandler.onClickGetHWOrder(); });
        root.findViewById(R.id.textManage).setOnClickListener(v -> { if (mHandler != null) mHandler.onClickManageSubs(); });
        root.findViewById(R.id.textStore).setOnClickListener(v -> { if (mHandler != null) mHandler.onClickStore(); });
        // Only the plain tag is cleared; setRootTag is not called in this binding.
        root.setTag(null);
    }

    public void setHandler(@Nullable BuyFragmentHW handler) {
        mHandler = handler;
    }

    /**
     * The view model is stored for getViewModel only; no method here reads it.
     */
    public void setViewModel(@Nullable BuyFragmentViewModel viewModel) {
        mViewModel = viewModel;
    }

    @Nullable
    public BuyFragmentHW getHandler() {
        return mHandler;
    }

    @Nullable
    public BuyFragmentViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    public void invalidateAll() {
    }

    /**
     * False because no change is ever queued.
     */
    @Override
    public boolean hasPendingBindings() {
        return false;
    }
}

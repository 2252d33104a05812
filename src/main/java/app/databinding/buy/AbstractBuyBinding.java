/*
 * Base for the buy screen's binding. It stores the screen's views, most of them passed in by the
 * subclass and the hint text found by id here, and declares the fragment and view state it binds.
 * setViewModel forwards to the abstract setViewState, and getViewModel returns mViewState, so both
 * names reach one variable. The getters see a value only after a subclass's setter writes the
 * protected field.
 */
package app.databinding.buy;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import buy.viewmodel.BuyFragmentViewModel;

import com.velvaro.news.R;
import com.zenmenix.android.component_buy.buy.BuyFragment;

/**
 * Binding base of the buy screen (layout component_buy_fragment_layout): its views and the fragment and view model it
 * binds; BuyFragmentBinding does the binding.
 */
public abstract class AbstractBuyBinding extends ViewDataBinding {
    @NonNull
    public final ImageView iconArrow;
    @NonNull
    public final ImageView myDiscountBubble;
    @NonNull
    public final TextView myDiscountBubbleText;
    @NonNull
    public final RelativeLayout titleBar;
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final TextView textActivationCode;
    @NonNull
    public final TextView textDiscount;
    @NonNull
    public final TextView textStore;
    @NonNull
    public final TextView textRenew;
    @NonNull
    public final TextView textNone;
    @NonNull
    public final TextView textHint;
    @Nullable
    protected BuyFragment mFragment;
    /**
     * Named view state, but it is the field that setViewModel and getViewModel go through.
     */
    @Nullable
    protected BuyFragmentViewModel mViewState;

    /**
     * Takes ten views from the caller; textHint is not among them and is looked up after the
     * others are stored.
     */
    protected AbstractBuyBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
            ImageView iconArrow, ImageView myDiscountBubble, TextView myDiscountBubbleText, RelativeLayout titleBar,
            ConstraintLayout rootLayout, TextView textActivationCode, TextView textDiscount, TextView textStore,
            TextView textRenew, TextView textNone) {
        super(bindingComponent, root, localFieldCount);
        this.iconArrow = iconArrow;
        this.myDiscountBubble = myDiscountBubble;
        this.myDiscountBubbleText = myDiscountBubbleText;
        this.titleBar = titleBar;
        this.rootLayout = rootLayout;
        this.textActivationCode = textActivationCode;
        this.textDiscount = textDiscount;
        this.textStore = textStore;
        this.textRenew = textRenew;
        this.textNone = textNone;
        // Found on root with the app's R id rather than passed in; a layout without textHint
        // leaves it null despite @NonNull.
        this.textHint = root.findViewById(R.id.textHint);
    }

    public abstract void setFragment(@Nullable BuyFragment fragment);

    public abstract void setViewState(@Nullable BuyFragmentViewModel viewState);

    /** The view model under the name the fragment sets it by. */
    public void setViewModel(@Nullable BuyFragmentViewModel viewModel) {
        setViewState(viewModel);
    }

    @Nullable
    public BuyFragment getFragment() {
        return mFragment;
    }

    @Nullable
    public BuyFragmentViewModel getViewModel() {
        // Reads the view-state field, so it matches whatever a subclass's setViewState stored,
        // whichever setter was called.
        return mViewState;
    }
}

/*
 * Binds the buy page laid out by component_buy_fragment_google_layout and routes five rows to
 * BuyFragmentGoogle: back, activation code, order, manage subscription and store. The listeners
 * are set once in the constructor and look up the fragment on each click, so setFragment can come
 * later. The view model is only stored.
 */
package databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import buy.viewmodel.BuyFragmentViewModel;

import com.velvaro.news.R;
import com.zenmenix.android.component_buy.buy.BuyFragmentGoogle;

/**
 * Binding of the Google Play buy page (layout component_buy_fragment_google_layout): its rows call the fragment.
 */
public class FragmentBuyGoogleBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout container;
    @Nullable
    protected BuyFragmentGoogle mFragment;
    @Nullable
    protected BuyFragmentViewModel mViewModel;

    public FragmentBuyGoogleBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The layout's root must be a ConstraintLayout, or this cast throws ClassCastException
        // while the binding is built.
        container = (ConstraintLayout) root;
        // A tap before setFragment, or after the fragment is set to null, does nothing, because
        // each listener checks the field first.
        root.findViewById(R.id.back).setOnClickListener(v -> { if (mFragment != null) mFragment.onClickBack(); });
        root.findViewById(R.id.textActivationCode).setOnClickListener(v -> { if (mFragment != null) mFragment.showActivationCode(); });
        root.findViewById(R.id.textOrder).setOnClickListener(v -> { if (mFragment != null) mFragment.onClickGetGoogleOrder(); });
        root.findViewById(R.id.textManage).setOnClickListener(v -> { if (mFragment != null) mFragment.onClickManageGoogleSubscribe(); });
        root.findViewById(R.id.textStore).setOnClickListener(v -> { if (mFragment != null) mFragment.onClickStore(); });
        // Clears the root's plain view tag, which nothing in this class reads.
        root.setTag(null);
    }

    public void setFragment(@Nullable BuyFragmentGoogle fragment) {
        mFragment = fragment;
    }

    public void setViewModel(@Nullable BuyFragmentViewModel viewModel) {
        mViewModel = viewModel;
    }

    @Nullable
    public BuyFragmentGoogle getFragment() {
        return mFragment;
    }

    @Nullable
    public BuyFragmentViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * No values are bound, so these base callbacks are no-ops and the stored view model never
     * reaches a view.
     */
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

    @Override
    public boolean hasPendingBindings() {
        return false;
    }
}

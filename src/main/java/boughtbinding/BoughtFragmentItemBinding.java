/*
 * Binds one row of the bought list. setInfo stores the product and requests a rebind, and
 * executeBindings writes the product's title into titleText. The view model is stored for the row
 * but executeBindings never reads it, so setViewModel triggers no rebind. Nothing is observed, so
 * a later change inside the product reaches the view only through another setInfo or invalidateAll
 * call.
 */
package boughtbinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import boughtlist.BoughtViewModel;

import com.velvaro.news.R;
import com.zenmenix.android.component_bought.bought.service.UserBoughtInfo;

/** Binding of a bought product's row (layout component_bought_fragment_item_layout): its title. */
public class BoughtFragmentItemBinding extends ViewDataBinding {
    @NonNull
    public final TextView titleText;
    /**
     * Stays true until the first executeBindings, so a new row binds once even before setInfo.
     */
    private boolean mDirty = true;
    @Nullable
    protected UserBoughtInfo mInfo;
    @Nullable
    protected BoughtViewModel mViewModel;

    public BoughtFragmentItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        titleText = root.findViewById(R.id.titleText);
        root.setTag(null);
        setRootTag(root);
    }

    public void setInfo(@Nullable UserBoughtInfo info) {
        mInfo = info;
        mDirty = true;
        requestRebind();
    }

    public void setViewModel(@Nullable BoughtViewModel viewModel) {
        mViewModel = viewModel;
    }

    @Override
    protected void executeBindings() {
        mDirty = false;
        // A null product sets null text, which clears a recycled row's old title.
        titleText.setText(mInfo == null ? null : mInfo.getTitle());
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
        mDirty = true;
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        return mDirty;
    }
}

/*
 * Binds the account manager layout without observing any data: it exposes the list view, keeps the
 * fragment and view model that callers set, and sends clicks on the change-password and
 * cancel-account texts to the fragment. The click handlers read mFragment when clicked, so
 * setFragment may come after construction; until then a click does nothing.
 */
package databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Binds account_manager (the account manager page): the list of account types.
 */
public class AccountManagerBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView recyclerView;
    @Nullable
    protected com.zenmenix.android.component_usercenter.account.AccountManagerFragment mFragment;
    @Nullable
    protected account.viewmodel.AccountManagerViewModel mViewModel;

    public AccountManagerBinding(@Nullable DataBindingComponent bc, @NonNull View root) {
        // Zero observable fields, so no data change ever makes the binding run again.
        super(bc, root, 0);
        recyclerView = root.findViewById(usercenter.R.id.recyclerView);
        // Clears the layout's tag on the root before setRootTag records this binding there.
        root.setTag(null);
        setRootTag(root);
        root.findViewById(usercenter.R.id.modifyPasswordText).setOnClickListener(v -> { if (mFragment != null) mFragment.openModifyPassword(); });
        root.findViewById(usercenter.R.id.cancelAccountText).setOnClickListener(v -> { if (mFragment != null) mFragment.cancelAccount(); });
    }

    public void setFragment(@Nullable com.zenmenix.android.component_usercenter.account.AccountManagerFragment fragment) {
        mFragment = fragment;
    }

    @Nullable
    public com.zenmenix.android.component_usercenter.account.AccountManagerFragment getFragment() {
        return mFragment;
    }

    @Nullable
    public account.viewmodel.AccountManagerViewModel getViewModel() {
        return mViewModel;
    }

    public void setViewModel(@Nullable account.viewmodel.AccountManagerViewModel viewModel) {
        mViewModel = viewModel;
    }

    /**
     * Returns false for every id, so variables must come through the typed setters, which only
     * store the value and trigger no rebind.
     */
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

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}

/*
 * Finds the dialog's title and description views once and stores an interest view model that
 * nothing here reads: executeBindings is empty, so the caller fills both views itself.
 */
package app.authority.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import authority.ui.InterestViewModel;

/**
 * Binding for the interest explanation dialog (layout dialog_interest): its title and description.
 */
public class InterestDialogBinding extends ViewDataBinding {
    @NonNull
    public final TextView title;
    @NonNull
    public final TextView desc;
    @Nullable
    protected InterestViewModel mViewModel;

    public InterestDialogBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        title = root.findViewById(authority.ViewIds.title);
        desc = root.findViewById(authority.ViewIds.desc);
        // Clears the root's plain tag without calling setRootTag, so this constructor does not
        // link the root back to the binding.
        root.setTag(null);
    }

    @Nullable
    public InterestViewModel getViewModel() {
        return mViewModel;
    }

    public void setViewModel(@Nullable InterestViewModel viewModel) {
        // Stores the model with no rebind and no view update.
        mViewModel = viewModel;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only authority.BR.viewModel is accepted, and its value is cast unchecked to
        // InterestViewModel; any other id returns false and is ignored.
        if (variableId == authority.BR.viewModel) {
            setViewModel((InterestViewModel) variable);
            return true;
        }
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

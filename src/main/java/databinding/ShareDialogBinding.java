/*
 * Holds the share dialog's platform list view, plus the dialog and icon provider that callers set.
 * Nothing is bound from those variables. The setters only store their values, setVariable handles
 * no id, and every binding hook is a no-op, so callers drive the RecyclerView themselves.
 */
package databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zenmenix.android.component_share.R;
import com.zenmenix.android.component_share.ShareDialog;

import share.ShareIconProvider;

/**
 * Binding for the share dialog (layout share_dialog): the row of platforms.
 */
public class ShareDialogBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView recyclerView;
    @Nullable
    protected ShareDialog mDialog;
    @Nullable
    protected ShareIconProvider mViewModel;

    public ShareDialogBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        recyclerView = root.findViewById(R.id.recyclerView);
        root.setTag(null);
    }

    /**
     * Stores the dialog only and requests no rebind, so getDialog returns it at once but no view
     * changes.
     */
    public void setDialog(@Nullable ShareDialog dialog) {
        mDialog = dialog;
    }

    public void setViewModel(@Nullable ShareIconProvider viewModel) {
        mViewModel = viewModel;
    }

    @Nullable
    public ShareDialog getDialog() {
        return mDialog;
    }

    @Nullable
    public ShareIconProvider getViewModel() {
        return mViewModel;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returning false tells the data binding framework that no variable id is handled here.
        // Callers must use the typed setters instead.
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

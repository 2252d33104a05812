/*
 * Binding for a bottom list dialog. The constructor finds the RecyclerView once; the dialog and
 * view model are plain fields that their setters store without touching any view. Nothing is
 * deferred, so executeBindings is empty, hasPendingBindings reports false, and setVariable rejects
 * every id, so callers must use the typed setters.
 */
package app.select.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.dialog.DialogViewModel;
import app.dialog.component.R;
import com.zenmenix.android.component_dialog.bottom.BottomListDialog;

/**
 * Binding of dialog_bottom_list (BottomListDialog): the list of items; the dialog fills its adapter.
 */
public class BottomListDialogBinding extends ViewDataBinding {

    @NonNull
    public final RecyclerView recyclerView;
    @Nullable
    public BottomListDialog mDialog;
    @Nullable
    public DialogViewModel mViewModel;

    public BottomListDialogBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // R here is app.dialog.component.R, per the import, so the id is looked up among that
        // module's resources.
        this.recyclerView = root.findViewById(R.id.recyclerView);
        setRootTag(root);
    }

    @Nullable
    public BottomListDialog getDialog() {
        return mDialog;
    }

    /**
     * Only stores the reference and updates no view, so the order of setDialog and setViewModel
     * calls does not matter.
     */
    public void setDialog(@Nullable BottomListDialog dialog) {
        this.mDialog = dialog;
    }

    @Nullable
    public DialogViewModel getViewModel() {
        return mViewModel;
    }

    public void setViewModel(@Nullable DialogViewModel viewModel) {
        this.mViewModel = viewModel;
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns false for every id, so setting the dialog or view model by variable id has no
        // effect.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}

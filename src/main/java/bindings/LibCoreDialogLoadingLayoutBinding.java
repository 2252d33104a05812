/*
 * Connects the loading dialog's content and visibility LiveData to the text view. setDialog is the
 * only step that does this, since the overrides leave the library no expressions to run.
 */
package bindings;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zenmenix.android.lib_core.R;
import com.zenmenix.android.lib_core.dialog.LoadingDialog;

/**
 * Binding of lib_core_dialog_loading_layout: the text under the spinner shows the dialog's content and is hidden
 * while there is none.
 */
public class LibCoreDialogLoadingLayoutBinding extends ViewDataBinding {

    @NonNull
    public final TextView contentText;
    @Nullable
    public LoadingDialog mDialog;

    public LibCoreDialogLoadingLayoutBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.contentText = root.findViewById(R.id.contentText);
        setRootTag(root);
    }

    public void setDialog(@Nullable LoadingDialog dialog) {
        this.mDialog = dialog;
        if (dialog == null) {
            // A null dialog is stored and nothing is observed. Observers added for an earlier
            // dialog stay in place.
            return;
        }
        // The dialog is the lifecycle owner, so each observer gets updates only while the dialog
        // is started and is removed when it is destroyed. Calling setDialog twice with the same
        // dialog adds a second pair of observers.
        dialog.getContent().observe(dialog, text -> contentText.setText(text));
        dialog.getContentVisibility().observe(dialog, visible -> contentText.setVisibility(visible ? View.VISIBLE : View.GONE));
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }
}

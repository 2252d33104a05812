/*
 * Finds the notification dialog's three views once and wires the confirm button in the
 * constructor. The listener reads mHandler when the tap happens, so the handler can be set later.
 * setViewModel copies the title, message and button text into the views a single time. The generic
 * binding hooks stay empty because nothing is left pending.
 */
package dialogbinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.notification.NotificationViewModel;
import com.zenmenix.android.component_dialog.notification.NotificationDialog;
import dialogres.R;

/**
 * Binding of dialog_notification: title, message and button text come from NotificationViewModel,
 * the button calls the handler's notifyDismiss.
 */
public class NotificationDialogBinding extends ViewDataBinding {

    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView messageText;
    @NonNull
    public final TextView confirmButton;
    @Nullable
    public NotificationViewModel mViewModel;
    @Nullable
    public NotificationDialog mHandler;

    public NotificationDialogBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.titleText = root.findViewById(R.id.titleText);
        this.messageText = root.findViewById(R.id.messageText);
        this.confirmButton = root.findViewById(R.id.confirmButton);
        setRootTag(root);
        // A tap with no handler set does nothing.
        confirmButton.setOnClickListener(v -> {
            if (mHandler != null) mHandler.notifyDismiss();
        });
    }

    @Nullable
    public NotificationViewModel getViewModel() {
        return mViewModel;
    }

    @Nullable
    public NotificationDialog getHandler() {
        return mHandler;
    }

    public void setViewModel(@Nullable NotificationViewModel viewModel) {
        this.mViewModel = viewModel;
        // A null view model leaves the previous texts in place.
        if (viewModel == null) return;
        titleText.setText(viewModel.getTitle());
        titleText.setVisibility(viewModel.getHasTitle() ? View.VISIBLE : View.GONE);
        // Unlike the title, the message's visibility is not changed here, so it keeps the
        // visibility the layout gave it whatever the text.
        messageText.setText(viewModel.getMessage());
        confirmButton.setText(viewModel.getConfirmText());
    }

    public void setHandler(@Nullable NotificationDialog handler) {
        this.mHandler = handler;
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

    /**
     * Returns false for every id, so setViewModel and setHandler are the only ways to set these
     * values.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}

/*
 * Shows the privacy-agreement dialog. The constructor finds the text and two buttons. setDialog
 * stores the dialog that the buttons call and also starts observing the dialog's checkProvision
 * LiveData into the text view. Button taps read mDialog when they happen, so taps before setDialog
 * do nothing. The view model is only stored and returned.
 */
package databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zenmenix.android.component_dialog.R;
import com.zenmenix.android.component_dialog.privacy.PrivacyAgreementDialog;

import privacy.dialog.PrivacyAgreementViewModel;

/**
 * Binding of dialog_privacy_agreement_layout: the agreement text comes from the dialog's
 * checkProvision, the start button (decline) calls invokeStartCallback and the end button (agree)
 * invokeEndCallback.
 */
public class DialogPrivacyAgreementLayoutBinding extends ViewDataBinding {

    @NonNull
    public final TextView privacyText;
    @NonNull
    public final TextView buttonStart;
    @NonNull
    public final TextView buttonEnd;
    @Nullable
    public PrivacyAgreementViewModel mViewModel;
    @Nullable
    public PrivacyAgreementDialog mDialog;

    public DialogPrivacyAgreementLayoutBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.privacyText = root.findViewById(R.id.privacyText);
        this.buttonStart = root.findViewById(R.id.buttonStart);
        this.buttonEnd = root.findViewById(R.id.buttonEnd);
        // Tags the root with this binding so the library can map the view back to it.
        setRootTag(root);
        buttonStart.setOnClickListener(v -> {
            if (mDialog != null) mDialog.invokeStartCallback();
        });
        buttonEnd.setOnClickListener(v -> {
            if (mDialog != null) mDialog.invokeEndCallback();
        });
    }

    @Nullable
    public PrivacyAgreementViewModel getViewModel() {
        return mViewModel;
    }

    public void setViewModel(@Nullable PrivacyAgreementViewModel viewModel) {
        this.mViewModel = viewModel;
    }

    @Nullable
    public PrivacyAgreementDialog getDialog() {
        return mDialog;
    }

    /**
     * Each non-null call adds one more observer with the dialog as its lifecycle owner. LiveData
     * delivers to it only while the dialog is at least started, and drops it when the dialog is
     * destroyed. Passing null keeps any observer added before.
     */
    public void setDialog(@Nullable PrivacyAgreementDialog dialog) {
        this.mDialog = dialog;
        if (dialog != null) {
            // setText runs on each new value. It also runs once with the current value if the
            // LiveData already holds one when the dialog becomes active.
            dialog.getCheckProvision().observe(dialog, privacyText::setText);
        }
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

    /**
     * Always false; variables come in only through setViewModel and setDialog.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }
}

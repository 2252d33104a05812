/*
 * Finds the checkbox dialog's views once and wires both button clicks in the constructor. Each
 * listener reads mHandler only when a click happens, so the handler may be attached after
 * construction. setViewModel copies the view model's texts and the title and message visibility
 * into the views one time; later view model changes show only if setViewModel is called again.
 * Nothing is deferred, so the generic binding hooks are left empty.
 */
package dialogbinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import checkbox.CheckBoxViewModel;
import com.zenmenix.android.component_dialog.checkbox.CheckBoxDialog;
import dialogres.R;

/**
 * Binding of dialog_checkbox: title, message and checkbox text come from CheckBoxViewModel; each button runs the
 * callback given with its text: the start button (startButton, the positive text) the handler's onEndClick, which
 * calls the positive listener (startCallback), the end button onStartClick (endCallback, with the checkbox's state).
 */
public class CheckboxDialogBinding extends ViewDataBinding {

    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView messageText;
    @NonNull
    public final CheckBox checkBox;
    @NonNull
    public final TextView buttonStart;
    @NonNull
    public final TextView buttonEnd;
    @Nullable
    public CheckBoxViewModel mViewModel;
    @Nullable
    public CheckBoxDialog mHandler;

    public CheckboxDialogBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.titleText = root.findViewById(R.id.titleText);
        this.messageText = root.findViewById(R.id.messageText);
        this.checkBox = root.findViewById(R.id.checkBox);
        this.buttonStart = root.findViewById(R.id.buttonStart);
        this.buttonEnd = root.findViewById(R.id.buttonEnd);
        setRootTag(root);
        // With no handler set, taps on either button are ignored.
        buttonStart.setOnClickListener(v -> {
            if (mHandler != null) mHandler.onEndClick();
        });
        buttonEnd.setOnClickListener(v -> {
            if (mHandler != null) mHandler.onStartClick();
        });
    }

    @Nullable
    public CheckBoxViewModel getViewModel() {
        return mViewModel;
    }

    @Nullable
    public CheckBoxDialog getHandler() {
        return mHandler;
    }

    public void setViewModel(@Nullable CheckBoxViewModel viewModel) {
        this.mViewModel = viewModel;
        // A null view model only clears mViewModel and leaves the views showing their previous
        // texts.
        if (viewModel == null) return;
        titleText.setText(viewModel.getTitle());
        // When hasTitle is false the title is set to GONE, so it takes no room in the layout.
        titleText.setVisibility(viewModel.hasTitle() ? View.VISIBLE : View.GONE);
        messageText.setText(viewModel.getMessage());
        messageText.setVisibility(viewModel.hasMessage() ? View.VISIBLE : View.GONE);
        // Only the checkbox's label is set; its checked state is never written here.
        checkBox.setText(viewModel.getCheckText());
        buttonStart.setText(viewModel.getPositiveText());
        buttonEnd.setText(viewModel.getNegativeText());
    }

    public void setHandler(@Nullable CheckBoxDialog handler) {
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
     * Returns false for every id; the view model and handler are set only through their typed
     * setters.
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

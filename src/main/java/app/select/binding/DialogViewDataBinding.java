/*
 * Abstract base of the select dialog's binding. A subclass passes its six views to the
 * constructor, which stores them in final fields, and implements the two setters. The getters
 * return whatever is in the protected viewModel and dialog fields, so setViewModel and setDialog
 * must assign those fields for the getters to reflect them.
 */
package app.select.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zenmenix.android.component_dialog.select.SelectDialog;
import dialog.select.SelectViewModel;

/**
 * Binding of select_dialog (SelectDialog): the views SelectDialogBinding fills and its two variables.
 */
public abstract class DialogViewDataBinding extends ViewDataBinding {
    public final View dividerView;
    public final TextView messageText;
    public final TextView confirmButton;
    public final ConstraintLayout container;
    public final TextView cancelButton;
    public final TextView titleText;
    @Nullable
    protected SelectViewModel viewModel;
    @Nullable
    protected SelectDialog dialog;

    /**
     * localFieldCount goes straight to ViewDataBinding and fixes how many observable fields the
     * subclass tracks.
     */
    protected DialogViewDataBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
            View dividerView, TextView messageText, TextView confirmButton, ConstraintLayout container,
            TextView cancelButton, TextView titleText) {
        super(bindingComponent, root, localFieldCount);
        this.dividerView = dividerView;
        this.messageText = messageText;
        this.confirmButton = confirmButton;
        this.container = container;
        this.cancelButton = cancelButton;
        this.titleText = titleText;
    }

    @Nullable
    public SelectViewModel getViewModel() {
        return viewModel;
    }

    @Nullable
    public SelectDialog getDialog() {
        return dialog;
    }

    /**
     * Implementations must store the value in viewModel, or getViewModel keeps returning the old
     * one.
     */
    public abstract void setViewModel(@Nullable SelectViewModel viewModel);

    public abstract void setDialog(@Nullable SelectDialog dialog);
}

/*
 * Looks up the upload dialog's five views by id, then ties them to a dialog and a view model.
 * setDialog turns a tap on the error message into a call that closes the dialog. setLifecycleOwner
 * copies the view model's result, input, progress text, progress and error values into the
 * matching views whenever they change while the owner is active. setViewModel has to run before
 * setLifecycleOwner, which reads viewModel without a null check.
 */
package com.zenmenix.android.component_feedback.databinding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LifecycleOwner;

import binding.ViewsBinding;
import com.zenmenix.android.component_feedback.R;
import com.zenmenix.android.component_feedback.dialog.FeedbackUploadDialog;

import feedback.FeedbackUploadViewModel;

/** Binding of feedback_upload_dialog: the upload's state, progress and result, and the button that closes it. */
public class FeedbackUploadDialogBinding extends ViewsBinding {
    public final TextView resultMessage;
    public final TextView inputText;
    public final TextView progressText;
    public final ProgressBar progress;
    public final TextView errorMessage;
    @Nullable
    private FeedbackUploadDialog dialog;
    @Nullable
    private FeedbackUploadViewModel viewModel;

    public FeedbackUploadDialogBinding(@Nullable DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        resultMessage = root.findViewById(R.id.resultMessage);
        inputText = root.findViewById(R.id.inputText);
        progressText = root.findViewById(R.id.progressText);
        progress = root.findViewById(R.id.progress);
        errorMessage = root.findViewById(R.id.errorMessage);
    }

    public FeedbackUploadDialog getDialog() {
        return dialog;
    }

    public void setDialog(FeedbackUploadDialog dialog) {
        this.dialog = dialog;
        // The error message view doubles as the close control; no other view in this class gets a
        // click listener.
        errorMessage.setOnClickListener(v -> dialog.close());
    }

    public FeedbackUploadViewModel getViewModel() {
        return viewModel;
    }

    public void setViewModel(FeedbackUploadViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner owner) {
        // From here on, each view shows the latest value its live data emits; calling this again
        // adds a second observer on each value.
        super.setLifecycleOwner(owner);
        viewModel.getResultMessage().observe(owner, resultMessage::setText);
        viewModel.getInputText().observe(owner, inputText::setText);
        viewModel.getProgressText().observe(owner, progressText::setText);
        // Progress values go straight to ProgressBar.setProgress, so they are measured against the
        // bar's own max, which this class never sets.
        viewModel.getProgress().observe(owner, progress::setProgress);
        viewModel.getErrorMessage().observe(owner, errorMessage::setText);
    }
}

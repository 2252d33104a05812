/*
 * Looks up the feedback screen's views once by id, then connects them in two separate steps.
 * setActivity sends taps on the back view, the log icon and the submit button to the activity.
 * setLifecycleOwner makes the submit button's background and enabled state, and the log icon's
 * image, follow the view model's live data while the owner is active. setViewModel has to come
 * before setLifecycleOwner, because the observers are registered on whatever viewModel holds at
 * that moment.
 */
package com.zenmenix.android.component_feedback.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import app.feedback.FeedbackViewModel;
import binding.ViewsBinding;
import com.zenmenix.android.component_feedback.FeedbackActivity;
import com.zenmenix.android.component_feedback.R;

/**
 * Binding of component_feedback_layout: the contact and message fields, the pictures, the "send the app log" check and
 * the submit button, which is enabled only when both fields are filled in.
 */
public class FeedbackBinding extends ViewsBinding {
    public final EditText nameEdit;
    public final EditText contentEdit;
    public final RecyclerView picRecycler;
    public final ImageView logIcon;
    public final TextView submit;
    @Nullable
    private FeedbackActivity activity;
    @Nullable
    private FeedbackViewModel viewModel;

    /**
     * Each view is found under the given root, so the root must be the inflated feedback layout;
     * an id missing from it leaves that field null.
     */
    public FeedbackBinding(@Nullable DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        nameEdit = root.findViewById(R.id.nameEdit);
        contentEdit = root.findViewById(R.id.contentEdit);
        picRecycler = root.findViewById(R.id.picRecycler);
        logIcon = root.findViewById(R.id.logIcon);
        submit = root.findViewById(R.id.submit);
    }

    public FeedbackActivity getActivity() {
        return activity;
    }

    public void setActivity(FeedbackActivity activity) {
        this.activity = activity;
        // The back view is not kept as a field and is looked up on each call. The lambdas capture
        // the parameter, so a later setActivity replaces these listeners with ones bound to the
        // new activity.
        getRoot().findViewById(R.id.back).setOnClickListener(v -> activity.finishActivity());
        logIcon.setOnClickListener(v -> activity.toggleFlag());
        submit.setOnClickListener(v -> activity.onClickSubmit());
    }

    public FeedbackViewModel getViewModel() {
        return viewModel;
    }

    public void setViewModel(FeedbackViewModel viewModel) {
        this.viewModel = viewModel;
    }

    /**
     * Precondition: setViewModel was already called, since viewModel is dereferenced here without
     * a null check.
     */
    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner owner) {
        super.setLifecycleOwner(owner);
        // Each call registers new observers, so calling this twice leaves two observers on every
        // live value.
        viewModel.getIconMediator().observe(owner, submit::setBackground);
        viewModel.getSubmitEnabled().observe(owner, submit::setEnabled);
        viewModel.getUpLogIcon().observe(owner, logIcon::setImageDrawable);
    }
}

/*
 * Wires the interact message screen by hand. The constructor passes views found by id to the
 * parent, setInteractFragment attaches clicks that call the fragment, and setLifecycleOwner
 * subscribes the titles and edit bar to view model LiveData. The dirty-flag methods do nothing, so
 * no update goes through executeBindings. setViewModel must run before setLifecycleOwner, which
 * reads mViewModel.
 */
package app.message.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LifecycleOwner;

import app.message.R;
import com.zenmenix.android.component_message.interact.InteractMessageFragment;
import interact.InteractMessageViewModel;

/**
 * Binding of fragment_interact_message: the title bar (back, title, edit) and, in edit mode, the bar that deletes
 * the selected or all interactions.
 */
public class InteractMessageFragmentBindingImpl extends InteractMessageFragmentBinding {

    public InteractMessageFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, View root) {
        // The 0 means no LiveData slot is registered through the base class; updates come only
        // from the observers added in setLifecycleOwner.
        super(bindingComponent, root, 0, root.findViewById(R.id.footerView), root.findViewById(R.id.refreshLayout),
                root.findViewById(R.id.recyclerView), root.findViewById(R.id.containerView),
                root.findViewById(R.id.loadingContainer), root.findViewById(R.id.emptyTextView), root.findViewById(R.id.hintView));
        setRootTag(root);
    }

    @Override
    public void setInteractFragment(@Nullable InteractMessageFragment interactFragment) {
        mInteractFragment = interactFragment;
        // The listeners capture the argument, so each call replaces them with ones that call the
        // new fragment.
        getRoot().findViewById(R.id.back).setOnClickListener(v -> interactFragment.onClickBack());
        getRoot().findViewById(R.id.rightTitle).setOnClickListener(v -> interactFragment.toggleSelectAll());
        // hintView deletes the selected interactions, while emptyTextView deletes them all.
        hintView.setOnClickListener(v -> interactFragment.onDeleteSelected());
        emptyTextView.setOnClickListener(v -> interactFragment.onClickAllDelete());
    }

    @Override
    public void setViewModel(@Nullable InteractMessageViewModel viewModel) {
        mViewModel = viewModel;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner owner) {
        super.setLifecycleOwner(owner);
        // Each call adds another set of observers tied to the given owner.
        mViewModel.getCenterTitle().observe(owner, ((TextView) getRoot().findViewById(R.id.centerTitle))::setText);
        mViewModel.getRightTitle().observe(owner, ((TextView) getRoot().findViewById(R.id.rightTitle))::setText);
        mViewModel.getEditMode().observe(owner, edit -> getRoot().findViewById(R.id.editBar).setVisibility(edit ? View.VISIBLE : View.GONE));
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public boolean hasPendingBindings() {
        // No dirty flags are kept, so there is never anything pending.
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
        // Every id returns false; only the typed setters take effect.
        return false;
    }
}

/*
 * Holds the choose dialog's title view and list, found by id in the constructor, together with the
 * fragment and list view model variables. Both setters only store their values. executeBindings
 * has no body and the binding never reports pending work, so no value set here reaches the views
 * through this class.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of audio_choose_dialog: the views and variables its screen uses.
 */
public class AudioChooseDialogBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.TextView titleView;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    @Nullable
    protected com.zenmenix.android.component_fm.dialog.AudioChooseDialogFragment mFragment;
    @Nullable
    protected app.article.BaseListViewModel mViewModel;

    /**
     * setRootTag ties the root view to this binding so DataBindingUtil.getBinding can find it
     * later.
     */
    public AudioChooseDialogBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.titleView = root.findViewById(com.zenmenix.android.component_fm.R.id.titleView);
        this.recyclerView = root.findViewById(com.zenmenix.android.component_fm.R.id.recyclerView);
        setRootTag(root);
    }

    public void setFragment(@Nullable com.zenmenix.android.component_fm.dialog.AudioChooseDialogFragment fragment) {
        this.mFragment = fragment;
    }

    @Nullable
    public com.zenmenix.android.component_fm.dialog.AudioChooseDialogFragment getFragment() {
        return mFragment;
    }

    /**
     * The view model is kept only for getViewModel; setting it schedules no rebind.
     */
    public void setViewModel(@Nullable app.article.BaseListViewModel viewModel) {
        this.mViewModel = viewModel;
    }

    @Nullable
    public app.article.BaseListViewModel getViewModel() {
        return mViewModel;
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
     * Returns false for every id, so the only way to set the two variables is through the typed
     * setters.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }
}

/*
 * Holds the playlist edit screen's list and root frame, and keeps the edit fragment and the shared
 * AddToPlayListViewModel as plain stored values. The static inflate creates it through
 * DataBindingUtil for edit_audio_list.
 */
package m8;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of edit_audio_list: the views and variables its screen uses.
 */
public class EditAudioListBinding extends ViewDataBinding {

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    @NonNull
    public final android.widget.FrameLayout rootLayout;
    @Nullable
    protected com.zenmenix.android.component_fm.playlist.edit.EditAudioListFragment mFragment;
    @Nullable
    protected fm.AddToPlayListViewModel mViewModel;

    @NonNull
    public static EditAudioListBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup parent, boolean attachToParent) {
        // Inflation goes through DataBindingUtil so that the returned object is the binding
        // registered for edit_audio_list. A null parent is allowed when attachToParent is false.
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.zenmenix.android.component_fm.R.layout.edit_audio_list, parent, attachToParent);
    }

    public EditAudioListBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count of 0 tells the base class that no observable fields are tracked.
        super(bindingComponent, root, 0);
        this.recyclerView = root.findViewById(com.zenmenix.android.component_fm.R.id.recyclerView);
        this.rootLayout = root.findViewById(com.zenmenix.android.component_fm.R.id.rootLayout);
        setRootTag(root);
    }

    /**
     * Stores the fragment only; no view reads it.
     */
    public void setFragment(@Nullable com.zenmenix.android.component_fm.playlist.edit.EditAudioListFragment fragment) {
        this.mFragment = fragment;
    }

    @Nullable
    public com.zenmenix.android.component_fm.playlist.edit.EditAudioListFragment getFragment() {
        return mFragment;
    }

    public void setViewModel(@Nullable fm.AddToPlayListViewModel viewModel) {
        this.mViewModel = viewModel;
    }

    @Nullable
    public fm.AddToPlayListViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * Nothing is evaluated here, since no variable is bound to a view.
     */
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
     * Reports every variable id as unknown, so callers use setFragment and setViewModel.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }
}

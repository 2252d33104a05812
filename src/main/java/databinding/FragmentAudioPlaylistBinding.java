/*
 * Holds the playlist dialog's views, found by id in the fm component's resources, and the dialog
 * fragment and audio view model set by its caller. Setting either variable runs executeBindings at
 * once. That call attaches the add button's click to the fragment when one is present. The view
 * model is stored, but no view reads it.
 */
package databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of audio_play_list: the views and variables its screen uses.
 */
public class FragmentAudioPlaylistBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.TextView countText;
    @NonNull
    public final android.widget.TextView latestEmptyText;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView latestRecycler;
    @NonNull
    public final android.view.View divider;
    @NonNull
    public final android.widget.TextView commonEmptyText;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView commonRecycler;
    @NonNull
    public final android.widget.FrameLayout adContainer;
    @Nullable
    protected com.zenmenix.android.component_fm.dialog.AudioPlayListDialogFragment mFragment;
    @Nullable
    protected app.article.AudioViewModel mViewModel;

    /**
     * No observable slots are used, since nothing here observes the view model.
     */
    public FragmentAudioPlaylistBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.countText = root.findViewById(com.zenmenix.android.component_fm.R.id.countText);
        this.latestEmptyText = root.findViewById(com.zenmenix.android.component_fm.R.id.latestEmptyText);
        this.latestRecycler = root.findViewById(com.zenmenix.android.component_fm.R.id.latestRecycler);
        this.divider = root.findViewById(com.zenmenix.android.component_fm.R.id.divider);
        this.commonEmptyText = root.findViewById(com.zenmenix.android.component_fm.R.id.commonEmptyText);
        this.commonRecycler = root.findViewById(com.zenmenix.android.component_fm.R.id.commonRecycler);
        this.adContainer = root.findViewById(com.zenmenix.android.component_fm.R.id.adContainer);
        setRootTag(root);
    }

    /**
     * Calls executeBindings directly rather than scheduling it, so the add button listener is in
     * place, on the calling thread, as soon as this returns.
     */
    public void setFragment(@Nullable com.zenmenix.android.component_fm.dialog.AudioPlayListDialogFragment fragment) {
        this.mFragment = fragment;
        executeBindings();
    }

    @Nullable
    public com.zenmenix.android.component_fm.dialog.AudioPlayListDialogFragment getFragment() {
        return mFragment;
    }

    public void setViewModel(@Nullable app.article.AudioViewModel viewModel) {
        this.mViewModel = viewModel;
        // Running executeBindings here only attaches the add button listener again; the view model
        // itself changes no view.
        executeBindings();
    }

    @Nullable
    public app.article.AudioViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected void executeBindings() {
        // The add button has no field and is looked up on each call. Its listener is attached only
        // while a fragment is set, and it calls whatever mFragment holds at click time.
        if (mFragment != null) getRoot().findViewById(com.zenmenix.android.component_fm.R.id.addButton).setOnClickListener(v -> mFragment.clickAddPlayList());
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

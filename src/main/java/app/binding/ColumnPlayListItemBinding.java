/*
 * Binds one play-list row. setPlayList and setFragment each store their value and run
 * executeBindings at once. That pass writes the audio name into the nameView child and, once both
 * values are present, makes a tap on the whole row call the fragment's onItemClick with this play
 * list. setViewModel only stores its value. The two rebinding setters can be called in either
 * order, because each pass uses whatever the other has already stored.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of item_column_play_list: the views and variables its screen uses.
 */
public class ColumnPlayListItemBinding extends ViewDataBinding {

    @Nullable
    protected com.zenmenix.android.component_fm.playlist.info.ColumnPlayList mPlayList;
    @Nullable
    protected app.fm2.FmViewModel mViewModel;
    @Nullable
    protected com.zenmenix.android.component_fm.playlist.pager.ColumnPlayListFragment mFragment;

    public ColumnPlayListItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        setRootTag(root);
    }

    public void setPlayList(@Nullable com.zenmenix.android.component_fm.playlist.info.ColumnPlayList playList) {
        this.mPlayList = playList;
        executeBindings();
    }

    @Nullable
    public com.zenmenix.android.component_fm.playlist.info.ColumnPlayList getPlayList() {
        return mPlayList;
    }

    public void setViewModel(@Nullable app.fm2.FmViewModel viewModel) {
        this.mViewModel = viewModel;
    }

    @Nullable
    public app.fm2.FmViewModel getViewModel() {
        return mViewModel;
    }

    public void setFragment(@Nullable com.zenmenix.android.component_fm.playlist.pager.ColumnPlayListFragment fragment) {
        this.mFragment = fragment;
        executeBindings();
    }

    @Nullable
    public com.zenmenix.android.component_fm.playlist.pager.ColumnPlayListFragment getFragment() {
        return mFragment;
    }

    @Override
    protected void executeBindings() {
        // nameView is looked up under the root on every pass rather than cached. A null play list
        // leaves its text unchanged.
        if (mPlayList != null) ((android.widget.TextView) getRoot().findViewById(com.zenmenix.android.component_fm.R.id.nameView)).setText(mPlayList.getAudioName());
        // Final copies let the lambda capture the play list and fragment current at this pass. A
        // later setter call installs a new listener with the new values.
        final com.zenmenix.android.component_fm.playlist.info.ColumnPlayList playList = mPlayList;
        final com.zenmenix.android.component_fm.playlist.pager.ColumnPlayListFragment fragment = mFragment;
        // If either value is null, no listener is set, and any listener from an earlier pass stays
        // on the root.
        if (playList != null && fragment != null) getRoot().setOnClickListener(v -> fragment.onItemClick(playList));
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

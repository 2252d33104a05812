/*
 * Holds one played-audio row's state icon and title, each found by id once, with the view model
 * and the row's PlayedAudio set from outside. Unlike the screen bindings, it offers no inflate
 * helper and wires no click. Because executeBindings is empty, setting a PlayedAudio does not by
 * itself change either view.
 */
package binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of history_played_item: the views and variables its screen uses.
 */
public class HistoryPlayedItemBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.ImageView playState;
    @NonNull
    public final android.widget.TextView audioTitle;
    @Nullable
    protected app.fm2.FmViewModel mViewModel;
    @Nullable
    protected com.zenmenix.android.component_fm.playlist.info.PlayedAudio mPlayedAudio;

    public HistoryPlayedItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.playState = root.findViewById(com.zenmenix.android.component_fm.R.id.playState);
        this.audioTitle = root.findViewById(com.zenmenix.android.component_fm.R.id.audioTitle);
        setRootTag(root);
    }

    public void setViewModel(@Nullable app.fm2.FmViewModel viewModel) {
        this.mViewModel = viewModel;
    }

    @Nullable
    public app.fm2.FmViewModel getViewModel() {
        return mViewModel;
    }

    public void setPlayedAudio(@Nullable com.zenmenix.android.component_fm.playlist.info.PlayedAudio playedAudio) {
        // Only stores the audio; audioTitle and playState are left as they are.
        this.mPlayedAudio = playedAudio;
    }

    @Nullable
    public com.zenmenix.android.component_fm.playlist.info.PlayedAudio getPlayedAudio() {
        return mPlayedAudio;
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public boolean hasPendingBindings() {
        // Always false: there is nothing to bind.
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
        // Every id is refused, so variables are taken only through the typed setters.
        return false;
    }
}

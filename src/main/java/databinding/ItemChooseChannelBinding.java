/*
 * Looks up the check icon, title, time and audio icon of one row in the choose-channel-audio list
 * and keeps a fragment, an AudioCommonInfo item and a view model. These values are only stored and
 * returned, and every binding hook is empty or returns false. The framework therefore draws
 * nothing, and the row is filled through the public view fields.
 */
package databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of choose_channel_audio_item: the views and variables its screen uses.
 */
public class ItemChooseChannelBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.ImageView checkIcon;
    @NonNull
    public final android.widget.TextView title;
    @NonNull
    public final android.widget.TextView timeText;
    @NonNull
    public final android.widget.ImageView audioIcon;
    @Nullable
    protected com.zenmenix.android.component_fm.playlist.add.ChooseChannelAudioAddToPlayListFragment mFragment;
    @Nullable
    protected com.zenmenix.android.component_fm.info.AudioCommonInfo mInfo;
    @Nullable
    protected app.fm2.FmViewModel mViewModel;

    public ItemChooseChannelBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.checkIcon = root.findViewById(com.zenmenix.android.component_fm.R.id.checkIcon);
        this.title = root.findViewById(com.zenmenix.android.component_fm.R.id.title);
        this.timeText = root.findViewById(com.zenmenix.android.component_fm.R.id.timeText);
        this.audioIcon = root.findViewById(com.zenmenix.android.component_fm.R.id.audioIcon);
        // Lets DataBindingUtil.getBinding(root) map the root view back to this binding.
        setRootTag(root);
    }

    /**
     * Only stores the fragment; no listener is set, so taps on the row are handled elsewhere or
     * not at all.
     */
    public void setFragment(@Nullable com.zenmenix.android.component_fm.playlist.add.ChooseChannelAudioAddToPlayListFragment fragment) {
        this.mFragment = fragment;
    }

    @Nullable
    public com.zenmenix.android.component_fm.playlist.add.ChooseChannelAudioAddToPlayListFragment getFragment() {
        return mFragment;
    }

    public void setInfo(@Nullable com.zenmenix.android.component_fm.info.AudioCommonInfo info) {
        this.mInfo = info;
    }

    @Nullable
    public com.zenmenix.android.component_fm.info.AudioCommonInfo getInfo() {
        return mInfo;
    }

    public void setViewModel(@Nullable app.fm2.FmViewModel viewModel) {
        this.mViewModel = viewModel;
    }

    @Nullable
    public app.fm2.FmViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public boolean hasPendingBindings() {
        // Always false, because no setter records a change and no binding step exists to run.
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
        // Returns false for every id, so a generic setVariable call sets nothing; the variables
        // can be set only through the typed setters.
        return false;
    }
}

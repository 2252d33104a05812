/*
 * Looks up the four views of an audio row from the root and keeps three variables that are only
 * stored and returned. Every binding hook is empty or returns false, so the data binding framework
 * never writes to these views. Whoever holds the binding fills audioTitle, listenFlag, playBtn and
 * audioTime through the public fields.
 */
package databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of item_fragment_audio_player: the views and variables its screen uses.
 */
public class ItemAudioChannelBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.TextView audioTitle;
    @NonNull
    public final android.widget.TextView listenFlag;
    @NonNull
    public final android.widget.TextView playBtn;
    @NonNull
    public final android.widget.TextView audioTime;
    @Nullable
    protected app.fm2.FmViewModel mViewModel;
    @Nullable
    protected com.zenmenix.android.component_fm.channel.AudioChannelFragment mFragment;
    @Nullable
    protected com.zenmenix.android.component_fm.info.AudioCommonInfo mAudioInfo;

    public ItemAudioChannelBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.audioTitle = root.findViewById(com.zenmenix.android.component_fm.R.id.audioTitle);
        this.listenFlag = root.findViewById(com.zenmenix.android.component_fm.R.id.listenFlag);
        this.playBtn = root.findViewById(com.zenmenix.android.component_fm.R.id.playBtn);
        this.audioTime = root.findViewById(com.zenmenix.android.component_fm.R.id.audioTime);
        // Tags the root so DataBindingUtil.getBinding can find this binding from the view.
        setRootTag(root);
    }

    /**
     * The setters only store a value; none schedules a rebind, because executeBindings reads
     * nothing.
     */
    public void setViewModel(@Nullable app.fm2.FmViewModel viewModel) {
        this.mViewModel = viewModel;
    }

    @Nullable
    public app.fm2.FmViewModel getViewModel() {
        return mViewModel;
    }

    public void setFragment(@Nullable com.zenmenix.android.component_fm.channel.AudioChannelFragment fragment) {
        this.mFragment = fragment;
    }

    @Nullable
    public com.zenmenix.android.component_fm.channel.AudioChannelFragment getFragment() {
        return mFragment;
    }

    public void setAudioInfo(@Nullable com.zenmenix.android.component_fm.info.AudioCommonInfo audioInfo) {
        this.mAudioInfo = audioInfo;
    }

    @Nullable
    public com.zenmenix.android.component_fm.info.AudioCommonInfo getAudioInfo() {
        return mAudioInfo;
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public boolean hasPendingBindings() {
        // Always false: no setter marks anything dirty and executeBindings writes no view.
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
        // Returns false for any id, so these variables cannot be set through a generic setVariable
        // call; use the typed setters.
        return false;
    }
}

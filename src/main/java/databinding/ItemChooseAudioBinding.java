/*
 * Looks up the check icon, title, subject and time views of one row in the choose-audio list and
 * stores a fragment, a Detail item and a view model. Nothing reads the stored values, and every
 * binding hook is empty or returns false. The row's content and check state must therefore be
 * written through the public view fields by the code holding this binding.
 */
package databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of choose_audio_item: the views and variables its screen uses.
 */
public class ItemChooseAudioBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.ImageView checkIcon;
    @NonNull
    public final android.widget.TextView audioTitle;
    @NonNull
    public final android.widget.TextView subjectText;
    @NonNull
    public final android.widget.TextView timeText;
    @Nullable
    protected com.zenmenix.android.component_fm.playlist.add.ChooseAudioAddToPlayerFragment mFragment;
    @Nullable
    protected com.zenmenix.android.component_fm.playlist.info.Detail mInfo;
    @Nullable
    protected app.fm2.FmViewModel mViewModel;

    public ItemChooseAudioBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.checkIcon = root.findViewById(com.zenmenix.android.component_fm.R.id.checkIcon);
        this.audioTitle = root.findViewById(com.zenmenix.android.component_fm.R.id.audioTitle);
        this.subjectText = root.findViewById(com.zenmenix.android.component_fm.R.id.subjectText);
        this.timeText = root.findViewById(com.zenmenix.android.component_fm.R.id.timeText);
        // Ties the root view to this binding so DataBindingUtil.getBinding(root) can return it.
        setRootTag(root);
    }

    /**
     * Stores the fragment only; no click listener is attached in this class, so taps on the row or
     * checkIcon are not routed here.
     */
    public void setFragment(@Nullable com.zenmenix.android.component_fm.playlist.add.ChooseAudioAddToPlayerFragment fragment) {
        this.mFragment = fragment;
    }

    @Nullable
    public com.zenmenix.android.component_fm.playlist.add.ChooseAudioAddToPlayerFragment getFragment() {
        return mFragment;
    }

    public void setInfo(@Nullable com.zenmenix.android.component_fm.playlist.info.Detail info) {
        this.mInfo = info;
    }

    @Nullable
    public com.zenmenix.android.component_fm.playlist.info.Detail getInfo() {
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
        // Nothing is ever pending, since the setters mark nothing dirty and executeBindings is
        // empty.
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
        // Ignores every variable id and reports it as unknown; the typed setters are the only way
        // to set the three variables.
        return false;
    }
}

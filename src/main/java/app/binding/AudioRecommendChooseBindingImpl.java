/*
 * Concrete binding for the playlist's audio choice screen. It passes three views found by id to
 * its parent class and sends taps on the back view to the fragment. Both setters only store their
 * values.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.zenmenix.android.component_fm.playlist.add.AudioRecommendChooseFragment;

import app.fm2.FmViewModel;

/**
 * Binding of fragment_audio_recommend_choose (a playlist's audio choice, AudioRecommendChooseFragment): its views,
 * and the back view's tap to the fragment's clickBack.
 */
public class AudioRecommendChooseBindingImpl extends AudioRecommendChooseBinding {

    public AudioRecommendChooseBindingImpl(@Nullable DataBindingComponent component, @NonNull View root) {
        // Arguments go in the parent's order: back view, then null for the second view slot, then
        // content layout and title view. The zero means no observable fields.
        super(component, root, 0, root.findViewById(com.zenmenix.android.component_fm.R.id.backView), null,
                root.findViewById(com.zenmenix.android.component_fm.R.id.contentLayout),
                root.findViewById(com.zenmenix.android.component_fm.R.id.titleView));
        // The fragment is read at tap time, so one set after construction still receives the tap,
        // and a tap before any fragment is set does nothing.
        backView.setOnClickListener(v -> { if (fragment != null) fragment.clickBack(); });
        setRootTag(root);
    }

    @Override
    public void setFragment(@Nullable AudioRecommendChooseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void setViewModel(@Nullable FmViewModel viewModel) {
        this.viewModel = viewModel;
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }
}

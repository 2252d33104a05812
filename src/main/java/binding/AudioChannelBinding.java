/*
 * Finds the channel screen's views by id once and connects the play button to the fragment. Unlike
 * the other bindings here, both setters run executeBindings at once, and that is where playButton
 * gets its listener. The listener therefore exists only after setFragment has been called with a
 * non-null fragment.
 */
package binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of audio_channel_layout: the views and variables its screen uses.
 */
public class AudioChannelBinding extends ViewDataBinding {

    @NonNull
    public final androidx.coordinatorlayout.widget.CoordinatorLayout rootLayout;
    @NonNull
    public final com.google.android.material.appbar.AppBarLayout appBar;
    @NonNull
    public final android.widget.ImageView coverImage;
    @NonNull
    public final android.widget.TextView title;
    @NonNull
    public final com.scwang.smart.refresh.layout.SmartRefreshLayout refreshLayout;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    @NonNull
    public final android.widget.TextView playButton;
    @Nullable
    protected com.zenmenix.android.component_fm.channel.AudioChannelFragment mFragment;
    @Nullable
    protected app.fm2.FmViewModel mViewModel;

    @NonNull
    public static AudioChannelBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup parent, boolean attachToParent) {
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.zenmenix.android.component_fm.R.layout.audio_channel_layout, parent, attachToParent);
    }

    public AudioChannelBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.rootLayout = root.findViewById(com.zenmenix.android.component_fm.R.id.rootLayout);
        this.appBar = root.findViewById(com.zenmenix.android.component_fm.R.id.appBar);
        this.coverImage = root.findViewById(com.zenmenix.android.component_fm.R.id.coverImage);
        this.title = root.findViewById(com.zenmenix.android.component_fm.R.id.title);
        this.refreshLayout = root.findViewById(com.zenmenix.android.component_fm.R.id.refreshLayout);
        this.recyclerView = root.findViewById(com.zenmenix.android.component_fm.R.id.recyclerView);
        this.playButton = root.findViewById(com.zenmenix.android.component_fm.R.id.playButton);
        setRootTag(root);
    }

    public void setFragment(@Nullable com.zenmenix.android.component_fm.channel.AudioChannelFragment fragment) {
        this.mFragment = fragment;
        // Runs at once, with no pending state, so the new fragment reaches playButton immediately.
        executeBindings();
    }

    @Nullable
    public com.zenmenix.android.component_fm.channel.AudioChannelFragment getFragment() {
        return mFragment;
    }

    public void setViewModel(@Nullable app.fm2.FmViewModel viewModel) {
        this.mViewModel = viewModel;
        // Also re-attaches the play listener when a fragment is set, although the model itself
        // goes to no view.
        executeBindings();
    }

    @Nullable
    public app.fm2.FmViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected void executeBindings() {
        // With no fragment nothing changes: a listener attached earlier stays on playButton.
        if (mFragment != null) {
            // The lambda captures this fragment, not the field, so a later setFragment has to run
            // executeBindings again for taps to reach the new fragment; the setter above does
            // that.
            com.zenmenix.android.component_fm.channel.AudioChannelFragment fragment = mFragment;
            playButton.setOnClickListener(v -> fragment.onPlayAll());
        }
    }

    @Override
    public boolean hasPendingBindings() {
        // Always false: bindings run inside the setters and are never deferred.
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
        // Returns false for every id; the fragment and the model are set only through their
        // setters.
        return false;
    }
}

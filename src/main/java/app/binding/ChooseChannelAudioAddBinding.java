/*
 * Binds the screen for picking a channel's audio to add to a playlist. It holds a status layout, a
 * title, a pull-to-refresh layout and a list, all found by id once, plus the view model and
 * fragment variables. The static inflate builds it from choose_channel_audio_add. Both setters
 * only store their values, and with an empty executeBindings and no pending work reported, nothing
 * here writes to the views.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of choose_channel_audio_add: the views and variables its screen uses.
 */
public class ChooseChannelAudioAddBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.LinearLayout statusLayout;
    @NonNull
    public final android.widget.TextView titleView;
    @NonNull
    public final com.scwang.smart.refresh.layout.SmartRefreshLayout refreshLayout;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    @Nullable
    protected app.fm2.FmViewModel mViewModel;
    @Nullable
    protected com.zenmenix.android.component_fm.playlist.add.ChooseChannelAudioAddToPlayListFragment mFragment;

    /**
     * Delegates to DataBindingUtil.inflate with this layout id. The result is whatever binding is
     * registered for the layout, inflated under parent and attached only if attachToParent is
     * true.
     */
    @NonNull
    public static ChooseChannelAudioAddBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup parent, boolean attachToParent) {
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.zenmenix.android.component_fm.R.layout.choose_channel_audio_add, parent, attachToParent);
    }

    /**
     * setRootTag marks the root so DataBindingUtil.getBinding can return this binding for it.
     */
    public ChooseChannelAudioAddBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.statusLayout = root.findViewById(com.zenmenix.android.component_fm.R.id.statusLayout);
        this.titleView = root.findViewById(com.zenmenix.android.component_fm.R.id.titleView);
        this.refreshLayout = root.findViewById(com.zenmenix.android.component_fm.R.id.refreshLayout);
        this.recyclerView = root.findViewById(com.zenmenix.android.component_fm.R.id.recyclerView);
        setRootTag(root);
    }

    public void setViewModel(@Nullable app.fm2.FmViewModel viewModel) {
        this.mViewModel = viewModel;
    }

    @Nullable
    public app.fm2.FmViewModel getViewModel() {
        return mViewModel;
    }

    public void setFragment(@Nullable com.zenmenix.android.component_fm.playlist.add.ChooseChannelAudioAddToPlayListFragment fragment) {
        this.mFragment = fragment;
    }

    @Nullable
    public com.zenmenix.android.component_fm.playlist.add.ChooseChannelAudioAddToPlayListFragment getFragment() {
        return mFragment;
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
     * No variable id is accepted, so setVariable returns false for all ids.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }
}

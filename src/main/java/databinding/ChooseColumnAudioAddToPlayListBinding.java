/*
 * Binds the screen for choosing column audio to add to a play list: the constructor finds the
 * title, refresh layout, list and status container by id. setFragment stores the fragment and runs
 * executeBindings right away, which hooks the root's confirm button to onConfirmClicked. The view
 * model is kept for getViewModel and read nowhere else here.
 */
package databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of choose_column_audio_add: the views and variables its screen uses.
 */
public class ChooseColumnAudioAddToPlayListBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.TextView titleText;
    @NonNull
    public final com.scwang.smart.refresh.layout.SmartRefreshLayout refreshLayout;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    @NonNull
    public final android.widget.FrameLayout statusContainer;
    @Nullable
    protected app.fm2.FmViewModel mViewModel;
    @Nullable
    protected com.zenmenix.android.component_fm.playlist.add.ChooseColumnAudioAddToPlayListFragment mFragment;

    /**
     * Returns the binding the data binding mapper creates for choose_column_audio_add, cast to
     * this class by DataBindingUtil.
     */
    @NonNull
    public static ChooseColumnAudioAddToPlayListBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup parent, boolean attachToParent) {
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.zenmenix.android.component_fm.R.layout.choose_column_audio_add, parent, attachToParent);
    }

    public ChooseColumnAudioAddToPlayListBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.titleText = root.findViewById(com.zenmenix.android.component_fm.R.id.titleText);
        this.refreshLayout = root.findViewById(com.zenmenix.android.component_fm.R.id.refreshLayout);
        this.recyclerView = root.findViewById(com.zenmenix.android.component_fm.R.id.recyclerView);
        this.statusContainer = root.findViewById(com.zenmenix.android.component_fm.R.id.statusContainer);
        setRootTag(root);
    }

    public void setViewModel(@Nullable app.fm2.FmViewModel viewModel) {
        this.mViewModel = viewModel;
    }

    @Nullable
    public app.fm2.FmViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * Each call re-runs the pass, replacing the confirm listener whenever the new fragment is
     * non-null.
     */
    public void setFragment(@Nullable com.zenmenix.android.component_fm.playlist.add.ChooseColumnAudioAddToPlayListFragment fragment) {
        this.mFragment = fragment;
        executeBindings();
    }

    @Nullable
    public com.zenmenix.android.component_fm.playlist.add.ChooseColumnAudioAddToPlayListFragment getFragment() {
        return mFragment;
    }

    @Override
    protected void executeBindings() {
        // Copied into a final local so the lambda holds the fragment that is current at binding
        // time.
        final com.zenmenix.android.component_fm.playlist.add.ChooseColumnAudioAddToPlayListFragment fragment = mFragment;
        // The button is looked up anywhere under the root, not just in a sub-layout; a null
        // fragment attaches nothing and leaves an earlier listener as it was.
        if (fragment != null) getRoot().findViewById(com.zenmenix.android.component_fm.R.id.confirmButton).setOnClickListener(v -> fragment.onConfirmClicked());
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
     * Every id is refused, so only the typed setters change the variables.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }
}

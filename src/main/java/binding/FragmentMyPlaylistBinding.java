/*
 * Finds the my-playlist screen's app bar, refresh layout, list and status container by id once,
 * and keeps the view model and fragment set from outside. The create button's click, wired in the
 * constructor, calls showCreatePlayListDialog on the fragment present at the time of the tap.
 * Nothing else is bound: executeBindings is empty and setVariable refuses every id.
 */
package binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of fragment_my_playlist: the views and variables its screen uses.
 */
public class FragmentMyPlaylistBinding extends ViewDataBinding {

    @NonNull
    public final com.google.android.material.appbar.AppBarLayout appBar;
    @NonNull
    public final com.scwang.smart.refresh.layout.SmartRefreshLayout refreshLayout;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    @NonNull
    public final android.widget.FrameLayout statusContainer;
    @Nullable
    protected app.fm2.FmViewModel mViewModel;
    @Nullable
    protected com.zenmenix.android.component_fm.playlist.pager.MyPlayListFragment mFragment;

    @NonNull
    public static FragmentMyPlaylistBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup parent, boolean attachToParent) {
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.zenmenix.android.component_fm.R.layout.fragment_my_playlist, parent, attachToParent);
    }

    public FragmentMyPlaylistBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Passes 0 local fields: no observable value is watched.
        super(bindingComponent, root, 0);
        this.appBar = root.findViewById(com.zenmenix.android.component_fm.R.id.appBar);
        this.refreshLayout = root.findViewById(com.zenmenix.android.component_fm.R.id.refreshLayout);
        this.recyclerView = root.findViewById(com.zenmenix.android.component_fm.R.id.recyclerView);
        this.statusContainer = root.findViewById(com.zenmenix.android.component_fm.R.id.statusContainer);
        // The field is read at tap time, so setFragment may follow construction; with no fragment
        // set, the tap does nothing. createButton is not kept as a field.
        root.findViewById(com.zenmenix.android.component_fm.R.id.createButton).setOnClickListener(v -> { if (mFragment != null) mFragment.showCreatePlayListDialog(); });
        setRootTag(root);
    }

    public void setViewModel(@Nullable app.fm2.FmViewModel viewModel) {
        // Only stores the model; no view here reads it.
        this.mViewModel = viewModel;
    }

    @Nullable
    public app.fm2.FmViewModel getViewModel() {
        return mViewModel;
    }

    public void setFragment(@Nullable com.zenmenix.android.component_fm.playlist.pager.MyPlayListFragment fragment) {
        // Takes effect on the next tap without rebinding.
        this.mFragment = fragment;
    }

    @Nullable
    public com.zenmenix.android.component_fm.playlist.pager.MyPlayListFragment getFragment() {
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns false for every id; use the typed setters.
        return false;
    }
}

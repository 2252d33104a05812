/*
 * Finds the recently-played screen's header, refresh layout, list and status container by id once,
 * and keeps the view model and fragment set from outside. Unlike the other playlist bindings, the
 * clickable view here is a kept field, headerView, and its tap calls openPlaylistContainer on the
 * fragment set at the time of the tap. The binding overrides do nothing, so variables go only
 * through the typed setters.
 */
package binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of recently_played: the views and variables its screen uses.
 */
public class RecentlyPlayedBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.TextView headerView;
    @NonNull
    public final com.scwang.smart.refresh.layout.SmartRefreshLayout refreshLayout;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    @NonNull
    public final android.widget.FrameLayout statusContainer;
    @Nullable
    protected app.fm2.FmViewModel mViewModel;
    @Nullable
    protected com.zenmenix.android.component_fm.playlist.pager.RecentlyPlayedFragment mFragment;

    @NonNull
    public static RecentlyPlayedBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup parent, boolean attachToParent) {
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.zenmenix.android.component_fm.R.layout.recently_played, parent, attachToParent);
    }

    public RecentlyPlayedBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Passes 0 local fields: no observable value is watched.
        super(bindingComponent, root, 0);
        this.headerView = root.findViewById(com.zenmenix.android.component_fm.R.id.headerView);
        this.refreshLayout = root.findViewById(com.zenmenix.android.component_fm.R.id.refreshLayout);
        this.recyclerView = root.findViewById(com.zenmenix.android.component_fm.R.id.recyclerView);
        this.statusContainer = root.findViewById(com.zenmenix.android.component_fm.R.id.statusContainer);
        // Set after headerView is assigned, and reads mFragment on each tap, so setFragment can
        // come later; with no fragment set, taps are ignored. Setting another click listener on
        // headerView replaces this one.
        headerView.setOnClickListener(v -> { if (mFragment != null) mFragment.openPlaylistContainer(); });
        setRootTag(root);
    }

    public void setViewModel(@Nullable app.fm2.FmViewModel viewModel) {
        // Only stores the model; no view reads it.
        this.mViewModel = viewModel;
    }

    @Nullable
    public app.fm2.FmViewModel getViewModel() {
        return mViewModel;
    }

    public void setFragment(@Nullable com.zenmenix.android.component_fm.playlist.pager.RecentlyPlayedFragment fragment) {
        // Takes effect on the next header tap, with no rebinding.
        this.mFragment = fragment;
    }

    @Nullable
    public com.zenmenix.android.component_fm.playlist.pager.RecentlyPlayedFragment getFragment() {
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
        // Returns false for every id, so setVariable cannot set the fragment.
        return false;
    }
}

/*
 * Binds the playlist-detail layout: the constructor finds seven views by id. setClick and setVm
 * each store their value and then run executeBindings, which attaches six click listeners that
 * forward to the fragment held in mClick. Until a non-null click handler is set, none of those
 * buttons has a listener from this class. The static inflate goes through DataBindingUtil with the
 * fm component's layout id.
 */
package databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of detail_play_list_fragment: the views and variables its screen uses.
 */
public class DetailPlayListFragmentBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.TextView titleText;
    @NonNull
    public final android.widget.ImageView sortImage;
    @NonNull
    public final android.widget.TextView headerText;
    @NonNull
    public final com.scwang.smart.refresh.layout.SmartRefreshLayout listRefresh;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    @NonNull
    public final android.widget.LinearLayout bottomLayout;
    @NonNull
    public final android.widget.FrameLayout statusContainer;
    @Nullable
    protected com.zenmenix.android.component_fm.playlist.pager.detail.DetailPlayListFragment mClick;
    @Nullable
    protected app.fm2.FmViewModel mVm;

    /**
     * DataBindingUtil inflates detail_play_list_fragment and returns the binding the library
     * creates for it; when attachToParent is true, the root is also added to parent.
     */
    @NonNull
    public static DetailPlayListFragmentBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup parent, boolean attachToParent) {
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.zenmenix.android.component_fm.R.layout.detail_play_list_fragment, parent, attachToParent);
    }

    public DetailPlayListFragmentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero observable fields are tracked, matching onFieldChange always returning false.
        super(bindingComponent, root, 0);
        this.titleText = root.findViewById(com.zenmenix.android.component_fm.R.id.titleText);
        this.sortImage = root.findViewById(com.zenmenix.android.component_fm.R.id.sortImage);
        this.headerText = root.findViewById(com.zenmenix.android.component_fm.R.id.headerText);
        this.listRefresh = root.findViewById(com.zenmenix.android.component_fm.R.id.listRefresh);
        this.recyclerView = root.findViewById(com.zenmenix.android.component_fm.R.id.recyclerView);
        this.bottomLayout = root.findViewById(com.zenmenix.android.component_fm.R.id.bottomLayout);
        this.statusContainer = root.findViewById(com.zenmenix.android.component_fm.R.id.statusContainer);
        setRootTag(root);
    }

    /**
     * Runs executeBindings straight away rather than scheduling it, so the listeners are in place
     * when this returns.
     */
    public void setClick(@Nullable com.zenmenix.android.component_fm.playlist.pager.detail.DetailPlayListFragment click) {
        this.mClick = click;
        executeBindings();
    }

    @Nullable
    public com.zenmenix.android.component_fm.playlist.pager.detail.DetailPlayListFragment getClick() {
        return mClick;
    }

    /**
     * Also re-runs executeBindings. The view model feeds no view here, but if mClick is set, the
     * listeners are attached again.
     */
    public void setVm(@Nullable app.fm2.FmViewModel vm) {
        this.mVm = vm;
        executeBindings();
    }

    @Nullable
    public app.fm2.FmViewModel getVm() {
        return mVm;
    }

    /**
     * Needs mClick: when it is null, nothing is attached and any listeners attached earlier stay.
     * Five of the buttons are looked up on the root at each call rather than kept as fields, and
     * the six new listeners replace any set before on the same views.
     */
    @Override
    protected void executeBindings() {
        if (mClick != null) {
            // Each lambda reads mClick when tapped, so a later setClick with another fragment
            // redirects taps to it.
            getRoot().findViewById(com.zenmenix.android.component_fm.R.id.addToPlayListButton).setOnClickListener(v -> mClick.onAddToPlayList());
            getRoot().findViewById(com.zenmenix.android.component_fm.R.id.selectAllButton).setOnClickListener(v -> mClick.clearSelection());
            getRoot().findViewById(com.zenmenix.android.component_fm.R.id.editButton).setOnClickListener(v -> mClick.toggleSelectAll());
            sortImage.setOnClickListener(v -> mClick.onSelectAllClick());
            getRoot().findViewById(com.zenmenix.android.component_fm.R.id.backButton).setOnClickListener(v -> mClick.exitPage());
            getRoot().findViewById(com.zenmenix.android.component_fm.R.id.addAudioButton).setOnClickListener(v -> mClick.showAudioChoose());
        }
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
     * Always false; setClick and setVm are the only way to supply variables.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }
}

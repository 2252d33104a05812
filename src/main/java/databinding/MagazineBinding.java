/*
 * Sends the downloaded-issues page's taps to the fragment and shows the sort panel according to
 * the view model's editing value. setFragment attaches seven listeners to the passed fragment.
 * setViewModel hands the editing value to the base class's watch in slot 0. Both setters then call
 * invalidateAll, and bind is the only place that reads view model state.
 */
package databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import downloadbinding.DownloadBinding;

/** Binding of fragment_magazine (the downloaded issues): sort, edit, select all and delete. */
public class MagazineBinding extends DownloadBinding {

    @NonNull
    public final android.widget.FrameLayout content;
    @NonNull
    public final com.yanzhenjie.recyclerview.SwipeRecyclerView recycler;
    @Nullable
    protected com.zenmenix.android.component_download.magazine.MagazineFragment mFragment;
    @Nullable
    protected magazine.download.MagazineViewModel mViewModel;

    public MagazineBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 matches the single watch slot, 0, used in setViewModel.
        super(bindingComponent, root, 1);
        this.content = root.findViewById(downloadres.R.id.content);
        this.recycler = root.findViewById(downloadres.R.id.recycler);
    }

    public void setFragment(@Nullable com.zenmenix.android.component_download.magazine.MagazineFragment fragment) {
        this.mFragment = fragment;
        // The view named sort toggles check mode, not the order; the three sortBy views set the
        // order: by download time, by creation time, and by creation time descending.
        getRoot().findViewById(downloadres.R.id.sort).setOnClickListener(v -> fragment.toggleCheckMode());
        getRoot().findViewById(downloadres.R.id.sortByDownload).setOnClickListener(v -> fragment.sortByDownloadTime());
        getRoot().findViewById(downloadres.R.id.sortByCreateAsc).setOnClickListener(v -> fragment.sortByCreateTime());
        getRoot().findViewById(downloadres.R.id.sortByCreateDesc).setOnClickListener(v -> fragment.sortByCreateTimeDesc());
        // Edit, select-all and delete go straight to the fragment; this binding keeps no selection
        // state of its own.
        getRoot().findViewById(downloadres.R.id.edit).setOnClickListener(v -> fragment.toggleEditMode());
        getRoot().findViewById(downloadres.R.id.selectAll).setOnClickListener(v -> fragment.toggleSelectAll());
        getRoot().findViewById(downloadres.R.id.delete).setOnClickListener(v -> fragment.deleteSelected());
        invalidateAll();
    }

    @Nullable
    public com.zenmenix.android.component_download.magazine.MagazineFragment getFragment() {
        return mFragment;
    }

    public void setViewModel(@Nullable magazine.download.MagazineViewModel viewModel) {
        this.mViewModel = viewModel;
        // Slot 0 holds the editing value that bind uses to show or hide the sort panel.
        watch(0, viewModel.getEditing());
        invalidateAll();
    }

    @Nullable
    public magazine.download.MagazineViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * Looks sortPanel up on each pass and sets its visibility from shown applied to the editing
     * value; without a view model the panel is left as it is.
     */
    @Override
    protected void bind() {
        // the sort choices, while editing
        if (mViewModel != null) getRoot().findViewById(downloadres.R.id.sortPanel).setVisibility(shown(mViewModel.getEditing()));
    }
}

/*
 * Wires the all downloads page: setFragment sends clicks on the sort, filter, edit, select all and
 * delete controls to the fragment, and setViewModel puts five of the view model's values into
 * watch slots 0 to 4. bind returns at once until a view model is set. After that it shows or hides
 * the sort and filter panels and checks the three filter boxes from those values. Both setters
 * finish by invalidating the binding.
 */
package databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import downloadbinding.DownloadBinding;

/** Binding of fragment_all_download (all downloads): its articles, sort, filter, edit, select all and delete. */
public class FragmentAllDownloadBinding extends DownloadBinding {

    @NonNull
    public final android.widget.FrameLayout content;
    @NonNull
    public final com.yanzhenjie.recyclerview.SwipeRecyclerView recyclerView;
    @Nullable
    protected com.zenmenix.android.component_download.all.AllDownloadFragment mFragment;
    @Nullable
    protected app.download.AllDownloadViewModel mViewModel;

    public FragmentAllDownloadBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count of 5 matches the slots 0 to 4 that setViewModel fills.
        super(bindingComponent, root, 5);
        this.content = root.findViewById(downloadres.R.id.content);
        this.recyclerView = root.findViewById(downloadres.R.id.recyclerView);
    }

    /**
     * Every listener calls the fragment passed to this call and replaces any listener set before.
     * The sort control goes to toggleFilterPasswd, and the magazine, article and topic boxes go to
     * toggleFilterY, toggleFilterX and toggleFilterW in that order.
     */
    public void setFragment(@Nullable com.zenmenix.android.component_download.all.AllDownloadFragment fragment) {
        this.mFragment = fragment;
        getRoot().findViewById(downloadres.R.id.sort).setOnClickListener(v -> fragment.toggleFilterPasswd());
        getRoot().findViewById(downloadres.R.id.sortByDownload).setOnClickListener(v -> fragment.sortByEditTime());
        getRoot().findViewById(downloadres.R.id.sortByCreateAsc).setOnClickListener(v -> fragment.sortByCreateTimeAsc());
        getRoot().findViewById(downloadres.R.id.sortByCreateDesc).setOnClickListener(v -> fragment.sortByCreateTimeDesc());
        getRoot().findViewById(downloadres.R.id.filter).setOnClickListener(v -> fragment.toggleFilterO());
        getRoot().findViewById(downloadres.R.id.filterMagazine).setOnClickListener(v -> fragment.toggleFilterY());
        getRoot().findViewById(downloadres.R.id.filterArticle).setOnClickListener(v -> fragment.toggleFilterX());
        getRoot().findViewById(downloadres.R.id.filterTopic).setOnClickListener(v -> fragment.toggleFilterW());
        getRoot().findViewById(downloadres.R.id.filterCancel).setOnClickListener(v -> fragment.resetFilters());
        getRoot().findViewById(downloadres.R.id.filterConfirm).setOnClickListener(v -> fragment.applyFilter());
        getRoot().findViewById(downloadres.R.id.edit).setOnClickListener(v -> fragment.toggleEditMode());
        getRoot().findViewById(downloadres.R.id.selectAll).setOnClickListener(v -> fragment.toggleSelectAll());
        getRoot().findViewById(downloadres.R.id.delete).setOnClickListener(v -> fragment.deleteSelected());
        invalidateAll();
    }

    @Nullable
    public com.zenmenix.android.component_download.all.AllDownloadFragment getFragment() {
        return mFragment;
    }

    /**
     * Slot order is fixed: 0 delete, 1 complete, 2 downloading, 3 wifi only, 4 cache banner. bind
     * reads them back as the sort panel, the filter panel, and the magazine, article and topic
     * boxes.
     */
    public void setViewModel(@Nullable app.download.AllDownloadViewModel viewModel) {
        this.mViewModel = viewModel;
        watch(0, viewModel.getDeleteVisible());
        watch(1, viewModel.getCompleteVisible());
        watch(2, viewModel.getDownloadingVisible());
        watch(3, viewModel.getWifiOnly());
        watch(4, viewModel.getHasCacheBanner());
        invalidateAll();
    }

    @Nullable
    public app.download.AllDownloadViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected void bind() {
        // Leaves every view as inflated until a view model is set. After that, a null value counts
        // as false, because Boolean.TRUE.equals(null) is false, so an unset filter box stays
        // unchecked.
        if (mViewModel == null) return;
        // the sort choices (deleteVisible) and the filter panel (completeVisible) with its three kinds
        getRoot().findViewById(downloadres.R.id.sortPanel).setVisibility(shown(mViewModel.getDeleteVisible()));
        getRoot().findViewById(downloadres.R.id.filterPanel).setVisibility(shown(mViewModel.getCompleteVisible()));
        ((android.widget.CheckBox) getRoot().findViewById(downloadres.R.id.filterMagazine)).setChecked(Boolean.TRUE.equals(mViewModel.getDownloadingVisible().getValue()));
        ((android.widget.CheckBox) getRoot().findViewById(downloadres.R.id.filterArticle)).setChecked(Boolean.TRUE.equals(mViewModel.getWifiOnly().getValue()));
        ((android.widget.CheckBox) getRoot().findViewById(downloadres.R.id.filterTopic)).setChecked(Boolean.TRUE.equals(mViewModel.getHasCacheBanner().getValue()));
    }
}

/*
 * Wires the downloading page: setFragment sends the download all, edit, select all and delete
 * clicks to the fragment, and setViewModel stores the view model. Both setters invalidate the
 * binding. But bind is empty and no slot is watched, so nothing on screen follows the view model
 * here.
 */
package databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import downloadbinding.DownloadBinding;

/** Binding of fragment_downloading (the downloading queue): its articles, pause or resume all, edit, select all and delete. */
public class FragmentDownloadingBinding extends DownloadBinding {

    @NonNull
    public final android.widget.FrameLayout content;
    @NonNull
    public final android.widget.FrameLayout listContainer;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    @Nullable
    protected com.zenmenix.android.component_download.download.DownloadingFragment mFragment;
    @Nullable
    protected app.download.viewmodel.DownloadingViewModel mViewModel;

    public FragmentDownloadingBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero slots, since setViewModel registers no LiveData.
        super(bindingComponent, root, 0);
        this.content = root.findViewById(downloadres.R.id.content);
        this.listContainer = root.findViewById(downloadres.R.id.listContainer);
        this.recyclerView = root.findViewById(downloadres.R.id.recyclerView);
    }

    public void setFragment(@Nullable com.zenmenix.android.component_download.download.DownloadingFragment fragment) {
        this.mFragment = fragment;
        // Each call to setFragment replaces these listeners, which then call the fragment passed
        // to that call. The four controls have no fields, so they are found through the root.
        getRoot().findViewById(downloadres.R.id.downloadAll).setOnClickListener(v -> fragment.onDownloadAllClicked());
        getRoot().findViewById(downloadres.R.id.edit).setOnClickListener(v -> fragment.toggleEditMode());
        getRoot().findViewById(downloadres.R.id.selectAll).setOnClickListener(v -> fragment.toggleSelectAll());
        getRoot().findViewById(downloadres.R.id.delete).setOnClickListener(v -> fragment.deleteSelected());
        invalidateAll();
    }

    @Nullable
    public com.zenmenix.android.component_download.download.DownloadingFragment getFragment() {
        return mFragment;
    }

    public void setViewModel(@Nullable app.download.viewmodel.DownloadingViewModel viewModel) {
        this.mViewModel = viewModel;
        invalidateAll();
    }

    @Nullable
    public app.download.viewmodel.DownloadingViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * Empty, so invalidation changes no view.
     */
    @Override
    protected void bind() {
    }
}

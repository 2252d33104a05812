package databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import downloadbinding.DownloadBinding;

/** Binding of fragment_all_download (all downloads): its articles, sort, edit, select all and delete. */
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
        super(bindingComponent, root, 0);
        this.content = root.findViewById(downloadres.R.id.content);
        this.recyclerView = root.findViewById(downloadres.R.id.recyclerView);
    }

    public void setFragment(@Nullable com.zenmenix.android.component_download.all.AllDownloadFragment fragment) {
        this.mFragment = fragment;
        getRoot().findViewById(downloadres.R.id.sort).setOnClickListener(v -> fragment.sortByCreateTimeAsc());
        getRoot().findViewById(downloadres.R.id.edit).setOnClickListener(v -> fragment.toggleEditMode());
        getRoot().findViewById(downloadres.R.id.selectAll).setOnClickListener(v -> fragment.toggleSelectAll());
        getRoot().findViewById(downloadres.R.id.delete).setOnClickListener(v -> fragment.deleteSelected());
        invalidateAll();
    }

    @Nullable
    public com.zenmenix.android.component_download.all.AllDownloadFragment getFragment() {
        return mFragment;
    }

    public void setViewModel(@Nullable app.download.AllDownloadViewModel viewModel) {
        this.mViewModel = viewModel;
        invalidateAll();
    }

    @Nullable
    public app.download.AllDownloadViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected void bind() {
    }
}

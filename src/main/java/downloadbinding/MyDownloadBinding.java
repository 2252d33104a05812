/*
 * Binds the my-downloads page: its list, content frame and title. setHandler sends the four entry
 * rows' clicks to the fragment. setViewModel watches the view model's title LiveData in slot 0, so
 * each change to the title marks the binding dirty through the base class, and bind copies the
 * current value into the title view.
 */
package downloadbinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import downloadbinding.DownloadBinding;

/** Binding of fragment_my_download (my downloads): the latest downloads and the entries to the downloading queue, all downloads, topics and magazines. */
public class MyDownloadBinding extends DownloadBinding {

    @NonNull
    public final android.widget.FrameLayout content;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    @NonNull
    public final android.widget.TextView title;
    @Nullable
    protected com.zenmenix.android.component_download.download.MyDownloadFragment mHandler;
    @Nullable
    protected app.download.viewmodel.MyDownloadViewModel mViewModel;

    public MyDownloadBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 1 reserves the single LiveData slot that setViewModel fills.
        super(bindingComponent, root, 1);
        this.content = root.findViewById(downloadres.R.id.content);
        this.recyclerView = root.findViewById(downloadres.R.id.recyclerView);
        this.title = root.findViewById(downloadres.R.id.title);
    }

    public void setHandler(@Nullable com.zenmenix.android.component_download.download.MyDownloadFragment handler) {
        this.mHandler = handler;
        // Each entry row is found by id on every call, so calling setHandler again replaces all
        // four listeners.
        getRoot().findViewById(downloadres.R.id.entryDownloading).setOnClickListener(v -> handler.onClickDownLoading());
        getRoot().findViewById(downloadres.R.id.entryAll).setOnClickListener(v -> handler.onClickAll());
        getRoot().findViewById(downloadres.R.id.entryTopic).setOnClickListener(v -> handler.onClickTopic());
        getRoot().findViewById(downloadres.R.id.entryMagazine).setOnClickListener(v -> handler.onClickMagazine());
        invalidateAll();
    }

    @Nullable
    public com.zenmenix.android.component_download.download.MyDownloadFragment getHandler() {
        return mHandler;
    }

    public void setViewModel(@Nullable app.download.viewmodel.MyDownloadViewModel viewModel) {
        this.mViewModel = viewModel;
        // Registering in slot 0 replaces any earlier view model's title, so only the latest one is
        // followed.
        watch(0, viewModel.getTitle());
        invalidateAll();
    }

    @Nullable
    public app.download.viewmodel.MyDownloadViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected void bind() {
        // Reads the LiveData's current value directly, so a null value leaves the title empty.
        if (mViewModel != null) title.setText(mViewModel.getTitle().getValue());
    }
}

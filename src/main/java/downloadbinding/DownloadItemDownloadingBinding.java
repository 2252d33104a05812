/*
 * Shows an article in the downloading queue. setInfo and setViewModel each store their value and
 * call invalidateAll, so the next rebind runs bind, which writes the views only once both are set.
 * The article gives the raw size, state and percent; the view model turns them into text and a
 * colour. noPowerLabel is found but never written here.
 */
package downloadbinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import downloadbinding.DownloadBinding;

/** Binding of download_item_downloading (an article in the downloading queue): its title, size and state. */
public class DownloadItemDownloadingBinding extends DownloadBinding {

    @NonNull
    public final android.widget.TextView downloadTitle;
    @NonNull
    public final android.widget.TextView downloadInfo;
    @NonNull
    public final android.widget.TextView noPowerLabel;
    @Nullable
    protected com.zenmenix.android.component_download.database.info.ArticleDownloadInfo mInfo;
    @Nullable
    protected app.download.viewmodel.DownloadingViewModel mViewModel;

    public DownloadItemDownloadingBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 0: no LiveData is watched, so only the setters trigger a rebind.
        super(bindingComponent, root, 0);
        this.downloadTitle = root.findViewById(downloadres.R.id.downloadTitle);
        this.downloadInfo = root.findViewById(downloadres.R.id.downloadInfo);
        this.noPowerLabel = root.findViewById(downloadres.R.id.noPowerLabel);
    }

    public void setInfo(@Nullable com.zenmenix.android.component_download.database.info.ArticleDownloadInfo info) {
        this.mInfo = info;
        invalidateAll();
    }

    @Nullable
    public com.zenmenix.android.component_download.database.info.ArticleDownloadInfo getInfo() {
        return mInfo;
    }

    public void setViewModel(@Nullable app.download.viewmodel.DownloadingViewModel viewModel) {
        this.mViewModel = viewModel;
        invalidateAll();
    }

    @Nullable
    public app.download.viewmodel.DownloadingViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected void bind() {
        // If either is missing, the views keep whatever they last showed.
        if (mInfo == null || mViewModel == null) return;
        // A chooseState of 1 puts a checked box and a space before the title; any other value
        // shows the bare title.
        downloadTitle.setText((mInfo.getChooseState() == 1 ? "☑ " : "") + mInfo.getArticleTitle());
        // The formatted size and the state text are joined by one space.
        downloadInfo.setText(mViewModel.formatSize(mInfo.getSize()) + " " + mViewModel.getStateText(mInfo.getDownloadState(), mInfo.getDownloadPercent()));
        // The colour depends on the state alone, not on the percent.
        downloadInfo.setTextColor(mViewModel.getStateColor(mInfo.getDownloadState()));
    }
}

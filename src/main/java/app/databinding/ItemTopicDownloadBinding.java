/*
 * Fills one downloaded-topic row from a TopicDownloadInfo and the TopicViewModel by overriding the
 * bind method of DownloadBinding. Each setter stores its value and calls invalidateAll, and bind
 * writes nothing until both are present.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import downloadbinding.DownloadBinding;

/** Binding of item_topic_download (a downloaded topic): its title and its count of articles. */
public class ItemTopicDownloadBinding extends DownloadBinding {

    @NonNull
    public final android.widget.TextView downloadTitle;
    @NonNull
    public final android.widget.TextView downloadInfo;
    @Nullable
    protected com.zenmenix.android.component_download.database.info.TopicDownloadInfo mInfo;
    @Nullable
    protected app.topic.TopicViewModel mViewModel;

    public ItemTopicDownloadBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.downloadTitle = root.findViewById(downloadres.R.id.downloadTitle);
        this.downloadInfo = root.findViewById(downloadres.R.id.downloadInfo);
    }

    public void setInfo(@Nullable com.zenmenix.android.component_download.database.info.TopicDownloadInfo info) {
        this.mInfo = info;
        invalidateAll();
    }

    @Nullable
    public com.zenmenix.android.component_download.database.info.TopicDownloadInfo getInfo() {
        return mInfo;
    }

    public void setViewModel(@Nullable app.topic.TopicViewModel viewModel) {
        this.mViewModel = viewModel;
        invalidateAll();
    }

    @Nullable
    public app.topic.TopicViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected void bind() {
        // While either value is null the views keep whatever text they already hold.
        if (mInfo == null || mViewModel == null) return;
        // A choose state of 1 puts a checked-box mark before the title, so state 1 with title
        // "News" shows "☑ News"; any other state shows the bare title.
        downloadTitle.setText((mInfo.getChooseState() == 1 ? "☑ " : "") + mInfo.getTitle());
        // The view model formats both numbers; the two results are joined by one space.
        downloadInfo.setText(mViewModel.formatFileCount(mInfo.getFileNum()) + " " + mViewModel.formatTotalSize(mInfo.getSize()));
    }
}

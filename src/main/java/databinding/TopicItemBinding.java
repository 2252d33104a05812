/*
 * Binds one article row of a downloaded topic. setItem and setViewModel store their value and call
 * invalidateAll. Once both are set, bind writes the article title, and a size string that the view
 * model's formatFileSize builds, into the two text views.
 */
package databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import downloadbinding.DownloadBinding;

/** Binding of topic_item (an article of a downloaded topic): its title and size. */
public class TopicItemBinding extends DownloadBinding {

    @NonNull
    public final android.widget.TextView downloadTitle;
    @NonNull
    public final android.widget.TextView downloadInfo;
    @NonNull
    public final android.widget.TextView paidTag;
    /**
     * Supplies the title and the raw size that bind formats; it is read only through bind and
     * getItem.
     */
    @Nullable
    protected com.zenmenix.android.component_download.database.info.ArticleDownloadInfo mItem;
    @Nullable
    protected app.topic.TopicIndexViewModel mViewModel;

    public TopicItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.downloadTitle = root.findViewById(downloadres.R.id.downloadTitle);
        this.downloadInfo = root.findViewById(downloadres.R.id.downloadInfo);
        // paidTag is looked up under the statusView id; bind never touches it.
        this.paidTag = root.findViewById(downloadres.R.id.statusView);
    }

    public void setItem(@Nullable com.zenmenix.android.component_download.database.info.ArticleDownloadInfo item) {
        this.mItem = item;
        invalidateAll();
    }

    @Nullable
    public com.zenmenix.android.component_download.database.info.ArticleDownloadInfo getItem() {
        return mItem;
    }

    public void setViewModel(@Nullable app.topic.TopicIndexViewModel viewModel) {
        this.mViewModel = viewModel;
        invalidateAll();
    }

    @Nullable
    public app.topic.TopicIndexViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected void bind() {
        // Both values are needed because the size text comes from the view model. A row that has
        // only its item, or only its view model, keeps its old text until the other one arrives.
        if (mItem == null || mViewModel == null) return;
        downloadTitle.setText(mItem.getArticleTitle());
        downloadInfo.setText(mViewModel.formatFileSize(mItem.getSize()));
    }
}

/*
 * Fills one row of the choose-download list from an ArticleDownloadInfo and a
 * ChooseDownloadViewModel. The constructor finds three text views in the root by downloadres ids.
 * setItem and setViewModel each store their argument and call the inherited invalidateAll. bind
 * writes the title and info text, but only once both values are set.
 */
package app.download.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import downloadbinding.DownloadBinding;

/** Binding of item_download_page (an article to choose for download): its title, size and state. */
public class ArticleDownloadItemBinding extends DownloadBinding {

    @NonNull
    public final android.widget.TextView downloadTitle;
    @NonNull
    public final android.widget.TextView downloadInfo;
    @NonNull
    public final android.widget.TextView noPowerLabel;
    @Nullable
    protected com.zenmenix.android.component_download.database.info.ArticleDownloadInfo mItem;
    @Nullable
    protected app.download.ui.ChooseDownloadViewModel mViewModel;

    public ArticleDownloadItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The root layout must hold these ids, because findViewById returns null for a missing one
        // even though the field is marked @NonNull.
        this.downloadTitle = root.findViewById(downloadres.R.id.downloadTitle);
        this.downloadInfo = root.findViewById(downloadres.R.id.downloadInfo);
        this.noPowerLabel = root.findViewById(downloadres.R.id.noPowerLabel);
    }

    public void setItem(@Nullable com.zenmenix.android.component_download.database.info.ArticleDownloadInfo item) {
        this.mItem = item;
        invalidateAll();
    }

    @Nullable
    public com.zenmenix.android.component_download.database.info.ArticleDownloadInfo getItem() {
        return mItem;
    }

    public void setViewModel(@Nullable app.download.ui.ChooseDownloadViewModel viewModel) {
        this.mViewModel = viewModel;
        invalidateAll();
    }

    @Nullable
    public app.download.ui.ChooseDownloadViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected void bind() {
        // Until both setters have run, bind returns at once and the views keep whatever text they
        // had before.
        if (mItem == null || mViewModel == null) return;
        // Only chooseState 1 counts as chosen. A state of 1 with the title "Intro" gives "☑
        // Intro", and any other state gives "☐ Intro".
        downloadTitle.setText((mItem.getChooseState() == 1 ? "☑ " : "☐ ") + mItem.getArticleTitle());
        // Size and progress text come from the view model and are joined by one space. For
        // example, "2 MB" and "50%" would give "2 MB 50%".
        downloadInfo.setText(mViewModel.formatSize(mItem.getSize()) + " " + mViewModel.getProgressText(mItem.getDownloadState(), mItem.getDownloadPercent()));
    }
}

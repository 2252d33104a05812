/*
 * Fills one row of the downloaded-magazine list from a MagazineDownloadInfo and a
 * MagazineViewModel. Both setters store their value and call the inherited invalidateAll. bind
 * writes the title and status line only when both values are present.
 */
package app.download.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import downloadbinding.DownloadBinding;

/** Binding of item_magazine (a downloaded issue): its title and stage, and its count of articles. */
public class MagazineItemBinding extends DownloadBinding {

    @NonNull
    public final android.widget.TextView downloadTitle;
    @NonNull
    public final android.widget.TextView downloadInfo;
    @Nullable
    protected com.zenmenix.android.component_download.database.info.MagazineDownloadInfo mInfo;
    @Nullable
    protected magazine.download.MagazineViewModel mViewModel;

    public MagazineItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // findViewById returns null if the root lacks either id, so the layout has to declare both
        // of them.
        this.downloadTitle = root.findViewById(downloadres.R.id.downloadTitle);
        this.downloadInfo = root.findViewById(downloadres.R.id.downloadInfo);
    }

    public void setInfo(@Nullable com.zenmenix.android.component_download.database.info.MagazineDownloadInfo info) {
        this.mInfo = info;
        invalidateAll();
    }

    @Nullable
    public com.zenmenix.android.component_download.database.info.MagazineDownloadInfo getInfo() {
        return mInfo;
    }

    public void setViewModel(@Nullable magazine.download.MagazineViewModel viewModel) {
        this.mViewModel = viewModel;
        invalidateAll();
    }

    @Nullable
    public magazine.download.MagazineViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected void bind() {
        // If either value is still null, bind leaves the views unchanged.
        if (mInfo == null || mViewModel == null) return;
        // Only chooseState 1 adds the check mark, and there is no empty box otherwise. A chosen
        // title "Weekly" with stage 12 gives "☑ Weekly 12"; unchosen it gives "Weekly 12".
        downloadTitle.setText((mInfo.getChooseState() == 1 ? "☑ " : "") + mInfo.getTitle() + " " + mInfo.getStageNumber());
        // The view model turns the file count and the size into one line, so its formatter alone
        // decides what this text shows.
        downloadInfo.setText(mViewModel.formatDownloadStatus(mInfo.getFileNum(), mInfo.getSize()));
    }
}

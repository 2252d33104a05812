/*
 * Shows a downloaded article's title. Each setter stores its value and calls invalidateAll, so the
 * next rebind runs bind; bind needs only the article, so the view model is stored but never read
 * here.
 */
package downloadbinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import downloadbinding.DownloadBinding;

/** Binding of item_my_download (a downloaded article on my downloads): its title. */
public class ItemMyDownloadBinding extends DownloadBinding {

    @NonNull
    public final android.widget.TextView imageTitle;
    @Nullable
    protected com.zenmenix.android.component_download.database.info.ArticleDownloadInfo mInfo;
    @Nullable
    protected app.download.viewmodel.MyDownloadViewModel mViewModel;

    public ItemMyDownloadBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 0: no LiveData is watched, so only the setters trigger a rebind.
        super(bindingComponent, root, 0);
        this.imageTitle = root.findViewById(downloadres.R.id.imageTitle);
    }

    public void setInfo(@Nullable com.zenmenix.android.component_download.database.info.ArticleDownloadInfo info) {
        this.mInfo = info;
        invalidateAll();
    }

    @Nullable
    public com.zenmenix.android.component_download.database.info.ArticleDownloadInfo getInfo() {
        return mInfo;
    }

    public void setViewModel(@Nullable app.download.viewmodel.MyDownloadViewModel viewModel) {
        this.mViewModel = viewModel;
        // Rebinds even though bind ignores the view model.
        invalidateAll();
    }

    @Nullable
    public app.download.viewmodel.MyDownloadViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected void bind() {
        // With no article set, the title keeps its previous text instead of being cleared.
        if (mInfo != null) imageTitle.setText(mInfo.getArticleTitle());
    }
}

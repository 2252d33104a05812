/*
 * Shows a downloaded issue's category name in its header. Both setters call invalidateAll, after
 * which bind writes the title; the view model is stored but bind does not read it.
 */
package databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import downloadbinding.DownloadBinding;

/** Binding of layout_header_item (a category of a downloaded issue): its name. */
public class HeaderItemBinding extends DownloadBinding {

    @NonNull
    public final android.widget.TextView headerTitle;
    @Nullable
    protected String mTitle;
    @Nullable
    protected magazine.download.MagaIndexFragmentViewModel mViewModel;

    public HeaderItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.headerTitle = root.findViewById(downloadres.R.id.headerTitle);
    }

    public void setTitle(@Nullable String title) {
        this.mTitle = title;
        invalidateAll();
    }

    @Nullable
    public String getTitle() {
        return mTitle;
    }

    public void setViewModel(@Nullable magazine.download.MagaIndexFragmentViewModel viewModel) {
        this.mViewModel = viewModel;
        invalidateAll();
    }

    @Nullable
    public magazine.download.MagaIndexFragmentViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected void bind() {
        // A null title reaches setText as null, which TextView shows as empty text.
        headerTitle.setText(mTitle);
    }
}

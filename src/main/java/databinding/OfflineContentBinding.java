/*
 * Exposes the reader's web view and sends back, rotate and more taps to the container activity,
 * which is read at tap time so setActivity may come after construction. Both setters store their
 * value and call invalidateAll, but bind writes nothing, so neither value changes any view through
 * this class.
 */
package databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import downloadbinding.DownloadBinding;

/** Binding of offline_content (an article read offline): its web view, and the back, rotate and more buttons above it. */
public class OfflineContentBinding extends DownloadBinding {

    @NonNull
    public final android.webkit.WebView webView;
    @Nullable
    protected com.zenmenix.android.component_download.offline.OfflineContentContainerActivity mActivity;
    @Nullable
    protected app.theme.ReaderSettingsViewModel mViewModel;

    public OfflineContentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.webView = root.findViewById(downloadres.R.id.webView);
        // Each listener checks mActivity when tapped, so taps before setActivity, or after it is
        // set to null, do nothing.
        root.findViewById(downloadres.R.id.backButton).setOnClickListener(v -> { if (mActivity != null) mActivity.close(); });
        root.findViewById(downloadres.R.id.rotateButton).setOnClickListener(v -> { if (mActivity != null) mActivity.rotateScreen(); });
        root.findViewById(downloadres.R.id.moreButton).setOnClickListener(v -> { if (mActivity != null) mActivity.showMoreDialog(); });
    }

    public void setActivity(@Nullable com.zenmenix.android.component_download.offline.OfflineContentContainerActivity activity) {
        this.mActivity = activity;
        invalidateAll();
    }

    @Nullable
    public com.zenmenix.android.component_download.offline.OfflineContentContainerActivity getActivity() {
        return mActivity;
    }

    public void setViewModel(@Nullable app.theme.ReaderSettingsViewModel viewModel) {
        this.mViewModel = viewModel;
        // Schedules a rebind even though bind reads no field.
        invalidateAll();
    }

    @Nullable
    public app.theme.ReaderSettingsViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * Empty: neither the activity nor the view model is read when rebinding.
     */
    @Override
    protected void bind() {
    }
}

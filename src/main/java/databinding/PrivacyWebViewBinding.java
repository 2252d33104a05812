/*
 * Binds a web page screen: it finds the title bar, back button, progress bar, refresh layout, web
 * view and its frames, forwards back taps to the fragment, and mirrors four LiveData values of
 * WebViewModel onto the title bar, web view and progress bar. setViewModel schedules
 * executeBindings, which registers the four LiveData in slots 0 to 3. A change in any of them
 * makes onFieldChange report true, so the library schedules another full pass.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.velvaro.news.R;
import com.zenmenix.android.component_content.privacy.PrivacyWebViewFragment;
import com.zenmenix.android.component_content.view.xgvideo.VideoEnabledWebView;

import viewmodel.WebViewModel;

/**
 * Binding of privacy_web_view (PrivacyWebViewFragment): the page with its pull-to-refresh, the frames of full-screen
 * video and of the status layouts, the title bar, the page and its progress as the view model shows them, and the
 * back button's click to the fragment.
 */
public class PrivacyWebViewBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.FrameLayout rootLayout;
    @NonNull
    public final android.widget.LinearLayout titleBar;
    @NonNull
    public final android.widget.TextView backButton;
    @NonNull
    public final android.widget.ProgressBar progressBar;
    @NonNull
    public final com.scwang.smart.refresh.layout.SmartRefreshLayout refreshLayout;
    @NonNull
    public final android.widget.FrameLayout nonVideoLayout;
    @NonNull
    public final VideoEnabledWebView web;
    @NonNull
    public final android.widget.FrameLayout videoLayout;
    @NonNull
    public final android.widget.FrameLayout statusContainer;
    @Nullable
    protected PrivacyWebViewFragment mFragment;
    @Nullable
    protected WebViewModel mViewModel;

    public PrivacyWebViewBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four observed slots, one for each LiveData that executeBindings registers.
        super(bindingComponent, root, 4);
        // The layout's root must be a FrameLayout, or this cast throws.
        this.rootLayout = (android.widget.FrameLayout) root;
        this.titleBar = root.findViewById(R.id.titleBar);
        this.backButton = root.findViewById(R.id.backButton);
        this.progressBar = root.findViewById(R.id.progressBar);
        this.refreshLayout = root.findViewById(R.id.refreshLayout);
        this.nonVideoLayout = root.findViewById(R.id.nonVideoLayout);
        this.web = root.findViewById(R.id.web);
        this.videoLayout = root.findViewById(R.id.videoLayout);
        this.statusContainer = root.findViewById(R.id.statusContainer);
        // Taps before setFragment, or after it is set to null, do nothing.
        this.backButton.setOnClickListener(v -> {
            if (mFragment != null) mFragment.clickBack();
        });
        setRootTag(root);
    }

    @Nullable
    public PrivacyWebViewFragment getFragment() {
        return mFragment;
    }

    public void setFragment(@Nullable PrivacyWebViewFragment fragment) {
        this.mFragment = fragment;
    }

    @Nullable
    public WebViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * Schedules executeBindings rather than binding at once. The fragment set by setFragment needs
     * no rebind, because only the click listener reads it.
     */
    public void setViewModel(@Nullable WebViewModel viewModel) {
        this.mViewModel = viewModel;
        requestRebind();
    }

    @NonNull
    public static PrivacyWebViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // When attachToRoot is true, LayoutInflater returns the parent instead of the inflated
        // view, and the binding then treats that parent as its root.
        return new PrivacyWebViewBinding(null, inflater.inflate(R.layout.privacy_web_view, root, attachToRoot));
    }

    @NonNull
    public static PrivacyWebViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @Override
    protected void executeBindings() {
        WebViewModel viewModel = mViewModel;
        // Registers before the null check, so clearing the model also drops the observers of the
        // previous model's LiveData. When the model is set, each getter must return a LiveData,
        // since its value is read below.
        updateLiveDataRegistration(0, viewModel == null ? null : viewModel.getShowTitle());
        updateLiveDataRegistration(1, viewModel == null ? null : viewModel.getWebVisibility());
        updateLiveDataRegistration(2, viewModel == null ? null : viewModel.getProgressVisibility());
        updateLiveDataRegistration(3, viewModel == null ? null : viewModel.getProgress());
        if (viewModel == null) return;
        // Only an explicit false hides the title bar; null or true shows it.
        titleBar.setVisibility(Boolean.FALSE.equals(viewModel.getShowTitle().getValue()) ? View.GONE : View.VISIBLE);
        Integer webVisibility = viewModel.getWebVisibility().getValue();
        // The stored Integer is used as a View visibility constant as it is, e.g. View.GONE
        // removes the page. With no value, the page stays visible.
        web.setVisibility(webVisibility == null ? View.VISIBLE : webVisibility);
        Integer progressVisibility = viewModel.getProgressVisibility().getValue();
        // Unlike the page, the progress bar defaults to GONE when no visibility has been posted.
        progressBar.setVisibility(progressVisibility == null ? View.GONE : progressVisibility);
        Integer progress = viewModel.getProgress().getValue();
        // A missing progress value shows as 0.
        progressBar.setProgress(progress == null ? 0 : progress);
    }

    @Override
    public boolean hasPendingBindings() {
        // Every requested rebind binds all of the views again.
        return true;
    }

    @Override
    public void invalidateAll() {
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return true;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }
}

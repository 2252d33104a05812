/*
 * Looks up the container, refresh layout and web view once at construction, and keeps a fragment
 * and a view model set by the caller. Both setters store the value and request a rebind. Because
 * executeBindings is empty, neither variable changes any view; they are only read back through the
 * getters.
 */
package app.databinding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.velvaro.news.R;

/**
 * Binding of component_content_mini_webview_fragment (a channel page of the mini edition, component_content's MiniWebViewFragment): its pull-to-refresh web page, the frame the status layouts go into, and the variables its fragment sets.
 */
public class MiniWebviewFragmentBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.FrameLayout container;

    @NonNull
    public final com.scwang.smart.refresh.layout.SmartRefreshLayout refresh;

    @NonNull
    public final android.webkit.WebView webView;
    @Nullable
    protected com.zenmenix.android.component_content.mini.MiniWebViewFragment mFragment;
    @Nullable
    protected viewmodel.MiniWebViewModel mViewModel;

    public MiniWebviewFragmentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // findViewById returns null when the layout lacks the id. The layout must contain
        // container, refresh and webView for these @NonNull fields to hold.
        this.container = root.findViewById(R.id.container);
        this.refresh = root.findViewById(R.id.refresh);
        this.webView = root.findViewById(R.id.webView);
        // Tags the root so the binding can be found again from the view with
        // DataBindingUtil.getBinding.
        setRootTag(root);
    }

    @Nullable
    public com.zenmenix.android.component_content.mini.MiniWebViewFragment getFragment() {
        return mFragment;
    }

    public void setFragment(@Nullable com.zenmenix.android.component_content.mini.MiniWebViewFragment fragment) {
        this.mFragment = fragment;
        // The rebind this requests has no bound expression to update.
        requestRebind();
    }

    @Nullable
    public viewmodel.MiniWebViewModel getViewModel() {
        return mViewModel;
    }

    public void setViewModel(@Nullable viewmodel.MiniWebViewModel viewModel) {
        this.mViewModel = viewModel;
        requestRebind();
    }

    @NonNull
    public static MiniWebviewFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Null binding component: no custom binding adapters are supplied.
        return new MiniWebviewFragmentBinding(null, inflater.inflate(R.layout.component_content_mini_webview_fragment, root, attachToRoot));
    }

    @NonNull
    public static MiniWebviewFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public boolean hasPendingBindings() {
        // Nothing is pending, since executeBindings binds nothing.
        return false;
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
        // False for every id; only setFragment and setViewModel store the variables.
        return false;
    }
}

/*
 * Wraps a layout with a refresh container and a web view, and exposes both as fields. The fragment
 * and view model setters store their object and schedule a rebind. Because executeBindings is
 * empty and hasPendingBindings is false, neither variable changes any view, and both are held only
 * for their getters.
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
 * Binding of component_content_fragment_cloud_live (a web channel of the news tab, RenneLixWebViewFragment): its pull-to-refresh web page and the variables its fragment sets.
 */
public class FragmentRenneLixBinding extends ViewDataBinding {

    @NonNull
    public final com.scwang.smart.refresh.layout.SmartRefreshLayout refresh;

    @NonNull
    public final com.zenmenix.android.component_content.view.ExtendedWebView web;
    /**
     * Stored for getFragment only; no listener in this binding calls it.
     */
    @Nullable
    protected com.zenmenix.android.component_content.rennelix.RenneLixWebViewFragment mFragment;
    @Nullable
    protected rennelix.RenneLixWebViewViewModel mViewModel;

    public FragmentRenneLixBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero observed fields, so nothing in the view model is watched.
        super(bindingComponent, root, 0);
        // Both ids must be in the layout. The fields are marked non-null, but findViewById returns
        // null for a missing id.
        this.refresh = root.findViewById(R.id.refresh);
        this.web = root.findViewById(R.id.web);
        setRootTag(root);
    }

    @Nullable
    public com.zenmenix.android.component_content.rennelix.RenneLixWebViewFragment getFragment() {
        return mFragment;
    }

    public void setFragment(@Nullable com.zenmenix.android.component_content.rennelix.RenneLixWebViewFragment fragment) {
        this.mFragment = fragment;
        // The scheduled rebind finds nothing pending and binds no view.
        requestRebind();
    }

    @Nullable
    public rennelix.RenneLixWebViewViewModel getViewModel() {
        return mViewModel;
    }

    public void setViewModel(@Nullable rennelix.RenneLixWebViewViewModel viewModel) {
        this.mViewModel = viewModel;
        requestRebind();
    }

    @NonNull
    public static FragmentRenneLixBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return new FragmentRenneLixBinding(null, inflater.inflate(R.layout.component_content_fragment_cloud_live, root, attachToRoot));
    }

    @NonNull
    public static FragmentRenneLixBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public boolean hasPendingBindings() {
        // False keeps executePendingBindings from calling the empty executeBindings.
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
        // No variable is accepted by id, so the typed setters are the only way to store the
        // fragment or view model.
        return false;
    }
}

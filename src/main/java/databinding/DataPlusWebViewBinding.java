/*
 * Wraps the web-view layout: the constructor finds its single ExtendedWebView by id. The fragment
 * and view model are kept as plain Object values, which this class only stores and returns.
 * inflate and bind create or recover the binding for data_plus_web_view_layout, and the library's
 * variable and refresh hooks do nothing.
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

/**
 * Binding of data_plus_web_view_layout: the views its callers use (looked up by id) and the variables they set.
 */
public class DataPlusWebViewBinding extends ViewDataBinding {

    @NonNull
    public final com.zenmenix.android.component_content.view.ExtendedWebView web;
    /**
     * Typed as Object, so callers of getFragment must cast the value back to the type they set.
     */
    @Nullable
    protected Object mFragment;
    @Nullable
    protected Object mViewModel;

    public DataPlusWebViewBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.web = root.findViewById(R.id.web);
        setRootTag(root);
    }

    @Nullable
    public Object getFragment() {
        return mFragment;
    }

    public void setFragment(@Nullable Object fragment) {
        this.mFragment = fragment;
    }

    @Nullable
    public Object getViewModel() {
        return mViewModel;
    }

    public void setViewModel(@Nullable Object viewModel) {
        this.mViewModel = viewModel;
    }

    /**
     * Inflates data_plus_web_view_layout through the library with no binding component, adding it
     * to root only when attachToRoot is true.
     */
    @NonNull
    public static DataPlusWebViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.data_plus_web_view_layout, root, attachToRoot, null);
    }

    @NonNull
    public static DataPlusWebViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Gets the binding for a view already inflated from data_plus_web_view_layout.
     */
    public static DataPlusWebViewBinding bind(@NonNull View view) {
        return (DataPlusWebViewBinding) ViewDataBinding.bind(null, view, R.layout.data_plus_web_view_layout);
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Always false, so variables passed by id are ignored; use the typed setters.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }
}

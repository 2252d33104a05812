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
 * Binding of mini_web_view_fragment: the views its callers use (looked up by id) and the variables they set.
 */
public class MiniWebViewBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.FrameLayout fragmentContainer;
    @NonNull
    public final androidx.fragment.app.FragmentContainerView container;
    @Nullable
    protected Object mFragment;
    @Nullable
    protected Object mViewModel;

    public MiniWebViewBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.fragmentContainer = root.findViewById(R.id.fragmentContainer);
        this.container = root.findViewById(R.id.container);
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

    @NonNull
    public static MiniWebViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.mini_web_view_fragment, root, attachToRoot, null);
    }

    @NonNull
    public static MiniWebViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static MiniWebViewBinding bind(@NonNull View view) {
        return (MiniWebViewBinding) ViewDataBinding.bind(null, view, R.layout.mini_web_view_fragment);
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }
}

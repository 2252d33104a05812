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
 * Binding of item_blog: the views its callers use (looked up by id) and the variables they set.
 */
public class BlogAuthorBinding extends ViewDataBinding {

    @NonNull
    public final android.view.View followButton;
    @NonNull
    public final com.scwang.smart.refresh.layout.SmartRefreshLayout refreshLayout;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    @NonNull
    public final android.widget.FrameLayout statusContainer;
    @NonNull
    public final android.widget.TextView title;
    @Nullable
    protected Object mBlogInfo;
    @Nullable
    protected Object mPresenter;
    @Nullable
    protected Object mViewModel;

    public BlogAuthorBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.followButton = root.findViewById(R.id.followButton);
        this.refreshLayout = root.findViewById(R.id.refreshLayout);
        this.recyclerView = root.findViewById(R.id.recyclerView);
        this.statusContainer = root.findViewById(R.id.statusContainer);
        this.title = root.findViewById(R.id.title);
        setRootTag(root);
    }

    @Nullable
    public Object getBlogInfo() {
        return mBlogInfo;
    }

    public void setBlogInfo(@Nullable Object blogInfo) {
        this.mBlogInfo = blogInfo;
    }

    @Nullable
    public Object getPresenter() {
        return mPresenter;
    }

    public void setPresenter(@Nullable Object presenter) {
        this.mPresenter = presenter;
    }

    @Nullable
    public Object getViewModel() {
        return mViewModel;
    }

    public void setViewModel(@Nullable Object viewModel) {
        this.mViewModel = viewModel;
    }

    @NonNull
    public static BlogAuthorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.item_blog, root, attachToRoot, null);
    }

    @NonNull
    public static BlogAuthorBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static BlogAuthorBinding bind(@NonNull View view) {
        return (BlogAuthorBinding) ViewDataBinding.bind(null, view, R.layout.item_blog);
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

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
 * Binding of fragment_search_list_content: the views its callers use (looked up by id) and the variables they set.
 */
public class SearchListContentBinding extends ViewDataBinding {

    @NonNull
    public final com.scwang.smart.refresh.footer.ClassicsFooter loadingLayout;
    @NonNull
    public final android.widget.TextView noDataTv;
    @NonNull
    public final android.widget.TextView noDataTv2;
    @NonNull
    public final android.view.View noDataTv3;
    @NonNull
    public final com.scwang.smart.refresh.layout.SmartRefreshLayout refreshLayout;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    @Nullable
    protected Object mViewModel;

    public SearchListContentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.loadingLayout = root.findViewById(R.id.loadingLayout);
        this.noDataTv = root.findViewById(R.id.noDataTv);
        this.noDataTv2 = root.findViewById(R.id.noDataTv2);
        this.noDataTv3 = root.findViewById(R.id.noDataTv3);
        this.refreshLayout = root.findViewById(R.id.refreshLayout);
        this.recyclerView = root.findViewById(R.id.recyclerView);
        setRootTag(root);
    }

    @Nullable
    public Object getViewModel() {
        return mViewModel;
    }

    public void setViewModel(@Nullable Object viewModel) {
        this.mViewModel = viewModel;
    }

    @NonNull
    public static SearchListContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_search_list_content, root, attachToRoot, null);
    }

    @NonNull
    public static SearchListContentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static SearchListContentBinding bind(@NonNull View view) {
        return (SearchListContentBinding) ViewDataBinding.bind(null, view, R.layout.fragment_search_list_content);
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

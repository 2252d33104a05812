/*
 * Holds the recommend channel's list, refresh layout and tip views found by id, and stores a
 * fragment and a view model of any type without reading them; every binding hook does nothing.
 */
package databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.velvaro.news.R;

/**
 * Binding of recommend_news_list: the recommend channel's list with its update tip.
 */
public class FragmentRecommendNewsListBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.TextView msgNotify;
    @NonNull
    public final com.scwang.smart.refresh.layout.SmartRefreshLayout refreshLayout;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView list;
    /**
     * Stored and returned as given; nothing in this class reads them.
     */
    @Nullable
    protected Object mFragment;
    @Nullable
    protected Object mViewModel;

    public FragmentRecommendNewsListBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.msgNotify = root.findViewById(R.id.msgNotify);
        this.refreshLayout = root.findViewById(R.id.refreshLayout);
        this.list = root.findViewById(R.id.list);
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
     * No view depends on a variable, so there is never a pending binding and invalidateAll has
     * nothing to mark.
     */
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
     * Returns false for every id: the variables are set only through setFragment and setViewModel.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }
}

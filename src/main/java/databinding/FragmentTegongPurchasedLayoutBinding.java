package databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zenmenix.android.component_dorbevik.dorbevik.DorbevikPurchasedFragment;

import app.dorbevik.ui.DorbevikPurchasedViewModel;
import dorbevik.R;

/**
 * Binding of fragment_dorbevik_purchased_layout (DorbevikPurchasedFragment): toolbar, the user-origin
 * text, and the pull-to-refresh list of purchased groups.
 */
public class FragmentTegongPurchasedLayoutBinding extends ViewDataBinding {

    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final TextView emptyText;
    @NonNull
    public final SmartRefreshLayout refreshLayout;
    @NonNull
    public final RecyclerView recyclerView;
    @Nullable
    public DorbevikPurchasedFragment mFragment;
    @Nullable
    public DorbevikPurchasedViewModel mViewModel;

    public FragmentTegongPurchasedLayoutBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.toolbar = root.findViewById(R.id.toolbar);
        this.emptyText = root.findViewById(R.id.emptyText);
        this.refreshLayout = root.findViewById(R.id.refreshLayout);
        this.recyclerView = root.findViewById(R.id.recyclerView);
        setRootTag(root);
    }

    @Nullable
    public DorbevikPurchasedFragment getFragment() {
        return mFragment;
    }

    public void setFragment(@Nullable DorbevikPurchasedFragment fragment) {
        this.mFragment = fragment;
    }

    @Nullable
    public DorbevikPurchasedViewModel getViewModel() {
        return mViewModel;
    }

    public void setViewModel(@Nullable DorbevikPurchasedViewModel viewModel) {
        this.mViewModel = viewModel;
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}

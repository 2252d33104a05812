package collect3;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;
import com.zenmenix.android.component_collect.collect.CollectFragment;

import collect.R;
import collect2.CollectViewModel;

/**
 * Binding of component_collect_fragment_layout: the views CollectFragment uses (looked up by id) and the variables it
 * sets.
 */
public class CollectFragmentBinding extends ViewDataBinding {
    @NonNull
    public final CollectTitleBar titleBar;

    @NonNull
    public final SmartRefreshLayout refreshLayout;

    @NonNull
    public final SwipeRecyclerView recyclerView;

    @NonNull
    public final FrameLayout statusContainerLayout;

    @Nullable
    public CollectFragment fragment;

    @Nullable
    public CollectViewModel viewModel;

    public CollectFragmentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        titleBar = root.findViewById(R.id.titleBar);
        refreshLayout = root.findViewById(R.id.refreshLayout);
        recyclerView = root.findViewById(R.id.recyclerView);
        statusContainerLayout = root.findViewById(R.id.statusContainerLayout);
        setRootTag(root);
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

/*
 * Looks up the collect page's title bar, refresh layout, swipe list and status container once in
 * the constructor and keeps them as fields for CollectFragment. The fragment and viewModel fields
 * are plain public fields with no setter or rebind, so they hold whatever the caller assigns.
 */
package collect3;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import binding.ViewsBinding;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;
import com.zenmenix.android.component_collect.collect.CollectFragment;

import collect.R;
import collect2.CollectViewModel;

/** Binding of component_collect_fragment_layout: the views CollectFragment uses and the variables it sets. */
public class CollectFragmentBinding extends ViewsBinding {
    public final CollectTitleBar titleBar;
    public final SmartRefreshLayout refreshLayout;
    public final SwipeRecyclerView recyclerView;
    public final FrameLayout statusContainerLayout;
    @Nullable
    public CollectFragment fragment;
    @Nullable
    public CollectViewModel viewModel;

    public CollectFragmentBinding(@Nullable DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        titleBar = root.findViewById(R.id.titleBar);
        refreshLayout = root.findViewById(R.id.refreshLayout);
        recyclerView = root.findViewById(R.id.recyclerView);
        // Each id must exist in the inflated layout; a missing one leaves its field null.
        statusContainerLayout = root.findViewById(R.id.statusContainerLayout);
    }
}

/*
 * Finds the followed-author page's list, refresh layout and footer once under the root. fragment
 * and viewModel are plain public fields: callers assign them, and this class never reads them, so
 * assigning them updates no view.
 */
package focusbinding;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import binding.ViewsBinding;
import com.velvaro.news.R;

import app.focus2.FocusAuthorListViewModel;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zenmenix.android.component_focus.focus.FocusListFragment;

/** Binding of component_focus_list_fragment_layout: the list of followed authors. */
public class FocusListFragmentBinding extends ViewsBinding {
    public final RecyclerView recyclerView;
    public final SmartRefreshLayout refreshLayout;
    public final ClassicsFooter footer;
    /**
     * Null until a caller assigns it; nothing here reacts to the assignment.
     */
    @Nullable
    public FocusListFragment fragment;
    @Nullable
    public FocusAuthorListViewModel viewModel;

    /**
     * Only finds views by id; no adapter, listener or data is set here.
     */
    public FocusListFragmentBinding(@Nullable DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        recyclerView = root.findViewById(R.id.recyclerView);
        refreshLayout = root.findViewById(R.id.refreshLayout);
        footer = root.findViewById(R.id.footer);
    }
}

/*
 * Looks up the history list's views once from the root and wires the title bar's four buttons to a
 * HistoryFragment. The page reaches the list, refresh layout, footer and status container through
 * the public fields. This class sets no listener on the buttons until setHandler runs.
 */
package historybinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import app.constants.R;
import binding.ViewsBinding;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zenmenix.android.component_history.history.HistoryFragment;

import history.HistoryViewModel;

/** Binding of component_history_fragment_layout: the list, its footer and the title bar's buttons. */
public class HistoryFragmentBinding extends ViewsBinding {
    public final RecyclerView recyclerview;
    public final SmartRefreshLayout smartRefreshLayout;
    public final ClassicsFooter footer;
    public final FrameLayout statusContainerLayout;
    @Nullable
    public HistoryViewModel viewModel;
    @Nullable
    private HistoryFragment handler;

    public HistoryFragmentBinding(@Nullable DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        recyclerview = root.findViewById(R.id.recyclerview);
        smartRefreshLayout = root.findViewById(R.id.smartRefreshLayout);
        footer = root.findViewById(R.id.footer);
        statusContainerLayout = root.findViewById(R.id.statusContainerLayout);
    }

    /** The title bar's back, select-all, delete and clear buttons call the page. */
    public void setHandler(HistoryFragment handler) {
        this.handler = handler;
        // Each listener calls the handler passed here, not the field, so a later setHandler
        // replaces all four listeners with ones calling the new page.
        getRoot().findViewById(R.id.back).setOnClickListener(v -> handler.onClickBack());
        getRoot().findViewById(R.id.selectAll).setOnClickListener(v -> handler.onClickSelectAll());
        getRoot().findViewById(R.id.delete).setOnClickListener(v -> handler.onClickDelete());
        getRoot().findViewById(R.id.clearAll).setOnClickListener(v -> handler.onClickAllDelete());
    }

    @Nullable
    public HistoryFragment getHandler() {
        return handler;
    }
}

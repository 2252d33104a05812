/*
 * Binds an article's comment page by hand: the list, the refresh layout with its footer and the
 * status container are looked up by id once, in the constructor. setFragment stores the fragment
 * and routes the back and write buttons to it, so those buttons do nothing until it has been
 * called. viewModel is a public field with no setter here, and nothing in this class reads it.
 */
package app.comment.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import app.comment.R;
import binding.ViewsBinding;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zenmenix.android.component_comment.source.SourceIdCommentFragment;
import comment.viewmodel.SourceIdCommentViewModel;

/** Binding of component_comment_source_fragment_layout: an article's comments, with back and write buttons. */
public class SourceFragmentBinding extends ViewsBinding {
    public final RecyclerView recyclerView;
    public final SmartRefreshLayout refreshLayout;
    public final ClassicsFooter statusBar;
    public final FrameLayout statusContainerLayout;
    @Nullable
    public SourceIdCommentViewModel viewModel;
    @Nullable
    private SourceIdCommentFragment fragment;

    public SourceFragmentBinding(@Nullable DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        recyclerView = root.findViewById(R.id.recyclerView);
        refreshLayout = root.findViewById(R.id.refreshLayout);
        statusBar = root.findViewById(R.id.statusBar);
        statusContainerLayout = root.findViewById(R.id.statusContainerLayout);
    }

    public SourceIdCommentFragment getFragment() {
        return fragment;
    }

    /**
     * Calling it again replaces both listeners with ones bound to the new fragment; getFragment
     * returns whatever was set last, or null before any call.
     */
    public void setFragment(SourceIdCommentFragment fragment) {
        this.fragment = fragment;
        getRoot().findViewById(R.id.back).setOnClickListener(v -> fragment.onClickBack());
        getRoot().findViewById(R.id.write).setOnClickListener(v -> fragment.showCommentDialog());
    }
}

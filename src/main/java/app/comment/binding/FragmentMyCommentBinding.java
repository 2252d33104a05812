/*
 * Base type for the my-comment fragment layout: it keeps the seven views that a subclass passes to
 * its constructor. It also declares the view model and the fragment as bindable variables, whose
 * abstract setters that subclass must implement.
 */
package app.comment.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zenmenix.android.component_comment.comment.MyCommentFragment;
import comment.MyCommentFragmentViewModel;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public abstract class FragmentMyCommentBinding extends ViewDataBinding {
    @NonNull
    public final ClassicsFooter footer;
    @NonNull
    public final SmartRefreshLayout refreshLayout;
    @NonNull
    public final TextView countText;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final RelativeLayout headerLayout;
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final FrameLayout contentLayout;

    @Bindable
    public MyCommentFragmentViewModel mViewModel;

    @Bindable
    public MyCommentFragment mFragment;

    public FragmentMyCommentBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                       ClassicsFooter footer, SmartRefreshLayout refreshLayout, TextView countText, RecyclerView recyclerView,
                                       RelativeLayout headerLayout, ConstraintLayout rootLayout, FrameLayout contentLayout) {
        // The local field count tells ViewDataBinding how many observable slots to reserve for the
        // values the subclass observes.
        super(_bindingComponent, _root, _localFieldCount);
        this.footer = footer;
        this.refreshLayout = refreshLayout;
        this.countText = countText;
        this.recyclerView = recyclerView;
        this.headerLayout = headerLayout;
        this.rootLayout = rootLayout;
        this.contentLayout = contentLayout;
    }

    /**
     * Abstract; the subclass decides how a new view model reaches the views.
     */
    public abstract void setViewModel(@Nullable MyCommentFragmentViewModel viewModel);

    public abstract void setFragment(@Nullable MyCommentFragment fragment);

}

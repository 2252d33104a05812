/*
 * Declares the views and bindable variables of the comment list dialog layout: a comment count and
 * title, a back button, a divider, a RecyclerView, and a SmartRefreshLayout with a ClassicsFooter.
 * A subclass implements setViewModel and setDialog to fill them.
 */
package app.comment.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zenmenix.android.component_comment.dialog.CommentListDialog;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import comment.dialog.DialogListViewModel;

public abstract class CommentListDialogBinding extends ViewDataBinding {

    @NonNull
    public final TextView commentCountView;

    @NonNull
    public final ClassicsFooter footer;

    @NonNull
    public final SmartRefreshLayout refreshLayout;

    @NonNull
    public final ImageView backButton;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TextView titleView;

    @NonNull
    public final View divider;

    @Bindable
    public DialogListViewModel viewModel;

    @Bindable
    public CommentListDialog dialog;

    /**
     * Receives views that are already inflated, and passes localFieldCount to ViewDataBinding as
     * the number of fields the subclass observes.
     */
    public CommentListDialogBinding(Object bindingComponent, View root, int localFieldCount, TextView commentCountView, ClassicsFooter footer, SmartRefreshLayout refreshLayout, ImageView backButton, RecyclerView recyclerView, RelativeLayout replyArea, TextView titleView, View divider) {
        super(bindingComponent, root, localFieldCount);
        this.commentCountView = commentCountView;
        this.footer = footer;
        this.refreshLayout = refreshLayout;
        this.backButton = backButton;
        this.recyclerView = recyclerView;
        this.titleView = titleView;
        this.divider = divider;
    }

    public abstract void setViewModel(@Nullable DialogListViewModel viewModel);

    /**
     * Set by the subclass.
     */
    public abstract void setDialog(@Nullable CommentListDialog dialog);
}

/*
 * Holds the six item views and the two variables a subclass binds for one list item, leaving
 * setViewModel and setComment for that subclass to implement.
 */
package app.comment.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zenmenix.android.component_comment.CommentInfo;
import comment.MyCommentFragmentViewModel;

/** Binding of component_comment_fragment_item_layout: one of the reader's own comments, with its article. */
public abstract class CommentItemBinding extends ViewDataBinding {
    public final TextView articleTitleView;
    public final TextView contentView;
    public final TextView likeCountView;
    public final TextView replyCountView;
    /**
     * Typed as a plain View, unlike the other views, which are TextViews.
     */
    public final View backgroundView;
    public final TextView timeView;
    /**
     * Both variables may be null; each is set through its abstract setter.
     */
    @Nullable
    public MyCommentFragmentViewModel viewModel;
    @Nullable
    public CommentInfo comment;

    /**
     * localFieldCount is passed to ViewDataBinding as the number of observed fields the subclass
     * uses; each view is stored in the field of the same name.
     */
    protected CommentItemBinding(Object bindingComponent, View root, int localFieldCount, TextView articleTitleView,
            TextView contentView, TextView likeCountView, TextView replyCountView, View backgroundView, TextView timeView) {
        super(bindingComponent, root, localFieldCount);
        this.articleTitleView = articleTitleView;
        this.contentView = contentView;
        this.likeCountView = likeCountView;
        this.replyCountView = replyCountView;
        this.backgroundView = backgroundView;
        this.timeView = timeView;
    }

    public abstract void setViewModel(@Nullable MyCommentFragmentViewModel viewModel);

    public abstract void setComment(@Nullable CommentInfo comment);
}

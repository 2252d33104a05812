/*
 * Holds the views and the three variables of the comment input sheet and leaves all binding logic
 * to a subclass. The constructor only stores views that the subclass has already looked up and
 * cast. It passes the binding component, the root and the observed-slot count to ViewDataBinding.
 * The viewModel, dialog and comment variables are public fields, but only the setters mark them
 * dirty and schedule a rebind. A field assigned directly leaves the views unchanged until some
 * other change triggers a rebind.
 */
package app.comment.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.zenmenix.android.component_comment.dialog.CommentDialog;
import com.zenmenix.android.component_comment.source.service.CommentInfo;
import comment.dialog.CommentDialogViewModel;

/**
 * Binding of component_comment_dialog_layout (the comment input sheet): the comment replied to (writer, text, votes),
 * the input with its hint, the Weibo sync icon and the send button; the variables are the sheet, its view model and
 * the comment replied to.
 */
public abstract class CommentDialogBinding extends ViewDataBinding {
    /**
     * Each view is set once, in the order the subclass passes them to the constructor, so adding
     * or moving a parameter means changing the subclass's casts to match.
     */
    public final TextView titleText;
    public final TextView replyLabel;
    public final ConstraintLayout headerLayout;
    public final ConstraintLayout replyArea;
    public final ConstraintLayout inputLayout;
    public final ConstraintLayout bottomLayout;
    public final TextView contentText;
    public final EditText inputView;
    public final TextView sendButton;
    public final ImageView wbIconView;
    public final TextView loadingText;
    public final ImageView avatarView;
    public final TextView cityText;
    public final TextView userNameText;
    public final TextView opText;
    public final ImageView spIconView;
    public final ImageView tagImage;
    public final TextView tagText;
    public final TextView spText;
    public final ImageView opIconView;
    public final ImageView topImage;
    public final TextView timeText;
    @Nullable
    public CommentDialogViewModel viewModel;
    /**
     * Read when a click arrives, not at bind time, and while it is null, clicks on the sheet do
     * nothing.
     */
    @Nullable
    public CommentDialog dialog;
    /**
     * While this is null, the comment's texts bind to null, and its time, flags and avatar URL
     * bind to zero or null.
     */
    @Nullable
    public CommentInfo comment;

    protected CommentDialogBinding(Object bindingComponent, View root, int localFieldCount,
            TextView titleText,
            TextView replyLabel,
            ConstraintLayout headerLayout,
            ConstraintLayout replyArea,
            ConstraintLayout inputLayout,
            ConstraintLayout bottomLayout,
            TextView contentText,
            EditText inputView,
            TextView sendButton,
            ImageView wbIconView,
            TextView loadingText,
            ImageView avatarView,
            TextView cityText,
            TextView userNameText,
            TextView opText,
            ImageView spIconView,
            ImageView tagImage,
            TextView tagText,
            TextView spText,
            ImageView opIconView,
            ImageView topImage,
            TextView timeText) {
        // localFieldCount is the number of observed LiveData slots, and the implementation passes
        // 8 to match its onFieldChange cases.
        super(bindingComponent, root, localFieldCount);
        this.titleText = titleText;
        this.replyLabel = replyLabel;
        this.headerLayout = headerLayout;
        this.replyArea = replyArea;
        this.inputLayout = inputLayout;
        this.bottomLayout = bottomLayout;
        this.contentText = contentText;
        this.inputView = inputView;
        this.sendButton = sendButton;
        this.wbIconView = wbIconView;
        this.loadingText = loadingText;
        this.avatarView = avatarView;
        this.cityText = cityText;
        this.userNameText = userNameText;
        this.opText = opText;
        this.spIconView = spIconView;
        this.tagImage = tagImage;
        this.tagText = tagText;
        this.spText = spText;
        this.opIconView = opIconView;
        this.topImage = topImage;
        this.timeText = timeText;
    }

    /**
     * Implementations store the value, set its dirty bit and request a rebind, which also
     * registers the view model's LiveData again.
     */
    public abstract void setViewModel(@Nullable CommentDialogViewModel viewModel);

    public abstract void setDialog(@Nullable CommentDialog dialog);

    public abstract void setComment(@Nullable CommentInfo comment);
}

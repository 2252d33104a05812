package app.comment.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import app.comment.R;
import binding.ViewsBinding;
import com.zenmenix.android.component_comment.source.service.CommentInfo;
import comment.dialog.DialogListViewModel;
import core.viewmodel.BaseViewModel;
import poster.adapters.BindingAdaptersKt;

/**
 * Binding of component_comment_dialog_item_layout: a comment of the list (writer's picture, writer, text, time,
 * support and oppose counts), its support, oppose and reply buttons, and the "+1" shown when the reader votes.
 */
public class DialogItemBinding extends ViewsBinding {
    public final ImageView avatarView;
    public final TextView userNameView;
    public final TextView contentView;
    public final TextView timeView;
    public final TextView priView;
    public final TextView stampView;
    public final TextView replyView;
    public final TextView addSp;
    public final TextView addOp;
    /** The comment list's view model: the time format and the picture's circle crop. */
    public DialogListViewModel viewModel;

    public DialogItemBinding(@Nullable DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        avatarView = root.findViewById(R.id.avatarView);
        userNameView = root.findViewById(R.id.userNameView);
        contentView = root.findViewById(R.id.contentView);
        timeView = root.findViewById(R.id.timeView);
        priView = root.findViewById(R.id.priView);
        stampView = root.findViewById(R.id.stampView);
        replyView = root.findViewById(R.id.replyView);
        addSp = root.findViewById(R.id.addSp);
        addOp = root.findViewById(R.id.addOp);
    }

    public void setViewModel(BaseViewModel viewModel) {
    }

    public void setViewModel(DialogListViewModel viewModel) {
        this.viewModel = viewModel;
    }

    public void setInfo(CommentInfo info) {
        userNameView.setText(info.getUser_name());
        contentView.setText(info.getComment_content());
        priView.setText(info.getSp());
        stampView.setText(info.getOp());
        priView.setEnabled(info.getEnable());
        stampView.setEnabled(info.getEnable());
        if (viewModel != null) {
            // create_time is in seconds, the format takes milliseconds
            timeView.setText(viewModel.formatRelativeTime(info.getCreate_time() * 1000L));
            BindingAdaptersKt.loadImage(avatarView, info.getUser_avatar(), null, null, null, viewModel.getCircleCropOptions());
        }
    }
}

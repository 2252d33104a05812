package app.comment.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import app.comment.R;
import binding.ViewsBinding;
import com.zenmenix.android.component_comment.source.service.CommentInfo;
import core.viewmodel.BaseViewModel;

/**
 * Binding of component_comment_dialog_item_layout: a comment of the list (writer, text, support and oppose counts),
 * its support, oppose and reply buttons, and the "+1" shown when the reader votes.
 */
public class DialogItemBinding extends ViewsBinding {
    public final TextView userNameView;
    public final TextView contentView;
    public final TextView priView;
    public final TextView stampView;
    public final TextView replyView;
    public final TextView addSp;
    public final TextView addOp;

    public DialogItemBinding(@Nullable DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        userNameView = root.findViewById(R.id.userNameView);
        contentView = root.findViewById(R.id.contentView);
        priView = root.findViewById(R.id.priView);
        stampView = root.findViewById(R.id.stampView);
        replyView = root.findViewById(R.id.replyView);
        addSp = root.findViewById(R.id.addSp);
        addOp = root.findViewById(R.id.addOp);
    }

    public void setViewModel(BaseViewModel viewModel) {
    }

    public void setInfo(CommentInfo info) {
        userNameView.setText(info.getUser_name());
        contentView.setText(info.getComment_content());
        priView.setText(info.getSp());
        stampView.setText(info.getOp());
        priView.setEnabled(info.getEnable());
        stampView.setEnabled(info.getEnable());
    }
}

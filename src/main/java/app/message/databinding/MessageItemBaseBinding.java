/*
 * Declares the data binding for one message row: seven views captured at construction and two
 * bindable inputs, the MessageInfo shown and the InteractMessageViewModel.
 * MessageItemBaseBindingImpl below subclasses it and turns these inputs into text, colours, icons
 * and images.
 */
package app.message.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.zenmenix.android.component_message.message.service.MessageInfo;
import interact.InteractMessageViewModel;

public abstract class MessageItemBaseBinding extends ViewDataBinding {
    @NonNull
    public final ImageView avatarView;
    @NonNull
    public final TextView replyContentView;
    @NonNull
    public final TextView contentView;
    @NonNull
    public final TextView nicknameView;
    @NonNull
    public final ImageView thumbnailView;
    @NonNull
    public final TextView timeView;
    @NonNull
    public final View dividerView;
    /**
     * Public and written by the setters in MessageItemBaseBindingImpl, which read it again at the
     * start of each binding pass.
     */
    @Bindable
    public MessageInfo mMessageInfo;
    @Bindable
    public InteractMessageViewModel mViewModel;

    /**
     * Only stores the view references it is given; it does no lookup or null check of its own.
     */
    public MessageItemBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView avatarView, TextView replyContentView, TextView contentView, TextView nicknameView
        , ImageView thumbnailView, TextView timeView, View dividerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.avatarView = avatarView;
        this.replyContentView = replyContentView;
        this.contentView = contentView;
        this.nicknameView = nicknameView;
        this.thumbnailView = thumbnailView;
        this.timeView = timeView;
        this.dividerView = dividerView;
    }

    /**
     * Abstract here, so storing a message or view model leads to a rebind only through the
     * subclass.
     */
    public abstract void setMessageInfo(@Nullable MessageInfo messageInfo);

    public abstract void setViewModel(@Nullable InteractMessageViewModel viewModel);
}

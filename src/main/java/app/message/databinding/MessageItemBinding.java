/*
 * Declares the views of one message row (text for content, subtitle and time, status and thumbnail
 * images, and a divider) and the view model and message that fill them. Both variables are public
 * bindable fields, and the setters are abstract so a concrete binding can mark dirty bits and
 * request a rebind.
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

import app.message.adapter.MessageViewModel;

public abstract class MessageItemBinding extends ViewDataBinding {
    
    /**
     * The concrete binding reads theme colors, image request options and time formatting from
     * this, not just data from the message.
     */
    @Bindable
    public MessageViewModel mViewModel;
    
    @Bindable
    public MessageInfo mMessage;
    
    public MessageItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        ,TextView content, ImageView statusIcon, ImageView thumbnail, TextView time, TextView subtitle, View divider
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.content = content;
        this.statusIcon = statusIcon;
        this.thumbnail = thumbnail;
        this.time = time;
        this.subtitle = subtitle;
        this.divider = divider;
    }
    
    public abstract void setViewModel(@Nullable MessageViewModel aViewModel);
    
    public abstract void setMessage(@Nullable MessageInfo aMessage);
    
    @NonNull
    public final TextView content;
    
    @NonNull
    public final ImageView statusIcon;
    
    @NonNull
    public final ImageView thumbnail;
    
    @NonNull
    public final TextView time;
    
    @NonNull
    public final TextView subtitle;
    
    @NonNull
    public final View divider;
}

/*
 * Declares the views and bindable variables for one channel row: a divider, an icon and a name
 * label, driven by a MiniViewModel and a ChannelInfo. ChannelItemBindingImpl implements the two
 * abstract setters, which store the value and schedule a rebind.
 */
package app.mini.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.zenmenix.android.component_news.pager.info.ChannelInfo;

import mini.MiniViewModel;

public abstract class ChannelItemBinding extends ViewDataBinding {
    @NonNull
    public final View divider;
    @NonNull
    public final ImageView icon;
    @NonNull
    public final TextView nameText;
    @Bindable
    public mini.MiniViewModel mViewModel;
    @Bindable
    public ChannelInfo mChannelInfo;

    /**
     * The three views arrive already located; the subclass finds them in the view tree and passes
     * them in here.
     */
    public ChannelItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
                              View divider, ImageView icon, TextView nameText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.divider = divider;
        this.icon = icon;
        this.nameText = nameText;
    }

    public abstract void setViewModel(@Nullable MiniViewModel viewModel);

    public abstract void setChannelInfo(@Nullable ChannelInfo channelInfo);
}

/*
 * Abstract base for list-item bindings such as ItemSubjectBinding: it holds the icon, subtitle and
 * title views passed in by a subclass and a bindable view model field, while the subclass
 * implements setViewModel and the binding pass.
 */
package app.databinding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;

public abstract class ItemViewBaseBinding extends androidx.databinding.ViewDataBinding {

    @Bindable
    public audio.player.ContentViewModel mViewModel;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView iconImage;
    @NonNull
    public final android.widget.TextView subtitleText;
    @NonNull
    public final android.widget.TextView titleText;

    /**
     * The views arrive already resolved, and nothing is bound in this constructor.
     */
    public ItemViewBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.appcompat.widget.AppCompatImageView iconImage
        , android.widget.TextView subtitleText
        , android.widget.TextView titleText
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.iconImage = iconImage;
        this.subtitleText = subtitleText;
        this.titleText = titleText;
    }
    public abstract void setViewModel(@Nullable audio.player.ContentViewModel ViewModel);
}

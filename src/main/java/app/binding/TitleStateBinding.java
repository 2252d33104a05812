/*
 * Declares a binding that keeps an icon ImageView and a label TextView and holds two variables, a
 * String title and an AudioColumnViewModel stateModel, each set through an abstract setter that
 * subclasses supply.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.column2.AudioColumnViewModel;

public abstract class TitleStateBinding extends ViewDataBinding {
    @NonNull
    public final ImageView iconView;
    @NonNull
    public final TextView labelView;
    @Bindable
    public String title;
    @Bindable
    public AudioColumnViewModel stateModel;

    public TitleStateBinding(Object component, View view, int localFieldCount, ImageView iconView, TextView labelView) {
        // localFieldCount goes to ViewDataBinding unchanged; this class stores only the two views.
        super(component, view, localFieldCount);
        this.iconView = iconView;
        this.labelView = labelView;
    }

    public abstract void setTitle(@Nullable String stateText);

    public abstract void setStateModel(@Nullable AudioColumnViewModel stateColor);
}

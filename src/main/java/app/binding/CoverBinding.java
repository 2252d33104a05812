/*
 * Declares a binding that keeps a cover ImageView and a name TextView and holds an FmInfoOptions
 * variable, detailModel, whose setter subclasses supply.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.fm.FmInfoOptions;

public abstract class CoverBinding extends ViewDataBinding {
    @NonNull
    public final ImageView coverView;
    @NonNull
    public final TextView nameView;
    @Bindable
    public FmInfoOptions detailModel;

    public CoverBinding(Object component, View view, int localFieldCount, ImageView coverView, View shadowView, TextView nameView) {
        super(component, view, localFieldCount);
        this.coverView = coverView;
        this.nameView = nameView;
    }

    public abstract void setDetailModel(@Nullable FmInfoOptions detailModel);
}

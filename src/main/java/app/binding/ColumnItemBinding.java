/*
 * Abstract binding for a column list item that holds a cover image and two text views from the
 * layout. It also holds a view model and a Column as bindable variables. Subclasses implement the
 * two setters that push those variables into the views.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.fm2.FmViewModel;

import com.zenmenix.android.component_fm.playlist.info.Column;

public abstract class ColumnItemBinding extends ViewDataBinding {
    @NonNull
    public final ImageView coverImage;
    @NonNull
    public final TextView titleView;
    @NonNull
    public final TextView subTitleView;
    @Bindable
    public FmViewModel itemViewModel;
    @Bindable
    public Column column;

    /**
     * The three views are assigned once here and stay fixed for the life of the binding.
     */
    public ColumnItemBinding(Object component, View view, int localFieldCount, ImageView coverImage, TextView titleView, TextView subtitleView) {
        super(component, view, localFieldCount);
        this.coverImage = coverImage;
        this.titleView = titleView;
        this.subTitleView = subtitleView;
    }

    public abstract void setViewModel(@Nullable FmViewModel itemViewModel);

    public abstract void setColumn(@Nullable Column column);
}

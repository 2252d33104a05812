/*
 * Abstract base for an image-finish page binding: it keeps the image view, LinearLayoutCompat and
 * text view handed in by a concrete subclass, and exposes the fragment and page as bindable fields
 * whose setters the subclass implements.
 */
package app.databinding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentImageFinishBinding extends ViewDataBinding {

    @Bindable
    public com.zenmenix.android.component_content.content.image.ImageFinishPagerFragment mFragment;
    @Bindable
    public com.zenmenix.android.component_content.content.info.Page mPage;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView imageView;
    @NonNull
    public final androidx.appcompat.widget.LinearLayoutCompat linearLayout;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView textView;

    /**
     * The three views arrive already resolved; _localFieldCount tells ViewDataBinding how many
     * observable slots to allocate.
     */
    public FragmentImageFinishBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.appcompat.widget.AppCompatImageView imageView
        , androidx.appcompat.widget.LinearLayoutCompat linearLayout
        , androidx.appcompat.widget.AppCompatTextView textView
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageView = imageView;
        this.linearLayout = linearLayout;
        this.textView = textView;
    }
    public abstract void setFragment(@Nullable com.zenmenix.android.component_content.content.image.ImageFinishPagerFragment Fragment);

    public abstract void setPage(@Nullable com.zenmenix.android.component_content.content.info.Page Page);

    /**
     * No view model field is declared in this class to go with this setter.
     */
    public abstract void setViewModel(@Nullable audio.player.ContentViewModel ViewModel);

}

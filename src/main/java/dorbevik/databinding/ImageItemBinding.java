/*
 * Exposes the single image view of an item layout along with a nullable view model. The view model
 * is kept in a public field that getViewModel returns unchanged and that subclasses fill through
 * setViewModel.
 */
package dorbevik.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.dorbevik.ui.DorbevikRecommendViewModel;

public abstract class ImageItemBinding extends ViewDataBinding {

    @NonNull
    public final ImageView image;

    /**
     * The image is the only view kept, and the root goes to the base class.
     */
    public ImageItemBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView image) {
        super(_bindingComponent, _root, _localFieldCount);
        this.image = image;
    }

    @Nullable
    public DorbevikRecommendViewModel mViewModel;

    @Nullable
    public DorbevikRecommendViewModel getViewModel() {
        return mViewModel;
    }

    public abstract void setViewModel(@Nullable DorbevikRecommendViewModel viewModel);
}

/*
 * Adds the product's picture view to the inherited product binding: the parent constructor runs
 * first, then image is found under the same root by id.
 */
package dorbevik.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import dorbevik.R;

/** Binding of weekly_product: the product's picture. */
public class WeeklyProductBinding extends ProductBindingImpl {
    /**
     * Looked up once; this class never writes to it.
     */
    @NonNull
    public final ImageView image;

    public WeeklyProductBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
        image = root.findViewById(R.id.image);
    }
}

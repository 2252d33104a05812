/*
 * Keeps the poster card's layout, texts and images, each found once by id, and a view model that
 * no view reads. The binding sets no text, image or listener itself: executeBindings is empty and
 * setVariable refuses every id, so the views hold only what is written to these fields.
 */
package binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zenmenix.android.component_poster.R;

import poster.GeneratePosterViewModel;

/**
 * Binding for the poster card that is drawn to a bitmap (layout poster_card_second): the dialog fills its views.
 */
public class PosterCardBinding extends ViewDataBinding {
    @NonNull
    public final View cardLayout;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView authorText;
    @NonNull
    public final ImageView logoImage;
    @NonNull
    public final ImageView mainImage;
    @NonNull
    public final ImageView mainImageAlt;
    @NonNull
    public final ImageView pictureImage;
    @NonNull
    public final ImageView bottomImage;
    @Nullable
    protected GeneratePosterViewModel mViewModel;

    public PosterCardBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Passes 0 local fields: no observable value is watched.
        super(bindingComponent, root, 0);
        cardLayout = root.findViewById(R.id.cardLayout);
        titleText = root.findViewById(R.id.titleText);
        authorText = root.findViewById(R.id.authorText);
        logoImage = root.findViewById(R.id.logoImage);
        mainImage = root.findViewById(R.id.mainImage);
        mainImageAlt = root.findViewById(R.id.mainImageAlt);
        pictureImage = root.findViewById(R.id.pictureImage);
        bottomImage = root.findViewById(R.id.bottomImage);
        // Clears the root's plain tag rather than calling setRootTag as the other bindings here
        // do.
        root.setTag(null);
    }

    @Nullable
    public GeneratePosterViewModel getViewModel() {
        return mViewModel;
    }

    public void setViewModel(@Nullable GeneratePosterViewModel viewModel) {
        // Only stores the model; nothing is redrawn.
        mViewModel = viewModel;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        // Always false: nothing is ever waiting to bind.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}

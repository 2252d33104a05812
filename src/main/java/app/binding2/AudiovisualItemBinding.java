/*
 * Finds the title and cover of an audiovisual article row by id, and gives the root a click
 * listener that forwards to whatever view model is current. setViewModel stores the model and
 * loads its first picture at once, so the cover follows each call. The listener reads mViewModel
 * only when tapped, so rebinding a recycled row redirects later taps without a new listener.
 */
package app.binding2;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.velvaro.news.R;

/**
 * Binding of audiovisual_item: an audiovisual article.
 */
public class AudiovisualItemBinding extends ViewDataBinding {

    @NonNull
    public final com.zenmenix.android.lib_component.widgets.EllipsizeTextView titleView;
    @NonNull
    public final android.widget.ImageView image;
    @Nullable
    protected app.home.adapter.ArticleInfoOptions mViewModel;

    public AudiovisualItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.titleView = root.findViewById(R.id.titleView);
        this.image = root.findViewById(R.id.image);
        // a tap on the row opens its article, as the layout's onClick does
        root.setOnClickListener(v -> {
            // A tap before any view model is set, or after it is set to null, does nothing.
            if (mViewModel != null) {
                mViewModel.clickItem();
            }
        });
        setRootTag(root);
    }

    @Nullable
    public app.home.adapter.ArticleInfoOptions getViewModel() {
        return mViewModel;
    }

    public void setViewModel(@Nullable app.home.adapter.ArticleInfoOptions viewModel) {
        this.mViewModel = viewModel;
        // the cover that ArticleInfoOptions.bindFirstPic prepared
        poster.adapters.BindingAdaptersKt.loadImage(image, viewModel == null ? null : viewModel.getFirstPic(), null, null, null, null);
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }
}

/*
 * Binds one text page of the banner. The constructor finds the title and picture and makes a tap
 * on the page open the item's article, and setItem loads the page's picture. Unlike the article
 * rows, it has no audio icon and takes no data list, position or request options.
 */
package app.binding2;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.velvaro.news.R;

/**
 * Binding of text_item: one text page of the banner.
 */
public class TextItemBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.TextView title;
    @NonNull
    public final android.widget.ImageView image;
    @Nullable
    protected app.home.adapter.ArticleInfoOptions mItem;

    public TextItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // No setter here writes the title; its text is filled by whoever holds the binding.
        this.title = root.findViewById(R.id.title);
        // a tap on the row opens its article, as the layout's onClick does
        root.setOnClickListener(v -> {
            // Reads mItem when tapped, so a page tapped before setItem does nothing.
            if (mItem != null) {
                mItem.clickItem();
            }
        });
        this.image = root.findViewById(R.id.image);
        setRootTag(root);
    }

    @Nullable
    public app.home.adapter.ArticleInfoOptions getItem() {
        return mItem;
    }

    public void setItem(@Nullable app.home.adapter.ArticleInfoOptions item) {
        // A null item passes a null picture to the loader, and no request options are given in any
        // case.
        this.mItem = item;
        // the page's picture, filling the page under its title, that ArticleInfoOptions.bindFirstPic prepared
        poster.adapters.BindingAdaptersKt.loadImage(image, item == null ? null : item.getFirstPic(), null, null, null, null);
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

/*
 * Finds the RecyclerView of the data-card carousel (layout focus_item) by id and stores a
 * FocusAdapter and an item for the getters. Neither setter touches the RecyclerView. The carousel
 * shows only what is given to recyclerView itself, and with nothing deferred every binding hook
 * returns at once.
 */
package app.binding2;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.velvaro.news.R;

/**
 * Binding of focus_item: the carousel of data cards.
 */
public class CarouselItemBinding extends ViewDataBinding {

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    @Nullable
    protected app.home.adapter.FocusAdapter mAdapter;
    @Nullable
    protected app.home.adapter.ArticleInfoOptions mItem;

    public CarouselItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.recyclerView = root.findViewById(R.id.recyclerView);
        setRootTag(root);
    }

    @Nullable
    public app.home.adapter.FocusAdapter getAdapter() {
        return mAdapter;
    }

    public void setAdapter(@Nullable app.home.adapter.FocusAdapter adapter) {
        // Stored only; recyclerView's own adapter stays whatever it was, including none.
        this.mAdapter = adapter;
    }

    @Nullable
    public app.home.adapter.ArticleInfoOptions getItem() {
        return mItem;
    }

    public void setItem(@Nullable app.home.adapter.ArticleInfoOptions item) {
        // No view reads the item here, so setting it redraws nothing.
        this.mItem = item;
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

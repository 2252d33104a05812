/*
 * Finds three views of the exclusive card by id: the headline ViewFlipper, the more view and the
 * LinearLayout for index quotes. setItem and setIndexData only store their values. This class adds
 * no headlines to the flipper and no quote views to indexContainer, so any content reaches them
 * through the public fields. Nothing is deferred, so every binding hook returns at once.
 */
package app.binding2;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.velvaro.news.R;

/**
 * Binding of exclusive: the exclusive card: flipping headlines and a row of index quotes.
 */
public class ExclusiveBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.ViewFlipper flipper;
    @NonNull
    public final android.view.View moreView;
    @NonNull
    public final android.widget.LinearLayout indexContainer;
    @Nullable
    protected app.home.adapter.ArticleInfoOptions mItem;
    @Nullable
    protected app.home.adapter.IndexData mIndexData;

    public ExclusiveBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.flipper = root.findViewById(R.id.flipper);
        this.moreView = root.findViewById(R.id.moreView);
        this.indexContainer = root.findViewById(R.id.indexContainer);
        setRootTag(root);
    }

    @Nullable
    public app.home.adapter.ArticleInfoOptions getItem() {
        return mItem;
    }

    public void setItem(@Nullable app.home.adapter.ArticleInfoOptions item) {
        // Changing the item neither refills nor restarts the flipper.
        this.mItem = item;
    }

    @Nullable
    public app.home.adapter.IndexData getIndexData() {
        return mIndexData;
    }

    public void setIndexData(@Nullable app.home.adapter.IndexData indexData) {
        // Null clears the stored data but leaves indexContainer's children as they were.
        this.mIndexData = indexData;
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

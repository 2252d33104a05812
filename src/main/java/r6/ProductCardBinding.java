/*
 * Hand-written ViewDataBinding for the product card screen. The constructor looks up the two views
 * once by id and tags the root. The layout binds no variables, so every generated-binding hook is
 * empty or returns false.
 */
package r6;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.velvaro.news.R;

/** Binding of fragment_product_card (ProductCardFragment): the data products and the view a failed load shows. */
public class ProductCardBinding extends ViewDataBinding {

    @NonNull
    public final View errorView;
    @NonNull
    public final RecyclerView recyclerView;

    public ProductCardBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 0 declares no observable fields, which matches onFieldChange returning false.
        super(bindingComponent, root, 0);
        this.errorView = root.findViewById(R.id.errorView);
        this.recyclerView = root.findViewById(R.id.recyclerView);
        setRootTag(root);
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}

/*
 * Holds a loading row's ProgressBar and message TextView, both found by id in the constructor. It
 * keeps no variables, so whatever they show is set directly on those fields.
 */
package k5;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/** Binding that DataBinderMapperImpl makes for component_data_pager_loading_item_layout: the views and variables its callers use. */
public class ComponentDataPagerLoadingItemLayoutBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.ProgressBar progress;
    @NonNull
    public final android.widget.TextView message;

    public ComponentDataPagerLoadingItemLayoutBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.progress = root.findViewById(app.data.R.id.progress);
        this.message = root.findViewById(app.data.R.id.message);
        setRootTag(root);
    }

    /**
     * Accepts a view model but discards it: there is no field to keep it in and no getViewModel,
     * unlike the other row bindings here.
     */
    public void setViewModel(@Nullable news.NewsViewModel viewModel) {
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
        // Returns false for every id, since no variable is declared.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}

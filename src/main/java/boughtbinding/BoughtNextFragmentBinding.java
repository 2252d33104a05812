/*
 * Holds the back view and the article list of a bought product's article page for the code that
 * drives them; it binds no data. It has zero observed slots, accepts no variables and never has
 * pending bindings, so executeBindings and invalidateAll do nothing. Click handling for back is
 * attached by the code that holds this binding.
 */
package boughtbinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.velvaro.news.R;

/** Binding of a bought product's article list (layout component_bought_next_fragment_layout). */
public class BoughtNextFragmentBinding extends ViewDataBinding {
    @NonNull
    public final View back;
    @NonNull
    public final RecyclerView recyclerView;

    public BoughtNextFragmentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Kept as a plain View so callers can attach any click handling to it.
        back = root.findViewById(R.id.back);
        recyclerView = root.findViewById(R.id.recyclerView);
        root.setTag(null);
        setRootTag(root);
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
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
        return false;
    }
}

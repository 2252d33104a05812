/*
 * Gives the buy module's container activity its frame container, found by id. With no variables
 * and nothing observed, every binding hook does nothing or returns false.
 */
package app.databinding.buy;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.velvaro.news.R;

/**
 * Binding of the buy module's container activity (layout component_buy_activity_layout): the page's container.
 */
public class BuyActivityBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout container;

    public BuyActivityBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero observed fields, so nothing registers and no change reaches onFieldChange.
        super(bindingComponent, root, 0);
        // Found by the app's R id; a layout without container leaves the field null despite
        // @NonNull.
        container = root.findViewById(R.id.container);
        root.setTag(null);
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

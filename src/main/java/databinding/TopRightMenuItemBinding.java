package databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of top_right_menu_item: the views and variables its screen uses.
 */
public class TopRightMenuItemBinding extends ViewDataBinding {

    @Nullable
    protected com.zenmenix.android.component_weekly.info.TopRightMenuInfo mItem;

    public TopRightMenuItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        setRootTag(root);
    }

    public void setItem(@Nullable com.zenmenix.android.component_weekly.info.TopRightMenuInfo item) {
        this.mItem = item;
    }

    @Nullable
    public com.zenmenix.android.component_weekly.info.TopRightMenuInfo getItem() {
        return mItem;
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

/*
 * Finds the purchased screen's empty text, list, refresh layout and toolbar. It passes them, with
 * nulls for the slots this layout lacks, to the DorbevikPurchasedBinding constructor. The fragment
 * and view model setters only store their values. Nothing is bound into the views here, so the
 * generic binding hooks are empty.
 */
package dorbevik.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import app.dorbevik.ui.DorbevikPurchasedViewModel;
import com.zenmenix.android.component_dorbevik.dorbevik.DorbevikPurchasedFragment;
import dorbevik.R;
import dorbevik.bus.BindingIds;

/**
 * Binding of fragment_dorbevik_purchased_layout: toolbar, empty text and the pull-to-refresh list.
 * The layout holds no title, back, divider, content, more, header or count views; those stay null.
 */
public class DorbevikPurchasedBindingImpl extends DorbevikPurchasedBinding {

    public DorbevikPurchasedBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0, null, null, null, root.findViewById(R.id.emptyText), null, null, null, null,
                root.findViewById(R.id.recyclerView), root.findViewById(R.id.refreshLayout), root.findViewById(R.id.toolbar));
        setRootTag(root);
    }

    @Override
    public void setFragment(@Nullable DorbevikPurchasedFragment fragment) {
        mFragment = fragment;
    }

    @Override
    public void setViewModel(@Nullable DorbevikPurchasedViewModel viewModel) {
        mViewModel = viewModel;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only the viewModel id is handled. Setting BindingIds.fragment by id returns false, so
        // the fragment must go through setFragment. A value of the wrong type makes the cast throw
        // ClassCastException.
        if (BindingIds.viewModel == variableId) {
            setViewModel((DorbevikPurchasedViewModel) variable);
            return true;
        }
        return false;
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
}

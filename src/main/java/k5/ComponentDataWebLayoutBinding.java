/*
 * Holds the web layout's container view and keeps the fragment and view model as stored values
 * only. No setter writes to a view, so binding either one leaves the screen unchanged.
 */
package k5;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zenmenix.android.component_data.web.DataWebFragment;

import app.data.R;
import viewmodel.DataWebViewModel;

/**
 * Binding of component_data_web_layout (DataWebFragment): the container the web page fragment goes
 * into.
 */
public class ComponentDataWebLayoutBinding extends ViewDataBinding {

    @NonNull
    public final FrameLayout fragmentContainer;
    @Nullable
    public DataWebFragment mFragment;
    @Nullable
    public DataWebViewModel mViewModel;

    public ComponentDataWebLayoutBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The resource id is fragment_container; the layout must have it for this @NonNull field
        // to be filled.
        this.fragmentContainer = root.findViewById(R.id.fragment_container);
        setRootTag(root);
    }

    @Nullable
    public DataWebFragment getFragment() {
        return mFragment;
    }

    /**
     * Stores the fragment only; no view or listener is touched.
     */
    public void setFragment(@Nullable DataWebFragment fragment) {
        this.mFragment = fragment;
    }

    @Nullable
    public DataWebViewModel getViewModel() {
        return mViewModel;
    }

    public void setViewModel(@Nullable DataWebViewModel viewModel) {
        this.mViewModel = viewModel;
    }

    /**
     * With nothing bound to views, there is no deferred work for a pending-bindings pass.
     */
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

    /**
     * Every variable id is reported unknown, so setFragment and setViewModel are the only way in.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}

/*
 * Holds a data row's label chip, the keyword TextView found by id in the constructor, plus its
 * Label and NewsViewModel. setLabel is the one setter that changes the view.
 */
package k5;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/** Binding that DataBinderMapperImpl makes for component_data_pager_common_item_label_item_layout: a data row's label chip, its keyword. */
public class ComponentDataPagerCommonItemLabelItemLayoutBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.TextView keyword;
    @Nullable
    protected com.zenmenix.android.component_data.info.Label mLabel;
    @Nullable
    protected news.NewsViewModel mViewModel;

    public ComponentDataPagerCommonItemLabelItemLayoutBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.keyword = root.findViewById(app.data.R.id.keyword);
        setRootTag(root);
    }

    /**
     * The keyword is copied in at once because executeBindings is empty; a null label clears the
     * text, so rebinding a recycled chip to null leaves it blank.
     */
    public void setLabel(@Nullable com.zenmenix.android.component_data.info.Label label) {
        this.mLabel = label;
        keyword.setText(label == null ? null : label.getKeyword());
    }

    @Nullable
    public com.zenmenix.android.component_data.info.Label getLabel() {
        return mLabel;
    }

    public void setViewModel(@Nullable news.NewsViewModel viewModel) {
        // Stored only for getViewModel; the chip's view is not changed by it.
        this.mViewModel = viewModel;
    }

    @Nullable
    public news.NewsViewModel getViewModel() {
        return mViewModel;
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
        // No id is accepted, so the label must come through setLabel and the view model through
        // setViewModel.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}

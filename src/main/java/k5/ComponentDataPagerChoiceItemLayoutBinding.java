/*
 * Holds a choice row's picture, title, summary and share views, found by id in the constructor,
 * plus the DataNewsInfo and NewsViewModel the row is given. Only setInfo touches a view, copying
 * the title in at once; pic, summary and share are not set by this class.
 */
package k5;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/** Binding that DataBinderMapperImpl makes for component_data_pager_choice_item_layout: the views and variables its callers use. */
public class ComponentDataPagerChoiceItemLayoutBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.ImageView pic;
    @NonNull
    public final android.widget.TextView title;
    @NonNull
    public final android.widget.TextView summary;
    @NonNull
    public final android.view.View share;
    @Nullable
    protected com.zenmenix.android.component_data.info.DataNewsInfo mInfo;
    @Nullable
    protected news.NewsViewModel mViewModel;

    public ComponentDataPagerChoiceItemLayoutBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.pic = root.findViewById(app.data.R.id.pic);
        this.title = root.findViewById(app.data.R.id.title);
        this.summary = root.findViewById(app.data.R.id.summary);
        this.share = root.findViewById(app.data.R.id.share);
        setRootTag(root);
    }

    /**
     * Since executeBindings is empty, the title is written here directly; a null info clears it,
     * and a new info replaces the old text at once.
     */
    public void setInfo(@Nullable com.zenmenix.android.component_data.info.DataNewsInfo info) {
        this.mInfo = info;
        title.setText(info == null ? null : info.getTitle());
    }

    @Nullable
    public com.zenmenix.android.component_data.info.DataNewsInfo getInfo() {
        return mInfo;
    }

    public void setViewModel(@Nullable news.NewsViewModel viewModel) {
        // Only stored; no view reads it inside this binding.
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
        // Because every id is refused, rows must use setInfo and setViewModel, never setVariable.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}

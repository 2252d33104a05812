package databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of component_weekly_fragment_weekly_cover: the views and variables its screen uses.
 */
public class WeeklyCoverFragmentBinding extends ViewDataBinding {

    @NonNull
    public final android.view.View clcDownDynamic;
    @NonNull
    public final android.widget.ImageView magazineCoverImage;
    @Nullable
    protected com.zenmenix.android.component_weekly.fragment.WeeklyCoverFragment mFragment;
    @Nullable
    protected weekly.viewmodel.WeeklyFragmentViewModel mViewModel;

    public WeeklyCoverFragmentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.clcDownDynamic = root.findViewById(weekly.R.id.clcDownDynamic);
        this.magazineCoverImage = root.findViewById(weekly.R.id.magazineCoverImage);
        setRootTag(root);
    }

    public void setFragment(@Nullable com.zenmenix.android.component_weekly.fragment.WeeklyCoverFragment fragment) {
        this.mFragment = fragment;
    }

    @Nullable
    public com.zenmenix.android.component_weekly.fragment.WeeklyCoverFragment getFragment() {
        return mFragment;
    }

    public void setViewModel(@Nullable weekly.viewmodel.WeeklyFragmentViewModel viewModel) {
        this.mViewModel = viewModel;
    }

    @Nullable
    public weekly.viewmodel.WeeklyFragmentViewModel getViewModel() {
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }
}

/*
 * Finds the Banner and its IndicatorView by id and exposes them as fields. setViewModel only
 * stores the model for getViewModel and touches neither view, so this class itself puts no pages
 * into the banner and no state into the indicator. With nothing deferred, every data-binding hook
 * is a no-op.
 */
package app.binding2;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.velvaro.news.R;

/**
 * Binding of banner_item: the banner of a channel's head articles.
 */
public class BannerItemBinding extends ViewDataBinding {

    @NonNull
    public final com.zenmenix.android.lib_widgets.banner.Banner banner;
    @NonNull
    public final com.zenmenix.android.lib_widgets.banner.IndicatorView indicatorView;
    @Nullable
    protected app.home.adapter.ArticleInfoOptions mViewModel;

    public BannerItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.banner = root.findViewById(R.id.banner);
        this.indicatorView = root.findViewById(R.id.indicatorView);
        setRootTag(root);
    }

    @Nullable
    public app.home.adapter.ArticleInfoOptions getViewModel() {
        return mViewModel;
    }

    public void setViewModel(@Nullable app.home.adapter.ArticleInfoOptions viewModel) {
        // No view reads the model here, so no rebind is requested.
        this.mViewModel = viewModel;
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

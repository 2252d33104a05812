/*
 * Holds a banner row's banner and page indicator, both found by id in the constructor, and an
 * options item that setItem only stores. executeBindings has no body and no pending work is
 * reported, so the item never reaches the views through this class.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of banner_item_layout: the views and variables its screen uses.
 */
public class BannerItemBinding extends ViewDataBinding {

    @NonNull
    public final com.zenmenix.android.lib_widgets.banner.Banner banner;
    @NonNull
    public final com.zenmenix.android.lib_widgets.banner.IndicatorView indicator;
    @Nullable
    protected app.fm.FmInfoOptions mItem;

    /**
     * Zero local fields, so nothing is observed. setRootTag lets DataBindingUtil.getBinding return
     * this binding from the root.
     */
    public BannerItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.banner = root.findViewById(com.zenmenix.android.component_fm.R.id.banner);
        this.indicator = root.findViewById(com.zenmenix.android.component_fm.R.id.indicator);
        setRootTag(root);
    }

    /**
     * Storing the item schedules no rebind.
     */
    public void setItem(@Nullable app.fm.FmInfoOptions item) {
        this.mItem = item;
    }

    @Nullable
    public app.fm.FmInfoOptions getItem() {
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

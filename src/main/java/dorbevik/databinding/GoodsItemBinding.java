/*
 * Finds the goods picture once and keeps the good and the view model in public fields. Setting
 * either one changes no view and requests no rebind, so showing the good is up to the code that
 * holds the binding.
 */
package dorbevik.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.dorbevik.ui.DorbevikPurchasedViewModel;
import com.zenmenix.android.component_dorbevik.info.GoodsInfo;
import dorbevik.R;

/** Binding of goods_item_layout: one purchased good; its picture is loaded by the adapter. */
public class GoodsItemBinding extends ViewDataBinding {
    @NonNull
    public final ImageView picture;
    @Nullable
    public GoodsInfo goods;
    @Nullable
    public DorbevikPurchasedViewModel viewModel;

    /**
     * A local field count of 0 means no observable fields are tracked; setRootTag lets
     * DataBindingUtil find this binding from root.
     */
    public GoodsItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        picture = root.findViewById(R.id.picture);
        setRootTag(root);
    }

    public void setGoods(@Nullable GoodsInfo goods) {
        this.goods = goods;
    }

    public void setViewModel(@Nullable DorbevikPurchasedViewModel viewModel) {
        this.viewModel = viewModel;
    }

    /**
     * Returns false for every id, including viewModel, so setGoods and setViewModel must be called
     * directly.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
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

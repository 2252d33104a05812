/*
 * Abstract base for the binding of one purchased group. Subclasses find the name text, more icon
 * and goods grid and pass them to the constructor, which only stores them. Each subclass must
 * supply the view model and info setters; info is a public field that subclasses and callers may
 * fill.
 */
package dorbevik.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.dorbevik.ui.DorbevikPurchasedViewModel;
import com.zenmenix.android.component_dorbevik.info.DorbeVikPurchasedInfo;

/** One purchased group (purchased_product_layout): name, "more" icon and the goods grid. */
public abstract class DorbeVikPurchasedBindingBase extends ViewDataBinding {
    public final ImageView moreIcon;
    public final TextView nameText;
    public final RecyclerView goodsRecycler;
    @Nullable
    public DorbeVikPurchasedInfo info;

    /**
     * localFieldCount is passed straight to ViewDataBinding as the number of observable fields the
     * subclass tracks.
     */
    public DorbeVikPurchasedBindingBase(Object bindingComponent, View root, int localFieldCount,
                                        ImageView moreIcon, TextView nameText, RecyclerView goodsRecycler) {
        super(bindingComponent, root, localFieldCount);
        this.moreIcon = moreIcon;
        this.nameText = nameText;
        this.goodsRecycler = goodsRecycler;
    }

    public abstract void setViewModel(@Nullable DorbevikPurchasedViewModel viewModel);

    public abstract void setInfo(@Nullable DorbeVikPurchasedInfo info);
}

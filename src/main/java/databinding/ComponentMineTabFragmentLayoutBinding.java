/*
 * Keeps the Mine tab's operation container and empty view, found by id, on top of ViewsBinding;
 * both views are typed only as View.
 */
package databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.velvaro.news.R;

import binding.ViewsBinding;

/** Binding of component_mine_tab_fargment_layout, the Mine tab: the operation buttons' container and the empty view. */
public class ComponentMineTabFragmentLayoutBinding extends ViewsBinding {
    @NonNull
    public final View operationContainer;
    @NonNull
    public final View emptyContainer;

    /**
     * The layout must contain both ids, since the fields are marked NonNull and are set only here.
     */
    public ComponentMineTabFragmentLayoutBinding(@Nullable DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        operationContainer = root.findViewById(R.id.operationContainer);
        emptyContainer = root.findViewById(R.id.emptyContainer);
    }
}

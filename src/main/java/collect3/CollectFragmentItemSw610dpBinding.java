package collect3;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

/** The collect row of layout-sw610dp (large screens): the same views and variables as the default row. */
public class CollectFragmentItemSw610dpBinding extends CollectItemBindingImpl {
    public CollectFragmentItemSw610dpBinding(@Nullable DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}

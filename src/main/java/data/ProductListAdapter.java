/*
 * Binds ProductInfo cards and routes two kinds of tap. A tap on the card hands the item to
 * onItemClick, and a tap on the imageViewModelBinding view hands the item's intro URL to
 * onCornerClick. Both listeners are set once in onCreateItem and look the item up at click time
 * from the holder's current position, so they stay correct as rows are recycled.
 */
package data;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import binding.adapter.SimpleItemAdapter;

import kotlin.Unit;

import com.zenmenix.android.component_data.info.ProductInfo;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.List;

import kotlin.jvm.functions.Function1;

import productbinding.ComponentDataProductCardItemBindingBase;

import binding.adapter.BindingViewHolder;

public final class ProductListAdapter extends SimpleItemAdapter<ProductInfo> {
    /**
     * Unlike the other fields this one is not final. The constructor stores here the same list
     * reference it hands to SimpleItemAdapter.
     */
    public List<ProductInfo> products;
    public final DataViewModel viewModel;
    public final LifecycleOwner lifecycleOwner;
    public final Function1<ProductInfo, Unit> onItemClick;
    public final Function1<String, Unit> onCornerClick;

    public ProductListAdapter(
            int itemLayoutId,
            List<ProductInfo> products,
            DataViewModel viewModel,
            LifecycleOwner lifecycleOwner,
            Function1<? super ProductInfo, Unit> onItemClick,
            Function1<? super String, Unit> onCornerClick) {
        super(itemLayoutId, products);
        this.products = products;
        this.viewModel = viewModel;
        this.lifecycleOwner = lifecycleOwner;
        this.onItemClick = (Function1<ProductInfo, Unit>) onItemClick;
        this.onCornerClick = (Function1<String, Unit>) onCornerClick;
    }

    @Override
    public void onCreateItem(BindingViewHolder holder) {
        ComponentDataProductCardItemBindingBase binding = DataBindingUtil.bind(holder.itemView);
        if (binding != null) {
            binding.setViewModel(viewModel);
            binding.setLifecycleOwner(lifecycleOwner);
            holder.itemView.setOnClickListener(view -> {
                VdsAgent.lambdaOnClick(view);
                // NO_POSITION (-1) means the holder isn't bound to an item right now, e.g. during
                // removal, so the click is ignored.
                if (holder.getBindingAdapterPosition() == RecyclerView.NO_POSITION) return;
                onItemClick.invoke(getItem(holder.getBindingAdapterPosition()));
            });
            // This child view has its own listener, so taps on it are handled here and don't also
            // reach the card listener above.
            binding.imageViewModelBinding.setOnClickListener(view -> {
                VdsAgent.lambdaOnClick(view);
                if (holder.getBindingAdapterPosition() == RecyclerView.NO_POSITION) return;
                onCornerClick.invoke(getItem(holder.getBindingAdapterPosition()).getIntroUrl());
            });
        }
    }

    public final LifecycleOwner getLifecycleOwner() {
        return lifecycleOwner;
    }

    public final Function1<String, Unit> getOnCornerClick() {
        return onCornerClick;
    }

    public final Function1<ProductInfo, Unit> getOnItemClick() {
        return onItemClick;
    }

    public final DataViewModel getViewModel() {
        return viewModel;
    }

    @Override
    public void onBindItem(BindingViewHolder holder, ProductInfo productInfo, int position) {
        ComponentDataProductCardItemBindingBase binding = DataBindingUtil.findBinding(holder.itemView);
        if (binding != null) {
            // Only the product is set. With no executePendingBindings call, the new values are
            // applied on the binding's next scheduled pass.
            binding.setProductInfo(productInfo);
        }
    }
}

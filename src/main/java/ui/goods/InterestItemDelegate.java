/*
 * Lays out each interest in a list row. When a holder is created, it binds the row and gives it
 * its own view model, lifecycle owner and click listener; each later bind only swaps the item into
 * that stored binding and flushes it.
 */
package ui.goods;

import android.app.Activity;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.LifecycleOwner;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.zenmenix.android.component_authority.InterestListInfo;

import app.authority.databinding.InterestListItemBinding;
import app.resources3.LayoutRes;
import authority.ui.InterestViewModel;
import binding.adapter.BindingViewHolder;
import binding.adapter.ItemAdapter;
import binding.adapter.ItemDelegate;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * A right (interest) of the subscription page's rights list, in the rights page's item layout.
 */
public final class InterestItemDelegate implements ItemDelegate<InterestListInfo> {
    public final LifecycleOwner lifecycleOwner;
    public final Activity activity;
    public final Function1<? super Integer, Unit> callback;

    public InterestItemDelegate(LifecycleOwner lifecycleOwner, Activity activity, Function1<? super Integer, Unit> callback) {
        this.lifecycleOwner = lifecycleOwner;
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public int getItemLayoutId() {
        return LayoutRes.itemInterest;
    }

    @Override
    public boolean isForItemType(InterestListInfo item, int position) {
        // Always true, so this delegate serves every item at every position.
        return true;
    }

    @Override
    public void onViewHolderCreated(ItemAdapter<InterestListInfo> adapter, BindingViewHolder holder) {
        InterestListItemBinding binding = DataBindingUtil.bind(holder.itemView);
        if (binding != null) {
            binding.setViewModel(new InterestViewModel());
            binding.setLifecycleOwner(lifecycleOwner);
            // The position is read when the click happens, so a row that has moved reports its
            // current place; a row no longer in the adapter reports RecyclerView.NO_POSITION,
            // which is -1.
            binding.getRoot().setOnClickListener(v -> {
                VdsAgent.lambdaOnClick(v);
                callback.invoke(holder.getAbsoluteAdapterPosition());
            });
        }
    }

    @Override
    public void onBindViewHolder(ItemAdapter<InterestListInfo> adapter, BindingViewHolder holder, InterestListInfo item, int position) {
        InterestListItemBinding binding = DataBindingUtil.findBinding(holder.itemView);
        if (binding != null) {
            binding.setInterestInfo(item);
            // Runs the bindings now instead of on the next frame, so a reused row does not briefly
            // show the previous item.
            binding.executePendingBindings();
        }
    }
}

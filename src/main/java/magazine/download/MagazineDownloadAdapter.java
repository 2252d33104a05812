/*
 * Binds MagazineDownloadInfo rows to a layout that is bound once per holder with the shared
 * MagazineViewModel and the given lifecycle owner. A tap on the row root is passed to onItemClick
 * with the item and its position. This happens only when ClickThrottle reports that its interval
 * has elapsed and the position lies inside the data list.
 */
package magazine.download;

import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.LifecycleOwner;

import kotlin.Unit;

import com.zenmenix.android.component_download.database.info.MagazineDownloadInfo;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.List;

import app.util.ClickThrottle;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;

import binding.adapter.SimpleItemAdapter;

import binding.adapter.BindingViewHolder;

import app.download.binding.MagazineItemBinding;

import app.resourceids.ViewIds;

public final class MagazineDownloadAdapter extends SimpleItemAdapter<MagazineDownloadInfo> {
    /**
     * Kept alongside the list handed to the base adapter. The click bounds check uses getData(),
     * not this field.
     */
    public final List<MagazineDownloadInfo> downloads;
    public final LifecycleOwner lifecycleOwner;
    public final Function2<MagazineDownloadInfo, Integer, Unit> onItemClick;
    public final MagazineViewModel viewModel;

    public MagazineDownloadAdapter(int itemLayoutId, List<MagazineDownloadInfo> downloads, MagazineViewModel viewModel, LifecycleOwner lifecycleOwner, Function2<? super MagazineDownloadInfo, ? super Integer, Unit> onItemClick) {
        super(itemLayoutId, downloads);
        Intrinsics.checkNotNullParameter(viewModel, "viewModel");
        Intrinsics.checkNotNullParameter(lifecycleOwner, "lifecycleOwner");
        Intrinsics.checkNotNullParameter(onItemClick, "onItemClick");
        this.downloads = downloads;
        this.viewModel = viewModel;
        this.lifecycleOwner = lifecycleOwner;
        this.onItemClick = (Function2<MagazineDownloadInfo, Integer, Unit>) onItemClick;
    }

    /**
     * The checks run left to right: the throttle first, then position at least 0 (an unbound
     * holder gives -1), then position below the data size. Example: with 4 items, positions 0 to 3
     * are passed on, while 4 or -1 are dropped.
     */
    public static final void handleItemClick(BindingViewHolder holder, MagazineDownloadAdapter adapter, View it) {
        VdsAgent.lambdaOnClick(it);
        Intrinsics.checkNotNullParameter(holder, "$holder");
        Intrinsics.checkNotNullParameter(adapter, "this$0");
        if (ClickThrottle.INSTANCE.isIntervalElapsed() && holder.getBindingAdapterPosition() >= 0 && holder.getBindingAdapterPosition() < adapter.getData().size()) {
            adapter.getOnItemClick().invoke(adapter.getItem(holder.getBindingAdapterPosition()), Integer.valueOf(holder.getBindingAdapterPosition()));
        }
    }

    @Override
    public void onCreateItem(BindingViewHolder holder) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        MagazineItemBinding bind = (MagazineItemBinding) DataBindingUtil.bind(holder.itemView);
        if (bind != null) {
            bind.setViewModel(getViewModel());
            // Lets LiveData used in the item layout update the row while the owner's lifecycle is
            // active.
            bind.setLifecycleOwner(getLifecycleOwner());
            bind.getRoot().setOnClickListener(view -> handleItemClick(holder, this, view));
        }
    }

    public final LifecycleOwner getLifecycleOwner() {
        return this.lifecycleOwner;
    }

    public final Function2<MagazineDownloadInfo, Integer, Unit> getOnItemClick() {
        return this.onItemClick;
    }

    public final MagazineViewModel getViewModel() {
        return this.viewModel;
    }

    @Override
    public void onBindItem(BindingViewHolder holder, MagazineDownloadInfo t, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        Intrinsics.checkNotNullParameter(t, "t");
        // findBinding starts at the child view with id ViewIds.firstViewId and walks up to the
        // bound root, which finds the binding made in onCreateItem. executePendingBindings then
        // applies the new info immediately.
        MagazineItemBinding bind = (MagazineItemBinding) DataBindingUtil.findBinding(holder.getView(ViewIds.firstViewId));
        if (bind != null) {
            bind.setInfo(t);
            bind.executePendingBindings();
        }
    }
}

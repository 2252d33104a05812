package magazine.download;

import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.LifecycleOwner;

import bk.w_2;

import com.zenmenix.android.component_download.database.info.MagazineDownloadInfo;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.List;

import app.util.ClickThrottle;

import nk.p_2;

import ok.l_2;

import binding.adapter.SimpleItemAdapter;

import binding.holder.BindingViewHolder;

import app.download.binding.MagazineItemBinding;

import app.resourceids.ViewIds;

/**
 * Rows for downloaded magazines. Clicks pass through ClickThrottle and are forwarded with the item
 * and its position.
 */
public final class MagazineDownloadAdapter extends SimpleItemAdapter<MagazineDownloadInfo> {
    public final List<MagazineDownloadInfo> downloads;
    public final LifecycleOwner lifecycleOwner;
    public final p_2<MagazineDownloadInfo, Integer, w_2> onItemClick;
    public final MagazineViewModel viewModel;

    public MagazineDownloadAdapter(int i10, List<MagazineDownloadInfo> downloads, MagazineViewModel viewModel, LifecycleOwner lifecycleOwner, p_2<? super MagazineDownloadInfo, ? super Integer, w_2> onItemClick) {
        super(i10, downloads);
        l_2.e(viewModel, "viewModel");
        l_2.e(lifecycleOwner, "lifecycleOwner");
        l_2.e(onItemClick, "onItemClick");
        this.downloads = downloads;
        this.viewModel = viewModel;
        this.lifecycleOwner = lifecycleOwner;
        this.onItemClick = (p_2<MagazineDownloadInfo, Integer, w_2>) onItemClick;
    }

    public static final void handleItemClick(BindingViewHolder holder, MagazineDownloadAdapter adapter, View it) {
        VdsAgent.lambdaOnClick(it);
        l_2.e(holder, "$holder");
        l_2.e(adapter, "this$0");
        // getBindingAdapterPosition can be -1 while a row is being removed or rebound, and the
        // list may have shrunk; both bounds checks keep getItem in range.
        if (ClickThrottle.INSTANCE.isIntervalElapsed() && holder.getBindingAdapterPosition() >= 0 && holder.getBindingAdapterPosition() < adapter.getData().size()) {
            adapter.getOnItemClick().invoke(adapter.getItem(holder.getBindingAdapterPosition()), Integer.valueOf(holder.getBindingAdapterPosition()));
        }
    }

    @Override
    public void onCreateItem(BindingViewHolder holder) {
        l_2.e(holder, "holder");
        MagazineItemBinding bind = (MagazineItemBinding) DataBindingUtil.bind(holder.itemView);
        if (bind != null) {
            bind.setViewModel(getViewModel());
            // The lifecycle owner lets LiveData in the view model keep the row updated while that
            // owner is active.
            bind.setLifecycleOwner(getLifecycleOwner());
            bind.getRoot().setOnClickListener(view -> handleItemClick(holder, this, view));
        }
    }

    public final LifecycleOwner getLifecycleOwner() {
        return this.lifecycleOwner;
    }

    public final p_2<MagazineDownloadInfo, Integer, w_2> getOnItemClick() {
        return this.onItemClick;
    }

    public final MagazineViewModel getViewModel() {
        return this.viewModel;
    }

    @Override
    public void onBindItem(BindingViewHolder holder, MagazineDownloadInfo t, int position) {
        l_2.e(holder, "holder");
        l_2.e(t, "t");
        // findBinding searches from the given view up to the bound root, so passing a child view
        // works here.
        MagazineItemBinding bind = (MagazineItemBinding) DataBindingUtil.findBinding(holder.getView(ViewIds.firstViewId));
        if (bind != null) {
            bind.setInfo(t);
            // The new item is applied at once, so a recycled row never shows the previous item for
            // a frame.
            bind.executePendingBindings();
        }
    }
}

/*
 * Shows TopicDownloadInfo entries through data-binding item views and reports taps to a
 * caller-supplied callback. onCreateItem binds the holder's root view and gives it the shared
 * TopicViewModel, the lifecycle owner and a click listener; onBindItem sets the info for each
 * position. handleItemClick resolves the holder's position at tap time and passes that item and
 * index to onItemClick.
 */
package app.topic;

import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.Unit;

import binding.adapter.SimpleItemAdapter;

import app.resourceids.ViewIds;

import com.zenmenix.android.component_download.database.info.TopicDownloadInfo;
import com.growingio.android.sdk.autoburry.VdsAgent;

import app.databinding.ItemTopicDownloadBinding;

import java.util.List;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;

import binding.adapter.BindingViewHolder;

public final class TopicDownloadAdapter extends SimpleItemAdapter<TopicDownloadInfo> {
    public final Function2<TopicDownloadInfo, Integer, Unit> onItemClick;
    public final TopicViewModel viewModel;
    public final LifecycleOwner lifecycleOwner;
    /**
     * Holds the same list reference that the constructor also passes to the superclass.
     */
    public final List<TopicDownloadInfo> items;

    public TopicDownloadAdapter(int layoutResId, List<TopicDownloadInfo> data, TopicViewModel viewModel, LifecycleOwner lifecycleOwner, Function2<? super TopicDownloadInfo, ? super Integer, Unit> onItemClick) {
        super(layoutResId, data);
        this.items = data;
        this.viewModel = viewModel;
        this.lifecycleOwner = lifecycleOwner;
        // The unchecked cast removes the wildcards; only a TopicDownloadInfo and an Integer are
        // ever passed to it.
        this.onItemClick = (Function2<TopicDownloadInfo, Integer, Unit>) onItemClick;
    }

    public final Function2<TopicDownloadInfo, Integer, Unit> getOnItemClick() {
        return this.onItemClick;
    }

    public final TopicViewModel getViewModel() {
        return this.viewModel;
    }

    public final LifecycleOwner getLifecycleOwner() {
        return this.lifecycleOwner;
    }

    @Override
    public void onBindItem(BindingViewHolder holder, TopicDownloadInfo t, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        Intrinsics.checkNotNullParameter(t, "t");
        // findBinding walks up from the view with id ViewIds.native_ad_media to its layout root,
        // so it finds the binding made on itemView in onCreateItem when that view sits inside the
        // item; if no binding is found the item is not updated.
        ItemTopicDownloadBinding binding = (ItemTopicDownloadBinding) DataBindingUtil.findBinding(holder.getView(ViewIds.native_ad_media));
        if (binding != null) {
            binding.setInfo(t);
            // Pushes the new info into the views now instead of on the next frame, so reused rows
            // do not flash old content.
            binding.executePendingBindings();
        }

    }

    @Override
    public void onCreateItem(BindingViewHolder holder) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        ItemTopicDownloadBinding binding = (ItemTopicDownloadBinding) DataBindingUtil.bind(holder.itemView);
        if (binding != null) {
            binding.setViewModel(this.viewModel);
            binding.setLifecycleOwner(this.lifecycleOwner);
            // The lambda keeps the holder so the position is looked up when the tap happens, not
            // when the holder was created.
            binding.getRoot().setOnClickListener(view -> handleItemClick(this, holder, view));
        }

    }

    public static final void handleItemClick(TopicDownloadAdapter adapter, BindingViewHolder holder, View view) {
        VdsAgent.lambdaOnClick(view);
        Intrinsics.checkNotNullParameter(adapter, "this$0");
        Intrinsics.checkNotNullParameter(holder, "$holder");
        int position = holder.getBindingAdapterPosition();
        // NO_POSITION means the holder's item was removed or the adapter is mid-update, so the tap
        // is dropped rather than passing an invalid index to getItem.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        adapter.getOnItemClick().invoke(adapter.getItem(position), position);
    }
}

/*
 * Renders a carousel row for any item whose article info reports focus. The row is a horizontal
 * RecyclerView driven by a nested FocusAdapter. The nested adapter, layout manager and edge
 * spacing are built once per holder, and the adapter is stored on the binding. Each later bind
 * fetches the adapter back from the binding, replaces its slides with the item's data list and
 * refreshes it.
 */
package app.home.adapter;

import android.annotation.SuppressLint;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenmenix.android.component_news.info.DataCarouselInfo;

import app.res.ids.ItemLayouts;
import app.binding2.CarouselItemBinding;
import app.util.DimensionUtils;

import binding.adapter.ItemAdapter;
import decoration.OffsetDecoration;
import binding.adapter.BindingViewHolder;
import binding.adapter.ItemDelegate;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

/**
 * 轮播图
 */
public final class CarouselBinder implements ItemDelegate<ArticleInfoOptions> {
    public final LifecycleOwner lifecycleOwner;
    public final int layoutId;

    public CarouselBinder(@NotNull LifecycleOwner lifecycleOwner) {
        Intrinsics.checkNotNullParameter(lifecycleOwner, "lifecycleOwner");
        this.lifecycleOwner = lifecycleOwner;
        layoutId = ItemLayouts.focusItem;
    }

    @Override
    public int getItemLayoutId() {
        return layoutId;
    }

    @Override
    public void onViewHolderCreated(@NotNull ItemAdapter<ArticleInfoOptions> adapter, @NotNull BindingViewHolder holder) {
        Intrinsics.checkNotNullParameter(adapter, "adapter");
        Intrinsics.checkNotNullParameter(holder, "holder");
        CarouselItemBinding binding = (CarouselItemBinding) DataBindingUtil.bind(holder.itemView);
        if (binding != null) {
            // One FocusAdapter per holder. The same instance goes to the binding and to the
            // RecyclerView, and the decoration below reads its item count.
            FocusAdapter focusAdapter = new FocusAdapter(lifecycleOwner);
            binding.setAdapter(focusAdapter);
            binding.setLifecycleOwner(lifecycleOwner);
            RecyclerView recyclerView = binding.recyclerView;
            recyclerView.setAdapter(focusAdapter);
            // Horizontal and not reversed, so position 0 is the leftmost slide.
            recyclerView.setLayoutManager(new LinearLayoutManager(holder.itemView.getContext(), RecyclerView.HORIZONTAL, false));
            // Added once at creation. Adding it on every bind would stack another decoration, and
            // another set of offsets, on each rebind.
            recyclerView.addItemDecoration(new OffsetDecoration() {
                // 首项左侧、末项右侧留出间距
                @Override
                public OffsetDecoration.OffsetInfo getOffset(@NotNull Direction direction, int position) {
                    Intrinsics.checkNotNullParameter(direction, "direction");
                    // Example: with four slides, position 0 gets 10 dp on its left and position 3
                    // gets 10 dp on its right. With one slide, position 0 gets both: a Right query
                    // fails the first test and matches the last index in the second. The count is
                    // read whenever offsets are computed, so it follows the current data. All
                    // other cases return null.
                    if (position == 0 && direction == OffsetDecoration.Direction.Left) {
                        return new OffsetDecoration.OffsetInfo(null, (int) DimensionUtils.dipToPx(10), 0);
                    } else if (position == focusAdapter.getItemCount() - 1 && direction == OffsetDecoration.Direction.Right) {
                        return new OffsetDecoration.OffsetInfo(null, (int) DimensionUtils.dipToPx(10), 0);
                    }
                    return null;
                }

                @Override
                public void onOffset(@NotNull Direction direction, @NotNull OffsetInfo info, int position) {
                    Intrinsics.checkNotNullParameter(direction, "direction");
                    Intrinsics.checkNotNullParameter(info, "info");
                }
            });
        }
    }

    @Override
    public boolean isForItemType(@NotNull ArticleInfoOptions item, int position) {
        Intrinsics.checkNotNullParameter(item, "item");
        return item.getArticleInfo().isFocus();
    }


    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onBindViewHolder(@NotNull ItemAdapter<ArticleInfoOptions> adapter, @NotNull BindingViewHolder holder, @NotNull ArticleInfoOptions item, int position) {
        Intrinsics.checkNotNullParameter(adapter, "adapter");
        Intrinsics.checkNotNullParameter(holder, "holder");
        Intrinsics.checkNotNullParameter(item, "item");
        CarouselItemBinding binding = (CarouselItemBinding) DataBindingUtil.getBinding(holder.itemView);
        if (binding != null) {
            binding.setItem(item);
            // Set on the binding during creation, so this returns null only if that step never ran
            // for this holder.
            FocusAdapter focusAdapter = binding.getAdapter();
            if (focusAdapter != null) {
                focusAdapter.setItem(item);
                // The nested adapter is reused when the row is recycled, so it is cleared first;
                // otherwise the previous carousel's slides would remain. A null list leaves the
                // carousel empty.
                focusAdapter.clearData();
                List<DataCarouselInfo> list = item.getArticleInfo().getDataList();
                if (list != null) focusAdapter.addData(list);
                // A full refresh, since the whole list was replaced; the lint warning for it is
                // suppressed on this method.
                focusAdapter.notifyDataSetChanged();
            }
            binding.executePendingBindings();
        }
    }

}

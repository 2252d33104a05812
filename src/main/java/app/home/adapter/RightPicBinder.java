/*
 * Renders rows with text on the left and a picture on the right, for items whose article info
 * reports isRightPic. Each new holder's binding gets the shared picture options and the lifecycle
 * owner. Each bind refreshes the item's collected state and divider, and lets the item arrange the
 * title, description and delete views before the binding is filled. The item, full list and
 * position are then set, and the item dresses the title and audio icon views.
 */
package app.home.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.LifecycleOwner;

import com.zenmenix.android.lib_component.widgets.EllipsizeTextView;

import app.res.ids.ItemLayouts;
import app.binding2.RightPicBinding;

import binding.adapter.ItemAdapter;
import binding.adapter.BindingViewHolder;
import binding.adapter.ItemDelegate;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

/**
 * 右图左文
 */
public final class RightPicBinder implements ItemDelegate<ArticleInfoOptions> {
    public final LifecycleOwner lifecycleOwner;
    public final int layoutId;

    public RightPicBinder(@NotNull LifecycleOwner lifecycleOwner) {
        Intrinsics.checkNotNullParameter(lifecycleOwner, "lifecycleOwner");
        this.lifecycleOwner = lifecycleOwner;
        layoutId = ItemLayouts.rightPicItem;
    }

    @Override
    public int getItemLayoutId() {
        return layoutId;
    }

    @Override
    public void onViewHolderCreated(@NotNull ItemAdapter<ArticleInfoOptions> adapter, @NotNull BindingViewHolder holder) {
        Intrinsics.checkNotNullParameter(adapter, "adapter");
        Intrinsics.checkNotNullParameter(holder, "holder");
        RightPicBinding binding = (RightPicBinding) DataBindingUtil.bind(holder.itemView);
        if (binding != null) {
            // Shared picture options, set once per holder because they do not vary per item.
            binding.setOptions(ArticleInfoOptions.Companion.getPictureOptions());
            binding.setLifecycleOwner(lifecycleOwner);
        }
    }

    @Override
    public boolean isForItemType(@NotNull ArticleInfoOptions item, int position) {
        Intrinsics.checkNotNullParameter(item, "item");
        return item.getArticleInfo().isRightPic();
    }

    @Override
    public void onBindViewHolder(@NotNull ItemAdapter<ArticleInfoOptions> adapter, @NotNull BindingViewHolder holder, @NotNull ArticleInfoOptions item, int position) {
        Intrinsics.checkNotNullParameter(adapter, "adapter");
        Intrinsics.checkNotNullParameter(holder, "holder");
        Intrinsics.checkNotNullParameter(item, "item");
        RightPicBinding binding = (RightPicBinding) DataBindingUtil.getBinding(holder.itemView);
        if (binding != null) {
            // Collected state is updated first, so the later steps see the current value.
            item.updateCollectedState();
            item.bindNextDivider(adapter, position);
            EllipsizeTextView title = binding.title;
            Intrinsics.checkNotNullExpressionValue(title, "binding.title");
            TextView description = binding.description;
            Intrinsics.checkNotNullExpressionValue(description, "binding.description");
            ImageView delete = binding.delete;
            Intrinsics.checkNotNullExpressionValue(delete, "binding.delete");
            // The item arranges the three views before setItem is called, so this layout step runs
            // on views that still show the previous bind's content.
            item.layoutItem(title, description, delete);

            binding.setItem(item);

            // The binding gets the adapter's whole data list alongside this row's position.
            binding.setData(adapter.getData());
            binding.setPosition(position);

            // This reads the same generated field as title above; the second null check only
            // repeats the first.
            EllipsizeTextView titleView = binding.title;
            Intrinsics.checkNotNullExpressionValue(titleView, "binding.title");
            item.bindTitleWithTag(titleView);

            ImageView audio = binding.audio;
            Intrinsics.checkNotNullExpressionValue(audio, "binding.audio");
            item.setAudioIcon(audio);

            // Applies the queued binding values immediately, so the row is measured with this
            // item.
            binding.executePendingBindings();
        }
    }
}

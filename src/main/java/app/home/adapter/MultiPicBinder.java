/*
 * Renders multi-picture article rows, claiming items whose article info reports isMultiPic. Each
 * new holder's binding gets the shared picture options and the lifecycle owner. On each bind the
 * item's collected state and divider are refreshed. The item, the adapter's full data list and the
 * row position then go to the binding, and the item itself dresses the title and audio icon views.
 */
package app.home.adapter;

import android.widget.ImageView;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.LifecycleOwner;

import com.zenmenix.android.lib_component.widgets.EllipsizeTextView;

import app.res.ids.ItemLayouts;
import app.binding2.MultiPicBinding;

import binding.adapter.ItemAdapter;
import binding.adapter.BindingViewHolder;
import binding.adapter.ItemDelegate;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class MultiPicBinder implements ItemDelegate<ArticleInfoOptions> {
    public final LifecycleOwner lifecycleOwner;
    public final int layoutId;

    public MultiPicBinder(@NotNull LifecycleOwner lifecycleOwner) {
        Intrinsics.checkNotNullParameter(lifecycleOwner, "lifecycleOwner");
        this.lifecycleOwner = lifecycleOwner;
        layoutId = ItemLayouts.multiPicItem;
    }

    @Override
    public int getItemLayoutId() {
        return layoutId;
    }

    @Override
    public void onViewHolderCreated(@NotNull ItemAdapter<ArticleInfoOptions> adapter, @NotNull BindingViewHolder holder) {
        Intrinsics.checkNotNullParameter(adapter, "adapter");
        Intrinsics.checkNotNullParameter(holder, "holder");
        MultiPicBinding binding = (MultiPicBinding) DataBindingUtil.bind(holder.itemView);
        if (binding != null) {
            // Picture options are the same for every row, so they are set once per holder rather
            // than on each bind.
            binding.setOptions(ArticleInfoOptions.Companion.getPictureOptions());
            binding.setLifecycleOwner(lifecycleOwner);
        }
    }

    @Override
    public boolean isForItemType(@NotNull ArticleInfoOptions item, int position) {
        Intrinsics.checkNotNullParameter(item, "item");
        return item.getArticleInfo().isMultiPic();
    }

    @Override
    public void onBindViewHolder(@NotNull ItemAdapter<ArticleInfoOptions> adapter, @NotNull BindingViewHolder holder, @NotNull ArticleInfoOptions item, int position) {
        Intrinsics.checkNotNullParameter(adapter, "adapter");
        Intrinsics.checkNotNullParameter(holder, "holder");
        Intrinsics.checkNotNullParameter(item, "item");
        MultiPicBinding binding = (MultiPicBinding) DataBindingUtil.getBinding(holder.itemView);
        if (binding != null) {
            // Refreshed before setItem, so the state is current when the binding is given the
            // item.
            item.updateCollectedState();
            item.bindNextDivider(adapter, position);
            binding.setItem(item);

            // Position is reset on every bind because a recycled holder can serve a different row
            // each time.
            binding.setData(adapter.getData());
            binding.setPosition(position);

            EllipsizeTextView title = binding.title;
            // Throws if the generated field is null, with binding.title named in the message.
            Intrinsics.checkNotNullExpressionValue(title, "binding.title");
            item.bindTitleWithTag(title);

            ImageView audio = binding.audio;
            Intrinsics.checkNotNullExpressionValue(audio, "binding.audio");
            item.setAudioIcon(audio);

            // Applies all pending values now, so the row is measured with this item's content.
            binding.executePendingBindings();
        }
    }
}

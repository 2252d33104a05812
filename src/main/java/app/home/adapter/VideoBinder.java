/*
 * Renders video article rows for items whose article info reports isVideo. Each new holder's
 * binding gets the shared video options and the lifecycle owner. Each bind refreshes the item's
 * collected state and divider, sets the item, the adapter's full list and the position, and lets
 * the item dress the title and audio icon views before the binding is flushed.
 */
package app.home.adapter;

import android.widget.ImageView;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.LifecycleOwner;

import com.zenmenix.android.lib_component.widgets.EllipsizeTextView;

import app.res.ids.ItemLayouts;
import app.binding2.VideoBinding;

import binding.adapter.ItemAdapter;
import binding.adapter.BindingViewHolder;
import binding.adapter.ItemDelegate;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

/**
 * 视频类型
 */
public final class VideoBinder implements ItemDelegate<ArticleInfoOptions> {
    public final LifecycleOwner lifecycleOwner;
    public final int layoutId;

    public VideoBinder(@NotNull LifecycleOwner lifecycleOwner) {
        Intrinsics.checkNotNullParameter(lifecycleOwner, "lifecycleOwner");
        this.lifecycleOwner = lifecycleOwner;
        layoutId = ItemLayouts.videoItem;
    }

    @Override
    public int getItemLayoutId() {
        return layoutId;
    }

    @Override
    public void onViewHolderCreated(@NotNull ItemAdapter<ArticleInfoOptions> adapter, @NotNull BindingViewHolder holder) {
        Intrinsics.checkNotNullParameter(adapter, "adapter");
        Intrinsics.checkNotNullParameter(holder, "holder");
        VideoBinding binding = (VideoBinding) DataBindingUtil.bind(holder.itemView);
        if (binding != null) {
            // Video options, not picture options; set once per holder since every video row shares
            // them.
            binding.setOptions(ArticleInfoOptions.Companion.getVideoOptions());
            binding.setLifecycleOwner(lifecycleOwner);
        }
    }

    @Override
    public boolean isForItemType(@NotNull ArticleInfoOptions item, int position) {
        Intrinsics.checkNotNullParameter(item, "item");
        return item.getArticleInfo().isVideo();
    }

    @Override
    public void onBindViewHolder(@NotNull ItemAdapter<ArticleInfoOptions> adapter, @NotNull BindingViewHolder holder, @NotNull ArticleInfoOptions item, int position) {
        Intrinsics.checkNotNullParameter(adapter, "adapter");
        Intrinsics.checkNotNullParameter(holder, "holder");
        Intrinsics.checkNotNullParameter(item, "item");
        VideoBinding binding = (VideoBinding) DataBindingUtil.getBinding(holder.itemView);
        if (binding != null) {
            // Both steps run on every bind because the holder may now show a different item or
            // position.
            item.updateCollectedState();
            item.bindNextDivider(adapter, position);
            binding.setItem(item);

            // The whole list goes with the position, so the binding sees this row within the full
            // feed data.
            binding.setData(adapter.getData());
            binding.setPosition(position);

            EllipsizeTextView title = binding.title;
            Intrinsics.checkNotNullExpressionValue(title, "binding.title");
            // Null-checked first, naming binding.title in the exception if the generated field is
            // absent.
            item.bindTitleWithTag(title);

            ImageView audio = binding.audio;
            Intrinsics.checkNotNullExpressionValue(audio, "binding.audio");
            item.setAudioIcon(audio);

            // Evaluates the pending bindings now so the row's size reflects this video item.
            binding.executePendingBindings();
        }
    }

}

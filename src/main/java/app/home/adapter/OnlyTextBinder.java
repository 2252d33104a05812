/*
 * Renders text article rows. One delegate covers three kinds: items whose article info reports
 * only-text, default or related-topic. Creation attaches the lifecycle owner to the row's binding.
 * Each bind refreshes the item's collected state and next-row divider, passes the item, the
 * adapter's whole list and the position to the binding, and lets the item style the title and
 * audio icon views.
 */
package app.home.adapter;

import android.widget.ImageView;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.LifecycleOwner;

import com.zenmenix.android.lib_component.widgets.EllipsizeTextView;

import app.res.ids.ItemLayouts;
import app.binding2.OnlyTextBinding;

import binding.adapter.ItemAdapter;
import binding.adapter.BindingViewHolder;
import binding.adapter.ItemDelegate;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

/**
 * 纯文字、默认及相关专题类型
 */
public final class OnlyTextBinder implements ItemDelegate<ArticleInfoOptions> {
    public final LifecycleOwner lifecycleOwner;
    public final int layoutId;

    public OnlyTextBinder(@NotNull LifecycleOwner lifecycleOwner) {
        Intrinsics.checkNotNullParameter(lifecycleOwner, "lifecycleOwner");
        this.lifecycleOwner = lifecycleOwner;
        layoutId = ItemLayouts.onlyTextItem;
    }

    @Override
    public int getItemLayoutId() {
        return layoutId;
    }

    @Override
    public void onViewHolderCreated(@NotNull ItemAdapter<ArticleInfoOptions> adapter, @NotNull BindingViewHolder holder) {
        Intrinsics.checkNotNullParameter(adapter, "adapter");
        Intrinsics.checkNotNullParameter(holder, "holder");
        OnlyTextBinding binding = (OnlyTextBinding) DataBindingUtil.bind(holder.itemView);
        if (binding != null) {
            // A view without a data binding skips this, and the later bind then finds no binding
            // and does nothing.
            binding.setLifecycleOwner(lifecycleOwner);
        }
    }

    @Override
    public boolean isForItemType(@NotNull ArticleInfoOptions item, int position) {
        Intrinsics.checkNotNullParameter(item, "item");
        // Any one of the three flags is enough, so an item can match even if it also carries
        // another type flag.
        return item.getArticleInfo().isOnlyText() || item.getArticleInfo().isDef() || item.getArticleInfo().isRelatedTopic();
    }

    @Override
    public void onBindViewHolder(@NotNull ItemAdapter<ArticleInfoOptions> adapter, @NotNull BindingViewHolder holder, @NotNull ArticleInfoOptions item, int position) {
        Intrinsics.checkNotNullParameter(adapter, "adapter");
        Intrinsics.checkNotNullParameter(holder, "holder");
        Intrinsics.checkNotNullParameter(item, "item");
        OnlyTextBinding binding = (OnlyTextBinding) DataBindingUtil.getBinding(holder.itemView);
        if (binding != null) {
            // Collected state is refreshed on every bind rather than cached at creation, because
            // the holder is recycled across items.
            item.updateCollectedState();
            item.bindNextDivider(adapter, position);
            binding.setItem(item);

            // The binding gets the whole adapter list with the position, not just this one item.
            binding.setData(adapter.getData());
            binding.setPosition(position);

            EllipsizeTextView title = binding.title;
            Intrinsics.checkNotNullExpressionValue(title, "binding.title");
            // Applied to the title view directly by the item, after setItem has run.
            item.bindTitleWithTag(title);

            ImageView audio = binding.audio;
            Intrinsics.checkNotNullExpressionValue(audio, "binding.audio");
            item.setAudioIcon(audio);

            // Flushes the bindings at once so the row is laid out with this item's values.
            binding.executePendingBindings();
        }
    }

}

/*
 * Renders a plain text row for every item whose article info does not report an ad. Creation
 * attaches the lifecycle owner to the row's binding. Each bind sets the item and lets it write its
 * title, together with an icon, into the title view, then flushes the binding.
 */
package app.home.adapter;

import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.LifecycleOwner;

import app.res.ids.ItemLayouts;
import app.binding2.TextItemBinding;

import binding.adapter.ItemAdapter;
import binding.adapter.BindingViewHolder;
import binding.adapter.ItemDelegate;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class TextItemBinder implements ItemDelegate<ArticleInfoOptions> {
    public final LifecycleOwner lifecycleOwner;
    public final int layoutId;

    public TextItemBinder(@NotNull LifecycleOwner lifecycleOwner) {
        Intrinsics.checkNotNullParameter(lifecycleOwner, "lifecycleOwner");
        this.lifecycleOwner = lifecycleOwner;
        // Chosen once here and returned unchanged for every row of this delegate.
        layoutId = ItemLayouts.textItem;
    }

    /**
     * 获取item布局 */
    @Override
    public int getItemLayoutId() {
        return layoutId;
    }

    @Override
    public void onViewHolderCreated(@NotNull ItemAdapter<ArticleInfoOptions> adapter, @NotNull BindingViewHolder holder) {
        Intrinsics.checkNotNullParameter(adapter, "adapter");
        Intrinsics.checkNotNullParameter(holder, "holder");
        TextItemBinding binding = (TextItemBinding) DataBindingUtil.bind(holder.itemView);
        if (binding != null) {
            // Only the lifecycle owner is attached; this row takes no shared options.
            binding.setLifecycleOwner(lifecycleOwner);
        }
    }

    @Override
    public boolean isForItemType(@NotNull ArticleInfoOptions item, int position) {
        Intrinsics.checkNotNullParameter(item, "item");
        // The inverse of the ad test, so every non-ad item matches, including the types claimed by
        // the more specific delegates.
        return !item.getArticleInfo().isAd();
    }

    @Override
    public void onBindViewHolder(@NotNull ItemAdapter<ArticleInfoOptions> adapter, @NotNull BindingViewHolder holder, @NotNull ArticleInfoOptions item, int position) {
        Intrinsics.checkNotNullParameter(adapter, "adapter");
        Intrinsics.checkNotNullParameter(holder, "holder");
        Intrinsics.checkNotNullParameter(item, "item");
        TextItemBinding binding = (TextItemBinding) DataBindingUtil.getBinding(holder.itemView);
        if (binding != null) {
            // Unlike the article delegates, this bind sets no collected state, divider, data list
            // or position; it sets only the item and its title.
            binding.setItem(item);
            TextView title = binding.title;
            Intrinsics.checkNotNullExpressionValue(title, "binding.title");
            // The title is filled with an icon variant here, while the other article rows use the
            // tag variant.
            item.bindTitleWithIcon(title);
            // Flushes now so the recycled row shows this item's title when it is laid out.
            binding.executePendingBindings();
        }
    }
}

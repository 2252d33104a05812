/*
 * Supplies a placeholder row for ad items. It reports the placeholder layout, claims items by the
 * same isAd test as AdBinder, and, when a holder is created, attaches the lifecycle owner to that
 * row's data binding.
 */
package app.home.adapter;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.LifecycleOwner;

import app.res.ids.ItemLayouts;
import app.binding2.AdItemBinding;

import binding.adapter.ItemAdapter;
import binding.adapter.BindingViewHolder;
import binding.adapter.ItemDelegate;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class AdPlaceholderBinder implements ItemDelegate<ArticleInfoOptions> {
    public final LifecycleOwner lifecycleOwner;
    public final int layoutId;

    public AdPlaceholderBinder(@NotNull LifecycleOwner lifecycleOwner) {
        Intrinsics.checkNotNullParameter(lifecycleOwner, "lifecycleOwner");
        this.lifecycleOwner = lifecycleOwner;
        // Fixed at construction and returned by getItemLayoutId, so every row from this delegate
        // uses the placeholder layout.
        layoutId = ItemLayouts.adPlaceholderItem;
    }

    @Override
    public int getItemLayoutId() {
        return layoutId;
    }

    @Override
    public void onViewHolderCreated(@NotNull ItemAdapter<ArticleInfoOptions> adapter, @NotNull BindingViewHolder holder) {
        Intrinsics.checkNotNullParameter(adapter, "adapter");
        Intrinsics.checkNotNullParameter(holder, "holder");
        // If the view has no data binding, the lifecycle owner is simply not attached.
        AdItemBinding binding = (AdItemBinding) DataBindingUtil.bind(holder.itemView);
        if (binding != null) {
            binding.setLifecycleOwner(lifecycleOwner);
        }
    }

    @Override
    public boolean isForItemType(@NotNull ArticleInfoOptions item, int position) {
        Intrinsics.checkNotNullParameter(item, "item");
        // The position is ignored; only the article info's ad flag decides.
        return item.getArticleInfo().isAd();
    }

    @Override
    public void onBindViewHolder(@NotNull ItemAdapter<ArticleInfoOptions> adapter, @NotNull BindingViewHolder holder, @NotNull ArticleInfoOptions item, int position) {
        Intrinsics.checkNotNullParameter(adapter, "adapter");
        Intrinsics.checkNotNullParameter(holder, "holder");
        Intrinsics.checkNotNullParameter(item, "item");
    }
}

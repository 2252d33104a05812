/*
 * Renders ad rows in a RecyclerView feed of ArticleInfoOptions items. It claims any item whose
 * article info reports an ad. Each new holder gets a data binding with the lifecycle owner once;
 * each bind fetches that binding back from the row's root view, fills it, and moves the item's
 * ready-made ad view into the row's container. A row whose layout produced no binding is left
 * unbound.
 */
package app.home.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.LifecycleOwner;

import com.zenmenix.android.component_news.info.AdInfo;

import app.res.ids.ItemLayouts;
import app.binding2.AdBinding;

import app.util.AppEnv;

import binding.adapter.ItemAdapter;
import binding.adapter.BindingViewHolder;
import binding.adapter.ItemDelegate;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class AdBinder implements ItemDelegate<ArticleInfoOptions> {
    public final LifecycleOwner lifecycleOwner;
    public final int layoutId;

    public AdBinder(@NotNull LifecycleOwner lifecycleOwner) {
        Intrinsics.checkNotNullParameter(lifecycleOwner, "lifecycleOwner");
        this.lifecycleOwner = lifecycleOwner;
        layoutId = ItemLayouts.adItem;
    }

    @Override
    public int getItemLayoutId() {
        return layoutId;
    }

    @Override
    public void onViewHolderCreated(@NotNull ItemAdapter<ArticleInfoOptions> adapter, @NotNull BindingViewHolder holder) {
        Intrinsics.checkNotNullParameter(adapter, "adapter");
        Intrinsics.checkNotNullParameter(holder, "holder");
        // bind returns null when the view is not a data binding layout. The lifecycle owner lets
        // live data used by the layout update while that owner is active.
        AdBinding binding = (AdBinding) DataBindingUtil.bind(holder.itemView);
        if (binding != null) {
            binding.setLifecycleOwner(lifecycleOwner);
        }
    }

    @Override
    public boolean isForItemType(@NotNull ArticleInfoOptions item, int position) {
        Intrinsics.checkNotNullParameter(item, "item");
        return item.getArticleInfo().isAd();
    }

    @Override
    public void onBindViewHolder(@NotNull ItemAdapter<ArticleInfoOptions> adapter, @NotNull BindingViewHolder holder, @NotNull ArticleInfoOptions item, int position) {
        Intrinsics.checkNotNullParameter(adapter, "adapter");
        Intrinsics.checkNotNullParameter(holder, "holder");
        Intrinsics.checkNotNullParameter(item, "item");
        AdBinding binding = (AdBinding) DataBindingUtil.getBinding(holder.itemView);
        if (binding != null) {
            item.bindNextDivider(adapter, position);

            binding.setItem(item);

            binding.setDebugMode(AppEnv.INSTANCE.isDebugMode());
            // 调试模式下显示广告信息
            if (AppEnv.INSTANCE.isDebugMode()) {
                AdInfo adInfo = item.getArticleInfo().getAdBean();
                String status = "Id=" + (adInfo == null ? null : adInfo.getAd_id()) +
                        "; Type=" + (adInfo == null ? null : adInfo.getAd_type()) +
                        "; Position=" + (adInfo == null ? null : adInfo.getAd_position()) +
                        "; Proportion=" + (adInfo == null ? null : adInfo.getProportion());
                binding.setDebugInfo(status);
            }
            // 广告视图变化时，先从原父布局移除再加入容器
            if (!Intrinsics.areEqual(binding.adContainer.getChildAt(0), item.getItemView())) {
                binding.adContainer.removeAllViews();
                View view = item.getItemView();
                if (view != null) {
                    ViewParent parent = view.getParent();
                    if (parent instanceof ViewGroup) {
                        ((ViewGroup) parent).removeAllViews();
                    }
                    binding.adContainer.addView(view);
                }
            }

            // Applies the pending values now instead of on the next frame, so the recycled row is
            // measured with this item's data.
            binding.executePendingBindings();
        }
    }
}

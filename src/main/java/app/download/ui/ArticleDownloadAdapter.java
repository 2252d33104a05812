/*
 * Shows a list of ArticleDownloadInfo rows and reports taps as items rather than positions.
 * onCreateItem binds each row once to the ChooseDownloadViewModel and LifecycleOwner and sets one
 * click listener on it. onBindItem sets the item and flushes the bindings. The listener routes
 * through handleItemClick, which turns the holder's current position into an item for onItemClick.
 */
package app.download.ui;

import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import app.download.binding.ArticleDownloadItemBinding;

import binding.adapter.SimpleItemAdapter;
import binding.adapter.BindingViewHolder;

import kotlin.Unit;

import com.zenmenix.android.component_download.database.info.ArticleDownloadInfo;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.List;

import kotlin.jvm.functions.Function1;

/**
 * 文章下载列表的适配器
 */
public final class ArticleDownloadAdapter extends SimpleItemAdapter<ArticleDownloadInfo> {
    /**
     * Holds the same list reference that was passed to the superclass.
     */
    public final List<ArticleDownloadInfo> items;
    public final ChooseDownloadViewModel viewModel;
    public final LifecycleOwner lifecycleOwner;
    public final Function1<ArticleDownloadInfo, Unit> onItemClick;

    public ArticleDownloadAdapter(int layoutResId, List<ArticleDownloadInfo> data, ChooseDownloadViewModel viewModel, LifecycleOwner lifecycleOwner, Function1<? super ArticleDownloadInfo, Unit> onItemClick) {
        super(layoutResId, data);
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(viewModel, "viewModel");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(lifecycleOwner, "lifecycleOwner");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(onItemClick, "onItemClick");
        this.items = data;
        this.viewModel = viewModel;
        this.lifecycleOwner = lifecycleOwner;
        this.onItemClick = (Function1<ArticleDownloadInfo, Unit>) onItemClick;
    }

    @Override
    public void onCreateItem(BindingViewHolder holder) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(holder, "holder");
        // Bound once per holder; onBindItem only looks the binding up with findBinding. A null
        // binding leaves the row without a listener.
        ArticleDownloadItemBinding binding = (ArticleDownloadItemBinding) DataBindingUtil.bind(holder.itemView);
        if (binding != null) {
            binding.setViewModel(this.viewModel);
            binding.setLifecycleOwner(this.lifecycleOwner);
            binding.getRoot().setOnClickListener(view -> handleItemClick(ArticleDownloadAdapter.this, holder, view));
        }
    }

    @Override
    public void onBindItem(BindingViewHolder holder, ArticleDownloadInfo t, int position) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(holder, "holder");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(t, "t");
        ArticleDownloadItemBinding binding = (ArticleDownloadItemBinding) DataBindingUtil.findBinding(holder.itemView);
        if (binding != null) {
            binding.setItem(t);
            // Applies the new item within this bind pass, so a recycled row does not briefly show
            // the previous item's values.
            binding.executePendingBindings();
        }
    }

    public static final void handleItemClick(ArticleDownloadAdapter aaArticleDownloadAdapter, BindingViewHolder viewHolder,View view) {
        VdsAgent.lambdaOnClick(view);
        int position = viewHolder.getBindingAdapterPosition();
        // NO_POSITION means the holder no longer maps to the data, so the tap is dropped rather
        // than looking up a row that is not there.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        // getItem is read at click time, so the callback gets the item the row shows now, even
        // after earlier inserts or removals.
        aaArticleDownloadAdapter.getOnItemClick().invoke(aaArticleDownloadAdapter.getItem(position));
    }

    public final Function1<ArticleDownloadInfo, Unit> getOnItemClick() {
        return onItemClick;
    }

    public final ChooseDownloadViewModel getViewModel() {
        return viewModel;
    }
    public final LifecycleOwner getLifecycleOwner() {
        return lifecycleOwner;
    }
}

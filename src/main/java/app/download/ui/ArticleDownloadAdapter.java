package app.download.ui;

import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.LifecycleOwner;

import app.download.binding.ArticleDownloadItemBinding;

import binding.adapter.SimpleItemAdapter;
import binding.holder.BindingViewHolder;

import bk.w_2;

import com.zenmenix.android.component_download.database.info.ArticleDownloadInfo;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.List;

import nk.l_2;

/**
 * 文章下载列表的适配器
 */
public final class ArticleDownloadAdapter extends SimpleItemAdapter<ArticleDownloadInfo> {
    /**
     * This is the same list that is handed to the superclass, kept as given.
     */
    public final List<ArticleDownloadInfo> items;
    public final ChooseDownloadViewModel viewModel;
    public final LifecycleOwner lifecycleOwner;
    public final l_2<ArticleDownloadInfo, w_2> onItemClick;

    public ArticleDownloadAdapter(int layoutResId, List<ArticleDownloadInfo> data, ChooseDownloadViewModel viewModel, LifecycleOwner lifecycleOwner, l_2<? super ArticleDownloadInfo, w_2> onItemClick) {
        super(layoutResId, data);
        ok.l_2.e(viewModel, "viewModel");
        ok.l_2.e(lifecycleOwner, "lifecycleOwner");
        ok.l_2.e(onItemClick, "onItemClick");
        this.items = data;
        this.viewModel = viewModel;
        this.lifecycleOwner = lifecycleOwner;
        this.onItemClick = (l_2<ArticleDownloadInfo, w_2>) onItemClick;
    }

    @Override
    public void onCreateItem(BindingViewHolder holder) {
        ok.l_2.e(holder, "holder");
        // Binding, view model and click listener are set once per created holder, not on every
        // bind.
        ArticleDownloadItemBinding binding = (ArticleDownloadItemBinding) DataBindingUtil.bind(holder.itemView);
        if (binding != null) {
            binding.setViewModel(this.viewModel);
            binding.setLifecycleOwner(this.lifecycleOwner);
            // The item is looked up at click time from the holder's current adapter position, so a
            // recycled row reports the item it now shows.
            binding.getRoot().setOnClickListener(view -> handleItemClick(ArticleDownloadAdapter.this, holder, view));
        }
    }

    @Override
    public void onBindItem(BindingViewHolder holder, ArticleDownloadInfo t, int position) {
        ok.l_2.e(holder, "holder");
        ok.l_2.e(t, "t");
        ArticleDownloadItemBinding binding = (ArticleDownloadItemBinding) DataBindingUtil.findBinding(holder.itemView);
        if (binding != null) {
            binding.setItem(t);
            // Applies the new item at once, so a reused row does not briefly show its previous
            // item.
            binding.executePendingBindings();
        }
    }

    public static final void handleItemClick(ArticleDownloadAdapter aaArticleDownloadAdapter, BindingViewHolder viewHolder,View view) {
        VdsAgent.lambdaOnClick(view);
        aaArticleDownloadAdapter.getOnItemClick().invoke(aaArticleDownloadAdapter.getItem(viewHolder.getBindingAdapterPosition()));
    }

    public final l_2<ArticleDownloadInfo, w_2> getOnItemClick() {
        return onItemClick;
    }

    public final ChooseDownloadViewModel getViewModel() {
        return viewModel;
    }
    public final LifecycleOwner getLifecycleOwner() {
        return lifecycleOwner;
    }
}

/*
 * Lists downloaded articles in the ItemMyDownloadBinding layout and hands a tapped row's
 * ArticleDownloadInfo to onItemClick. onCreateItem attaches the binding once per holder with the
 * shared MyDownloadViewModel and lifecycle owner. onBindItem fetches that binding again, sets the
 * article, and shows or hides the title according to DownloadManager.
 */
package app.download.viewmodel;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.LifecycleOwner;

import binding.adapter.SimpleItemAdapter;

import kotlin.Unit;

import com.zenmenix.android.component_download.database.info.ArticleDownloadInfo;
import com.growingio.android.sdk.autoburry.VdsAgent;

import downloadbinding.ItemMyDownloadBinding;

import java.util.List;

import download.manager.DownloadManager;

import kotlin.jvm.functions.Function1;

import binding.adapter.BindingViewHolder;

public final class ArticleDownloadTextAdapter extends SimpleItemAdapter<ArticleDownloadInfo> {

    public final List<ArticleDownloadInfo> articles;
    public final MyDownloadViewModel viewModel;
    public final LifecycleOwner lifecycleOwner;
    public final Function1<ArticleDownloadInfo, Unit> onItemClick;

    public ArticleDownloadTextAdapter(
            int itemLayoutId,
            List<ArticleDownloadInfo> articles,
            MyDownloadViewModel viewModel,
            LifecycleOwner lifecycleOwner,
            Function1<? super ArticleDownloadInfo, Unit> onItemClick) {
        super(itemLayoutId, articles);
        this.articles = articles;
        this.viewModel = viewModel;
        this.lifecycleOwner = lifecycleOwner;
        this.onItemClick = (Function1<ArticleDownloadInfo, Unit>) onItemClick;
    }

    @Override
    public void onBindItem(BindingViewHolder holder, ArticleDownloadInfo articleDownloadInfo, int position) {
        ItemMyDownloadBinding binding = DataBindingUtil.findBinding(holder.itemView);
        if (binding != null) {
            binding.setInfo(articleDownloadInfo);
            TextView textView = binding.imageTitle;
            // Items for which hasProductPower is true get INVISIBLE, which hides imageTitle but
            // keeps its space in the layout; all others get VISIBLE. Both branches set a value, so
            // a recycled row never keeps the previous article's visibility.
            int visibility = DownloadManager.INSTANCE.hasProductPower(articleDownloadInfo) ? View.INVISIBLE : View.VISIBLE;
            textView.setVisibility(visibility);
            // VdsAgent receives the same view and value that were just applied.
            VdsAgent.onSetViewVisibility(textView, visibility);
            // Called after the visibility change so the bound info is applied in this pass rather
            // than on the next frame.
            binding.executePendingBindings();
        }
    }

    @Override
    public void onCreateItem(BindingViewHolder holder) {
        ItemMyDownloadBinding binding = DataBindingUtil.bind(holder.itemView);
        if (binding != null) {
            binding.setViewModel(viewModel);
            binding.setLifecycleOwner(lifecycleOwner);

            binding.getRoot().setOnClickListener(v -> {
                VdsAgent.lambdaOnClick(v);
                int position = holder.getBindingAdapterPosition();
                // The position is read once, then checked against -1 and the current item count.
                // Clicks on rows being removed, or rows past the end of the data, are dropped.
                if (position >= 0 && position < getItemCount()) {
                    onItemClick.invoke(getItem(position));
                }
            });
        }
    }

    public final LifecycleOwner getLifecycleOwner() {
        return lifecycleOwner;
    }

    public final Function1<ArticleDownloadInfo, Unit> getOnItemClick() {
        return onItemClick;
    }

    public final MyDownloadViewModel getViewModel() {
        return viewModel;
    }
}

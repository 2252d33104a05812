/*
 * RecyclerView adapter for downloaded articles that sets up each row's data binding once per
 * holder and refreshes it on every bind. onCreateItem attaches the shared view model, the
 * lifecycle owner and a click listener. That listener resolves the holder's position at click time
 * and hands the item and position to the onItemClick callback. onBindItem sets the row's item,
 * flushes pending bindings, and shows or hides the no-power label according to DownloadManager.
 */
package app.download;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import app.resourceids.ViewIds;

import binding.adapter.SimpleItemAdapter;

import com.zenmenix.android.component_download.database.info.ArticleDownloadInfo;
import com.growingio.android.sdk.autoburry.VdsAgent;

import databinding.ItemArticleDownloadBinding;

import download.manager.DownloadManager;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import binding.adapter.BindingViewHolder;

public final class ArticleDownloadAdapter extends SimpleItemAdapter<ArticleDownloadInfo> {
    public final List<ArticleDownloadInfo> items;
    public final AllDownloadViewModel viewModel;
    public final LifecycleOwner lifecycleOwner;
    public final Function2<ArticleDownloadInfo, Integer, Unit> onItemClick;

    public ArticleDownloadAdapter(
            final int layoutResId,
            final List<ArticleDownloadInfo> items,
            final AllDownloadViewModel viewModel,
            final LifecycleOwner lifecycleOwner,
            final Function2<? super ArticleDownloadInfo, ? super Integer, Unit> onItemClick
    ) {
        super(layoutResId, items);
        this.items = items;
        this.viewModel = viewModel;
        this.lifecycleOwner = lifecycleOwner;
        // The cast narrows the callback's wildcard type; it is only invoked with an
        // ArticleDownloadInfo and an Integer position, which those bounds accept.
        this.onItemClick = (Function2<ArticleDownloadInfo, Integer, Unit>) onItemClick;
    }

    @Override
    public void onCreateItem(final BindingViewHolder bindingViewHolder) {
        ItemArticleDownloadBinding binding = DataBindingUtil.bind(bindingViewHolder.itemView);
        // If no binding is returned, the row is left without a view model, lifecycle owner or
        // click handling.
        if (binding == null) {
            return;
        }
        binding.setViewModel(getViewModel());
        // With a lifecycle owner set, LiveData used in the row's binding expressions is observed
        // and pushed into the views.
        binding.setLifecycleOwner(getLifecycleOwner());
        // Clicking an item passes the item at the holder's current position
        binding.getRoot().setOnClickListener(view -> {
            VdsAgent.lambdaOnClick(view);
            final int position = bindingViewHolder.getBindingAdapterPosition();
            // NO_POSITION shows up while a holder is being removed or before its data is laid out;
            // such clicks are dropped.
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            getOnItemClick().invoke(getItem(position), position);
        });
    }

    public final LifecycleOwner getLifecycleOwner() {
        return this.lifecycleOwner;
    }

    public final Function2<ArticleDownloadInfo, Integer, Unit> getOnItemClick() {
        return this.onItemClick;
    }

    public final AllDownloadViewModel getViewModel() {
        return this.viewModel;
    }

    @Override
    public void onBindItem(final BindingViewHolder bindingViewHolder, final ArticleDownloadInfo articleDownloadInfo, final int position) {
        // The binding is looked up from the view under ViewIds.firstViewId rather than kept on the
        // holder, and a null result skips the whole update.
        final ItemArticleDownloadBinding itemArticleDownloadBinding = (ItemArticleDownloadBinding) DataBindingUtil.findBinding(bindingViewHolder.getView(ViewIds.firstViewId));
        if (itemArticleDownloadBinding != null) {
            itemArticleDownloadBinding.setItem(articleDownloadInfo);
            // Flushing here applies the new item during this bind rather than on a later frame, so
            // a recycled row does not briefly show its previous item.
            itemArticleDownloadBinding.executePendingBindings();
            int visibility;
            // The no-power label is hidden but keeps its space when hasProductPower is true.
            if (DownloadManager.INSTANCE.hasProductPower(articleDownloadInfo)) {
                visibility = View.INVISIBLE;
            } else {
                visibility = View.VISIBLE;
            }
            final TextView noPowerLabel = itemArticleDownloadBinding.noPowerLabel;
            noPowerLabel.setVisibility(visibility);
            VdsAgent.onSetViewVisibility(noPowerLabel, visibility);
        }
    }
}

/*
 * Shows ArticleDownloadInfo rows through data binding and reports taps with the item and its
 * position. onCreateItem attaches the binding once per holder, with the shared
 * DownloadingViewModel, lifecycle owner and click listener. onBindItem later finds that binding
 * and swaps in the row's data.
 */
package app.download.viewmodel;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.LifecycleOwner;

import binding.adapter.SimpleItemAdapter;

import kotlin.Unit;

import com.zenmenix.android.component_download.database.info.ArticleDownloadInfo;
import com.growingio.android.sdk.autoburry.VdsAgent;

import downloadbinding.DownloadItemDownloadingBinding;

import java.util.List;

import kotlin.jvm.functions.Function2;

import app.util.ClickThrottle;

import binding.adapter.BindingViewHolder;

public final class ArticleDownloadAdapter extends SimpleItemAdapter<ArticleDownloadInfo> {

    public final List<ArticleDownloadInfo> articles;
    public final DownloadingViewModel viewModel;
    public final LifecycleOwner lifecycleOwner;
    public final Function2<ArticleDownloadInfo, Integer, Unit> onItemClick;

    public ArticleDownloadAdapter(
            int itemLayoutId,
            List<ArticleDownloadInfo> articles,
            DownloadingViewModel viewModel,
            LifecycleOwner lifecycleOwner,
            Function2<? super ArticleDownloadInfo, ? super Integer, Unit> onItemClick) {
        super(itemLayoutId, articles);
        this.articles = articles;
        this.viewModel = viewModel;
        this.lifecycleOwner = lifecycleOwner;
        // A callback that accepts supertypes of these argument types also accepts the exact types,
        // so the cast only changes the declared type. Generics are erased, so nothing is checked
        // at runtime.
        this.onItemClick = (Function2<ArticleDownloadInfo, Integer, Unit>) onItemClick;
    }

    @Override
    public void onBindItem(BindingViewHolder holder, ArticleDownloadInfo articleDownloadInfo, int position) {
        DownloadItemDownloadingBinding binding = DataBindingUtil.findBinding(holder.itemView);
        if (binding != null) {
            binding.setInfo(articleDownloadInfo);
            // Applies the new info now rather than on the next frame, so a recycled row doesn't
            // briefly show the previous article.
            binding.executePendingBindings();
        }
    }

    @Override
    public void onCreateItem(BindingViewHolder holder) {
        DownloadItemDownloadingBinding binding = DataBindingUtil.bind(holder.itemView);
        if (binding != null) {
            binding.setViewModel(viewModel);
            binding.setLifecycleOwner(lifecycleOwner);

            binding.getRoot().setOnClickListener(v -> {
                VdsAgent.lambdaOnClick(v);
                // ClickThrottle is asked first on every click. The position check then drops a
                // holder that is no longer bound (-1) or whose position has outrun the data, e.g.
                // position 3 after the list shrank to 3 items.
                if (ClickThrottle.INSTANCE.isIntervalElapsed() && holder.getBindingAdapterPosition() >= 0 && holder.getBindingAdapterPosition() < getData().size())
                onItemClick.invoke(getItem(holder.getBindingAdapterPosition()), holder.getBindingAdapterPosition());});
        }
    }

    public final LifecycleOwner getLifecycleOwner() {
        return lifecycleOwner;
    }

    public final Function2<ArticleDownloadInfo, Integer, Unit> getOnItemClick() {
        return onItemClick;
    }

    public final DownloadingViewModel getViewModel() {
        return viewModel;
    }
}

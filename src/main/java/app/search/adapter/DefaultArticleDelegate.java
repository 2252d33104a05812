/*
 * Provides the fallback row type for search-result articles in an ItemAdapter. It claims every
 * article whose uiType is neither "3" nor "4" and renders it with the default article layout.
 * onViewHolderCreated attaches the view model, the fragment as lifecycle owner and one click
 * listener per holder. onBindViewHolder sets the article and renders its title and text as HTML. A
 * click passes the article at the holder's current position to the caller's callback.
 */
package app.search.adapter;

import android.text.Html;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import app.article.binding.ArticleItemBinding;

import binding.adapter.ItemAdapter;
import binding.adapter.BindingViewHolder;
import binding.adapter.ItemDelegate;

import com.zenmenix.android.component_search.search.SearchListContentFragment;
import com.zenmenix.android.component_search.search.service.Article;
import com.growingio.android.sdk.autoburry.VdsAgent;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import search2.SearchLayoutIds;

public final class DefaultArticleDelegate implements ItemDelegate<Article> {
    public final Function1<Article, Unit> callback;
    public final SearchListContentFragment fragment;
    public final int layoutId;
    public final SearchListContentViewModel viewModel;

    /**
     * Static click path called by each holder's listener. The adapter is passed in because the
     * delegate keeps no list of its own. NO_POSITION, seen while the holder is being removed or
     * the list is updating, ends the click with no callback.
     */
    public static final void onClickItem(DefaultArticleDelegate this$0, ItemAdapter adapter, BindingViewHolder holder, View view) {
        VdsAgent.lambdaOnClick(view);
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter(adapter, "$adapter");
        Intrinsics.checkNotNullParameter(holder, "$holder");
        int position = holder.getBindingAdapterPosition();
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        ((Function1) this$0.callback).invoke(adapter.getItem(position));
    }

    /**
     * layoutId is fixed at construction from SearchLayoutIds.defaultLayoutId, and getItemLayoutId
     * returns it unchanged.
     */
    public DefaultArticleDelegate(SearchListContentFragment fragment, SearchListContentViewModel viewModel, Function1<? super Article, Unit> callback) {
        Intrinsics.checkNotNullParameter(fragment, "fragment");
        Intrinsics.checkNotNullParameter(viewModel, "viewModel");
        Intrinsics.checkNotNullParameter(callback, "callback");
        this.fragment = fragment;
        this.viewModel = viewModel;
        this.callback = (Function1<Article, Unit>) callback;
        this.layoutId = SearchLayoutIds.defaultLayoutId;
    }

    @Override // binding.adapter.ItemDelegate
    public int getItemLayoutId() {
        return this.layoutId;
    }

    @Override // binding.adapter.ItemDelegate
    public void onViewHolderCreated(final ItemAdapter<Article> adapter, final BindingViewHolder holder) {
        Intrinsics.checkNotNullParameter(adapter, "adapter");
        Intrinsics.checkNotNullParameter(holder, "holder");
        ArticleItemBinding binding = (ArticleItemBinding) DataBindingUtil.bind(holder.itemView);
        if (binding != null) {
            binding.setViewModel(this.viewModel);
            // The fragment itself is the lifecycle owner here, not its view lifecycle owner, so
            // bound observers follow the fragment's own lifecycle.
            binding.setLifecycleOwner(this.fragment);
            binding.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public final void onClick(View view) {
                    DefaultArticleDelegate.onClickItem(DefaultArticleDelegate.this, adapter, holder, view);
                }
            });
        }
    }

    @Override // binding.adapter.ItemDelegate
    public boolean isForItemType(Article item, int viewType) {
        Intrinsics.checkNotNullParameter(item, "item");
        // This is the negation of the other two delegates' checks: uiType "3" or "4" returns
        // false, and anything else returns true. areEqual treats null as unequal to a string, so
        // an article with a null uiType also lands here.
        return (Intrinsics.areEqual(item.getUiType(), "3") || Intrinsics.areEqual(item.getUiType(), "4")) ? false : true;
    }

    @Override // binding.adapter.ItemDelegate
    public void onBindViewHolder(ItemAdapter<Article> adapter, BindingViewHolder holder, Article item, int position) {
        Intrinsics.checkNotNullParameter(adapter, "adapter");
        Intrinsics.checkNotNullParameter(holder, "holder");
        Intrinsics.checkNotNullParameter(item, "item");
        // getBinding returns the binding made in onViewHolderCreated. If there is none, the row
        // stays unbound.
        ArticleItemBinding binding = (ArticleItemBinding) DataBindingUtil.getBinding(holder.itemView);
        if (binding != null) {
            binding.setArticle(item);
            String title = item.getTitle();
            if (title != null) {
                // Html.fromHtml parses markup in the title, so HTML tags render as styled text
                // rather than appearing literally.
                binding.titleView.setText(Html.fromHtml(title));
            }
            String text = item.getText();
            if (text != null) {
                binding.statusView.setText(Html.fromHtml(text));
            }
            // Applies the pending binding values immediately, so the row shows this article before
            // it is drawn.
            binding.executePendingBindings();
        }
    }
}

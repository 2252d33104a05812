/*
 * Renders search-result articles with uiType "3" as topic rows. onViewHolderCreated binds the view
 * model as presenter, the fragment as lifecycle owner and a click listener. onBindViewHolder sets
 * the article, builds the title through setTopicTitle and renders the text as HTML. setTopicTitle
 * writes an image span over a fixed two-character label, then a space, then the HTML-parsed title.
 * A click passes the article at the holder's current position to the caller's callback.
 */
package app.search.adapter;

import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import app.article.binding.ArticleItemBinding2;
import app.timeutil.CenteredImageSpan;
import app.util.AppEnv;

import binding.adapter.ItemAdapter;
import binding.adapter.BindingViewHolder;
import binding.adapter.ItemDelegate;

import com.zenmenix.android.component_search.search.SearchListContentFragment;
import com.zenmenix.android.component_search.search.service.Article;
import com.growingio.android.sdk.autoburry.VdsAgent;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import search2.ResourceIds;
import search2.SearchLayoutIds;

public final class TopicDelegate implements ItemDelegate<Article> {
    public final Function1<Article, Unit> callback;
    public final SearchListContentFragment fragment;
    public final int layoutId;
    public final SearchListContentViewModel viewModel;

    /**
     * NO_POSITION, seen while the holder is being removed or the list is updating, ends the click
     * with no callback.
     */
    public static final void onClickItem(TopicDelegate this$0, ItemAdapter adapter, BindingViewHolder holder, View view) {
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
     * layoutId is fixed to SearchLayoutIds.topicLayoutId and does not change afterwards.
     */
    public TopicDelegate(SearchListContentFragment fragment, SearchListContentViewModel viewModel, Function1<? super Article, Unit> callback) {
        Intrinsics.checkNotNullParameter(fragment, "fragment");
        Intrinsics.checkNotNullParameter(viewModel, "viewModel");
        Intrinsics.checkNotNullParameter(callback, "callback");
        this.fragment = fragment;
        this.viewModel = viewModel;
        this.callback = (Function1<Article, Unit>) callback;
        this.layoutId = SearchLayoutIds.topicLayoutId;
    }

    @Override // binding.adapter.ItemDelegate
    public int getItemLayoutId() {
        return this.layoutId;
    }

    @Override // binding.adapter.ItemDelegate
    public void onViewHolderCreated(final ItemAdapter<Article> adapter, final BindingViewHolder holder) {
        Intrinsics.checkNotNullParameter(adapter, "adapter");
        Intrinsics.checkNotNullParameter(holder, "holder");
        ArticleItemBinding2 binding = (ArticleItemBinding2) DataBindingUtil.bind(holder.itemView);
        if (binding != null) {
            // This layout takes the view model through setPresenter rather than setViewModel.
            binding.setPresenter(this.viewModel);
            binding.setLifecycleOwner(this.fragment);
            binding.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public final void onClick(View view) {
                    TopicDelegate.onClickItem(TopicDelegate.this, adapter, holder, view);
                }
            });
        }
    }

    @Override // binding.adapter.ItemDelegate
    public boolean isForItemType(Article item, int viewType) {
        Intrinsics.checkNotNullParameter(item, "item");
        // Claims only an exact "3". areEqual is false for null, so such articles fall to the
        // default delegate.
        return Intrinsics.areEqual(item.getUiType(), "3");
    }

    @Override // binding.adapter.ItemDelegate
    public void onBindViewHolder(ItemAdapter<Article> adapter, BindingViewHolder holder, Article item, int position) {
        Intrinsics.checkNotNullParameter(adapter, "adapter");
        Intrinsics.checkNotNullParameter(holder, "holder");
        Intrinsics.checkNotNullParameter(item, "item");
        ArticleItemBinding2 binding = (ArticleItemBinding2) DataBindingUtil.getBinding(holder.itemView);
        if (binding != null) {
            binding.setArticle(item);
            String title = item.getTitle();
            if (title != null) {
                TextView titleView = binding.title;
                // Throws with a message naming binding.title if the generated field is null,
                // before setTopicTitle receives it.
                Intrinsics.checkNotNullExpressionValue(titleView, "binding.title");
                // A null title skips setTopicTitle, so the image label is added only when there is
                // a title.
                setTopicTitle(title, titleView);
            }
            String text = item.getText();
            if (text != null) {
                binding.subtitleText.setText(Html.fromHtml(text));
            }
            binding.executePendingBindings();
        }
    }

    // Prefixes the title with an image span over the two-character label
    public final void setTopicTitle(String title, TextView textView) {
        // These two characters are the text the image span covers. An ImageSpan draws its image in
        // place of the characters it spans.
        SpannableString spanString = new SpannableString("专题");
        // A new span is built on every bind, using the application context and the topic icon
        // drawable id.
        CenteredImageSpan imageSpan = new CenteredImageSpan(AppEnv.INSTANCE.getAppContext(), ResourceIds.topicIconDrawable, false);
        // The span runs from index 0 to 2 exclusive, the whole label.
        spanString.setSpan(imageSpan, 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // setText replaces any earlier content first, so the appends build on a fresh label and
        // the span stays intact while the title is added after it.
        textView.setText(spanString);
        textView.append(" ");
        // Example: the title "<b>News</b>" yields the label image, a space, then "News" in bold.
        textView.append(Html.fromHtml(title));
    }
}

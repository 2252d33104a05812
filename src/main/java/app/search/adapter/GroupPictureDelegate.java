/*
 * Renders search-result articles with uiType "4" as a row with a title and three images.
 * onViewHolderCreated attaches the view model, the fragment as lifecycle owner and a click
 * listener. onBindViewHolder sets the article, renders the title as HTML and starts three Glide
 * bitmap loads, one per image view. Each load's source is taken from the group picture field by
 * the view model's splitField at index 0, 1 or 2. Each load uses theme-chosen error and
 * placeholder drawables plus the view model's shared image options.
 */
package app.search.adapter;

import android.text.Html;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import app.article.binding.ArticleGroupPictureBinding;

import binding.adapter.ItemAdapter;
import binding.adapter.BindingViewHolder;
import binding.adapter.ItemDelegate;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.BaseRequestOptions;
import com.zenmenix.android.component_search.search.SearchListContentFragment;
import com.zenmenix.android.component_search.search.service.Article;
import com.growingio.android.sdk.autoburry.VdsAgent;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import search2.ResourceIds;
import search2.SearchLayoutIds;

import theme.ThemeColors;

public final class GroupPictureDelegate implements ItemDelegate<Article> {
    public final Function1<Article, Unit> callback;
    public final SearchListContentFragment fragment;
    public final int layoutId;
    public final SearchListContentViewModel viewModel;

    /**
     * Looks up the article at the holder's current position when clicked. A NO_POSITION holder
     * triggers no callback.
     */
    public static final void onClickItem(GroupPictureDelegate this$0, ItemAdapter adapter, BindingViewHolder holder, View view) {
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
     * layoutId is set once from SearchLayoutIds.groupPictureLayoutId. The fragment also scopes the
     * Glide requests made in onBindViewHolder.
     */
    public GroupPictureDelegate(SearchListContentFragment fragment, SearchListContentViewModel viewModel, Function1<? super Article, Unit> callback) {
        Intrinsics.checkNotNullParameter(fragment, "fragment");
        Intrinsics.checkNotNullParameter(viewModel, "viewModel");
        Intrinsics.checkNotNullParameter(callback, "callback");
        this.fragment = fragment;
        this.viewModel = viewModel;
        this.callback = (Function1<Article, Unit>) callback;
        this.layoutId = SearchLayoutIds.groupPictureLayoutId;
    }

    @Override // binding.adapter.ItemDelegate
    public int getItemLayoutId() {
        return this.layoutId;
    }

    @Override // binding.adapter.ItemDelegate
    public void onViewHolderCreated(final ItemAdapter<Article> adapter, final BindingViewHolder holder) {
        Intrinsics.checkNotNullParameter(adapter, "adapter");
        Intrinsics.checkNotNullParameter(holder, "holder");
        ArticleGroupPictureBinding binding = (ArticleGroupPictureBinding) DataBindingUtil.bind(holder.itemView);
        if (binding != null) {
            binding.setViewModel(this.viewModel);
            // The fragment, not its view lifecycle owner, owns the lifecycle of bound observers.
            binding.setLifecycleOwner(this.fragment);
            binding.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public final void onClick(View view) {
                    GroupPictureDelegate.onClickItem(GroupPictureDelegate.this, adapter, holder, view);
                }
            });
        }
    }

    @Override // binding.adapter.ItemDelegate
    public boolean isForItemType(Article item, int viewType) {
        Intrinsics.checkNotNullParameter(item, "item");
        // Claims only an exact "4". areEqual returns false for a null uiType, so such articles go
        // to the default delegate.
        return Intrinsics.areEqual(item.getUiType(), "4");
    }

    @Override // binding.adapter.ItemDelegate
    public void onBindViewHolder(ItemAdapter<Article> adapter, BindingViewHolder holder, Article item, int position) {
        Intrinsics.checkNotNullParameter(adapter, "adapter");
        Intrinsics.checkNotNullParameter(holder, "holder");
        Intrinsics.checkNotNullParameter(item, "item");
        ArticleGroupPictureBinding binding = (ArticleGroupPictureBinding) DataBindingUtil.getBinding(holder.itemView);
        if (binding != null) {
            binding.setArticle(item);
            String title = item.getTitle();
            if (title != null) {
                binding.titleView.setText(Html.fromHtml(title));
            }
            // Glide.with(fragment) ties the request to the fragment's lifecycle. asBitmap decodes
            // the source as a single Bitmap. splitField with index 0 selects the first piece of
            // the group picture field.
            BaseRequestOptions firstLoad = Glide.with(this.fragment).asBitmap().load(this.viewModel.splitField(item.getGroupPicture(), 0));
            ThemeColors value = this.viewModel.getTheme().getValue();
            // The theme is read separately for the error and placeholder drawables. A null theme
            // value passes null instead of calling getDrawable, which receives both the day and
            // night placeholder ids.
            BaseRequestOptions firstRequest = (RequestBuilder) firstLoad.error(value == null ? null : value.getDrawable(ResourceIds.placeholderDayDrawable, ResourceIds.placeholderNightDrawable));
            // apply runs after error and placeholder, so any error or placeholder set inside
            // getImageOptions replaces the ones chosen here.
            ThemeColors value2 = this.viewModel.getTheme().getValue();
            ((RequestBuilder) firstRequest.placeholder(value2 == null ? null : value2.getDrawable(ResourceIds.placeholderDayDrawable, ResourceIds.placeholderNightDrawable))).apply(this.viewModel.getImageOptions()).into(binding.firstImageView);
            // The second image, index 1, is built in the same order as the first: error, then
            // placeholder, then the shared options.
            BaseRequestOptions secondLoad = Glide.with(this.fragment).asBitmap().load(this.viewModel.splitField(item.getGroupPicture(), 1));
            ThemeColors value3 = this.viewModel.getTheme().getValue();
            BaseRequestOptions secondRequest = (RequestBuilder) secondLoad.error(value3 == null ? null : value3.getDrawable(ResourceIds.placeholderDayDrawable, ResourceIds.placeholderNightDrawable));
            ThemeColors value4 = this.viewModel.getTheme().getValue();
            ((RequestBuilder) secondRequest.placeholder(value4 == null ? null : value4.getDrawable(ResourceIds.placeholderDayDrawable, ResourceIds.placeholderNightDrawable))).apply(this.viewModel.getImageOptions()).into(binding.secondImageView);
            // The third image uses index 2. Each load targets its own ImageView, so Glide cancels
            // that view's earlier request when the row is recycled.
            BaseRequestOptions thirdLoad = Glide.with(this.fragment).asBitmap().load(this.viewModel.splitField(item.getGroupPicture(), 2));
            ThemeColors value5 = this.viewModel.getTheme().getValue();
            BaseRequestOptions thirdRequest = (RequestBuilder) thirdLoad.error(value5 == null ? null : value5.getDrawable(ResourceIds.placeholderDayDrawable, ResourceIds.placeholderNightDrawable));
            ThemeColors value6 = this.viewModel.getTheme().getValue();
            ((RequestBuilder) thirdRequest.placeholder(value6 == null ? null : value6.getDrawable(ResourceIds.placeholderDayDrawable, ResourceIds.placeholderNightDrawable))).apply(this.viewModel.getImageOptions()).into(binding.thirdImageView);
            // Flushes the pending bindings so the new article's bound values appear before the row
            // is drawn.
            binding.executePendingBindings();
        }
    }
}

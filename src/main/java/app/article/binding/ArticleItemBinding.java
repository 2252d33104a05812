/*
 * Abstract holder for an article list row. It keeps three text views handed in by a subclass and
 * declares the bindable article and viewModel inputs. The subclass implements their setters.
 */
package app.article.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.search.adapter.SearchListContentViewModel;

import com.zenmenix.android.component_search.search.service.Article;

public abstract class ArticleItemBinding extends ViewDataBinding {

    @NonNull
    public final TextView infoView;

    @NonNull
    public final TextView statusView;

    @NonNull
    public final TextView titleView;

    @Bindable
    public Article article;

    @Bindable
    public SearchListContentViewModel viewModel;

    /**
     * The id goes to ViewDataBinding unchanged. The views are stored as given, so a subclass must
     * pass them in info, status, title order.
     */
    public ArticleItemBinding(Object component, View view, int id, TextView infoView, TextView statusView, TextView titleView) {
        super(component, view, id);
        this.infoView = infoView;
        this.statusView = statusView;
        this.titleView = titleView;
    }

    public abstract void setArticle(@Nullable Article article);

    public abstract void setViewModel(@Nullable SearchListContentViewModel viewModel);
}

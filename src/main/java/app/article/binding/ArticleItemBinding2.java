/*
 * Abstract data-binding base for an article row. A subclass passes in three TextViews, which are
 * kept under their own names and also under alias fields that point at the same objects. The
 * subclass also implements the setters for the presenter and article variables.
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

public abstract class ArticleItemBinding2 extends ViewDataBinding {
  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView dateText;

  /** The title and date views under the names that the topic row and its binding use. */
  @NonNull
  public final TextView title;
  @NonNull
  public final TextView timeText;
  @NonNull
  public final TextView sourceTimeText;

  @Bindable
  public SearchListContentViewModel mPresenter;

  @Bindable
  public Article mArticle;

  /**
   * The three views arrive already found by the subclass, and _localFieldCount goes straight to
   * ViewDataBinding, where it sets how many observed fields that subclass can register.
   */
  public ArticleItemBinding2(Object _bindingComponent, View _root, int _localFieldCount,
      TextView titleText, TextView subtitleText, TextView dateText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.dateText = dateText;
    this.title = titleText;
    this.timeText = titleText;
    this.sourceTimeText = dateText;
  }

  public abstract void setPresenter(@Nullable SearchListContentViewModel presenter);

  public abstract void setArticle(@Nullable Article article);
}

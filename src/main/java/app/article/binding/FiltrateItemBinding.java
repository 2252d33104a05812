/*
 * Abstract binding for one filter label. It holds the label TextView and the view model and
 * FiltrateInfo variables, and exposes them through plain getters. The setters are left to a
 * subclass such as FiltrateTextBindingImpl, which stores the value, marks it dirty and requests a
 * rebind.
 */
package app.article.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.search.adapter.SearchResultViewModel;

import com.zenmenix.android.component_search.search.service.FiltrateInfo;

public abstract class FiltrateItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView label;

  @Bindable
  public SearchResultViewModel mViewModel;

  @Bindable
  public FiltrateInfo mFiltrateInfo;

  public FiltrateItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView label) {
    super(_bindingComponent, _root, _localFieldCount);
    this.label = label;
  }

  /**
   * Returns whatever the last setter stored, or null before any set.
   */
  @Nullable
  public SearchResultViewModel getViewModel() {
    return mViewModel;
  }

  @Nullable
  public FiltrateInfo getFiltrateInfo() {
    return mFiltrateInfo;
  }

  public abstract void setViewModel(@Nullable SearchResultViewModel viewModel);

  public abstract void setFiltrateInfo(@Nullable FiltrateInfo filtrateInfo);
}

/*
 * Adapts a list of ArticleDownloadInfo entries to a RecyclerView through SimpleItemAdapter, using
 * data binding for each row. When a holder is created, onCreateItem binds its view once, gives it
 * the shared DeleteViewModel and LifecycleOwner, and sends root clicks to onItemClicked.
 * onItemClicked works out the holder's position at click time and passes the item and that
 * position to the caller's callback. On each bind, onBindItem sets the item on the row's binding,
 * applies it at once, and sets the tip view's visibility.
 */
package app.download2;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import app.downloadbinding.ArticleDownloadItemBinding;
import app.resourceids.ViewIds;

import binding.adapter.SimpleItemAdapter;

import com.zenmenix.android.component_download.database.info.ArticleDownloadInfo;
import com.growingio.android.sdk.autoburry.VdsAgent;

import binding.adapter.BindingViewHolder;

import download.manager.DownloadManager;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class ArticleDownloadAdapter extends SimpleItemAdapter<ArticleDownloadInfo> {

  /**
   * The list reference given to the constructor, which is also handed to the superclass.
   */
  public final List<ArticleDownloadInfo> items;
  public final DeleteViewModel viewModel;
  public final LifecycleOwner lifecycleOwner;
  public final Function2<ArticleDownloadInfo, Integer, Unit> onItemClick;

  public ArticleDownloadAdapter(int layoutId, List<ArticleDownloadInfo> items,
      DeleteViewModel viewModel, LifecycleOwner lifecycleOwner,
      Function2<? super ArticleDownloadInfo, ? super Integer, Unit> onItemClick) {
    super(layoutId, items);
    this.items = items;
    this.viewModel = viewModel;
    this.lifecycleOwner = lifecycleOwner;
    // The cast narrows the wildcard types so the field can be invoked directly; the parameter
    // already accepts ArticleDownloadInfo and Integer arguments.
    this.onItemClick = (Function2<ArticleDownloadInfo, Integer, Unit>) onItemClick;
  }

  /**
   * Static so the lambda in onCreateItem can pass the adapter and holder explicitly.
   */
  public static final void onItemClicked(ArticleDownloadAdapter adapter, BindingViewHolder holder,
      View view) {
    VdsAgent.lambdaOnClick(view);
    Intrinsics.checkNotNullParameter(adapter, "this$0");
    Intrinsics.checkNotNullParameter(holder, "$holder");
    // Read at click time rather than when the listener was set, so it reflects inserts and
    // removals made since then.
    int position = holder.getBindingAdapterPosition();
    // NO_POSITION means the holder is no longer tied to an adapter item; returning avoids calling
    // getItem with -1.
    if (position == RecyclerView.NO_POSITION) {
      return;
    }
    adapter.getOnItemClick().invoke(adapter.getItem(position), position);
  }

  @Override
  public void onCreateItem(BindingViewHolder bindingViewHolder) {
    Intrinsics.checkNotNullParameter(bindingViewHolder, "holder");
    // Runs once per holder, so the view model, owner and listener set below are shared by every
    // item this holder later shows.
    ArticleDownloadItemBinding binding = DataBindingUtil.bind(bindingViewHolder.itemView);
    if (binding != null) {
      binding.setViewModel(getViewModel());
      binding.setLifecycleOwner(getLifecycleOwner());
      // The listener captures the holder rather than a position, which is what lets onItemClicked
      // look the position up later.
      binding.getRoot().setOnClickListener(v -> ArticleDownloadAdapter.onItemClicked(this, bindingViewHolder, v));
    }
  }

  public final LifecycleOwner getLifecycleOwner() {
    return lifecycleOwner;
  }

  public final Function2<ArticleDownloadInfo, Integer, Unit> getOnItemClick() {
    return onItemClick;
  }

  public final DeleteViewModel getViewModel() {
    return viewModel;
  }

  @Override
  public void onBindItem(BindingViewHolder holder, ArticleDownloadInfo t, int payloadPositionIndex) {
    Intrinsics.checkNotNullParameter(holder, "holder");
    Intrinsics.checkNotNullParameter(t, "t");
    // findBinding walks up from the given child view to its binding root, so the lookup starts at
    // that child rather than at itemView.
    ArticleDownloadItemBinding binding =
        DataBindingUtil.findBinding(holder.getView(ViewIds.firstViewId));
    if (binding != null) {
      binding.setItem(t);
      // Applying the bindings now keeps a recycled row from being drawn with the previous item's
      // values.
      binding.executePendingBindings();
      TextView textView = binding.tipView;
      // The tip is shown unless hasProductPower holds for this item, and it keeps its space when
      // hidden.
      int visibility = View.VISIBLE;
      if (DownloadManager.INSTANCE.hasProductPower(t)) {
        visibility = View.INVISIBLE;
      }
      textView.setVisibility(visibility);
      // Reports the visibility change to VdsAgent after it is applied.
      VdsAgent.onSetViewVisibility(textView, visibility);
    }
  }
}

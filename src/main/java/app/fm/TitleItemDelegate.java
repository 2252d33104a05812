/*
 * Handles the title rows of an FmInfoOptions list. On creation, it binds the row, gives it the
 * lifecycle owner, and sets a click listener that only reports the click to VdsAgent. Setting that
 * listener makes the row clickable, so taps on a title are taken by the row but trigger nothing
 * else. On each bind, the item is set on the binding and applied at once.
 */
package app.fm;

import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.LifecycleOwner;

import app.binding.TitleItemBinding;
import app.fm2.LayoutIds;

import binding.adapter.ItemAdapter;

import com.growingio.android.sdk.autoburry.VdsAgent;

import binding.adapter.BindingViewHolder;
import binding.adapter.ItemDelegate;

import kotlin.jvm.internal.Intrinsics;

public final class TitleItemDelegate implements ItemDelegate<FmInfoOptions> {

  public final LifecycleOwner lifecycleOwner;
  public final int layoutId;

  public TitleItemDelegate(LifecycleOwner lifecycleOwner) {
    Intrinsics.checkNotNullParameter(lifecycleOwner, "lifecycleOwner");
    this.lifecycleOwner = lifecycleOwner;
    this.layoutId = LayoutIds.titleItemLayout;
  }

  /**
   * Static target for the row's click lambda; it does nothing besides the VdsAgent report.
   */
  public static final void ignoreClick(View view) {
    VdsAgent.lambdaOnClick(view);
  }

  @Override
  public boolean isForItemType(FmInfoOptions item, int position) {
    Intrinsics.checkNotNullParameter(item, "item");
    // Claims items whose audio info is a title, so these rows use the title layout.
    return item.getAudioInfo().isTitle();
  }

  @Override
  public void onViewHolderCreated(ItemAdapter<FmInfoOptions> adapter, BindingViewHolder holder) {
    Intrinsics.checkNotNullParameter(adapter, "adapter");
    Intrinsics.checkNotNullParameter(holder, "holder");
    TitleItemBinding titleItemBinding = DataBindingUtil.bind(holder.itemView);
    if (titleItemBinding != null) {
      // Set once per holder at creation, so it stays in place for every item the row later shows.
      holder.itemView.setOnClickListener(view -> TitleItemDelegate.ignoreClick(view));
      titleItemBinding.setLifecycleOwner(this.lifecycleOwner);
    }
  }

  @Override
  public void onBindViewHolder(ItemAdapter<FmInfoOptions> adapter, BindingViewHolder holder, FmInfoOptions item,
      int position) {
    Intrinsics.checkNotNullParameter(adapter, "adapter");
    Intrinsics.checkNotNullParameter(holder, "holder");
    Intrinsics.checkNotNullParameter(item, "item");
    // Fetches the binding made in onViewHolderCreated; if it is null, the row is left untouched.
    TitleItemBinding titleItemBinding = DataBindingUtil.getBinding(holder.itemView);
    if (titleItemBinding != null) {
      titleItemBinding.setItem(item);
      // Applied now so a recycled title row does not briefly show the previous title.
      titleItemBinding.executePendingBindings();
    }
  }

  @Override
  public int getItemLayoutId() {
    return this.layoutId;
  }
}

/*
 * Handles the ad rows of an FmInfoOptions list: it claims every item whose audio info is an ad,
 * supplies the ad layout, and gives each new row's binding the lifecycle owner. No data is bound
 * per item; in banner pages, BannerItemDelegate moves each ad's view into this binding's
 * container.
 */
package app.fm;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.LifecycleOwner;

import app.binding.AdItemBinding;
import app.fm2.LayoutIds;

import binding.adapter.ItemAdapter;

import binding.adapter.BindingViewHolder;
import binding.adapter.ItemDelegate;

import kotlin.jvm.internal.Intrinsics;

public final class AdItemDelegate implements ItemDelegate<FmInfoOptions> {

  public final LifecycleOwner lifecycleOwner;
  public final int layoutId;

  public AdItemDelegate(LifecycleOwner lifecycleOwner) {
    Intrinsics.checkNotNullParameter(lifecycleOwner, "lifecycleOwner");
    this.lifecycleOwner = lifecycleOwner;
    this.layoutId = LayoutIds.adItemLayout;
  }

  @Override
  public boolean isForItemType(FmInfoOptions item, int position) {
    Intrinsics.checkNotNullParameter(item, "item");
    // The exact opposite of AudioItemDelegate's test, so whenever both are registered, each item
    // is claimed by exactly one of them.
    return item.getAudioInfo().isAd();
  }

  @Override
  public void onViewHolderCreated(ItemAdapter<FmInfoOptions> adapter, BindingViewHolder holder) {
    Intrinsics.checkNotNullParameter(adapter, "adapter");
    Intrinsics.checkNotNullParameter(holder, "holder");
    AdItemBinding adItemBinding = DataBindingUtil.bind(holder.itemView);
    if (adItemBinding != null) {
      adItemBinding.setLifecycleOwner(this.lifecycleOwner);
    }
  }

  @Override
  public void onBindViewHolder(ItemAdapter<FmInfoOptions> adapter, BindingViewHolder holder, FmInfoOptions item,
      int position) {
    Intrinsics.checkNotNullParameter(adapter, "adapter");
    Intrinsics.checkNotNullParameter(holder, "holder");
    // Only the null checks run here; the row's content is filled in by code outside this delegate.
    Intrinsics.checkNotNullParameter(item, "item");
  }

  @Override
  public int getItemLayoutId() {
    return this.layoutId;
  }
}

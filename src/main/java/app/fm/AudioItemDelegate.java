/*
 * Handles the non-ad rows of an FmInfoOptions list with a cover layout. On creation, it binds the
 * row view once and attaches the lifecycle owner. On each bind, it fetches that same binding, sets
 * the item as the detail model, has TextSpanHelper write the name view from the audio title, AType
 * and fee duration, and then applies the pending bindings. BannerItemDelegate registers it
 * together with AdItemDelegate on each banner's inner adapter.
 */
package app.fm;

import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.LifecycleOwner;

import app.binding.CoverBinding;
import app.fm2.LayoutIds;
import app.timeutil.TextSpanHelper;

import binding.adapter.ItemAdapter;

import com.zenmenix.android.component_fm.home.info.AudioInfo;

import binding.adapter.BindingViewHolder;
import binding.adapter.ItemDelegate;

import kotlin.jvm.internal.Intrinsics;

public final class AudioItemDelegate implements ItemDelegate<FmInfoOptions> {

  public final LifecycleOwner lifecycleOwner;
  public final int layoutId;

  public AudioItemDelegate(LifecycleOwner lifecycleOwner) {
    Intrinsics.checkNotNullParameter(lifecycleOwner, "lifecycleOwner");
    this.lifecycleOwner = lifecycleOwner;
    this.layoutId = LayoutIds.audioItemLayout;
  }

  @Override
  public boolean isForItemType(FmInfoOptions item, int position) {
    Intrinsics.checkNotNullParameter(item, "item");
    // Negates AdItemDelegate's test, so ads never reach this delegate.
    return !item.getAudioInfo().isAd();
  }

  @Override
  public void onViewHolderCreated(ItemAdapter<FmInfoOptions> adapter, BindingViewHolder holder) {
    Intrinsics.checkNotNullParameter(adapter, "adapter");
    Intrinsics.checkNotNullParameter(holder, "holder");
    CoverBinding coverBinding = DataBindingUtil.bind(holder.itemView);
    if (coverBinding != null) {
      coverBinding.setLifecycleOwner(this.lifecycleOwner);
    }
  }

  @Override
  public void onBindViewHolder(ItemAdapter<FmInfoOptions> adapter, BindingViewHolder holder, FmInfoOptions item,
      int position) {
    Intrinsics.checkNotNullParameter(adapter, "adapter");
    Intrinsics.checkNotNullParameter(holder, "holder");
    Intrinsics.checkNotNullParameter(item, "item");
    // getBinding returns the binding created in onViewHolderCreated, or null if none was made, in
    // which case nothing is bound.
    CoverBinding coverBinding = DataBindingUtil.getBinding(holder.itemView);
    if (coverBinding != null) {
      coverBinding.setDetailModel(item);
      AudioInfo audioInfo = item.getAudioInfo();
      TextSpanHelper textSpanHelper = TextSpanHelper.INSTANCE;
      TextView textView = coverBinding.nameView;
      Intrinsics.checkNotNullExpressionValue(textView, "binding.title");
      // Called after setDetailModel but before executePendingBindings.
      textSpanHelper.setTimeLabel(textView, audioInfo.getTitle(), audioInfo.getAType(), audioInfo.getFeeDuration());
      // Flushes the new detail model at once so a recycled row does not show the previous item.
      coverBinding.executePendingBindings();
    }
  }

  @Override
  public int getItemLayoutId() {
    return this.layoutId;
  }
}

/*
 * Renders feed rows flagged as big-picture articles. It sets a fixed image width once per holder,
 * then binds each item as the view model on every pass. onViewHolderCreated must attach the
 * binding before onBindViewHolder can fetch it. Besides the item, the layout receives the
 * adapter's full data list and the row index. The item also refreshes its collected state and
 * next-row divider, and it fills the tagged title and the audio icon.
 */
package app.home.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.LifecycleOwner;

import com.zenmenix.android.lib_component.widgets.EllipsizeTextView;

import app.binding2.BigPicItemBinding;
import app.res.ids.ItemLayouts;
import app.util.DeviceInfo;

import binding.adapter.ItemAdapter;

import kotlin.jvm.internal.Intrinsics;

import binding.adapter.BindingViewHolder;
import binding.adapter.ItemDelegate;

/**
 * 大图模式
 */
public final class BigPicBinder implements ItemDelegate<ArticleInfoOptions> {

	@NonNull
	public final LifecycleOwner lifecycleOwner;
	public final int layoutId;

	public BigPicBinder(@NonNull LifecycleOwner lifecycleOwner) {
		Intrinsics.checkNotNullParameter(lifecycleOwner, "lifecycleOwner");
		this.lifecycleOwner = lifecycleOwner;
		this.layoutId = ItemLayouts.bigPicItem;
	}

	@Override
	public void onViewHolderCreated(@NonNull ItemAdapter<ArticleInfoOptions> adapter, @NonNull BindingViewHolder holder) {
		Intrinsics.checkNotNullParameter(adapter, "adapter");
		Intrinsics.checkNotNullParameter(holder, "holder");

		BigPicItemBinding bigPicItemBinding = (BigPicItemBinding) DataBindingUtil.bind(holder.itemView);
		if (bigPicItemBinding != null) {
			// Half the screen width in integer pixels, e.g. 540 on a 1080-wide screen. It is set
			// once per holder because it does not depend on the item.
			bigPicItemBinding.setImageWidth(DeviceInfo.INSTANCE.getScreenWidth() / 2);
			bigPicItemBinding.setLifecycleOwner(lifecycleOwner);
		}
	}

	@Override
	public boolean isForItemType(@NonNull ArticleInfoOptions item, int position) {
		Intrinsics.checkNotNullParameter(item, "item");
		return item.getArticleInfo().isBigPic();
	}

	@Override
	public int getItemLayoutId() {
		return layoutId;
	}

	@Override
	public void onBindViewHolder(
			@NonNull ItemAdapter<ArticleInfoOptions> adapter,
			@NonNull BindingViewHolder holder,
			@NonNull ArticleInfoOptions item,
			int position) {
		Intrinsics.checkNotNullParameter(adapter, "adapter");
		Intrinsics.checkNotNullParameter(holder, "holder");
		Intrinsics.checkNotNullParameter(item, "item");

		BigPicItemBinding bigPicItemBinding = (BigPicItemBinding) DataBindingUtil.getBinding(holder.itemView);
		if (bigPicItemBinding != null) {
			// Refreshed before setViewModel, so the bindings evaluated below read current values.
			item.updateCollectedState();
			item.bindNextDivider(adapter, position);

			bigPicItemBinding.setViewModel(item);
			// The layout gets the adapter's whole list together with this row's index, not only
			// the item.
			bigPicItemBinding.setDataList(adapter.getData());
			bigPicItemBinding.setPosition(position);
			EllipsizeTextView titleView = bigPicItemBinding.titleView;
			Intrinsics.checkNotNullExpressionValue(titleView, "binding.title");
			item.bindTitleWithTag(titleView);
			ImageView audioView = bigPicItemBinding.audioView;
			Intrinsics.checkNotNullExpressionValue(audioView, "binding.audio");
			// The item decides how the audio indicator view looks for this row.
			item.setAudioIcon(audioView);
			// Applied immediately so a recycled row never shows the previous item's title or
			// image.
			bigPicItemBinding.executePendingBindings();
		}
	}

}

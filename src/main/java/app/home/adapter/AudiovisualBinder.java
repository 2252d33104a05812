/*
 * Renders feed rows whose article info is flagged audiovisual, as one delegate that an ItemAdapter
 * selects through isForItemType. onViewHolderCreated attaches the data binding once per holder,
 * and onBindViewHolder fetches it again, so creation must come first. On each bind the item serves
 * as the view model, and it also refreshes its own collected state, the divider toward the next
 * row and its tagged title.
 */
package app.home.adapter;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.LifecycleOwner;

import com.zenmenix.android.lib_component.widgets.EllipsizeTextView;

import app.binding2.AudiovisualItemBinding;
import app.res.ids.ItemLayouts;

import binding.adapter.ItemAdapter;

import kotlin.jvm.internal.Intrinsics;

import binding.adapter.BindingViewHolder;
import binding.adapter.ItemDelegate;

/**
 * 音视频UI的绑定器
 */
public final class AudiovisualBinder implements ItemDelegate<ArticleInfoOptions> {

	@NonNull
	public final LifecycleOwner lifecycleOwner;
	/**
	 * Layout resource the adapter inflates for rows of this type. It is fixed at construction.
	 */
	public final int layoutId;

	public AudiovisualBinder(@NonNull LifecycleOwner lifecycleOwner) {
		Intrinsics.checkNotNullParameter(lifecycleOwner, "lifecycleOwner");
		this.lifecycleOwner = lifecycleOwner;
		this.layoutId = ItemLayouts.audiovisualItem;
	}

	@Override
	public void onViewHolderCreated(@NonNull ItemAdapter<ArticleInfoOptions> adapter, @NonNull BindingViewHolder holder) {
		Intrinsics.checkNotNullParameter(adapter, "adapter");
		Intrinsics.checkNotNullParameter(holder, "holder");

		// Attaches a data binding to the inflated row. Giving it the lifecycle owner lets
		// observable values in the layout update the row while that owner is active.
		AudiovisualItemBinding audiovisualItemBinding = (AudiovisualItemBinding) DataBindingUtil.bind(holder.itemView);
		if (audiovisualItemBinding != null) {
			audiovisualItemBinding.setLifecycleOwner(lifecycleOwner);
		}
	}

	@Override
	public boolean isForItemType(@NonNull ArticleInfoOptions item, int position) {
		Intrinsics.checkNotNullParameter(item, "item");
		return item.getArticleInfo().isAudiovisual();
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

		// Returns the binding attached in onViewHolderCreated. If the view was never bound this is
		// null, and the row is left untouched.
		AudiovisualItemBinding audiovisualItemBinding = (AudiovisualItemBinding) DataBindingUtil.getBinding(holder.itemView);
		if (audiovisualItemBinding != null) {
			// Refreshed before setViewModel, so the bindings evaluated below see the current
			// collected state and divider.
			item.updateCollectedState();
			item.bindNextDivider(adapter, position);

			audiovisualItemBinding.setViewModel(item);
			EllipsizeTextView titleView = audiovisualItemBinding.titleView;
			Intrinsics.checkNotNullExpressionValue(titleView, "binding.title");
			item.bindTitleWithTag(titleView);
			// Applies the bindings now instead of on the next frame, so a recycled row never
			// briefly shows the previous item's data.
			audiovisualItemBinding.executePendingBindings();
		}
	}

}

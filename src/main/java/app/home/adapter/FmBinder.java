/*
 * Renders FM rows as a nested vertical list driven by an AudioHomeBinder. Each holder creates one
 * AudioHomeBinder and uses it both as a binding variable and as the nested RecyclerView's adapter.
 * On every bind, the item becomes the view model, its next-row divider is refreshed, and the
 * nested list is refilled from the article's FM list. onViewHolderCreated must run first, because
 * onBindViewHolder reads the stored binder back from the binding.
 */
package app.home.adapter;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenmenix.android.component_news.info.AudioHomeDetail;

import app.binding2.BoughtFragmentBinding;
import app.res.ids.ItemLayouts;

import binding.adapter.ItemAdapter;

import kotlin.jvm.internal.Intrinsics;

import binding.adapter.BindingViewHolder;
import binding.adapter.ItemDelegate;

import java.util.List;

/**
 * FM UI
 */
public final class FmBinder implements ItemDelegate<ArticleInfoOptions> {

	@NonNull
	public final LifecycleOwner lifecycleOwner;
	public final int layoutId;

	public FmBinder(@NonNull LifecycleOwner lifecycleOwner) {
		Intrinsics.checkNotNullParameter(lifecycleOwner, "lifecycleOwner");
		this.lifecycleOwner = lifecycleOwner;
		this.layoutId = ItemLayouts.fmItem;
	}

	@Override
	public void onViewHolderCreated(@NonNull ItemAdapter<ArticleInfoOptions> adapter, @NonNull BindingViewHolder holder) {
		Intrinsics.checkNotNullParameter(adapter, "adapter");
		Intrinsics.checkNotNullParameter(holder, "holder");

		BoughtFragmentBinding boughtFragmentBinding = (BoughtFragmentBinding) DataBindingUtil.bind(holder.itemView);
		if (boughtFragmentBinding != null) {
			// One instance per holder. It is stored on the binding so onBindViewHolder can
			// retrieve it, and it is also set as the nested list's adapter.
			AudioHomeBinder audioHomeBinder = new AudioHomeBinder(lifecycleOwner);
			boughtFragmentBinding.setBoughtModel(audioHomeBinder);
			boughtFragmentBinding.setLifecycleOwner(lifecycleOwner);
			RecyclerView recyclerView = boughtFragmentBinding.recyclerView;
			recyclerView.setAdapter(audioHomeBinder);
			// Vertical, not reversed, so FM entries appear top to bottom in list order.
			recyclerView.setLayoutManager(new LinearLayoutManager(holder.itemView.getContext(), LinearLayoutManager.VERTICAL, false));
		}
	}

	@Override
	public boolean isForItemType(@NonNull ArticleInfoOptions item, int position) {
		Intrinsics.checkNotNullParameter(item, "item");
		return item.getArticleInfo().isFM();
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

		BoughtFragmentBinding boughtFragmentBinding = (BoughtFragmentBinding) DataBindingUtil.getBinding(holder.itemView);
		if (boughtFragmentBinding != null) {
			// Only the divider is refreshed here; this row type does not update collected state.
			item.bindNextDivider(adapter, position);

			boughtFragmentBinding.setViewModel(item);
			AudioHomeBinder audioHomeBinder = boughtFragmentBinding.getBoughtModel();
			if (audioHomeBinder != null) {
				// Cleared before refilling because a recycled holder keeps the previous item's
				// list. A null FM list leaves it empty, and notifyDataSetChanged redraws either
				// way.
				audioHomeBinder.clearData();
				List<AudioHomeDetail> fmList = item.getArticleInfo().getFmList();
				if (fmList != null) {
					audioHomeBinder.addData(fmList);
				}
				audioHomeBinder.notifyDataSetChanged();
			}
			boughtFragmentBinding.executePendingBindings();
		}
	}
}

/*
 * Renders entrance rows as a nested four-column grid. Each holder gets its own EntranceAdapter,
 * stored on the binding when the holder is created and refilled from the item's entrance list on
 * every bind. onViewHolderCreated must run first, since onBindViewHolder reads both the binding
 * and the stored adapter.
 */
package app.home.adapter;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenmenix.android.component_news.info.EntranceInfo;

import app.binding2.EntranceItemBinding;
import app.res.ids.ItemLayouts;

import binding.adapter.ItemAdapter;

import kotlin.jvm.internal.Intrinsics;

import binding.adapter.BindingViewHolder;
import binding.adapter.ItemDelegate;

import java.util.List;

/**
 * 入口
 */
public final class EntranceBinder implements ItemDelegate<ArticleInfoOptions> {

	@NonNull
	public final LifecycleOwner lifecycleOwner;
	public final int layoutId;

	public EntranceBinder(@NonNull LifecycleOwner lifecycleOwner) {
		Intrinsics.checkNotNullParameter(lifecycleOwner, "lifecycleOwner");
		this.lifecycleOwner = lifecycleOwner;
		this.layoutId = ItemLayouts.entranceItem;
	}

	@Override
	public void onViewHolderCreated(@NonNull ItemAdapter<ArticleInfoOptions> adapter, @NonNull BindingViewHolder holder) {
		Intrinsics.checkNotNullParameter(adapter, "adapter");
		Intrinsics.checkNotNullParameter(holder, "holder");

		EntranceItemBinding entranceItemBinding = (EntranceItemBinding) DataBindingUtil.bind(holder.itemView);
		if (entranceItemBinding != null) {
			// The adapter is kept on the binding so onBindViewHolder can fetch it again, and it is
			// also installed on the nested RecyclerView.
			EntranceAdapter entranceAdapter = new EntranceAdapter(lifecycleOwner);
			entranceItemBinding.setAdapter(entranceAdapter);
			entranceItemBinding.setLifecycleOwner(lifecycleOwner);
			RecyclerView recyclerView = entranceItemBinding.recyclerView;
			recyclerView.setAdapter(entranceAdapter);
			// Four columns. EntranceItemDecoration computes columns as position % 4, so both must
			// change together.
			recyclerView.setLayoutManager(new GridLayoutManager(holder.itemView.getContext(), 4));
			recyclerView.addItemDecoration(new EntranceItemDecoration());
		}
	}

	@Override
	public boolean isForItemType(@NonNull ArticleInfoOptions item, int position) {
		Intrinsics.checkNotNullParameter(item, "item");
		return item.getArticleInfo().isEntrance();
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


		EntranceItemBinding entranceItemBinding = (EntranceItemBinding) DataBindingUtil.getBinding(holder.itemView);
		if (entranceItemBinding != null) {
			entranceItemBinding.setViewModel(item);
			EntranceAdapter entranceAdapter = entranceItemBinding.getAdapter();
			if (entranceAdapter != null) {
				// Cleared and refilled on each bind because a recycled holder still holds the
				// previous item's entries. A null list leaves the grid empty, and
				// notifyDataSetChanged redraws in both cases.
				entranceAdapter.clearData();
				List<EntranceInfo> entranceInfos = item.getArticleInfo().getEntranceInfos();
				if (entranceInfos != null) {
					entranceAdapter.addData(entranceInfos);
				}
				entranceAdapter.notifyDataSetChanged();
			}
			entranceItemBinding.executePendingBindings();
		}
	}

}

/*
 * Renders feed rows flagged as editor's-choice articles. onViewHolderCreated attaches the data
 * binding once per holder with the lifecycle owner, and onBindViewHolder fetches it again and sets
 * the item as the view model. Creation must therefore come first.
 */
package app.home.adapter;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.LifecycleOwner;

import app.binding2.EditorChooseItemBinding;
import app.res.ids.ItemLayouts;

import binding.adapter.ItemAdapter;

import kotlin.jvm.internal.Intrinsics;

import binding.adapter.BindingViewHolder;
import binding.adapter.ItemDelegate;

/**
 * 编辑精选
 */
public final class EditorChooseBinder implements ItemDelegate<ArticleInfoOptions> {

	@NonNull
	public final LifecycleOwner lifecycleOwner;
	public final int layoutId;

	public EditorChooseBinder(@NonNull LifecycleOwner lifecycleOwner) {
		Intrinsics.checkNotNullParameter(lifecycleOwner, "lifecycleOwner");
		this.lifecycleOwner = lifecycleOwner;
		this.layoutId = ItemLayouts.editorChooseItem;
	}

	@Override
	public void onViewHolderCreated(@NonNull ItemAdapter<ArticleInfoOptions> adapter, @NonNull BindingViewHolder holder) {
		Intrinsics.checkNotNullParameter(adapter, "adapter");
		Intrinsics.checkNotNullParameter(holder, "holder");

		EditorChooseItemBinding editorChooseItemBinding = (EditorChooseItemBinding) DataBindingUtil.bind(holder.itemView);
		if (editorChooseItemBinding != null) {
			// The lifecycle owner lets observable values in the layout refresh the row while the
			// owner is active.
			editorChooseItemBinding.setLifecycleOwner(lifecycleOwner);
		}
	}

	@Override
	public boolean isForItemType(@NonNull ArticleInfoOptions item, int position) {
		Intrinsics.checkNotNullParameter(item, "item");
		return item.getArticleInfo().isEditorChoose();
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

		EditorChooseItemBinding editorChooseItemBinding = (EditorChooseItemBinding) DataBindingUtil.getBinding(holder.itemView);
		// A null binding means the view was never bound, and the row is skipped.
		if (editorChooseItemBinding != null) {
			editorChooseItemBinding.setViewModel(item);
			// Applied now rather than on the next frame, so recycled rows show the new item at
			// once.
			editorChooseItemBinding.executePendingBindings();
		}
	}

}

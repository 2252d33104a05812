/*
 * Declares the data-binding holder for a section layout that has a title, subtitle, icon, a "more"
 * label, a divider and a nested RecyclerView. It keeps direct references to those views and to two
 * bindable variables. The constructor receives the views already located by a concrete subclass,
 * and it does not keep the spacer view as a field. Both variable setters are abstract, so the
 * subclass decides how each change leads to a rebind.
 */
package app.binding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.recyclerview.widget.RecyclerView;

import app.home.adapter.AudioHomeBinder;
import app.home.adapter.ArticleInfoOptions;

public abstract class BoughtFragmentBinding extends androidx.databinding.ViewDataBinding {

	@NonNull
	public final View dividerView;
	@NonNull
	public final TextView titleView;
	@NonNull
	public final RecyclerView recyclerView;
	@NonNull
	public final ImageView iconView;
	@NonNull
	public final TextView moreView;
	@NonNull
	public final ConstraintLayout contentLayout;
	@NonNull
	public final TextView subtitleView;
	@Bindable
	public AudioHomeBinder boughtModel;
	@Bindable
	public ArticleInfoOptions viewModel;

	public BoughtFragmentBinding(
		Object _bindingComponent,
		View _root,
		int _localFieldCount,
		View dividerView,
		TextView titleView,
		View viewSpace1,
		RecyclerView recyclerView,
		ImageView iconView,
		TextView moreView,
		ConstraintLayout contentLayout,
		TextView subtitleView
	) {
		super(_bindingComponent, _root, _localFieldCount);
		this.dividerView = dividerView;
		this.titleView = titleView;
		this.recyclerView = recyclerView;
		this.iconView = iconView;
		this.moreView = moreView;
		this.contentLayout = contentLayout;
		this.subtitleView = subtitleView;
	}

	public abstract void setViewModel(@Nullable ArticleInfoOptions viewModel);

	@Nullable
	public AudioHomeBinder getBoughtModel() {
		// Returns the last stored model, which is null until one has been set.
		return boughtModel;
	}

	public abstract void setBoughtModel(@Nullable AudioHomeBinder boughtModel);
}

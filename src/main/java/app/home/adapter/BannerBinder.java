/*
 * Renders a banner row that holds a paged carousel of sub-items, with text and ad-placeholder
 * delegates inside the carousel's own adapter. onViewHolderCreated wires up that inner adapter,
 * the page-show listener and the indicator. onBindViewHolder reconfigures the carousel when it
 * moves between one and several pages and syncs the inner data with the item's sub-items. Ad pages
 * carry a prebuilt view that is moved into the page's container whenever that page or a neighbour
 * shows, through preloadAdjacentAds and bindAdAt, which both use the shared bannerAdapter field.
 */
package app.home.adapter;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenmenix.android.lib_widgets.banner.Banner;

import app.binding2.AdItemBinding;
import app.binding2.BannerItemBinding;
import app.res.ids.ItemLayouts;
import app.util.Logger2;

import binding.adapter.ItemAdapter;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;

import binding.adapter.BindingViewHolder;
import binding.adapter.ItemDelegate;

/**
 * 轮播图
 */
public final class BannerBinder implements ItemDelegate<ArticleInfoOptions> {

	@NonNull
	public final LifecycleOwner lifecycleOwner;
	public final int layoutId;
	/**
	 * Set in bindView and on each page show. bindItem, bindAdAt and preloadAdjacentAds all read it, so bindView
	 * must run first.
	 */
	public Banner.BannerAdapter<ArticleInfoOptions> bannerAdapter;

	public BannerBinder(@NonNull LifecycleOwner lifecycleOwner) {
		Intrinsics.checkNotNullParameter(lifecycleOwner, "lifecycleOwner");
		this.lifecycleOwner = lifecycleOwner;
		this.layoutId = ItemLayouts.bannerItem;
	}

	@Override
	public void onViewHolderCreated(@NonNull ItemAdapter<ArticleInfoOptions> adapter, @NonNull BindingViewHolder holder) {
		Intrinsics.checkNotNullParameter(adapter, "adapter");
		Intrinsics.checkNotNullParameter(holder, "holder");

		BannerItemBinding bannerItemBinding = (BannerItemBinding) DataBindingUtil.bind(holder.itemView);
		if (bannerItemBinding != null) {
			Banner banner = bannerItemBinding.banner;
			Banner.BannerAdapter<ArticleInfoOptions> bannerAdapter = banner.getAdapter();
			// Registered once per holder. The carousel adapter then chooses between a text page
			// and an ad-placeholder page for each sub-item.
			bannerAdapter.addItemDelegate(new TextItemBinder(lifecycleOwner));
			bannerAdapter.addItemDelegate(new AdPlaceholderBinder(lifecycleOwner));
			this.bannerAdapter = bannerAdapter;

			// The listener is a Kotlin function type, so it is wrapped as a Function2 that returns
			// Unit. invoke only unboxes the position.
			banner.setPageShowListener(new Function2<BindingViewHolder, Integer, Unit>() {
				@Override
				public Unit invoke(BindingViewHolder vh, Integer realPosition) {
					onPageShow(vh, realPosition);
					return Unit.INSTANCE;
				}

				public void onPageShow(BindingViewHolder vh, int realPosition) {
					Intrinsics.checkNotNullParameter(vh, "vh");
					try {
						// Restores the shared field to this holder's inner adapter, because
						// creating another banner holder overwrites it. It then prepares the
						// neighbouring ad pages before handling the page that is showing.
						BannerBinder.this.bannerAdapter = bannerAdapter;
						handleBannerPage(BannerBinder.this, bannerItemBinding.banner);
						ItemAdapter adapter = getBannerAdapter(BannerBinder.this);

						ArticleInfoOptions item = (ArticleInfoOptions) adapter.getItem(realPosition);
						if (item.getArticleInfo().isAd()) {
							AdItemBinding adItemBinding = (AdItemBinding) DataBindingUtil.getBinding(vh.itemView);
							// Skipped when the ad view is already the container's first child.
							// Otherwise its current parent is cleared before addView, because
							// Android throws when a view that still has a parent is added
							// elsewhere.
							if (adItemBinding != null && !Intrinsics.areEqual(item.getItemView(), adItemBinding.adContainer.getChildAt(0))) {
								View itemView = item.getItemView();
								ViewParent parent = itemView == null ? null : itemView.getParent();
								ViewGroup parentView = parent instanceof ViewGroup ? (ViewGroup) parent : null;
								if (parentView != null) {
									parentView.removeAllViews();
								}
								adItemBinding.adContainer.addView(item.getItemView());
								adItemBinding.executePendingBindings();
							}
						}
					} catch (Exception e) {
						// Any failure is logged, and the whole carousel is rebound instead of
						// letting the page change crash.
						Logger2.INSTANCE.i(kotlin.ExceptionsKt.stackTraceToString(e));
						RecyclerView.Adapter adapter = getBannerAdapter(BannerBinder.this);
						adapter.notifyDataSetChanged();
					}
				}
			});

			bannerItemBinding.indicatorView.setUnColor(Color.DKGRAY);
			bannerItemBinding.indicatorView.setSelectedColor(Color.WHITE);
			// The indicator tracks the banner's pages: dark gray for unselected pages, white for
			// the current one.
			bannerItemBinding.indicatorView.attachToBanner(bannerItemBinding.banner);

			bannerItemBinding.setLifecycleOwner(lifecycleOwner);
		}
	}

	@Override
	public boolean isForItemType(@NonNull ArticleInfoOptions item, int position) {
		Intrinsics.checkNotNullParameter(item, "item");
		return item.getArticleInfo().isBanner();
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

		BannerItemBinding bannerItemBinding = (BannerItemBinding) DataBindingUtil.getBinding(holder.itemView);
		if (bannerItemBinding != null) {
			Banner banner = bannerItemBinding.banner;
			Banner.BannerAdapter<ArticleInfoOptions> bannerAdapter = banner.getAdapter();
			// Reconfigures only when the sub-item count crosses one relative to what the adapter
			// holds now. For example, 3 new sub-items over 1 loaded page reconfigures, while 3
			// over 3 skips configure.
			if (item.getSubItems().size() > 1 && bannerAdapter.getItemCount() <= 1) {
				Banner.configure(banner, true, true,
						8,
						20,
						20,
						0L,
						0,
						96, null);
			} else if (item.getSubItems().size() <= 1 && bannerAdapter.getItemCount() != 1) {
				Banner.configure(banner, false, false,
						0,
						15,
						15,
						0L,
						0,
						96, null);
			}

			// On the first fill, the sub-items are added straight into the empty adapter.
			if (bannerAdapter.getRealItemCount() == 0) {
				bannerAdapter.addData(item.getSubItems());
			} else {
				if (item.getSubItems().isEmpty()) {
					// The count is read before clearData, so the removal notice covers the pages
					// that were showing.
					int itemCount = bannerAdapter.getItemCount();
					bannerAdapter.clearData();
					bannerAdapter.notifyItemRangeRemoved(0, itemCount);
				} else {
					// Replaced only when the lists differ by equals, so rebinding identical
					// sub-items triggers no redraw.
					if (!Intrinsics.areEqual(bannerAdapter.getData(), item.getSubItems())) {
						bannerAdapter.clearData();
						bannerAdapter.addData(item.getSubItems());
						bannerAdapter.notifyDataSetChanged();
					}
				}
			}

			bannerItemBinding.setViewModel(item);
			bannerItemBinding.executePendingBindings();
		}
	}

	/**
	 * Moves the ad view for the page at this adapter position into that page's container.
	 * getRealPosition maps the position to a data index, but the page view is found with the
	 * unmapped position. Pages that are not laid out are skipped, and exceptions are swallowed, so
	 * callers may pass positions that could be out of range.
	 */
	public final void bindAdAt(@NonNull LinearLayoutManager layoutManager, int position) {
		try {
			int realPosition = bannerAdapter.getRealPosition(position);
			if (bannerAdapter.getItemCount() > realPosition) {
				ArticleInfoOptions item = bannerAdapter.getItem(realPosition);
				if (item.getArticleInfo().isAd()) {
					View view = layoutManager.findViewByPosition(position);
					if (view != null) {
						AdItemBinding adItemBinding = (AdItemBinding) DataBindingUtil.getBinding(view);
						if (adItemBinding != null && !Intrinsics.areEqual(item.getItemView(), adItemBinding.adContainer.getChildAt(0))) {
							View itemView = item.getItemView();
							ViewParent parent = itemView == null ? null : itemView.getParent();
							ViewGroup parentView = parent instanceof ViewGroup ? (ViewGroup) parent : null;
							if (parentView != null) {
								parentView.removeAllViews();
							}
							adItemBinding.adContainer.addView(item.getItemView());
							adItemBinding.executePendingBindings();
						}
					}
				}
			}
		} catch (Exception ignored) {
		}
	}

	/**
	 * Binds ads on the pages on either side of the current one, wrapping at both ends. With 5
	 * pages and current 4, the next page is 0 and the previous is 3; with current 0, the next is 1
	 * and the previous is 4. The pager's first child is treated as its inner RecyclerView, and
	 * nothing happens if it is not one.
	 */
	public final void preloadAdjacentAds(@NonNull Banner banner) {
		View child0 = banner.getViewPager().getChildAt(0);
		RecyclerView recyclerView = child0 instanceof RecyclerView ? (RecyclerView) child0 : null;
		if (recyclerView != null) {
			RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
			LinearLayoutManager linearLayoutManager = layoutManager instanceof LinearLayoutManager ? (LinearLayoutManager) layoutManager : null;
			if (linearLayoutManager != null) {
				int itemCount = bannerAdapter.getItemCount();
				int currentPosition = banner.getViewPager().getCurrentItem();
				if (itemCount > currentPosition + 1) {
					bindAdAt(linearLayoutManager, currentPosition + 1);
				} else if (itemCount == currentPosition + 1) {
					bindAdAt(linearLayoutManager, 0);
				}
				if (currentPosition - 1 < 0) {
					bindAdAt(linearLayoutManager, itemCount - 1);
				} else {
					bindAdAt(linearLayoutManager, currentPosition - 1);
				}
			}
		}
	}

	/**
	 * Static helpers that let the page-show listener reach this binder's members.
	 */
	public static final void handleBannerPage(BannerBinder bannerBinder, Banner banner) {
		bannerBinder.preloadAdjacentAds(banner);
	}

	public static final Banner.BannerAdapter getBannerAdapter(BannerBinder binder) {
		return binder.bannerAdapter;
	}

}

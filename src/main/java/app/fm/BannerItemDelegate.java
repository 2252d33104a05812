/*
 * Renders banner rows in the FmInfoOptions list, each holding a Banner whose inner adapter shows
 * the row's sub-items through an AudioItemDelegate and an AdItemDelegate. One bannerAdapter field
 * is shared by every banner row. The page listener and onBindViewHolder each reassign it from the
 * banner they are working on before using it, so it always points at the most recently touched
 * banner. On bind, the banner is reconfigured only when it moves between one item and several, and
 * its data is replaced only when the list differs. When a page is shown, each ad item's prepared
 * view is moved into the ad container of that page, and of the pages on either side, so
 * neighbouring ads are already in place before the user swipes.
 */
package app.fm;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.AdItemBinding;
import app.binding.BannerItemBinding;
import app.fm2.LayoutIds;
import app.util.Logger2;

import binding.adapter.ItemAdapter;

import com.zenmenix.android.lib_widgets.banner.Banner;
import com.zenmenix.android.lib_widgets.banner.IndicatorView;

import binding.adapter.BindingViewHolder;
import binding.adapter.ItemDelegate;

import kotlin.ExceptionsKt;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public final class BannerItemDelegate implements ItemDelegate<FmInfoOptions> {

    public final LifecycleOwner lifecycleOwner;

    /**
     * Null until bindLifecycle runs. Each holder's bind and page callbacks point it at that
     * holder's own banner adapter before using it.
     */
    public Banner.BannerAdapter<FmInfoOptions> bannerAdapter;
    public final int layoutId;

    public BannerItemDelegate(LifecycleOwner lifecycleOwner) {
        Intrinsics.checkNotNullParameter(lifecycleOwner, "lifecycleOwner");
        this.lifecycleOwner = lifecycleOwner;
        this.layoutId = LayoutIds.bannerItemLayout;
    }

    @Override
    public void onViewHolderCreated(ItemAdapter<FmInfoOptions> adapter, BindingViewHolder holder) {
        Intrinsics.checkNotNullParameter(adapter, "adapter");
        Intrinsics.checkNotNullParameter(holder, "holder");
        final BannerItemBinding bannerItemBinding = DataBindingUtil.bind(holder.itemView);
        if (bannerItemBinding != null) {
            Banner banner = bannerItemBinding.banner;
            // Each row's banner gets its own pair of delegates on its own inner adapter.
            Banner.BannerAdapter<FmInfoOptions> newAdapter = banner.getBannerAdapter();
            newAdapter.addItemDelegate(new AudioItemDelegate(this.lifecycleOwner));
            newAdapter.addItemDelegate(new AdItemDelegate(this.lifecycleOwner));
            this.bannerAdapter = newAdapter;
            // On each shown page, refresh the neighbouring ad pages and move the ad view into the shown one
            banner.setPageShowListener((vh, position) -> {
                Intrinsics.checkNotNullParameter(vh, "vh");
                Banner pageBanner = bannerItemBinding.banner;
                Intrinsics.checkNotNullExpressionValue(pageBanner, "binding.banner");
                // Re-pointed at this row's banner, because another row's bind or page event may
                // have changed the shared field since this listener was set.
                this.bannerAdapter = pageBanner.getBannerAdapter();
                bindAdjacentAds(pageBanner);
                Banner.BannerAdapter<FmInfoOptions> currentAdapter = this.bannerAdapter;
                // If the field is still null, this throws UninitializedPropertyAccessException
                // naming mAdapter; the same guard recurs before each use below.
                if (currentAdapter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
                    currentAdapter = null;
                }
                FmInfoOptions itemAt = currentAdapter.getItem(position);
                if (itemAt.getAudioInfo().isAd()) {
                    try {
                        AdItemBinding adItemBinding = DataBindingUtil.getBinding(vh.itemView);
                        // The move is skipped when the ad view is already the first child of this
                        // page's container, so a page shown again is not rebuilt.
                        if (adItemBinding != null && !Intrinsics.areEqual(itemAt.getView(), adItemBinding.container.getChildAt(0))) {
                            View view = itemAt.getView();
                            ViewParent parent;
                            if (view == null) {
                                parent = null;
                            } else {
                                parent = view.getParent();
                            }
                            ViewGroup viewGroup;
                            if (parent instanceof ViewGroup) {
                                viewGroup = (ViewGroup) parent;
                            } else {
                                viewGroup = null;
                            }
                            // A View may have only one parent, and addView throws
                            // IllegalStateException otherwise, so the ad view is detached first;
                            // removeAllViews empties that whole former parent, such as another
                            // page's container.
                            if (viewGroup != null) {
                                viewGroup.removeAllViews();
                            }
                            adItemBinding.container.addView(itemAt.getView());
                            adItemBinding.executePendingBindings();
                        }
                    } catch (Exception e) {
                        // Any failure while moving the view is logged with the NewsListItemBanner
                        // tag, and the inner adapter is then fully refreshed so its pages rebind.
                        Logger2.INSTANCE.i(ExceptionsKt.stackTraceToString(e), "NewsListItemBanner");
                        Banner.BannerAdapter<FmInfoOptions> adapterToRefresh = this.bannerAdapter;
                        if (adapterToRefresh == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
                            adapterToRefresh = null;
                        }
                        adapterToRefresh.notifyDataSetChanged();
                    }
                }
                return Unit.INSTANCE;
            });
            bannerItemBinding.indicator.setUnColor(Color.DKGRAY);
            bannerItemBinding.indicator.setSelectedColor(Color.WHITE);
            IndicatorView indicatorView = bannerItemBinding.indicator;
            Banner banner2 = bannerItemBinding.banner;
            Intrinsics.checkNotNullExpressionValue(banner2, "binding.banner");
            // The indicator follows this banner's pages, drawn dark gray for the others and white
            // for the selected one.
            indicatorView.attachToBanner(banner2);
            bannerItemBinding.setLifecycleOwner(this.lifecycleOwner);
        }
    }

    // Binds the ad views of the pages next to the current one, wrapping around at both ends.
    public final void bindAdjacentAds(Banner banner) {
        // Returns without binding anything unless the pager's first child is a RecyclerView with a
        // LinearLayoutManager, which bindAdAt needs in order to find page views.
        View childAt = banner.getViewPager().getChildAt(0);
        RecyclerView recyclerView = childAt instanceof RecyclerView ? (RecyclerView) childAt : null;
        if (recyclerView == null) {
            return;
        }
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        LinearLayoutManager linearLayoutManager = layoutManager instanceof LinearLayoutManager ? (LinearLayoutManager) layoutManager : null;
        if (linearLayoutManager == null) {
            return;
        }
        Banner.BannerAdapter<FmInfoOptions> bannerAdapter = this.bannerAdapter;
        if (bannerAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
            bannerAdapter = null;
        }
        int itemCount = bannerAdapter.getItemCount();
        int currentItem = banner.getViewPager().getCurrentItem();
        // With 5 items and current page 4, next is 5, which equals the count, so page 0 is bound;
        // previous is 3. With current page 0, next is 1 and previous wraps to 4.
        int next = currentItem + 1;
        if (itemCount > next) {
            bindAdAt(linearLayoutManager, next);
        } else if (next == itemCount) {
            bindAdAt(linearLayoutManager, 0);
        }
        int previous = currentItem - 1;
        if (previous < 0) {
            bindAdAt(linearLayoutManager, itemCount - 1);
        } else {
            bindAdAt(linearLayoutManager, previous);
        }
    }

    @Override
    public boolean isForItemType(FmInfoOptions item, int position) {
        Intrinsics.checkNotNullParameter(item, "item");
        // Only banner items come here, so ads and titles do not share this layout.
        return item.getAudioInfo().isBanner();
    }

    @Override
    public int getItemLayoutId() {
        return this.layoutId;
    }

    @Override
    public void onBindViewHolder(ItemAdapter<FmInfoOptions> adapter, BindingViewHolder holder, FmInfoOptions item, int position) {
        Intrinsics.checkNotNullParameter(adapter, "adapter");
        Intrinsics.checkNotNullParameter(holder, "holder");
        Intrinsics.checkNotNullParameter(item, "item");
        BannerItemBinding bannerItemBinding = DataBindingUtil.getBinding(holder.itemView);
        if (bannerItemBinding != null) {
            Banner banner = bannerItemBinding.banner;
            // Re-pointed at this holder's banner before any count or data check.
            this.bannerAdapter = banner.getBannerAdapter();
            // Several sub-items on a banner that holds at most one: reconfigure it for several.
            // For example, 3 sub-items against a count of 1 triggers this.
            if (item.getItems().size() > 1) {
                Banner.BannerAdapter<FmInfoOptions> bannerAdapter = this.bannerAdapter;
                if (bannerAdapter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
                    bannerAdapter = null;
                }
                if (bannerAdapter.getItemCount() <= 1) {
                    Intrinsics.checkNotNullExpressionValue(banner, "");
                    Banner.configure$default(banner, true, true, 8, 20, 20, 0L, 0, 96, null);
                }
            } else {
                Banner.BannerAdapter<FmInfoOptions> bannerAdapter2 = this.bannerAdapter;
                if (bannerAdapter2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
                    bannerAdapter2 = null;
                }
                // One sub-item, or none, on a banner that holds more than one: reconfigure it with
                // the single-item settings. Otherwise the current setup is left in place.
                if (bannerAdapter2.getItemCount() > 1) {
                    Intrinsics.checkNotNullExpressionValue(banner, "");
                    Banner.configure$default(banner, false, false, 0, 15, 15, 0L, 0, 96, null);
                }
            }
            Banner.BannerAdapter<FmInfoOptions> bannerAdapter3 = this.bannerAdapter;
            if (bannerAdapter3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
                bannerAdapter3 = null;
            }
            // An empty banner simply receives the row's sub-items.
            if (bannerAdapter3.getRealItemCount() == 0) {
                ItemAdapter itemAdapter = this.bannerAdapter;
                if (itemAdapter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
                    itemAdapter = null;
                }
                itemAdapter.addData(item.getItems());
            } else {
                ItemAdapter itemAdapter2 = this.bannerAdapter;
                if (itemAdapter2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
                    itemAdapter2 = null;
                }
                // areEqual compares the lists with equals, so equal contents leave the data alone
                // and the pages are not reset on every rebind.
                if (!Intrinsics.areEqual(itemAdapter2.getData(), item.getItems())) {
                    ItemAdapter itemAdapter3 = this.bannerAdapter;
                    if (itemAdapter3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
                        itemAdapter3 = null;
                    }
                    itemAdapter3.clearData();
                    ItemAdapter itemAdapter4 = this.bannerAdapter;
                    if (itemAdapter4 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
                        itemAdapter4 = null;
                    }
                    itemAdapter4.addData(item.getItems());
                }
            }
            // The row item is set after the inner data is settled and is applied at once.
            bannerItemBinding.setItem(item);
            bannerItemBinding.executePendingBindings();
        }
    }

    // Moves the ad view of the item at the given pager position into that page's ad container.
    public final void bindAdAt(LinearLayoutManager linearLayoutManager, int position) {
        Banner.BannerAdapter<FmInfoOptions> bannerAdapter = this.bannerAdapter;
        ViewGroup viewGroup = null;
        if (bannerAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
            bannerAdapter = null;
        }
        // The pager position is mapped to a data index, and that index is checked against
        // getItemCount before the item is read.
        int realPosition = bannerAdapter.getRealPosition(position);
        Banner.BannerAdapter<FmInfoOptions> bannerAdapter2 = this.bannerAdapter;
        if (bannerAdapter2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
            bannerAdapter2 = null;
        }
        if (bannerAdapter2.getItemCount() > realPosition) {
            Banner.BannerAdapter<FmInfoOptions> bannerAdapter3 = this.bannerAdapter;
            if (bannerAdapter3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
                bannerAdapter3 = null;
            }
            FmInfoOptions item = bannerAdapter3.getItem(realPosition);
            if (item.getAudioInfo().isAd()) {
                // findViewByPosition gives null for a page that is not laid out, so off-screen
                // pages are skipped; they can be handled by a later page-show event.
                View findViewByPosition = linearLayoutManager.findViewByPosition(position);
                if (findViewByPosition != null) {
                    AdItemBinding adItemBinding = DataBindingUtil.getBinding(findViewByPosition);
                    // Same move as in the page listener: skip it if the view is already in place,
                    // otherwise detach it from its old parent and add it to this container.
                    if (adItemBinding != null && !Intrinsics.areEqual(item.getView(), adItemBinding.container.getChildAt(0))) {
                        View view = item.getView();
                        ViewParent parent;
                        if (view == null) {
                            parent = null;
                        } else {
                            parent = view.getParent();
                        }
                        if (parent instanceof ViewGroup) {
                            viewGroup = (ViewGroup) parent;
                        }
                        if (viewGroup != null) {
                            viewGroup.removeAllViews();
                        }
                        adItemBinding.container.addView(item.getView());
                        adItemBinding.executePendingBindings();
                    }
                }
            }
        }
    }
}

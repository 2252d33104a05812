/*
 * Shows purchased groups in a RecyclerView, where each row binds one DorbeVikPurchasedInfo and
 * holds a nested two-column grid of its goods. Each row's view holder creates its binding once,
 * when it is built, and wires in the shared view model, the lifecycle owner and a "more" click. On
 * every bind it swaps in a fresh GoodsAdapter for that row's goods list. GoodsAdapter reaches back
 * into the outer adapter for the view model, the lifecycle owner and the item-click callback, and
 * it loads each picture with Glide. GoodsItemDecoration spaces the grid cells.
 */
package app.dorbevik.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.DimensionUtils;

import binding.adapter.BindingViewHolder;
import binding.adapter.SimpleItemAdapter;
import decoration.OffsetDecoration;

import com.bumptech.glide.Glide;
import com.zenmenix.android.component_dorbevik.info.GoodsInfo;
import com.zenmenix.android.component_dorbevik.info.DorbeVikPurchasedInfo;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import dorbevik.bus.Drawables;
import dorbevik.bus.Layouts;
import dorbevik.databinding.GoodsItemBinding;
import dorbevik.databinding.DorbeVikPurchasedBindingBase;

public final class DorbevikPurchasedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final DorbevikPurchasedViewModel viewModel;
    public final LifecycleOwner lifecycleOwner;
    public final List<DorbeVikPurchasedInfo> infos;
    /**
     * Called with the tapped row's more URL, which is null when infos or that row's entry is null.
     */
    public final Function1<String, Unit> moreClick;
    /**
     * Called with the link URL of a tapped goods cell.
     */
    public final Function1<String, Unit> onItemClick;

    public DorbevikPurchasedAdapter(DorbevikPurchasedViewModel viewModel,
        LifecycleOwner lifecycleOwner,
        List<DorbeVikPurchasedInfo> infos, Function1<? super String, Unit> moreClick,
        Function1<? super String, Unit> onItemClick) {
        this.viewModel = viewModel;
        this.lifecycleOwner = lifecycleOwner;
        this.infos = infos;
        // The casts only narrow the wildcard type; a function that accepts any supertype of String
        // can still take the String URLs passed to it here.
        this.moreClick = (Function1<String, Unit>) moreClick;
        this.onItemClick = (Function1<String, Unit>) onItemClick;
    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows.
        return infos == null ? 0 : infos.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        final View view = layoutInflater
            .inflate(Layouts.purchasedProductLayout, parent, false);
        return new PurchasedViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        List<DorbeVikPurchasedInfo> list = infos;
        if (list != null) {
            DorbeVikPurchasedInfo info = list.get(position);
            // A null entry skips binding, so a recycled row keeps its previous content.
            if (info != null) {
                final PurchasedViewHolder viewHolder = (PurchasedViewHolder) holder;
                viewHolder.bind(info);
            }
        }
    }

    public final class PurchasedViewHolder extends RecyclerView.ViewHolder {

        public PurchasedViewHolder(@NonNull View itemView) {
            super(itemView);
            // The binding is created once per holder here; bind later retrieves it through
            // findBinding instead of binding again.
            final DorbeVikPurchasedBindingBase binding = DataBindingUtil
                .bind(itemView);
            if (binding != null) {
                binding.setViewModel(viewModel);
                binding.setLifecycleOwner(lifecycleOwner);
                binding.moreIcon
                    .setOnClickListener(view -> {
                        VdsAgent.lambdaOnClick(view);
                        // The position is NO_POSITION while the holder is being removed or awaits
                        // layout, and the click is ignored then.
                        if (getBindingAdapterPosition() == RecyclerView.NO_POSITION) return;
                        Function1<String, Unit> click = getMoreClick();
                        List<DorbeVikPurchasedInfo> list = getInfos();
                        String moreUrl = null;
                        if (list != null) {
                            // Reads the position at click time rather than capturing it, so the
                            // URL matches the row's current entry after items move.
                            DorbeVikPurchasedInfo info = list.get(getBindingAdapterPosition());
                            if (info != null) {
                                moreUrl = info.getMoreUrl();
                            }
                        }
                        click.invoke(moreUrl);
                    });
            }
        }

        public final void bind(DorbeVikPurchasedInfo dorbeVikPurchasedInfo) {
            final DorbeVikPurchasedBindingBase binding = DataBindingUtil
                .findBinding(this.itemView);
            if (binding != null) {
                binding.setInfo(dorbeVikPurchasedInfo);
                // Each bind installs a new layout manager and GoodsAdapter, replacing whatever the
                // recycled row held before.
                final GridLayoutManager layoutManager = new GridLayoutManager(itemView.getContext(),
                    2, RecyclerView.VERTICAL, false);
                binding.goodsRecycler.setLayoutManager(layoutManager);
                final GoodsAdapter adapter = new GoodsAdapter(DorbevikPurchasedAdapter.this,
                    Layouts.goodsItemLayout, dorbeVikPurchasedInfo.getGoodsList());
                binding.goodsRecycler.setAdapter(adapter);
                // The count check keeps a rebound holder from stacking a second decoration on the
                // same grid.
                if (binding.goodsRecycler.getItemDecorationCount() == 0) {
                    binding.goodsRecycler.addItemDecoration(new GoodsItemDecoration());
                }
            }
        }
    }

    public static final class GoodsAdapter extends SimpleItemAdapter<GoodsInfo> {

        /**
         * Explicit reference to the outer adapter, used for its view model, lifecycle owner and
         * item-click callback.
         */
        private final DorbevikPurchasedAdapter adapter;

        GoodsAdapter(DorbevikPurchasedAdapter adapter,
            @LayoutRes int layoutResId, @Nullable List<GoodsInfo> data) {
            super(layoutResId, data);
            this.adapter = adapter;
        }

        @Override
        public void onCreateItem(@NonNull final BindingViewHolder holder) {
            final GoodsItemBinding binding = DataBindingUtil.bind(holder.itemView);
            if (binding != null) {
                binding.setViewModel(adapter.viewModel);
                binding.setLifecycleOwner(adapter.lifecycleOwner);
                holder.itemView.setOnClickListener(view -> {
                    VdsAgent.lambdaOnClick(view);
                    // Same guard as the more click: taps on a holder without a current position
                    // are dropped.
                    if (holder.getBindingAdapterPosition() == RecyclerView.NO_POSITION) return;
                    adapter.onItemClick
                        .invoke(getItem(holder.getBindingAdapterPosition()).getLinkUrl());
                });
            }
        }

        @Override
        public void onBindItem(@NonNull BindingViewHolder holder, @NonNull GoodsInfo t,
            int position) {
            final GoodsItemBinding binding = DataBindingUtil
                .findBinding(holder.itemView);
            if (binding != null) {
                binding.setGoods(t);
                int placeholderId = Drawables.goodsPlaceholder;
                // The same drawable id goes to both placeholder and error.
                Glide.with(binding.picture).asBitmap()
                    .load(t.getPicUrl())
                    .placeholder(placeholderId)
                    .error(placeholderId)
                    .into(
                        binding.picture);
            }
        }
    }

    /**
     * Read by the more-click listener at click time.
     */
    public final List<DorbeVikPurchasedInfo> getInfos() {
        return this.infos;
    }

    public final DorbevikPurchasedViewModel getViewModel() {
        return this.viewModel;
    }

    public final LifecycleOwner getLifecycleOwner() {
        return this.lifecycleOwner;
    }

    public final Function1<String, Unit> getMoreClick() {
        return this.moreClick;
    }

    public final Function1<String, Unit> getOnItemClick() {
        return this.onItemClick;
    }

    public static final class GoodsItemDecoration extends OffsetDecoration {

        @Nullable
        @Override
        public OffsetInfo getOffset(@NonNull Direction direction, int position) {
            // Top: positions 0 and 1 form row 0 and get nothing, while position 2 gives row 2 / 2
            // = 1 and gets a 4dp top gap.
            if (direction == Direction.Top) {
                int row = position / 2;
                if (row <= 0) {
                    return null;
                }
                OffsetInfo offsetInfo = new OffsetInfo();
                offsetInfo
                    .setOffset((int) DimensionUtils.dipToPx(4.f));
                return offsetInfo;
            } else if (direction == Direction.Right) {
                if (position % 2 != 0) {
                    return null;
                }
                OffsetInfo offsetInfo = new OffsetInfo();
                offsetInfo
                    .setOffset((int) DimensionUtils.dipToPx(5.f));
                return offsetInfo;
            }
            return null;
        }

        @Override
        public void onOffset(@NonNull Direction direction, @NonNull OffsetInfo info,
            int position) {
        }
    }
}

/*
 * Renders a vertical feed of recommendation modules, where each DorbeVikRecommendInfo's
 * dorbevikType picks one of eight row layouts. getItemViewType and onCreateViewHolder turn that
 * code into a holder class, and onBindViewHolder casts the holder back by the same code and calls
 * its bindData. Every holder binds its data-binding object once in init, handing it the shared
 * viewModel and lifecycleOwner, then looks it up again on each bind. There it sets the row's data
 * and click listeners, and every row but the banner also gets a fresh nested adapter of
 * ProductInfo items and a spacing decoration added once per view. All clicks leave through the
 * three constructor callbacks: product taps go to onItemClick with the module type and product
 * link, and header taps go to moreClick or changeDataClick with the module's moreUrl.
 */
package app.dorbevik.ui

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.util.DimensionUtils
import binding.adapter.ItemAdapter
import binding.adapter.SimpleItemAdapter
import binding.adapter.BindingViewHolder
import binding.adapter.ItemDelegate
import com.bumptech.glide.Glide
import com.zenmenix.android.component_dorbevik.info.ProductInfo
import com.zenmenix.android.component_dorbevik.info.DorbeVikRecommendInfo
import com.growingio.android.sdk.autoburry.VdsAgent
import decoration.OffsetDecoration
import dorbevik.R
import dorbevik.databinding.BannerLayoutBinding
import dorbevik.databinding.GridRecommendBinding
import dorbevik.databinding.HorizontalRecommendBinding
import dorbevik.databinding.ImageItemBinding
import dorbevik.databinding.ListProductBinding
import dorbevik.databinding.ListRecommendBinding
import dorbevik.databinding.ProductBinding
import dorbevik.databinding.ProductInfoBindingBase
import dorbevik.databinding.ProductItemBinding
import dorbevik.databinding.ProductItemBinding2
import dorbevik.databinding.ProductTextBinding
import dorbevik.databinding.RecommendItemBinding
import dorbevik.databinding.DorbeVikRecommendInfoBinding
import dorbevik.databinding.TextRecommendBinding
import dorbevik.databinding.WeeklyProductBinding
import dorbevik.databinding.WeeklyRecommendBinding
import theme.ThemeColors

/**
 * Keeps the list it is given by reference rather than copying it, so updateItem writes into the
 * caller's list, and the adapter is not told of changes made elsewhere unless the caller sends a
 * notify call. A null list acts as an empty feed. viewModel and lifecycleOwner go to every
 * binding, outer and nested, so all rows share one view model.
 */
class RecommendAdapter(val viewModel: DorbevikRecommendViewModel,
                       val lifecycleOwner: LifecycleOwner,
                       private val recommendInfos: MutableList<DorbeVikRecommendInfo>?,
                       val moreClick: (link: String?) -> Unit,
                       val changeDataClick: (position: Int, link: String?) -> Unit,
                       val onItemClick: (type: Int, link: String?) -> Unit
)
    : RecyclerView.Adapter<RecyclerView.ViewHolder>() {


    /**
     * Each constant serves both as the dorbevikType code read from a module and as the
     * RecyclerView view type for it. They must stay distinct and different from 0, the default
     * view type the base adapter returns, or unknown rows would share a view type with a real one.
     */
    companion object {
        const val BANNER = 1
        const val H_LIST = 2
        const val TEXT = 3
        const val CARD = 4
        const val LIST = 5
        const val GRID = 6
        const val WEEKLY = 7
        const val MALL = 8
    }

    /**
     * Maps the row's dorbevikType to a view type. Any unknown or null type falls back to the base
     * adapter's type, which onCreateViewHolder turns into a MallViewHolder. onBindViewHolder has
     * no branch for it, so that row is never bound.
     */
    override fun getItemViewType(position: Int): Int {
        // Returns the code unchanged when it is one of the eight constants, e.g. a module with
        // dorbevikType 6 gives view type 6 and so a GridViewHolder. A null element also lands in
        // else.
        return when(recommendInfos?.get(position)?.dorbevikType) {
            BANNER -> BANNER
            H_LIST -> H_LIST
            TEXT -> TEXT
            CARD -> CARD
            LIST -> LIST
            GRID -> GRID
            WEEKLY -> WEEKLY
            MALL -> MALL
            else -> super.getItemViewType(position)
        }
    }

    /**
     * Replaces the module at position in place and redraws just that row through
     * notifyItemChanged, so the holder's bindData runs again and rebuilds its nested adapter.
     * position must lie in 0 until getItemCount(), since MutableList.set throws
     * IndexOutOfBoundsException otherwise; with a null list nothing is stored and no notify is
     * sent.
     */
    fun updateItem(position: Int, dorbeVikRecommendInfo: DorbeVikRecommendInfo) {
        recommendInfos?.let {
            it[position] = dorbeVikRecommendInfo
            notifyItemChanged(position)
        }
    }


    /**
     * Zero rows when the list is null, so no other override reads the list in that case.
     */
    override fun getItemCount(): Int {
        return recommendInfos?.size ?: 0
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Inflates through the parent's context so each row takes the theme of the RecyclerView it
        // sits in.
        val inflate = LayoutInflater.from(parent.context)
        // MALL has no branch of its own: it reaches else together with every unknown code, so both
        // get the recommend_item layout and a MallViewHolder. Layouts are inflated with
        // attachToRoot false because RecyclerView adds the view to the parent itself.
        return when(viewType) {
            BANNER -> BannerViewHolder(inflate.inflate(R.layout.banner_layout, parent, false))
            H_LIST -> HorizontalListViewHolder(inflate.inflate(R.layout.horizontal_recommend, parent, false))
            TEXT -> TextViewHolder(inflate.inflate(R.layout.text_recommend, parent, false))
            CARD -> CardViewHolder(inflate.inflate(R.layout.te_gong_recommend_info, parent, false))
            LIST -> ListViewHolder(inflate.inflate(R.layout.list_recommend, parent, false))
            GRID -> GridViewHolder(inflate.inflate(R.layout.grid_recommend, parent, false))
            WEEKLY -> WeeklyViewHolder(inflate.inflate(R.layout.weekly_recommend, parent, false))
            else -> MallViewHolder(inflate.inflate(R.layout.recommend_item, parent, false))
        }
    }

    /**
     * The cast is chosen from the row's current dorbevikType, not from holder.itemViewType. If a
     * row's type changes without a notify call, the old holder is cast to the wrong class.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // A null element is skipped and the holder is left as it was. position goes only to the
        // holders whose header clicks report it to changeDataClick; BANNER and H_LIST rows have no
        // such click and take only the info. The value is the adapter position at bind time and
        // stays inside the listeners until the row is bound again.
        recommendInfos?.get(position)?.let {
            when(it.dorbevikType) {
                BANNER -> (holder as BannerViewHolder).bindData(it)
                H_LIST -> (holder as HorizontalListViewHolder).bindData(it)
                TEXT -> (holder as TextViewHolder).bindData(position, it)
                CARD -> (holder as CardViewHolder).bindData(position, it)
                LIST -> (holder as ListViewHolder).bindData(position, it)
                GRID -> (holder as GridViewHolder).bindData(position, it)
                WEEKLY -> (holder as WeeklyViewHolder).bindData(position, it)
                MALL -> (holder as MallViewHolder).bindData(position, it)
            }
        }
    }

    /**
     * Shows a module's products as image pages in bannerView and sets the colours of
     * indicatorView.
     */
    inner class BannerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        init {
            // Binds the inflated layout once, when the holder is created, and sets viewModel and
            // lifecycleOwner so LiveData in the layout's binding expressions can update while the
            // owner is active. Later binds fetch this same binding with findBinding; if bind
            // returns null here, findBinding finds nothing too and bindData does nothing. Every
            // holder and nested item view below follows this pattern.
            DataBindingUtil.bind<BannerLayoutBinding>(itemView)?.apply {
                viewModel = this@RecommendAdapter.viewModel
                lifecycleOwner = this@RecommendAdapter.lifecycleOwner
            }
        }

        /**
         * Runs on every bind of the row: it registers a BannerProductListener for this info on the
         * banner's own adapter, hands that adapter the module's product list, starts the banner
         * and sets the two indicator colours.
         */
        fun bindData(dorbeVikRecommendInfo: DorbeVikRecommendInfo) {
            DataBindingUtil.findBinding<BannerLayoutBinding>(itemView)?.apply {
                bannerView.getAdapter().apply {
                    addItemDelegate(BannerProductListener(this@RecommendAdapter, dorbeVikRecommendInfo))
                    setData(dorbeVikRecommendInfo.cxSpecialModuleList)

                }
                bannerView.start(true, true)
                // Both strings use the #AARRGGBB form, so parseColor reads the leading FF as full
                // opacity.
                indicatorView.setSelectedColor(Color.parseColor("#FF30BBEC"))
                indicatorView.setUnColor(Color.parseColor("#FFA1A1A1"))
            }
        }

        /**
         * Item delegate for the banner pages. It keeps the module it was created with, so a click
         * reports that module's dorbevikType even though each page shows a single ProductInfo.
         */
        inner class BannerProductListener(private val recommendAdapter: RecommendAdapter,
                                          private val info: DorbeVikRecommendInfo) : ItemDelegate<ProductInfo> {

            override fun onViewHolderCreated(adapter: ItemAdapter<ProductInfo>, holder: BindingViewHolder) {
                DataBindingUtil.bind<ImageItemBinding>(holder.itemView)?.apply {
                    viewModel = recommendAdapter.viewModel
                    lifecycleOwner = recommendAdapter.lifecycleOwner
                }

            }

            override fun getItemLayoutId() = R.layout.image_item

            /**
             * Claims every product, so this delegate lays out all pages of the banner with
             * image_item.
             */
            override fun isForItemType(item: ProductInfo, position: Int) = true

            override fun onBindViewHolder(adapter: ItemAdapter<ProductInfo>, holder: BindingViewHolder, item: ProductInfo, position: Int) {
                DataBindingUtil.findBinding<ImageItemBinding>(holder.itemView)?.apply {
                    // The listener is replaced on each bind, so a recycled page view reports the
                    // product it shows now rather than one it held before.
                    holder.itemView.setOnClickListener { view -> onProductClick(recommendAdapter, info, item, view) }

                    // Glide ties the request to the image view, so binding the same view again
                    // replaces a load still running for an older product; placeholder_banner shows
                    // while loading and again if the load fails.
                    Glide.with(image).asDrawable().load(item.picUrl)
                            .placeholder(R.drawable.placeholder_banner).error(R.drawable.placeholder_banner).into(image)
                }
            }

            private fun onProductClick(recommendAdapter: RecommendAdapter,
                                       dorbeVikRecommendInfo: DorbeVikRecommendInfo,
                                       productInfo: ProductInfo,
                                       view: View?) {
                // Passes the clicked view to the VdsAgent click hook before the app callback runs;
                // every click helper in this file starts the same way.
                VdsAgent.lambdaOnClick(view)
                // Reports the module's dorbevikType, not anything from the product, together with
                // the product's link.
                recommendAdapter.onItemClick.invoke(dorbeVikRecommendInfo.dorbevikType, productInfo.linkUrl)
            }

        }
    }

    /**
     * Shows a module's products in one horizontal row of product layouts with thin dividers
     * between them.
     */
    inner class HorizontalListViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        init {
            DataBindingUtil.bind<HorizontalRecommendBinding>(itemView)?.apply {
                viewModel = this@RecommendAdapter.viewModel
                lifecycleOwner = this@RecommendAdapter.lifecycleOwner
            }
        }

        fun bindData(dorbeVikRecommendInfo: DorbeVikRecommendInfo) {
            DataBindingUtil.findBinding<HorizontalRecommendBinding>(itemView)?.apply {
                // A new LinearLayoutManager is built on each bind; RecyclerView accepts the
                // replacement and lays the list out again.
                val layoutManager = LinearLayoutManager(itemView.context, RecyclerView.HORIZONTAL, false)
                recyclerView.layoutManager = layoutManager

                // A fresh adapter over the module's cxSpecialModuleList is made on every bind, so
                // a recycled row never keeps the products of the module it showed before.
                recyclerView.adapter = HorizontalProductAdapter(this@RecommendAdapter,
                        dorbeVikRecommendInfo, R.layout.product, dorbeVikRecommendInfo.cxSpecialModuleList)

                // Decorations stay on the RecyclerView across binds, so without this check each
                // rebind of a recycled row would add one more and the offsets would pile up; only
                // the first bind of each view adds it.
                if (recyclerView.itemDecorationCount == 0) {
                    recyclerView.addItemDecoration(HorizontalSpaceDecoration(this@RecommendAdapter))
                }
            }
        }

        /**
         * Nested adapter over one module's products: SimpleItemAdapter calls onCreateItem once per
         * new item view and onBindItem each time that view shows a product. info is the enclosing
         * module, kept so clicks can report its dorbevikType.
         */
        inner class HorizontalProductAdapter(private val recommendAdapter: RecommendAdapter,
                                             private val info: DorbeVikRecommendInfo,
                                             layoutId: Int, list: List<ProductInfo?>?)
            : SimpleItemAdapter<ProductInfo>(layoutId, list) {

            override fun onCreateItem(holder: BindingViewHolder) {
                DataBindingUtil.bind<ProductBinding>(holder.itemView)?.apply {
                    viewModel = recommendAdapter.viewModel
                    lifecycleOwner = recommendAdapter.lifecycleOwner
                }
            }

            override fun onBindItem(holder: BindingViewHolder, t: ProductInfo, position: Int) {
                DataBindingUtil.findBinding<ProductBinding>(holder.itemView)?.apply {
                    // Replaced on each bind, like the banner's listener, so a reused view reports
                    // its current product.
                    holder.itemView.setOnClickListener { view -> onProductClick(recommendAdapter, info, t, view) }

                    productInfo = t
                }
            }


            private fun onProductClick(recommendAdapter: RecommendAdapter,
                                       dorbeVikRecommendInfo: DorbeVikRecommendInfo,
                                       productInfo: ProductInfo,
                                       view: View?) {
                VdsAgent.lambdaOnClick(view)
                recommendAdapter.onItemClick.invoke(dorbeVikRecommendInfo.dorbevikType, productInfo.linkUrl)
            }


        }


        /**
         * Puts a divider left of every item except the first. Example: three products get dividers
         * before positions 1 and 2, two in all, and none before position 0.
         */
        inner class HorizontalSpaceDecoration(private val recommendAdapter: RecommendAdapter) : OffsetDecoration() {


            override fun onOffset(direction: Direction, info: OffsetInfo, position: Int) {
            }

            override fun getOffset(direction: Direction, position: Int): OffsetInfo? {
                return if (direction == Direction.Left && position != 0) {
                    OffsetInfo().apply {
                        // The colour is read from the view model's theme each time getOffset runs:
                        // #dddddd when it equals ThemeColors.Night, #535353 for any other value.
                        drawable = ColorDrawable(Color.parseColor(if (recommendAdapter.viewModel.theme.value == ThemeColors.Night) "#dddddd" else "#535353"))
                        // The width is 1dp converted to pixels and then cut to an Int; toInt drops
                        // any fraction, so a result of 2.75 gives 2 px.
                        offset = DimensionUtils.dipToPx(1F).toInt()
                    }
                } else {
                    null
                }
            }

        }
    }

    /**
     * Shows a module header above its products in a vertical list of product_text rows, 15dp
     * apart.
     */
    inner class TextViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        init {
            DataBindingUtil.bind<TextRecommendBinding>(itemView)?.apply {
                viewModel = this@RecommendAdapter.viewModel
                lifecycleOwner = this@RecommendAdapter.lifecycleOwner
            }
        }

        fun bindData(position: Int, dorbeVikRecommendInfo: DorbeVikRecommendInfo) {
            // Sets three header listeners that hand this row's position and info to the outer
            // click helpers, then fills the header through the info variable and rebuilds the
            // product list.
            DataBindingUtil.findBinding<TextRecommendBinding>(itemView)?.apply {
                moreIcon.setOnClickListener { view ->
                    onChangeClick(this@RecommendAdapter, position, dorbeVikRecommendInfo, view)
                }
                changeIcon.setOnClickListener { view ->
                    onMoreClick(this@RecommendAdapter, dorbeVikRecommendInfo, view)
                }
                nameText.setOnClickListener { view ->
                    onMoreLinkClick(this@RecommendAdapter, dorbeVikRecommendInfo, view)
                }

                info = dorbeVikRecommendInfo
                val horizontalManager = LinearLayoutManager(itemView.context, RecyclerView.VERTICAL, false)
                recyclerView.layoutManager = horizontalManager

                // Replaced on every bind, so the list always matches the info just set on the
                // header.
                recyclerView.adapter = TextProductAdapter(this@RecommendAdapter,
                        dorbeVikRecommendInfo, R.layout.product_text, dorbeVikRecommendInfo.cxSpecialModuleList)

                // Added once per RecyclerView view, for the same reason as in the horizontal row.
                if (recyclerView.itemDecorationCount == 0) {
                    recyclerView.addItemDecoration(TextSpaceDecoration())
                }

            }
        }

        /**
         * Same shape as the horizontal adapter, binding ProductTextBinding for each row; a click
         * reports the module's dorbevikType with the tapped product's linkUrl.
         */
        inner class TextProductAdapter(private val recommendAdapter: RecommendAdapter,
                                       private val info: DorbeVikRecommendInfo,
                                       layoutId: Int, list: List<ProductInfo?>?)
            : SimpleItemAdapter<ProductInfo>(layoutId, list) {

            override fun onCreateItem(holder: BindingViewHolder) {
                DataBindingUtil.bind<ProductTextBinding>(holder.itemView)?.apply {
                    viewModel = recommendAdapter.viewModel
                    lifecycleOwner = recommendAdapter.lifecycleOwner
                }
            }

            override fun onBindItem(holder: BindingViewHolder, t: ProductInfo, position: Int) {
                DataBindingUtil.findBinding<ProductTextBinding>(holder.itemView)?.apply {
                    holder.itemView.setOnClickListener { view -> onProductClick(recommendAdapter, info, t, view) }
                    productInfo = t
                }
            }


            private fun onProductClick(recommendAdapter: RecommendAdapter,
                                       dorbeVikRecommendInfo: DorbeVikRecommendInfo,
                                       productInfo: ProductInfo,
                                       view: View?) {
                VdsAgent.lambdaOnClick(view)
                recommendAdapter.onItemClick.invoke(dorbeVikRecommendInfo.dorbevikType, productInfo.linkUrl)
            }


        }

        /**
         * Adds 15dp above every product but the first. Example: four products get three gaps,
         * before positions 1, 2 and 3.
         */
        inner class TextSpaceDecoration : OffsetDecoration() {


            override fun onOffset(direction: Direction, info: OffsetInfo, position: Int) {
            }

            override fun getOffset(direction: Direction, position: Int): OffsetInfo? {
                return if (direction == Direction.Top && position != 0) {
                    OffsetInfo().apply {
                        offset = DimensionUtils.dipToPx(15F).toInt()
                    }
                } else {
                    null
                }
            }

        }
    }

    /**
     * Shows a header from te_gong_recommend_info above a horizontal strip of product_info cards,
     * each with a picture loaded by Glide, 5dp apart.
     */
    inner class CardViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        init {
            DataBindingUtil.bind<DorbeVikRecommendInfoBinding>(itemView)?.apply {
                viewModel = this@RecommendAdapter.viewModel
                lifecycleOwner = this@RecommendAdapter.lifecycleOwner
            }
        }

        fun bindData(position: Int, dorbeVikRecommendInfo: DorbeVikRecommendInfo) {
            // Same order of steps as TextViewHolder.bindData; only the layout manager direction,
            // the item layout and the decoration differ.
            DataBindingUtil.findBinding<DorbeVikRecommendInfoBinding>(itemView)?.apply {
                moreIcon.setOnClickListener { view ->
                    onChangeClick(this@RecommendAdapter, position, dorbeVikRecommendInfo, view)
                }
                changeIcon.setOnClickListener { view ->
                    onMoreClick(this@RecommendAdapter, dorbeVikRecommendInfo, view)
                }
                nameText.setOnClickListener { view ->
                    onMoreLinkClick(this@RecommendAdapter, dorbeVikRecommendInfo, view)
                }

                info = dorbeVikRecommendInfo
                val horizontalManager = LinearLayoutManager(itemView.context, RecyclerView.HORIZONTAL, false)
                recyclerView.layoutManager = horizontalManager

                recyclerView.adapter = CardProductAdapter(this@RecommendAdapter,
                        dorbeVikRecommendInfo, R.layout.product_info, dorbeVikRecommendInfo.cxSpecialModuleList)

                if (recyclerView.itemDecorationCount == 0) {
                    recyclerView.addItemDecoration(CardSpaceDecoration())
                }
            }
        }

        /**
         * Binds each card through ProductInfoBindingBase and loads the product picture into its
         * image view.
         */
        inner class CardProductAdapter(private val recommendAdapter: RecommendAdapter,
                                       private val info: DorbeVikRecommendInfo,
                                       layoutId: Int, list: List<ProductInfo?>?)
            : SimpleItemAdapter<ProductInfo>(layoutId, list) {

            override fun onCreateItem(holder: BindingViewHolder) {
                DataBindingUtil.bind<ProductInfoBindingBase>(holder.itemView)?.apply {
                    viewModel = recommendAdapter.viewModel
                    lifecycleOwner = recommendAdapter.lifecycleOwner
                }
            }

            override fun onBindItem(holder: BindingViewHolder, t: ProductInfo, position: Int) {
                DataBindingUtil.findBinding<ProductInfoBindingBase>(holder.itemView)?.apply {
                    holder.itemView.setOnClickListener { view -> onProductClick(recommendAdapter, info, t, view) }
                    productInfo = t

                    // placeholder_product stands in while the picture loads and stays if picUrl
                    // cannot be loaded.
                    Glide.with(image).asDrawable().load(t.picUrl)
                            .placeholder(R.drawable.placeholder_product).error(R.drawable.placeholder_product).into(image)
                }
            }


            private fun onProductClick(recommendAdapter: RecommendAdapter,
                                       dorbeVikRecommendInfo: DorbeVikRecommendInfo,
                                       productInfo: ProductInfo,
                                       view: View?) {
                VdsAgent.lambdaOnClick(view)
                recommendAdapter.onItemClick.invoke(dorbeVikRecommendInfo.dorbevikType, productInfo.linkUrl)
            }


        }

        /**
         * Adds 5dp left of every card but the first, so n cards get n - 1 gaps, e.g. 4 cards give
         * 15dp of gaps in all.
         */
        inner class CardSpaceDecoration : OffsetDecoration() {


            override fun onOffset(direction: Direction, info: OffsetInfo, position: Int) {
            }

            override fun getOffset(direction: Direction, position: Int): OffsetInfo? {
                return if (direction == Direction.Left && position != 0) {
                    OffsetInfo().apply {
                        offset = DimensionUtils.dipToPx(5F).toInt()
                    }
                } else {
                    null
                }
            }

        }
    }

    /**
     * Shows a module header above a vertical list of list_product rows, 15dp apart; the steps
     * match TextViewHolder.
     */
    inner class ListViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        init {
            DataBindingUtil.bind<ListRecommendBinding>(itemView)?.apply {
                viewModel = this@RecommendAdapter.viewModel
                lifecycleOwner = this@RecommendAdapter.lifecycleOwner
            }
        }

        fun bindData(position: Int, dorbeVikRecommendInfo: DorbeVikRecommendInfo) {
            DataBindingUtil.findBinding<ListRecommendBinding>(itemView)?.apply {
                moreIcon.setOnClickListener { view ->
                    onChangeClick(this@RecommendAdapter, position, dorbeVikRecommendInfo, view)
                }
                changeIcon.setOnClickListener { view ->
                    onMoreClick(this@RecommendAdapter, dorbeVikRecommendInfo, view)
                }
                nameText.setOnClickListener { view ->
                    onMoreLinkClick(this@RecommendAdapter, dorbeVikRecommendInfo, view)
                }

                info = dorbeVikRecommendInfo
                val horizontalManager = LinearLayoutManager(itemView.context, RecyclerView.VERTICAL, false)
                recyclerView.layoutManager = horizontalManager

                recyclerView.adapter = ListProductAdapter(this@RecommendAdapter,
                        dorbeVikRecommendInfo, R.layout.list_product, dorbeVikRecommendInfo.cxSpecialModuleList)

                if (recyclerView.itemDecorationCount == 0) {
                    recyclerView.addItemDecoration(ListSpaceDecoration())
                }
            }
        }

        /**
         * Binds each row through ListProductBinding and sets only productInfo; unlike the card
         * adapter it starts no Glide load.
         */
        inner class ListProductAdapter(private val recommendAdapter: RecommendAdapter,
                                       private val info: DorbeVikRecommendInfo,
                                       layoutId: Int, list: List<ProductInfo?>?)
            : SimpleItemAdapter<ProductInfo>(layoutId, list) {

            override fun onCreateItem(holder: BindingViewHolder) {
                DataBindingUtil.bind<ListProductBinding>(holder.itemView)?.apply {
                    viewModel = recommendAdapter.viewModel
                    lifecycleOwner = recommendAdapter.lifecycleOwner
                }
            }

            override fun onBindItem(holder: BindingViewHolder, t: ProductInfo, position: Int) {
                DataBindingUtil.findBinding<ListProductBinding>(holder.itemView)?.apply {
                    holder.itemView.setOnClickListener { view -> onProductClick(recommendAdapter, info, t, view) }
                    productInfo = t
                }
            }


            private fun onProductClick(recommendAdapter: RecommendAdapter,
                                       dorbeVikRecommendInfo: DorbeVikRecommendInfo,
                                       productInfo: ProductInfo,
                                       view: View?) {
                VdsAgent.lambdaOnClick(view)
                recommendAdapter.onItemClick.invoke(dorbeVikRecommendInfo.dorbevikType, productInfo.linkUrl)
            }


        }

        /**
         * Adds 15dp above every row but the first, the same rule as TextSpaceDecoration.
         */
        inner class ListSpaceDecoration : OffsetDecoration() {


            override fun onOffset(direction: Direction, info: OffsetInfo, position: Int) {
            }

            override fun getOffset(direction: Direction, position: Int): OffsetInfo? {
                return if (direction == Direction.Top && position != 0) {
                    OffsetInfo().apply {
                        offset = DimensionUtils.dipToPx(15F).toInt()
                    }
                } else {
                    null
                }
            }

        }
    }

    /**
     * Shows a module header above a two-column grid of product_item tiles.
     */
    inner class GridViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        init {
            DataBindingUtil.bind<GridRecommendBinding>(itemView)?.apply {
                viewModel = this@RecommendAdapter.viewModel
                lifecycleOwner = this@RecommendAdapter.lifecycleOwner
            }
        }

        fun bindData(position: Int, dorbeVikRecommendInfo: DorbeVikRecommendInfo) {
            DataBindingUtil.findBinding<GridRecommendBinding>(itemView)?.apply {
                moreIcon.setOnClickListener { view ->
                    onChangeClick(this@RecommendAdapter, position, dorbeVikRecommendInfo, view)
                }
                changeIcon.setOnClickListener { view ->
                    onMoreClick(this@RecommendAdapter, dorbeVikRecommendInfo, view)
                }
                nameText.setOnClickListener { view ->
                    onMoreLinkClick(this@RecommendAdapter, dorbeVikRecommendInfo, view)
                }

                info = dorbeVikRecommendInfo
                // Two columns with no span size lookup set, so each item takes one cell, position
                // % 2 gives its column and position / 2 its row, which GridSpaceDecoration relies
                // on.
                val horizontalManager = GridLayoutManager(itemView.context, 2, RecyclerView.VERTICAL, false)
                recyclerView.layoutManager = horizontalManager

                recyclerView.adapter = GridProductAdapter(this@RecommendAdapter,
                        dorbeVikRecommendInfo, R.layout.product_item, dorbeVikRecommendInfo.cxSpecialModuleList)

                if (recyclerView.itemDecorationCount == 0) {
                    recyclerView.addItemDecoration(GridSpaceDecoration())
                }
            }
        }

        /**
         * Binds ProductItemBinding2 for each tile and loads the picture into iconView.
         */
        inner class GridProductAdapter(private val recommendAdapter: RecommendAdapter,
                                       private val info: DorbeVikRecommendInfo,
                                       layoutId: Int, list: List<ProductInfo?>?)
            : SimpleItemAdapter<ProductInfo>(layoutId, list) {

            override fun onCreateItem(holder: BindingViewHolder) {
                DataBindingUtil.bind<ProductItemBinding2>(holder.itemView)?.apply {
                    viewModel = recommendAdapter.viewModel
                    lifecycleOwner = recommendAdapter.lifecycleOwner
                }
            }

            override fun onBindItem(holder: BindingViewHolder, t: ProductInfo, position: Int) {
                DataBindingUtil.findBinding<ProductItemBinding2>(holder.itemView)?.apply {
                    holder.itemView.setOnClickListener { view -> onProductClick(recommendAdapter, info, t, view) }
                    // setProductInfo is the generated setter for the productInfo variable, the
                    // call the other adapters make through property syntax.
                    setProductInfo(t)

                    Glide.with(iconView).asDrawable().load(t.picUrl)
                            .placeholder(R.drawable.placeholder_product).error(R.drawable.placeholder_product).into(iconView)
                }
            }


            private fun onProductClick(recommendAdapter: RecommendAdapter,
                                       dorbeVikRecommendInfo: DorbeVikRecommendInfo,
                                       productInfo: ProductInfo,
                                       view: View?) {
                VdsAgent.lambdaOnClick(view)
                recommendAdapter.onItemClick.invoke(dorbeVikRecommendInfo.dorbevikType, productInfo.linkUrl)
            }


        }

        // Two columns: spacing above every row after the first, and right of each left-column item
        inner class GridSpaceDecoration : OffsetDecoration() {


            override fun onOffset(direction: Direction, info: OffsetInfo, position: Int) {
            }

            /**
             * Example: position 0 gets 5dp on the right and nothing above; position 1 gets
             * neither; position 3 is in row 1, so it gets 4dp above, and since 3 % 2 == 1 puts it
             * in the right column, nothing on the right.
             */
            override fun getOffset(direction: Direction, position: Int): OffsetInfo? {
                return  when (direction) {
                    Direction.Top -> {
                        if (position / 2 > 0) {
                            OffsetInfo().apply {
                                offset =  DimensionUtils.dipToPx(4F).toInt()
                            }
                        } else {
                            null
                        }
                    }
                    Direction.Right -> {
                        if (position % 2 == 0) {
                            OffsetInfo().apply {
                                offset =  DimensionUtils.dipToPx(5F).toInt()
                            }
                        } else {
                            null
                        }
                    }
                    else -> null
                }
            }

        }
    }

    /**
     * Shows a module header above a horizontal strip of weekly_product items with pictures, 5dp
     * apart.
     */
    inner class WeeklyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        init {
            DataBindingUtil.bind<WeeklyRecommendBinding>(itemView)?.apply {
                viewModel = this@RecommendAdapter.viewModel
                lifecycleOwner = this@RecommendAdapter.lifecycleOwner
            }
        }

        fun bindData(position: Int, dorbeVikRecommendInfo: DorbeVikRecommendInfo) {
            DataBindingUtil.findBinding<WeeklyRecommendBinding>(itemView)?.apply {
                moreIcon.setOnClickListener { view ->
                    onChangeClick(this@RecommendAdapter, position, dorbeVikRecommendInfo, view)
                }
                changeIcon.setOnClickListener { view ->
                    onMoreClick(this@RecommendAdapter, dorbeVikRecommendInfo, view)
                }
                nameText.setOnClickListener { view ->
                    onMoreLinkClick(this@RecommendAdapter, dorbeVikRecommendInfo, view)
                }

                info = dorbeVikRecommendInfo
                val horizontalManager = LinearLayoutManager(itemView.context, RecyclerView.HORIZONTAL, false)
                recyclerView.layoutManager = horizontalManager

                recyclerView.adapter = WeeklyProductAdapter(this@RecommendAdapter,
                        dorbeVikRecommendInfo, R.layout.weekly_product, dorbeVikRecommendInfo.cxSpecialModuleList)

                if (recyclerView.itemDecorationCount == 0) {
                    recyclerView.addItemDecoration(WeeklySpaceDecoration())
                }
            }
        }

        /**
         * Binds WeeklyProductBinding for each item and loads the picture into image, with
         * placeholder_product while loading or on failure.
         */
        inner class WeeklyProductAdapter(private val recommendAdapter: RecommendAdapter,
                                         private val info: DorbeVikRecommendInfo,
                                         layoutId: Int, list: List<ProductInfo?>?)
            : SimpleItemAdapter<ProductInfo>(layoutId, list) {

            override fun onCreateItem(holder: BindingViewHolder) {
                DataBindingUtil.bind<WeeklyProductBinding>(holder.itemView)?.apply {
                    viewModel = recommendAdapter.viewModel
                    lifecycleOwner = recommendAdapter.lifecycleOwner
                }
            }

            override fun onBindItem(holder: BindingViewHolder, t: ProductInfo, position: Int) {
                DataBindingUtil.findBinding<WeeklyProductBinding>(holder.itemView)?.apply {
                    holder.itemView.setOnClickListener { view -> onProductClick(recommendAdapter, info, t, view) }
                    productInfo = t

                    Glide.with(image).asDrawable().load(t.picUrl)
                            .placeholder(R.drawable.placeholder_product).error(R.drawable.placeholder_product).into(image)
                }
            }


            private fun onProductClick(recommendAdapter: RecommendAdapter,
                                       dorbeVikRecommendInfo: DorbeVikRecommendInfo,
                                       productInfo: ProductInfo,
                                       view: View?) {
                VdsAgent.lambdaOnClick(view)
                recommendAdapter.onItemClick.invoke(dorbeVikRecommendInfo.dorbevikType, productInfo.linkUrl)
            }


        }

        /**
         * Adds 5dp left of every item but the first, the same spacing as CardSpaceDecoration.
         */
        inner class WeeklySpaceDecoration : OffsetDecoration() {


            override fun onOffset(direction: Direction, info: OffsetInfo, position: Int) {
            }

            override fun getOffset(direction: Direction, position: Int): OffsetInfo? {
                return if (direction == Direction.Left && position != 0) {
                    OffsetInfo().apply {
                        offset = DimensionUtils.dipToPx(5F).toInt()
                    }
                } else {
                    null
                }
            }

        }
    }

    /**
     * Holder for MALL rows and for any unknown type: a header from recommend_item above a
     * two-column grid of recommend_item_product tiles.
     */
    inner class MallViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        init {
            DataBindingUtil.bind<RecommendItemBinding>(itemView)?.apply {
                viewModel = this@RecommendAdapter.viewModel
                lifecycleOwner = this@RecommendAdapter.lifecycleOwner
            }
        }

        fun bindData(position: Int, dorbeVikRecommendInfo: DorbeVikRecommendInfo) {
            // Follows the other header rows, but the clickable views are arrowImage, iconImage and
            // name, and the module goes into the recommendInfo variable rather than info.
            DataBindingUtil.findBinding<RecommendItemBinding>(itemView)?.apply {
                arrowImage.setOnClickListener { view ->
                    onChangeClick(this@RecommendAdapter, position, dorbeVikRecommendInfo, view)
                }
                iconImage.setOnClickListener { view ->
                    onMoreClick(this@RecommendAdapter, dorbeVikRecommendInfo, view)
                }
                name.setOnClickListener { view ->
                    onMoreLinkClick(this@RecommendAdapter, dorbeVikRecommendInfo, view)
                }

                recommendInfo = dorbeVikRecommendInfo
                // Two columns with one cell per item, which the % 2 and / 2 arithmetic in
                // MallSpaceDecoration needs.
                val horizontalManager = GridLayoutManager(itemView.context, 2, RecyclerView.VERTICAL, false)
                recyclerView.layoutManager = horizontalManager

                recyclerView.adapter = MallProductAdapter(this@RecommendAdapter,
                        dorbeVikRecommendInfo, R.layout.recommend_item_product, dorbeVikRecommendInfo.cxSpecialModuleList)

                if (recyclerView.itemDecorationCount == 0) {
                    recyclerView.addItemDecoration(MallSpaceDecoration())
                }
            }
        }

        /**
         * Binds each tile through ProductItemBinding and loads the picture into image.
         */
        inner class MallProductAdapter(private val recommendAdapter: RecommendAdapter,
                                       private val info: DorbeVikRecommendInfo,
                                       layoutId: Int, list: List<ProductInfo?>?)
            : SimpleItemAdapter<ProductInfo>(layoutId, list) {

            override fun onCreateItem(holder: BindingViewHolder) {
                DataBindingUtil.bind<ProductItemBinding>(holder.itemView)?.apply {
                    viewModel = recommendAdapter.viewModel
                    lifecycleOwner = recommendAdapter.lifecycleOwner
                }
            }

            override fun onBindItem(holder: BindingViewHolder, t: ProductInfo, position: Int) {
                DataBindingUtil.findBinding<ProductItemBinding>(holder.itemView)?.apply {
                    holder.itemView.setOnClickListener { view -> onProductClick(recommendAdapter, info, t, view) }
                    productInfo = t

                    Glide.with(image).asDrawable().load(t.picUrl)
                            .placeholder(R.drawable.placeholder_product).error(R.drawable.placeholder_product).into(image)
                }
            }


            private fun onProductClick(recommendAdapter: RecommendAdapter,
                                       dorbeVikRecommendInfo: DorbeVikRecommendInfo,
                                       productInfo: ProductInfo,
                                       view: View?) {
                VdsAgent.lambdaOnClick(view)
                recommendAdapter.onItemClick.invoke(dorbeVikRecommendInfo.dorbevikType, productInfo.linkUrl)
            }


        }

        // Two columns: spacing right of each left-column item, and above every row after the first
        inner class MallSpaceDecoration : OffsetDecoration() {


            override fun onOffset(direction: Direction, info: OffsetInfo, position: Int) {
            }

            /**
             * Example with five products: positions 0, 2 and 4 get 5dp on the right; positions 2,
             * 3 and 4 get 4dp above; positions 0 and 1 get nothing above.
             */
            override fun getOffset(direction: Direction, position: Int): OffsetInfo? {
                return  when (direction) {
                    Direction.Right -> {
                        if (position % 2 == 0) {
                            OffsetInfo().apply {
                                offset =  DimensionUtils.dipToPx(5F).toInt()
                            }
                        } else {
                            null
                        }
                    }
                    Direction.Top -> {
                        if (position / 2 > 0) {
                            OffsetInfo().apply {
                                offset =  DimensionUtils.dipToPx(4F).toInt()
                            }
                        } else {
                            null
                        }
                    }
                    else -> null
                }
            }

        }
    }

    /**
     * Reached from the header listeners with the position captured at bind; reports that position
     * together with the module's moreUrl to changeDataClick.
     */
    private fun onChangeClick(recommendAdapter: RecommendAdapter, position: Int, dorbeVikRecommendInfo: DorbeVikRecommendInfo, view: View) {
        VdsAgent.lambdaOnClick(view)
        recommendAdapter.changeDataClick.invoke(position, dorbeVikRecommendInfo.moreUrl)
    }

    /**
     * Sends the module's moreUrl to moreClick.
     */
    private fun onMoreClick(recommendAdapter: RecommendAdapter, dorbeVikRecommendInfo: DorbeVikRecommendInfo, view: View?) {
        VdsAgent.lambdaOnClick(view)
        recommendAdapter.moreClick.invoke(dorbeVikRecommendInfo.moreUrl)
    }

    /**
     * Does the same as onMoreClick: the module's moreUrl goes to moreClick.
     */
    private fun onMoreLinkClick(recommendAdapter: RecommendAdapter, dorbeVikRecommendInfo: DorbeVikRecommendInfo, view: View?) {
        VdsAgent.lambdaOnClick(view)
        recommendAdapter.moreClick.invoke(dorbeVikRecommendInfo.moreUrl)
    }
}

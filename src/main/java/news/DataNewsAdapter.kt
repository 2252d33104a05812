/*
 * Shows a paged list of news entries as RecyclerView rows, choosing one of seven row layouts per
 * position from the adapter's flag, each entry's type and ad flag, and an optional load-state
 * footer at the end. Rows are bound from the adapter's own mutable items list, which addData,
 * insertData and setData change, while getItem and the entry count come from the paged list held
 * by PagedListAdapter. getItemViewType, onCreateViewHolder and onBindViewHolder must agree on the
 * same view-type constants, and setNetworkState decides whether the footer row exists. Click
 * listeners are set once per holder and look up the entry by the holder's current position at tap
 * time. Audio and ad rows observe LiveData obtained through ComponentBus, and they drop the
 * previous observer before observing again.
 */
package news

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Bundle
import android.util.SparseBooleanArray
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.zenmenix.android.component_data.R
import com.zenmenix.android.component_data.datasource.NetworkState
import com.zenmenix.android.component_data.info.DataNewsInfo
import com.zenmenix.android.component_data.info.Label
import com.zenmenix.android.lib_component.CxApplication
import com.zenmenix.android.lib_component.utils.UtilsEventObserver
import com.zenmenix.android.lib_component_bus.ComponentBus
import k5.ComponentDataPagerAdItemLayoutBinding as AdSlotBinding
import k5.ComponentDataPagerCommonItemLayoutBinding as ArticleBinding
import k5.ComponentDataPagerCommonItemLabelItemLayoutBinding as LabelItemBinding
import k5.ComponentDataPagerLoadingItemLayoutBinding as LoadStateBinding
import k5.ComponentDataNewsAdLayoutBinding as NewsBinding
import k5.ComponentDataPagerOnelineItemLayoutBinding as OneLineItemBinding
import k5.ComponentDataPagerChoiceItemLayoutBinding as PicNewsBinding
import k5.ComponentDataPagerRzItemLayoutBinding as SpecialBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.util.ActivityTracker
import app.util.AppEnv
import app.util.DeviceInfo
import app.util.DimensionUtils
import app.util.Logger2

/**
 * flag selects the layout for every non-ad row. collapsedStatus is one array shared by all
 * one-line rows. Each callback receives fields of the entry under a tapped row, or, for
 * onAudioClick, the whole items list with the row position.
 */
class DataNewsAdapter(
    private val flag: String, private var items: MutableList<DataNewsInfo>?,
    val viewModel: NewsViewModel, val lifecycleOwner: LifecycleOwner, private var collapsedStatus: SparseBooleanArray = SparseBooleanArray(),
    val onButtonClick: (url: String?, title: String?, tag: String?, id: String?) -> Unit,
    val onShareClick: (url: String?, position: Int?, title: String?) -> Unit,
    val onItemClick: (view: View, url: String?, title: String?) -> Unit,
    val onLabelClick: (url: String?) -> Unit,
    val onCommentClick: (DataNewsInfo) -> Unit,
    val onAudioClick: (List<DataNewsInfo>?, Int) -> Unit
) :
    PagedListAdapter<DataNewsInfo, RecyclerView.ViewHolder>(DIFF_CALLBACK) {
    companion object {
        // View types
        private const val LOADING = 0
        /**
         * The values are only compared with each other. getItemViewType returns them and
         * onCreateViewHolder receives them back, so each must stay distinct.
         */
        private const val ONE_LINE = 1
        private const val RZ = 2
        private const val AD = 3
        private const val JX = 4
        private const val NORMAL = 5
        /**
         * Chosen for any entry whose type is 999, whatever the adapter flag or the entry's ad flag
         * is.
         */
        private const val AD_UNION = 6

        /**
         * Rows keep their identity while the id matches. Their contents count as unchanged only
         * when DataNewsInfo's equals holds for the old and new entry.
         */
        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<DataNewsInfo>() {
            // The lint warning is silenced because contents are compared with ==, so a change is
            // only detected if equals covers the changed fields.
            @SuppressLint("DiffUtilEquals")
            override fun areContentsTheSame(oldItem: DataNewsInfo, newItem: DataNewsInfo) =
                oldItem == newItem

            override fun areItemsTheSame(oldItem: DataNewsInfo, newItem: DataNewsInfo) =
                oldItem.id == newItem.id
        }
    }

    /**
     * Appends to items and reports a single insertion at the old end. For example, 10 entries plus
     * 3 new ones call notifyItemInserted(10). The row count still comes from the paged list, not
     * from items.
     */
    fun addData(dataPlusNewsInfos: List<DataNewsInfo>) {
        if (items == null) items = ArrayList()
        val size = items!!.size
        items!!.addAll(dataPlusNewsInfos)
        notifyItemInserted(size)
    }

    /**
     * i must lie in 0..items.size, or the add throws IndexOutOfBoundsException before any
     * notification.
     */
    fun insertData(i: Int, dataPlusNewsInfos: DataNewsInfo) {
        if (items == null) items = ArrayList()

        items!!.add(i, dataPlusNewsInfos)
        notifyItemInserted(i)
    }

    /**
     * Returns the same list object that the adapter mutates. The holders read their entry from it
     * by position when a row is tapped.
     */
    fun getData(): MutableList<DataNewsInfo>? {
        return items
    }

    /**
     * Made public so callers can read the paged-list entry. It can be null for positions that hold
     * no loaded entry.
     */
    public override fun getItem(i: Int): DataNewsInfo? {
        return super.getItem(i)
    }

    /**
     * Clears and refills the existing list rather than replacing it, so references from earlier
     * getData calls see the new contents. Every row is then redrawn.
     */
    fun setData(dataPlusNewsInfos: List<DataNewsInfo>) {
        if ((items == null)) items = ArrayList()
        items?.clear()
        items?.addAll(dataPlusNewsInfos)
        notifyDataSetChanged()
    }

    // Width of an ad slot, derived from the screen width
    private val itemWidth: Int
        get() = (if (DeviceInfo.screenWidth > DimensionUtils.dipToPx(840f)) {
            (DimensionUtils.dipToPx(840f) * 0.87 - DimensionUtils.dipToPx(30f)).toInt()
        } else {
            // Between 610dp and 840dp of screen width, the slot is 87% of the screen minus 30dp.
            // At 840dp and above it stops growing. For example, at 3 px per dp a 2700 px screen
            // exceeds 2520 px and gives (2520*0.87 − 90).toInt() = 2102.
            if (DeviceInfo.screenWidth > DimensionUtils.dipToPx(610f)) {
                (DeviceInfo.screenWidth * 0.87 - DimensionUtils.dipToPx(30f)).toInt()
            } else {
                (DeviceInfo.screenWidth - DimensionUtils.dipToPx(30f)).toInt()
            }
        })

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, i: Int) {
        // The footer binds from networkState, and positions at or past items.size are left
        // unbound.
        if (getItemViewType(i) == LOADING) {
            (holder as LoadStateViewHolder).bindState(networkState)
        } else if (items!!.size > i) {
            // The type is recomputed here, and each branch casts the holder to the class
            // onCreateViewHolder made for that constant. If the two disagree, the cast throws
            // ClassCastException.
            when (getItemViewType(i)) {
                // Every one-line row receives the same collapsedStatus array along with its own
                // position.
                ONE_LINE -> (holder as OneLineItemViewHolder).bindData(items!![i], i, collapsedStatus)
                RZ -> (holder as SpecialViewHolder).bindData(items!![i], i)
                AD -> (holder as AdSlotViewHolder).bindAd(items!![i])
                JX -> (holder as PicNewsViewHolder).bindData(items!![i])
                AD_UNION -> (holder as AdViewHolder).bindAd(items!![i])
                else -> (holder as ArticleViewHolder).bindData(items!![i])

            }
        }
    }

    /**
     * Here i is a view type from getItemViewType, not a position. Any type without its own branch,
     * which includes NORMAL, gets the article layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, i: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (i) {
            AD_UNION -> AdViewHolder(inflater.inflate(R.layout.component_data_news_ad_layout, parent, false))
            AD -> AdSlotViewHolder(inflater.inflate(R.layout.component_data_pager_ad_item_layout, parent, false))
            RZ -> SpecialViewHolder(inflater.inflate(R.layout.component_data_pager_rz_item_layout, parent, false))
            JX -> PicNewsViewHolder(inflater.inflate(R.layout.component_data_pager_choice_item_layout, parent, false))
            LOADING -> LoadStateViewHolder(
                inflater.inflate(
                    R.layout.component_data_pager_loading_item_layout,
                    parent,
                    false
                )
            )
            ONE_LINE -> OneLineItemViewHolder(inflater.inflate(R.layout.component_data_pager_oneline_item_layout,parent,false))
            else -> ArticleViewHolder(inflater.inflate(R.layout.component_data_pager_common_item_layout, parent, false))
        }
    }

    /**
     * A footer is shown only while this is non-null and not LOADED.
     */
    private var networkState: NetworkState? = null
    /**
     * The footer takes the last position. For example, 20 paged entries with a RUNNING state give
     * itemCount 21, and position 20 is LOADING while 0..19 go to getViewTypeForPosition.
     */
    override fun getItemViewType(i: Int): Int {
        return if (hasNetworkFooter() && i == itemCount - 1) {
            LOADING
        } else {
            getViewTypeForPosition(i)
        }
    }

    /**
     * Adds one row for the footer to the paged entry count.
     */
    override fun getItemCount(): Int {
        return super.getItemCount() + if (hasNetworkFooter()) 1 else 0
    }

    /**
     * A footer exists for any state except null and LOADED.
     */
    fun hasNetworkFooter(): Boolean {
        return !(networkState == null || networkState == NetworkState.LOADED)
    }

    /**
     * Precedence is: type 999 in items gives AD_UNION, then a paged entry flagged "ad" gives AD,
     * then the adapter flag decides. For example, with flag "kx", an entry flagged "ad" is AD and
     * any other entry is ONE_LINE.
     */
    fun getViewTypeForPosition(i: Int): Int {
        if (items!!.size > i && items!![i].type == 999) return AD_UNION

        // Maps the adapter flag "jx", "rz" or "kx" to its layout. Any other flag, including an
        // empty one, gives NORMAL.
        val x =
            when (flag) {
                "jx" -> JX
                "rz" -> RZ
                "kx"->ONE_LINE
                else -> NORMAL
            }
        // A null paged entry has no flag, so it falls back to the layout chosen from the adapter
        // flag.
        return if ("ad" == getItem(i)?.flag) AD else x
    }


    /**
     * Compares footer presence before and after the change. null → RUNNING inserts the footer,
     * RUNNING → FAILED redraws it in place, RUNNING → LOADED removes it, and setting the same
     * state again does nothing.
     */
    fun setNetworkState(newState: NetworkState?) {
        val hadFooter = hasNetworkFooter()
        val previousState = networkState
        networkState = newState
        val hasFooter = hasNetworkFooter()
        if (hadFooter != hasFooter) {
            if (hadFooter) {
                // The footer always sits right after the paged entries, so the paged count is its
                // position both when it is added and when it is removed.
                notifyItemRemoved(super.getItemCount())
            } else {
                notifyItemInserted(super.getItemCount())
            }
        } else if (hasFooter && previousState != newState) {
            notifyItemChanged(itemCount - 1)
        }
    }

    /**
     * Binds the footer row. Its binding gets the view model and lifecycle owner once, when the
     * holder is created.
     */
    inner class LoadStateViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        var binding: LoadStateBinding? = DataBindingUtil.bind(v)

        init {
            binding?.setViewModel(viewModel)
            binding?.setLifecycleOwner(lifecycleOwner)
        }

        /**
         * A null state leaves the row as it was. RUNNING shows the spinner with the loading text,
         * FAILED hides it with the failure text, and every other status shows the no-more-data
         * text.
         */
        fun bindState(state: NetworkState?) {
            if (state != null) {
                val stateBinding = binding
                if (stateBinding != null) {
                    // The message is made visible for every status, so a row that was hidden
                    // earlier is shown again.
                    stateBinding.message.visibility = View.VISIBLE
                    when (state.status) {
                        NetworkState.Status.RUNNING -> {
                            stateBinding.progress.visibility = View.VISIBLE
                            stateBinding.message.setText(R.string.loading)
                        }
                        NetworkState.Status.FAILED -> {
                            stateBinding.progress.visibility = View.GONE
                            stateBinding.message.setText(R.string.load_failed)
                        }
                        else -> {
                            stateBinding.progress.visibility = View.GONE
                            stateBinding.message.setText(R.string.no_more_data)
                        }
                    }
                }
            }
        }
    }

    /**
     * The click listener is attached once at creation, so the tapped entry is resolved at tap
     * time, not captured at bind time.
     */
    inner class ArticleViewHolder constructor(v: View) : RecyclerView.ViewHolder(v) {
        init {
            val binding = DataBindingUtil.bind<ArticleBinding>(v)
            if ((binding != null)) {
                binding.setViewModel(viewModel)
                binding.setLifecycleOwner(lifecycleOwner)
                v.setOnClickListener { v:View->
                    onItemClick(v,this)
                }
            }
        }

        private fun onItemClick(v: View, holder: ArticleViewHolder) {
            // The item is looked up in items, not the paged list, by bindingAdapterPosition.
            // NO_POSITION (-1) gives no item, and the tap does nothing.
            val item = getData()?.getOrNull(holder.bindingAdapterPosition) ?: return
            onItemClick.invoke(v, item.url, item.title)
        }

        /**
         * A blank or null tag shows the plain title. Otherwise the view model builds a styled
         * title from the entry.
         */
        fun bindData(dataPlusNewsInfo: DataNewsInfo) {
            val binding = DataBindingUtil.findBinding<ArticleBinding>(itemView)
            if ((binding != null)) {
                binding.setInfo(dataPlusNewsInfo)
                binding.title.text =
                    if (dataPlusNewsInfo.tag.isNullOrBlank()) {
                        dataPlusNewsInfo.title
                    } else {
                        viewModel.buildTitleSpan(dataPlusNewsInfo)
                    }
                // Each bind creates a new horizontal layout manager and a new LabelAdapter for
                // this entry's labels, so nothing from a recycled row's labels carries over.
                binding.labels.layoutManager = LinearLayoutManager(itemView.context,RecyclerView.HORIZONTAL,false)
                binding.labels.adapter = LabelAdapter(R.layout.component_data_pager_common_item_label_item_layout,dataPlusNewsInfo.labels,viewModel,lifecycleOwner)

            }
        }
    }
    /**
     * The whole row, related, share, comment and audio each get a listener at creation. Each
     * listener resolves the entry from items by the current bindingAdapterPosition.
     */
    inner class OneLineItemViewHolder (v:View) : RecyclerView.ViewHolder(v) {
        init {
            val binding = DataBindingUtil.bind<OneLineItemBinding>(v)
            if ((binding != null)) {
                binding.setViewModel(viewModel)
                binding.setLifecycleOwner(lifecycleOwner)
                v.setOnClickListener { v:View->
                    onItemClick(v,this)
                }
                binding.related.setOnClickListener {
                    onRelatedClicked(this)
                }
                binding.share.setOnClickListener {
                    onShareClick(this)
                }
                binding.comment.setOnClickListener {
                    onCommentClicked(this)
                }
                binding.audio.setOnClickListener {
                    onAudioClicked(this)
                }
            }
        }
        /**
         * Passes the whole items list with the row position, so the receiver can work with the
         * neighbouring entries.
         */
        private fun onAudioClicked(v: OneLineItemViewHolder) {
            onAudioClick.invoke(getData(), v.bindingAdapterPosition)
        }
        /**
         * Reports the entry's related-news URL, not its article URL, together with its title, tag
         * and id.
         */
        private fun onRelatedClicked(v: OneLineItemViewHolder) {
            val item = getData()?.get(v.bindingAdapterPosition)
            onButtonClick.invoke(item?.relatedNewsUrl, item?.title, item?.tag, item?.id)
        }

        /**
         * Passes the entry's id, a fixed 2 and the title to the share callback.
         */
        private fun onShareClick(v: OneLineItemViewHolder) {
            val item = getData()?.get(v.bindingAdapterPosition)
            onShareClick.invoke(item?.id, 2, item?.title)

        }

        private fun onCommentClicked(v: OneLineItemViewHolder) {
            val item = getData()?.get(v.bindingAdapterPosition)
            onCommentClick.invoke(item as DataNewsInfo)
        }
        private fun onItemClick(v:View,holder:OneLineItemViewHolder){
            val item = getData()?.getOrNull(holder.bindingAdapterPosition) ?: return
            onItemClick.invoke(v, item.url, item.title)
        }

        // The play-state observer of this row, replaced when the row is bound to another item.
        private var audioObserver: UtilsEventObserver<Pair<Number, Bundle?>>? = null

        /**
         * The text and info are bound at once. The audio part is launched on the main dispatcher,
         * so it runs after this method returns.
         */
        fun bindData(bean:DataNewsInfo,i: Int,collapsedStatus: SparseBooleanArray){
            val binding = DataBindingUtil.findBinding<OneLineItemBinding>(itemView)
            if ((binding != null)) {
                binding.setInfo(bean)
                binding.content.setText(
                    bean.text, collapsedStatus,
                    i
                )
                CxApplication.applicationScope.launch(Dispatchers.Main) {
                    // Only audioStatus 2 shows the audio button, with the static play icon. Any
                    // other value hides it, and no play-state observer is set.
                    if (bean.audioStatus != 2) {
                        binding.audio.visibility = View.GONE
                    } else {
                        binding.audio.visibility = View.VISIBLE
                        Glide.with(AppEnv.appContext).asDrawable()
                            .load(R.drawable.audio_play).into(binding.audioIcon)

                        // The play-state LiveData comes from the audio component through
                        // ComponentBus. If it is null, the icon stays static and no observer is
                        // added.
                        val data = ComponentBus.with("Audio", "getPlayStateCallback").call()
                            .data as LiveData<Pair<Number, Bundle?>>?
                        if (data != null) {
                            // The previous observer is removed from both the LiveData and the
                            // lifecycle. Otherwise a recycled row would go on reacting to events
                            // for its old entry.
                            audioObserver?.let { data.removeObserver(it); lifecycleOwner.lifecycle.removeObserver(it) }
                            audioObserver = UtilsEventObserver.observe(data, lifecycleOwner) { mediaInfo ->
                                val bundle = mediaInfo.second
                                if (bundle != null) {
                                    // Events 0, 2 and 11 check the media id, event 4 resets the
                                    // icon, and any other event or a null bundle leaves the icon
                                    // unchanged.
                                    when (mediaInfo.first.toInt()) {
                                        0, 2, 11 -> {
                                            // Only the row whose id equals currentMediaId follows
                                            // playState. Every other row goes back to the static
                                            // icon.
                                            if (bean.id == bundle["currentMediaId"]) {
                                                // playState 1 shows the animated icon, and 0 or 2
                                                // show the static one. Any other value leaves the
                                                // icon as it was.
                                                when (bundle["playState"]) {
                                                    1 -> {
                                                        Glide.with(AppEnv.appContext).asGif()
                                                            .load(R.drawable.audio_playing)
                                                            .into(binding.audioIcon)
                                                    }
                                                    2 -> {
                                                        Glide.with(AppEnv.appContext).asDrawable()
                                                            .load(R.drawable.audio_play)
                                                            .into(binding.audioIcon)
                                                    }
                                                    0 -> {
                                                        Glide.with(AppEnv.appContext).asDrawable()
                                                            .load(R.drawable.audio_play)
                                                            .into(binding.audioIcon)
                                                    }
                                                }
                                            } else {
                                                Glide.with(AppEnv.appContext).asDrawable()
                                                    .load(R.drawable.audio_play)
                                                    .into(binding.audioIcon)
                                            }
                                        }
                                        4 -> {
                                            Glide.with(AppEnv.appContext).asDrawable()
                                                .load(R.drawable.audio_play).into(binding.audioIcon)
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }

        }
    }

    inner class
    /**
     * Binds the rz layout. A tap on the row resolves the entry by position and reports its URL and
     * title.
     */
    SpecialViewHolder constructor(v: View) : RecyclerView.ViewHolder(v) {
        init {
            val binding = DataBindingUtil.bind<SpecialBinding>(v)
            if ((binding != null)) {
                binding.setViewModel(viewModel)
                binding.setLifecycleOwner(lifecycleOwner)
                v.setOnClickListener { v:View->
                    onItemClick(v,this)
                }
            }
        }

        private fun onItemClick(v: View, special: SpecialViewHolder) {
            val item = getData()?.getOrNull(special.bindingAdapterPosition) ?: return
            onItemClick.invoke(v, item.url, item.title)
        }

        // The position argument is not used. Only the entry is set on the binding.
        fun bindData(dataPlusNewsInfo: DataNewsInfo, i: Int) {
            val binding = DataBindingUtil.findBinding<SpecialBinding>(itemView)
            if ((binding != null)) {
                binding.setInfo(dataPlusNewsInfo)
            }
        }
    }

    /**
     * The title and the picture both report the entry through onButtonClick, and the share button
     * reports through onShareClick. Unlike the other holders, this one resolves entries by
     * adapterPosition.
     */
    inner class PicNewsViewHolder constructor(v: View) : RecyclerView.ViewHolder(v) {
        init {
            val binding = DataBindingUtil.bind<PicNewsBinding>(v)
            if ((binding != null)) {
                binding.setViewModel(viewModel)
                binding.setLifecycleOwner(lifecycleOwner)
                binding.title.setOnClickListener {
                    onButtonClicked(this)
                }
                binding.share.setOnClickListener {
                    onShareClicked(this)
                }
                binding.pic.setOnClickListener {
                    onCommentClicked(this)
                }
            }
        }
        /**
         * Reports the entry's article URL, title, tag and id.
         */
        private fun onButtonClicked(v:PicNewsViewHolder) {
            val item = getData()?.get(v.adapterPosition)
            onButtonClick.invoke(item?.url, item?.title, item?.tag, item?.id)
        }

        /**
         * Passes the id, a fixed 18 and the title to the share callback.
         */
        private fun onShareClicked(v:PicNewsViewHolder) {
            val item = getData()?.get(v.adapterPosition)
            onShareClick.invoke(item?.id, 18, item?.title)
        }

        /**
         * Reports the same fields as a title tap, through the same callback.
         */
        private fun onCommentClicked(v:PicNewsViewHolder) {
            val item = getData()?.get(v.adapterPosition)
            onButtonClick.invoke(item?.url, item?.title, item?.tag, item?.id)
        }

        fun bindData(dataPlusNewsInfo: DataNewsInfo) {
            val binding = DataBindingUtil.findBinding<PicNewsBinding>(itemView)
            if ((binding != null)) {
                binding.setInfo(dataPlusNewsInfo)
                // The placeholder and error calls receive the same day or night drawable, chosen through the
                // theme. With no theme value, both receive null.
                Glide.with(binding.pic).asBitmap()
                    .load(dataPlusNewsInfo.pic)
                    .placeholder(
                        viewModel
                            .theme
                            .value
                            ?.pickDrawable(
                                ContextCompat.getDrawable(
                                    AppEnv.appContext,
                                    R.drawable.image_placeholder
                                )!!, ContextCompat.getDrawable(
                                    AppEnv.appContext,
                                    R.drawable.image_placeholder_night
                                )!!
                            )
                    )
                    .error(
                        viewModel
                            .theme
                            .value
                            ?.pickDrawable(
                                ContextCompat.getDrawable(
                                    AppEnv.appContext,
                                    R.drawable.image_placeholder
                                )!!, ContextCompat.getDrawable(
                                    AppEnv.appContext,
                                    R.drawable.image_placeholder_night
                                )!!
                            )
                    )
                    .into(binding.pic)

                // The summary text is built by the view model, not bound from the entry directly.
                binding.summary.text = viewModel.formatSummary(dataPlusNewsInfo)
            }
        }
    }

    /**
     * Shows an ad view that the entry already carries. Its binding only gets the lifecycle owner.
     */
    inner class AdViewHolder constructor(v: View) : RecyclerView.ViewHolder(v) {
        init {
            val binding = DataBindingUtil.bind<NewsBinding>(v)
            if (binding != null) {
                binding.setLifecycleOwner(lifecycleOwner)
            }
        }

        /**
         * Moves the entry's adView into ad_container, centred and full width. An entry without
         * adView leaves the container unchanged.
         */
        fun bindAd(dataPlusNewsInfo: DataNewsInfo) {
            val binding = DataBindingUtil.findBinding<NewsBinding>(itemView)
            if ((binding != null)) {
                val group = itemView.findViewById<FrameLayout>(R.id.ad_container)
                val params = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT)
                params.gravity = Gravity.CENTER
                val adView = dataPlusNewsInfo.adView
                if ((adView != null)) {
                    // The container is emptied first, so it holds at most one ad.
                    if (0 < group.childCount) {
                        group.removeAllViews()
                    }
                    // A view can have only one parent, so the ad is detached from any previous
                    // container before it is added here.
                    if ((adView.parent != null)) {
                        val parent = adView.parent as ViewGroup
                        parent.removeView(adView)
                    }
                    group.addView(adView, params)
                }
            }
        }
    }

    /**
     * Requests an ad sized for the slot each time it is bound, and shows the view delivered
     * through the returned LiveData.
     */
    inner class AdSlotViewHolder constructor(v: View) : RecyclerView.ViewHolder(v) {
        init {
            DataBindingUtil.bind<AdSlotBinding>(v)
        }

        // The ad that this row last asked for, whose observer goes when the row is bound again.
        private var adData: LiveData<Any?>? = null

        fun bindAd(dataPlusNewsInfo: DataNewsInfo) {
            val binding = DataBindingUtil.findBinding<AdSlotBinding>(itemView)
            if ((binding != null)) {
                adData?.removeObservers(lifecycleOwner)
                if (dataPlusNewsInfo.proportion.isNotEmpty() && "0" != dataPlusNewsInfo.proportion) {
                    val method = ComponentBus.with("Ad", "loadAdForId")
                    method.params.apply {
                        // The request carries the activity that ActivityTracker currently holds.
                        put("activity", ActivityTracker.currentActivity.get() as Activity)
                        put("width", itemWidth)
                        put(
                            "height",
                            (itemWidth * dataPlusNewsInfo.proportion.toDouble())
                                .toInt()
                        )
                        put("id", dataPlusNewsInfo.androidId)
                    }

                    // The ad is requested synchronously during bind. Only the ad of the latest
                    // bind is observed, so an earlier slot's ad never lands in this container.
                    val result = method.callSync()
                    if (result.isSuccessAndDataNotNull) {
                        (result.data as LiveData<Any?>).also { adData = it }.observe(lifecycleOwner, Observer{
                            // Each event is a Triple whose first value is a state string. The
                            // Success event carries the ad view as its third value.
                            val event = it as Triple<*, *, *>
                            val state = event.first as String
                            when (state) {
                                "Success" -> {
                                    val view = event.third as View
                                    // If the view is already the first child, nothing is done.
                                    // Otherwise the container is emptied, the view's old parent is
                                    // cleared, and the view is added.
                                    if (binding.container.getChildAt(0) != view) {
                                        binding.container.removeAllViews()
                                        (view.parent as? ViewGroup)?.removeAllViews()
                                        binding.container.addView(view)
                                    }
                                }
                                "Click" -> {
                                    val title = event.second as? String
                                }
                                "Failed" -> {
                                    // Failed is only logged, so whatever the container showed
                                    // before stays.
                                    Logger2.i("content", "adFailed")
                                }
                            }
                        })
                    }

                }
            }
        }
    }

    /**
     * Binds one entry's labels in a horizontal list. Null labels give zero rows, and a tap reports
     * the label's link through onLabelClick.
     */
    inner class LabelAdapter(private val layoutId:Int,private val labels:List<Label>?,val viewModel: NewsViewModel,val lifecycleOwner: LifecycleOwner): RecyclerView.Adapter<LabelAdapter.LabelViewHolder>() {
        override fun onBindViewHolder(holder: LabelViewHolder, i: Int) {
            labels?.let { holder.bindLabel(it[i], i) }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LabelViewHolder {
            // Each holder keeps the same labels list, so a tap resolves its label by position
            // without calling back into the adapter.
            return LabelViewHolder(LayoutInflater.from(parent.context).inflate(layoutId,parent,false),labels)
        }

        override fun getItemCount(): Int {
            return labels?.size ?: 0
        }
        inner class LabelViewHolder(v:View,val labels:List<Label>?) : RecyclerView.ViewHolder(v){
            init {
                val binding = DataBindingUtil.bind<LabelItemBinding>(itemView)
                if ((binding != null)) {
                    binding.setViewModel(viewModel)
                    binding.setLifecycleOwner(lifecycleOwner)
                    v.setOnClickListener { v:View->
                        onLabelClick(v,this)
                    }
                }
            }
            /**
             * Here onLabelClick.invoke calls the outer adapter's callback. A position outside the
             * list, including NO_POSITION, does nothing.
             */
            private fun onLabelClick(v: View, holder : LabelViewHolder){
                val item = labels?.getOrNull(holder.bindingAdapterPosition) ?: return
                onLabelClick.invoke(item.link)
            }
            /**
             * Every label except the last gets an 8dp right margin. For example, with 3 labels,
             * positions 0 and 1 get the margin and position 2 does not.
             */
            fun bindLabel(item: Label, i: Int){
                val binding = DataBindingUtil.findBinding<LabelItemBinding>(itemView)
                if ((binding != null)) {
                    binding.setLabel(item)
                    val params = ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT)
                    if (i != itemCount -1){
                        params.rightMargin = DimensionUtils.dipToPx(8f).toInt()
                    }
                    // New layout params replace those from inflation on every bind, so a recycled
                    // row that was not last loses its margin when it becomes last.
                    itemView.layoutParams = params
                }
            }
        }
    }
}

/*
 * Shows the tracks of one playlist and gives each row tap one of two meanings. While the view
 * model's isPlaying flag is true, a tap toggles the row's selection; otherwise it plays the whole
 * list starting at that row. Selection is kept in a SparseBooleanArray keyed by item id, not
 * position, so swipe-dismiss and drag-move through SwipeListener leave it intact. Selection count
 * and editMode go to the shared FmViewModel via postValue. refreshListenState and
 * updateListenStates reset each article's state and recompute listened percent from stored JSON,
 * then rebind every row.
 */
package playlist.detail

import app.util.AppHelper
import android.annotation.SuppressLint
import android.util.SparseBooleanArray
import android.view.MotionEvent
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import app.binding.PlaylistDetailItemBinding
import app.fm2.FmViewModel
import app.fm2.R
import app.timeutil.TextSpanHelper
import app.util.AppEnv
import app.util.ClickThrottle
import storage.kv.MmkvStore
import app.util.ToastUtils
import app.view_json.JsonParamsBuilder
import binding.adapter.SimpleItemAdapter
import com.zenmenix.android.component_fm.info.AudioInfo
import com.zenmenix.android.component_audio.info.AudioListenInfo
import com.zenmenix.android.component_fm.playlist.info.Detail
import com.zenmenix.android.component_fm.playlist.pager.detail.DetailPlayListFragment
import com.zenmenix.android.lib_component_bus.ComponentBus
import http.JsonUtil
import http.TypeToken
import java.util.Collections
import kotlinx.coroutines.launch
import r7.ItemActionListener
import r7.SwipeListener
import binding.adapter.BindingViewHolder

/**
 * Rows come from SimpleItemAdapter's items; listId is passed to the player with every play
 * request.
 */
class DetailPlayListAdapter(
    layoutResId: Int,
    arrayList: ArrayList<Detail>?,
    private val listId: String,
    val viewModel: FmViewModel,
    val fragment: DetailPlayListFragment
    ) : SimpleItemAdapter<Detail>(layoutResId, arrayList), SwipeListener {

    /**
     * Gets setTouchEnabled(false) when a row body is pressed and setTouchEnabled(true) when
     * selectView is pressed or long-pressed, both only while isPlaying is true.
     */
    private var listener: ItemActionListener? = null

    val itemList: ArrayList<Detail>
        get() = items

    fun setItemActionListener(listener: ItemActionListener?) {
        this.listener = listener
    }

    /**
     * Removes the data before notifying so the RecyclerView sees the new size; the row's id entry
     * stays in selectedItems.
     */
    override fun onItemDismiss(position: Int) {
        removeData(position)
        notifyItemRemoved(position)
    }

    /**
     * Swaps the two entries instead of shifting the range between them; returning true accepts
     * every move.
     */
    override fun onItemMove(fromPosition: Int, toPosition: Int): Boolean {
        Collections.swap(items, fromPosition, toPosition)
        notifyItemMoved(fromPosition, toPosition)
        return true
    }


    // 按条目 id 记录选中状态
    private val selectedItems = SparseBooleanArray()

    /**
     * Listeners are wired once per view holder, so each handler reads
     * holder.bindingAdapterPosition when the event fires, not the position at creation.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onCreateItem(holder: BindingViewHolder) {
        DataBindingUtil.bind<PlaylistDetailItemBinding>(holder.itemView)?.apply {
            fragmentViewModel = viewModel
            detailFragment = fragment
            lifecycleOwner = fragment.viewLifecycleOwner
            // Returning false leaves the touch unconsumed, so the click and long-click listeners
            // still fire.
            root.setOnTouchListener { v, event ->
                if (viewModel.isPlaying.value == true && event.action == MotionEvent.ACTION_DOWN) {
                    listener?.setTouchEnabled(false)
                }
                false // 继续处理事件
            }
            selectView.setOnTouchListener { v, event ->
                if (viewModel.isPlaying.value == true && event.action == MotionEvent.ACTION_DOWN) {
                    listener?.setTouchEnabled(true)
                }
                false // 继续处理事件
            }
            // Returning true consumes the long-press, so no click follows it.
            selectView.setOnLongClickListener { v ->

                if (viewModel.isPlaying.value == true){
                    listener?.setTouchEnabled(true)
                }
                true
            }
            root.setOnClickListener click@{
                // Skips throttled taps and stale positions, such as -1 while a holder is being
                // removed or an index past the end after a removal.
                if (!ClickThrottle.isIntervalElapsed() || holder.bindingAdapterPosition < 0 || holder.bindingAdapterPosition >= items.size) return@click
                if (viewModel.isPlaying.value == true) {
                    // state 为 1 或 2 的条目不可选中
                    val currentItem = items[holder.bindingAdapterPosition]
                    if (currentItem.cmsArticles?.state == 1 || currentItem.cmsArticles?.state == 2) {
                        return@click
                    }

                    // 切换选中状态
                    currentItem.id?.let { id ->
                        setSelected(id.toInt(), !isSelected(id.toInt()))
                    }
                    // Rebinds only this row so its cover switches to the selected or unselected
                    // icon.
                    notifyItemChanged(holder.bindingAdapterPosition)

                    // 更新选中数量
                    val count = selectedItems.size().let { size ->
                        (0 until size).count { selectedItems.valueAt(it) }
                    }
                    // The count tallies true values, not size(), because deselected ids stay in
                    // the array as false. Example: select ids 5 and 7, then deselect 5: size is 2,
                    // count is 1.
                    viewModel.selectedCount.postValue(count)
                    // editMode becomes true only when every row is selected. With 3 rows and all 3
                    // selected, 3 == itemCount.
                    viewModel.editMode.postValue(count == itemCount)

                }else{
                    val cmsArticles = items[holder.bindingAdapterPosition].cmsArticles
                    // A row with no cmsArticles skips the toast and falls through to playAudio.
                    if (cmsArticles != null && cmsArticles.status != 2){ //非正常音频
                        ToastUtils.show(AppEnv.appContext.getString(R.string.component_fm_invalid_tips))
                    }else{
                        playAudio(holder.bindingAdapterPosition)
                    }
                }
            }
        }
    }

    override fun onBindItem(holder: BindingViewHolder, item: Detail, position: Int) {
        DataBindingUtil.findBinding<PlaylistDetailItemBinding>(holder.itemView)?.apply {
            this.data = item
            item.cmsArticles?.let {
                // Sets the title with a time label built from the article's type and fee duration,
                // then lets the view model draw the play-state image for the article's state.
                TextSpanHelper.INSTANCE.setTimeLabel(audioTitle, it.title, it.aType, it.fee_duration)
                viewModel.loadCoverImage(it.state, playState)
            }

            // The cover shows the selection icon looked up by id, so a recycled view never keeps
            // another row's icon.
            item.id?.let { id ->
                coverImage.setImageDrawable(viewModel.getIconDrawable(isSelected(id.toInt())))
            }
            // Applies the bindings now instead of on the next frame, so a reused row does not
            // briefly show old data.
            executePendingBindings()
        }
    }

    /**
     * audioList holds, in adapter order, only rows whose cmsArticles is non-null, while index is
     * the tapped adapter position. The two line up when every row has an article.
     */
    fun playAudio(position: Int) {
        fragment.lifecycleScope.launch {
            // Sends a playAudioList request to the Audio component through ComponentBus, launched
            // in the fragment's lifecycleScope.
            ComponentBus.with<Boolean>("Audio", "playAudioList").apply {
                params.apply {
                    put("index", position)
                    put("listId", listId)
                    var audioList: ArrayList<AudioInfo> = ArrayList()
                    for (item in items)
                        item.cmsArticles?.apply {
                            audioList.add(this)
                        }
                    put("audioJson", JsonParamsBuilder.toAudioJson(audioList))
                    put("context", fragment.requireContext())
                    put("fragmentManager", fragment.childFragmentManager)
                }
            }.call()
        }
    }

    /**
     * Returns the id of every row in data, whatever its selection state; rows with a null id are
     * dropped.
     */
    fun getSelectedIdList(): List<Int> {
        return data.mapNotNull { it.id?.toInt() }
    }

    /**
     * Walks data in order and keeps the ids marked true in selectedItems.
     */
    fun getSelectedIds(): List<Int> {
        val selectedIds = mutableListOf<Int>()
        data.forEachIndexed { index, item ->
            item.id?.let { id ->
                if (isSelected(id.toInt())) {
                    selectedIds.add(id.toInt())
                }
            }
        }
        return selectedIds
    }

    /**
     * Same walk as getSelectedIds, but it returns the Detail objects themselves.
     */
    fun getSelectedItems(): List<Detail> {
        val selectedIds = mutableListOf<Detail>()
        data.forEachIndexed { index, item ->
            item.id?.let { id ->
                if (isSelected(id.toInt())) {
                    selectedIds.add(item)
                }
            }
        }
        return selectedIds
    }

    fun isSelected(id: Int): Boolean {
        return selectedItems.get(id)
    }

    fun setSelected(id: Int, isSelected: Boolean) {
        selectedItems.put(id, isSelected)
    }

    /**
     * Compares by serializing both lists to JSON with Moshi, so any change in order or field
     * values counts. Swapping two rows keeps the same elements but changes the JSON, so this
     * returns true.
     */
    fun isListChanged(originalList: ArrayList<Detail>): Boolean {
        val originalArray = originalList.toTypedArray<Any>()
        val originalType = object : TypeToken<Array<Any>>() {}.type
        val originalJson = originalType?.let { JsonUtil.moshi.adapter<Array<Any>>(it).toJson(originalArray) }
        val currentArray = items.toTypedArray<Any>()
        val currentType = object : TypeToken<Array<Any>>() {}.type
        val currentJson = currentType?.let { JsonUtil.moshi.adapter<Array<Any>>(it).toJson(currentArray) }
        return originalJson != currentJson
    }

    /**
     * Removes through the superclass's removeData the rows that getSelectedItems reports.
     */
    fun removeSelected() {
        removeData(getSelectedItems())
    }

    // 清除所有选中状态
    fun clearSelection() {
        // Rebinds every row so all cover icons return to the unselected state.
        selectedItems.clear()
        viewModel.editMode.postValue(false)
        viewModel.selectedCount.postValue(0)
        notifyDataSetChanged()
    }

    /**
     * First sets every article's state to 0, so no row is marked as playing. Then percent =
     * progress * 100 / duration from the JSON saved under "audio_<id>". Example: progress 30,
     * duration 120 gives 25, and listen is true because it is at least 1.
     */
    fun refreshListenState() {
        items.forEachIndexed { index, item ->
            item.cmsArticles?.let {
                it.state = 0
            }
            // A row without cmsArticles looks up the key "audio_null".
            val json = AppHelper.INSTANCE.getString("audio_${item.cmsArticles?.id}", "")
            if (json.length > 0) {
                val type = object : TypeToken<AudioListenInfo>() {}.type
                val info = type?.let { JsonUtil.moshi.adapter<AudioListenInfo>(it).fromJson(json) }
                info?.let { listenInfo ->
                    item.cmsArticles?.apply {
                        this.percent = (listenInfo.progress * 100 / listenInfo.duration).toInt()
                        this.listen = this.percent!! >= 1
                    }
                }
            }
        }
        notifyDataSetChanged()
    }

    /**
     * Only rows whose state is 0 are changed; each is set to the opposite of the current editMode,
     * which must be non-null. Example: 4 rows, 3 with state 0, editMode false: the 3 become
     * selected, editMode is posted true, allCanSelected is false, so the count posted is 3.
     */
    fun toggleSelectAll() {
        var selectedCount = 0
        var allCanSelected = true

        items.forEachIndexed { _, item ->
            if (item.cmsArticles?.state == 0) {
                item.id?.let { id ->
                    setSelected(id.toInt(), !viewModel.editMode.value!!)
                }
                selectedCount++
            } else {
                // A row with null cmsArticles also lands here, because null is not equal to 0.
                allCanSelected = false
            }
        }
        // With no selectable row, editMode and the count stay unchanged and only the rebind below
        // runs.
        if (selectedCount > 0) {
            // 切换编辑模式
            viewModel.editMode.postValue(!viewModel.editMode.value!!)

            // 更新选择计数（postValue 异步生效，此处读到的仍是切换前的值）
            val finalCount = if (viewModel.editMode.value != true) {
                if (allCanSelected) itemCount else selectedCount
            } else {
                0
            }
            viewModel.selectedCount.postValue(finalCount)
        }

        notifyDataSetChanged()
    }

    /**
     * The article whose id matches currentMediaId gets state; every other article is reset to 0.
     * Then listened percent is recomputed exactly as in refreshListenState.
     */
    fun updateListenStates(currentMediaId: String, state: Int) {
        items.forEachIndexed { index, item ->
            item.cmsArticles?.apply {
                // Matches by string, so a numeric id of 42 matches "42".
                if (currentMediaId == id.toString()){
                    this.state = state
                }else{
                    this.state = 0
                }
            }
            val json = AppHelper.INSTANCE.getString("audio_${item.cmsArticles?.id}", "")
            if (json.length > 0) {
                val type = object : TypeToken<AudioListenInfo>() {}.type
                val info = type?.let { JsonUtil.moshi.adapter<AudioListenInfo>(it).fromJson(json) }
                info?.let { listenInfo ->
                    item.cmsArticles?.apply {
                        this.percent = (listenInfo.progress * 100 / listenInfo.duration).toInt()
                        this.listen = this.percent!! >= 1
                    }
                }
            }
        }
        notifyDataSetChanged()
    }

}

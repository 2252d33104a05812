package y8

import android.graphics.Color
import android.widget.CheckedTextView
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import binding.adapter.BindingViewHolder
import binding.adapter.SimpleItemAdapter
import com.zenmenix.android.component_fm.info.AudioMediaItem
import com.zenmenix.android.component_fm.playlist.edit.EditAudioListFragment
import com.zenmenix.android.lib_component_bus.ComponentBus
import fm.AddToPlayListViewModel
import http.JsonUtil
import http.TypeToken
import r7.SwipeListener
import recycler.ItemActionListener
import java.util.Collections
import java.util.IdentityHashMap

/**
 * The play list as EditAudioListFragment edits it: a tap marks a row for deletion, a long press
 * drags it to another place, and the row with a play state (the current audio) is coloured and
 * never deleted, as in the play-list dialog.
 */
class AudioListAdapter(
    layoutId: Int,
    data: List<AudioMediaItem>?,
    val viewModel: AddToPlayListViewModel,
    val fragment: EditAudioListFragment
) : SimpleItemAdapter<AudioMediaItem>(layoutId, data), SwipeListener {
    /** By identity: a row's state changes while it stays marked. */
    private val marked: MutableSet<AudioMediaItem> = Collections.newSetFromMap(IdentityHashMap())

    /** The list is always edited here, so rows drag on a long press. */
    fun setTouchCallback(callback: ItemActionListener) {
        callback.setEditMode(true)
        callback.setTouchEnabled(true)
    }

    override fun onCreateItem(holder: BindingViewHolder) {
        holder.itemView.setOnClickListener {
            if (holder.bindingAdapterPosition < 0) return@setOnClickListener
            val item = getItem(holder.bindingAdapterPosition)
            if (!marked.remove(item)) marked.add(item)
            viewModel.deleteAllStatus.value = marked.isNotEmpty()
            notifyItemChanged(holder.bindingAdapterPosition)
        }
    }

    override fun onBindItem(holder: BindingViewHolder, item: AudioMediaItem, position: Int) {
        (holder.itemView as CheckedTextView).apply {
            text = item.audio_title
            isChecked = item in marked
            setTextColor(if (item.state == 0) Color.parseColor("#FF181818") else Color.parseColor("#FFE0383E"))
        }
    }

    override fun onItemMove(fromPosition: Int, toPosition: Int): Boolean {
        Collections.swap(items, fromPosition, toPosition)
        notifyItemMoved(fromPosition, toPosition)
        return true
    }

    override fun onItemDismiss(position: Int) {
        if (getItem(position).state == 0) removeData(position)
    }

    fun selectAll() {
        marked.addAll(items)
        viewModel.deleteAllStatus.value = true
        notifyDataSetChanged()
    }

    fun deleteSelected() {
        removeData(marked.filter { it.state == 0 })
        marked.clear()
        viewModel.deleteAllStatus.value = false
        notifyDataSetChanged()
    }

    fun updatePlayState(mediaId: String, playState: Int) {
        items.forEach { it.state = if (it.id == mediaId) playState else 0 }
        notifyDataSetChanged()
    }

    /**
     * Hands the edited list, when it differs from audioList, to the Audio component as the play
     * list and to the page's container (which passes it on as a broadcast), then closes the page.
     */
    fun saveList(audioList: List<AudioMediaItem>) {
        if (items != audioList) {
            val type = object : TypeToken<List<AudioMediaItem>>() {}.type
            val json = type?.let { JsonUtil.moshi.adapter<List<AudioMediaItem>>(it).toJson(items) }.toString()
            ComponentBus.with<Unit>("Audio", "updateCommonAudios").apply { params["audioJson"] = json }.callSync()
            fragment.setFragmentResult("edit_of_player_request_key", bundleOf("edit_of_player_data_key" to json))
        }
        fragment.clickCancel()
    }
}

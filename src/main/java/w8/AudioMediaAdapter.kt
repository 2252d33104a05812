package w8

import android.widget.CheckedTextView
import app.util.ToastUtils
import app.view_json.PlayListState
import binding.adapter.BindingViewHolder
import binding.adapter.SimpleItemAdapter
import com.zenmenix.android.component_fm.info.AudioMediaItem
import com.zenmenix.android.component_fm.playlist.add.AddToPlayListFragment
import fm.AddToPlayListViewModel
import g8.StringIds

/**
 * The audios or articles offered on AddToPlayListFragment: a tap chooses a row or drops it again.
 * A row already in the play list cannot be chosen: in article mode an article whose isValid is
 * false, otherwise one of the existing items. The existing count and the chosen rows together stay
 * within PlayListState's limit.
 */
class AudioMediaAdapter(
    layoutId: Int,
    data: List<AudioMediaItem>?,
    val viewModel: AddToPlayListViewModel,
    val fragment: AddToPlayListFragment
) : SimpleItemAdapter<AudioMediaItem>(layoutId, data) {
    private val chosenIds = LinkedHashSet<String>()
    private var articleMode = false
    private var existingItems: List<AudioMediaItem>? = null
    private var existingCount = 0

    fun setArticleMode(articleMode: Boolean) {
        this.articleMode = articleMode
    }

    fun setExistingItems(items: List<AudioMediaItem>?) {
        existingItems = items
    }

    fun setExistingCount(count: Int) {
        existingCount = count
    }

    private fun canChoose(item: AudioMediaItem): Boolean =
        if (articleMode) item.isValid else existingItems?.none { it.id == item.id } ?: true

    override fun onCreateItem(holder: BindingViewHolder) {
        holder.itemView.setOnClickListener {
            if (holder.bindingAdapterPosition < 0) return@setOnClickListener
            val id = getItem(holder.bindingAdapterPosition).id
            if (!chosenIds.remove(id)) {
                if (existingCount + chosenIds.size < PlayListState.maxSize()) {
                    chosenIds.add(id)
                } else {
                    ToastUtils.show(StringIds.playlistLimitReached)
                }
            }
            viewModel.deleteAllStatus.value = chosenIds.isNotEmpty()
            notifyItemChanged(holder.bindingAdapterPosition)
        }
    }

    override fun onBindItem(holder: BindingViewHolder, item: AudioMediaItem, position: Int) {
        (holder.itemView as CheckedTextView).apply {
            text = item.audio_title
            isEnabled = canChoose(item)
            alpha = if (isEnabled) 1f else 0.4f
            isChecked = item.id in chosenIds
        }
    }

    /** Chooses the rows of items that can be chosen. */
    fun selectItems(items: List<AudioMediaItem>) {
        this.items.filter { row -> canChoose(row) && items.any { it.id == row.id } }.forEach {
            if (existingCount + chosenIds.size < PlayListState.maxSize()) chosenIds.add(it.id)
        }
        viewModel.deleteAllStatus.value = chosenIds.isNotEmpty()
        notifyDataSetChanged()
    }

    fun clearSelection() {
        chosenIds.clear()
        viewModel.deleteAllStatus.value = false
        notifyDataSetChanged()
    }

    fun refresh() = notifyDataSetChanged()
}

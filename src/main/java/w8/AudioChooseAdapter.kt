package w8

import android.widget.CheckedTextView
import binding.adapter.BindingViewHolder
import binding.adapter.SimpleItemAdapter
import com.zenmenix.android.component_fm.info.AudioCommonInfo
import com.zenmenix.android.component_fm.playlist.add.AudioChooseDetailFragment
import fm.AddToPlayListViewModel

/**
 * The audios of one channel on AudioChooseDetailFragment: a tap chooses a row or drops it again,
 * and deleteAllStatus tells whether any row is chosen.
 */
class AudioChooseAdapter(
    layoutId: Int,
    data: List<AudioCommonInfo>?,
    val viewModel: AddToPlayListViewModel,
    val fragment: AudioChooseDetailFragment
) : SimpleItemAdapter<AudioCommonInfo>(layoutId, data) {
    private val chosen = sortedSetOf<Int>()

    override fun onCreateItem(holder: BindingViewHolder) {
        holder.itemView.setOnClickListener {
            val position = holder.bindingAdapterPosition
            if (!chosen.remove(position)) chosen.add(position)
            viewModel.deleteAllStatus.value = chosen.isNotEmpty()
            notifyItemChanged(position)
        }
    }

    override fun onBindItem(holder: BindingViewHolder, item: AudioCommonInfo, position: Int) {
        (holder.itemView as CheckedTextView).apply {
            text = item.title
            isChecked = position in chosen
        }
    }

    /** The chosen audios' ids, in list order. */
    fun getSelectedIds(): ArrayList<String> = chosen.mapTo(ArrayList()) { getItem(it).id }

    /** The chosen audios' titles, in the same order as getSelectedIds. */
    fun getSelectedTitles(): ArrayList<String> = chosen.mapTo(ArrayList()) { getItem(it).title }

    fun clearSelected() {
        chosen.clear()
        viewModel.deleteAllStatus.value = false
        notifyDataSetChanged()
    }
}

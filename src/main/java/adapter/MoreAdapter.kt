package adapter

import android.widget.TextView
import binding.adapter.BindingViewHolder
import binding.adapter.SimpleItemAdapter
import com.zenmenix.android.component_fm.control.AudioRecommendAllFragment
import com.zenmenix.android.component_fm.info.MoreAudio
import fm.AddToPlayListViewModel

/**
 * The further audio channels of the recommend-all page: a row shows its name, and a tap hands the item
 * to onItemClick.
 */
class MoreAdapter(
    val fragment: AudioRecommendAllFragment,
    val viewModel: AddToPlayListViewModel,
    layoutId: Int,
    data: List<MoreAudio>?,
    private val onItemClick: (MoreAudio) -> Unit
) : SimpleItemAdapter<MoreAudio>(layoutId, data) {

    override fun onCreateItem(holder: BindingViewHolder) {
        holder.itemView.setOnClickListener { holder.bindingAdapterPosition.takeIf { it >= 0 }?.let { onItemClick(getItem(it)) } }
    }

    override fun onBindItem(holder: BindingViewHolder, item: MoreAudio, position: Int) {
        (holder.itemView as TextView).text = item.name
    }
}

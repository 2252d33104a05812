package adapter

import android.widget.TextView
import binding.adapter.BindingViewHolder
import binding.adapter.SimpleItemAdapter
import com.zenmenix.android.component_fm.control.AudioRecommendAllFragment
import com.zenmenix.android.component_fm.info.MagazineAudio
import fm.AddToPlayListViewModel

/**
 * The weekly issues with audio of the recommend-all page: a row shows its title, and a tap hands the
 * item to onItemClick.
 */
class MagazineAdapter(
    val fragment: AudioRecommendAllFragment,
    val viewModel: AddToPlayListViewModel,
    layoutId: Int,
    data: List<MagazineAudio>?,
    private val onItemClick: (MagazineAudio) -> Unit
) : SimpleItemAdapter<MagazineAudio>(layoutId, data) {

    override fun onCreateItem(holder: BindingViewHolder) {
        holder.itemView.setOnClickListener { holder.bindingAdapterPosition.takeIf { it >= 0 }?.let { onItemClick(getItem(it)) } }
    }

    override fun onBindItem(holder: BindingViewHolder, item: MagazineAudio, position: Int) {
        (holder.itemView as TextView).text = item.title
    }
}

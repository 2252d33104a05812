package columnaudio

import android.util.SparseBooleanArray
import android.widget.ImageView
import android.widget.TextView
import app.fm2.FmViewModel
import app.fm2.R
import app.view_json.JsonParamsBuilder
import binding.adapter.BindingViewHolder
import binding.adapter.SimpleItemAdapter
import com.zenmenix.android.component_fm.column.service.ColumnProgram
import com.zenmenix.android.component_fm.playlist.add.ChooseColumnAudioAddToPlayListFragment

/**
 * The programs of a column to pick from (add to a playlist or to the player): a tap checks or unchecks a row, and the
 * checked rows are handed on as ids, as article ids, or as the player's audio list.
 */
class ChooseColumnAudioAdapter(
    layoutId: Int,
    list: List<ColumnProgram>?,
    val viewModel: FmViewModel,
    val fragment: ChooseColumnAudioAddToPlayListFragment
) : SimpleItemAdapter<ColumnProgram>(layoutId, list) {
    private val checkedItems = SparseBooleanArray()

    override fun onCreateItem(holder: BindingViewHolder) {
        holder.itemView.setOnClickListener {
            val position = holder.bindingAdapterPosition
            if (position < 0) return@setOnClickListener
            checkedItems.put(position, !checkedItems.get(position))
            notifyItemChanged(position)
            val count = (0 until checkedItems.size()).count { checkedItems.valueAt(it) }
            viewModel.allSelected.postValue(count > 0)
            viewModel.editMode.postValue(count == itemCount)
        }
    }

    override fun onBindItem(holder: BindingViewHolder, item: ColumnProgram, position: Int) {
        holder.getView<TextView>(R.id.audioTitle)?.text = item.title
        holder.getView<TextView>(R.id.timeText)?.text = viewModel.formatTime(item.timestamp * 1000L)
        holder.getView<ImageView>(R.id.checkIcon)?.setImageDrawable(viewModel.getIconDrawable(checkedItems.get(position)))
    }

    private fun checked(): List<ColumnProgram> = items.filterIndexed { index, _ -> checkedItems.get(index) }

    fun getSelectedIds(): ArrayList<String> = ArrayList(checked().map { it.id })

    fun getSelectedItems(): ArrayList<String> = ArrayList(checked().map { it.articles_id.orEmpty() })

    fun getPlayerData(): String = JsonParamsBuilder.toColumnProgramJson(ArrayList(checked()))
}

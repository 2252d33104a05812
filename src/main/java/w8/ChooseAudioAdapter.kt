package w8

import android.widget.CheckedTextView
import app.view_json.JsonParamsBuilder
import binding.adapter.BindingViewHolder
import binding.adapter.SimpleItemAdapter
import com.zenmenix.android.component_fm.home.info.ArticleInfo
import com.zenmenix.android.component_fm.playlist.add.ChooseAudioOfArticleFragment
import fm.AddToPlayListViewModel

/**
 * The audio articles of one article on ChooseAudioOfArticleFragment: a tap chooses a row or drops
 * it again; the chosen ones go to the play queue as JSON.
 */
class ChooseAudioAdapter(
    layoutId: Int,
    data: List<ArticleInfo>?,
    val viewModel: AddToPlayListViewModel,
    val fragment: ChooseAudioOfArticleFragment
) : SimpleItemAdapter<ArticleInfo>(layoutId, data) {
    private val chosen = sortedSetOf<Int>()

    override fun onCreateItem(holder: BindingViewHolder) {
        holder.itemView.setOnClickListener {
            val position = holder.bindingAdapterPosition
            if (!chosen.remove(position)) chosen.add(position)
            viewModel.deleteAllStatus.value = chosen.isNotEmpty()
            notifyItemChanged(position)
        }
    }

    override fun onBindItem(holder: BindingViewHolder, item: ArticleInfo, position: Int) {
        (holder.itemView as CheckedTextView).apply {
            text = item.title
            isChecked = position in chosen
        }
    }

    /** The chosen articles, in list order. */
    fun selectedItems(): List<ArticleInfo> = chosen.map { getItem(it) }

    /** The chosen articles as the Audio component's play list JSON. */
    fun selectedIds(): String = JsonParamsBuilder.toArticleJson(selectedItems())

    fun reset() {
        chosen.clear()
        viewModel.deleteAllStatus.value = false
        notifyDataSetChanged()
    }
}

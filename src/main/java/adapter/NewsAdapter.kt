package adapter

import android.widget.TextView
import binding.adapter.BindingViewHolder
import binding.adapter.SimpleItemAdapter
import com.zenmenix.android.component_fm.control.AudioRecommendAllFragment
import com.zenmenix.android.component_fm.info.NewsInfo
import fm.AddToPlayListViewModel

/**
 * The audio channels (weekly news and mini edition) of the recommend-all page: a row shows its title,
 * and a tap hands the item to onItemClick.
 */
class NewsAdapter(
    val fragment: AudioRecommendAllFragment,
    val viewModel: AddToPlayListViewModel,
    layoutId: Int,
    data: List<NewsInfo>?,
    private val onItemClick: (NewsInfo) -> Unit
) : SimpleItemAdapter<NewsInfo>(layoutId, data) {

    override fun onCreateItem(holder: BindingViewHolder) {
        holder.itemView.setOnClickListener { holder.bindingAdapterPosition.takeIf { it >= 0 }?.let { onItemClick(getItem(it)) } }
    }

    override fun onBindItem(holder: BindingViewHolder, item: NewsInfo, position: Int) {
        (holder.itemView as TextView).text = item.title
    }
}

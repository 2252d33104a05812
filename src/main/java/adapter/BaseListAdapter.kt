package adapter

import android.graphics.Color
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import binding.adapter.BindingViewHolder
import binding.adapter.SimpleItemAdapter
import com.zenmenix.android.component_fm.control.AudioRecommendAllFragment
import com.zenmenix.android.component_fm.info.AudioInfo4Recommend
import com.zenmenix.android.lib_component_bus.ComponentBus
import fm.AddToPlayListViewModel
import http.JsonUtil
import http.TypeToken
import kotlinx.coroutines.launch

/**
 * The hot or the new audio list of the recommend-all page: a row shows its title, the playing row
 * is coloured, and a tap plays the list from that row under listId.
 */
class BaseListAdapter<T : AudioInfo4Recommend>(
    val fragment: AudioRecommendAllFragment,
    val viewModel: AddToPlayListViewModel,
    private val listId: String,
    layoutId: Int,
    data: List<T>?
) : SimpleItemAdapter<T>(layoutId, data) {

    override fun onCreateItem(holder: BindingViewHolder) {
        holder.itemView.setOnClickListener {
            fragment.lifecycleScope.launch {
                ComponentBus.with<Unit>("Audio", "playAudioList").apply {
                    params["index"] = holder.bindingAdapterPosition
                    params["listId"] = listId
                    params["audioJson"] = getAudioJson()
                    params["context"] = fragment.requireContext()
                    params["fragmentManager"] = fragment.childFragmentManager
                }.call()
            }
        }
    }

    override fun onBindItem(holder: BindingViewHolder, item: T, position: Int) {
        (holder.itemView as TextView).apply {
            text = item.title
            setTextColor(if (item.state == 0) Color.parseColor("#FF181818") else Color.parseColor("#FFE0383E"))
        }
    }

    /** The rows as the Audio component's play list, with the names that JsonParamsBuilder gives article lists. */
    fun getAudioJson(): String {
        val list = items.map {
            mapOf(
                "id" to it.id,
                "audio_title" to it.title,
                "summary" to it.summary,
                "audio_image_url" to (it.getImageUrl() ?: ""),
                "source_id" to it.source_id.toString(),
                "categoryId" to it.category_id.toString(),
                "article_type" to it.article_type,
                "aType" to it.aType.toString()
            )
        }
        val type = object : TypeToken<List<Map<String, Any>>>() {}.type
        return type?.let { JsonUtil.moshi.adapter<List<Map<String, Any>>>(it).toJson(list) }.toString()
    }

    /** The row of mediaId takes state, every other row 0. */
    fun updatePlayState(mediaId: String, state: Int) {
        items.forEach { it.state = if (it.id == mediaId) state else 0 }
        notifyDataSetChanged()
    }
}

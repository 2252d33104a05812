/*
 * A RecyclerView adapter for the author page's article list. It keeps its own copy of the rows,
 * which addData appends to. Each bound row shows the title and a publish time formatted by the
 * ContentViewModel. A tap asks the Router component, synchronously, to open the article from the
 * fragment's activity.
 */
package adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import audio.player.ContentViewModel
import com.velvaro.news.R
import com.zenmenix.android.component_content.content.blog.BlogAuthorFragment
import com.zenmenix.android.component_content.content.info.ContentInfo
import com.zenmenix.android.lib_component_bus.ComponentBus

/**
 * The author page's articles: title and publish time; a tap opens the article.
 */
class BlogListAdapter(
    private val layoutId: Int,
    data: List<ContentInfo>?,
    private val viewModel: ContentViewModel,
    private val presenter: BlogAuthorFragment
) : RecyclerView.Adapter<BlogListAdapter.Holder>() {

    /**
     * This is a private copy of the initial rows, and null data gives an empty list.
     */
    private val items = ArrayList<ContentInfo>(data.orEmpty())

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.titleText)
        val subtitle: TextView = view.findViewById(R.id.subtitleText)
    }

    fun addData(list: List<ContentInfo>) {
        // The adapter is not notified here, so new rows show only after a caller notifies it.
        items.addAll(list)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(layoutId, parent, false))

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        holder.title.text = item.title
        // The time is a string of seconds and is turned into milliseconds before formatting, so
        // 1700000000 becomes 1700000000000. A null or non-numeric value leaves the subtitle
        // without text.
        holder.subtitle.text = item.time?.toLongOrNull()?.let { viewModel.formatPublishTime(it * 1000) }
        holder.itemView.setOnClickListener {
            ComponentBus.with("Router", "startPage").apply {
                params["activity"] = presenter.requireActivity()
                params["id"] = item.id
                // A missing or non-numeric type opens the page as type 1.
                params["article_type"] = item.article_type?.toIntOrNull() ?: 1
            }.callSync()
        }
    }
}

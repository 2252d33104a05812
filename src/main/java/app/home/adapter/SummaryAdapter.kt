package app.home.adapter

import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import binding.adapter.BindingViewHolder
import binding.adapter.SimpleItemAdapter
import com.velvaro.news.R

/**
 * The nested list of a summary card: one line per summary text; a tap opens the free channel as the card does.
 */
class SummaryAdapter(
    private val lifecycleOwner: LifecycleOwner,
    private val options: ArticleInfoOptions
) : SimpleItemAdapter<String>(R.layout.summary_item) {

    override fun onCreateItem(holder: BindingViewHolder) {
        holder.itemView.setOnClickListener { options.clickSummary() }
    }

    override fun onBindItem(holder: BindingViewHolder, item: String, position: Int) {
        (holder.itemView as TextView).text = item
    }
}

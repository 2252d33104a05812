/*
 * Renders home-feed items whose articleInfo is summary as a card holding a nested RecyclerView.
 * Each bind builds a new SummaryAdapter for the item, fills it from summaryList and attaches it
 * with a LinearLayoutManager.
 */
package app.home.adapter

import android.annotation.SuppressLint
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding2.SummaryCardBinding
import app.res.ids.ItemLayouts
import binding.adapter.ItemAdapter
import binding.adapter.BindingViewHolder
import binding.adapter.ItemDelegate

class SummaryDelegate(val lifecycleOwner: LifecycleOwner) :
    ItemDelegate<ArticleInfoOptions> {
    override fun getItemLayoutId(): Int = ItemLayouts.summaryCard

    override fun isForItemType(item: ArticleInfoOptions, position: Int): Boolean {
        return item.articleInfo.isSummary
    }

    override fun onViewHolderCreated(
        adapter: ItemAdapter<ArticleInfoOptions>,
        holder: BindingViewHolder
    ) {
        DataBindingUtil.bind<SummaryCardBinding>(holder.itemView)?.let {
            it.lifecycleOwner = lifecycleOwner
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onBindViewHolder(
        adapter: ItemAdapter<ArticleInfoOptions>,
        holder: BindingViewHolder,
        item: ArticleInfoOptions,
        position: Int
    ) {
        DataBindingUtil.getBinding<SummaryCardBinding>(holder.itemView)?.let {
            it.setItem(item)
            // Because a new adapter is made on each bind, nothing from the recycled holder's
            // previous item stays in the list.
            val adapter = SummaryAdapter(lifecycleOwner, item)
            it.setAdapter(adapter)
            it.getAdapter()?.run {
                // Clearing before addData limits the list to this item's entries; a null
                // summaryList leaves it empty.
                clearData()
                item.articleInfo.summaryList?.let {
                    addData(it)
                }
                notifyDataSetChanged()
            }
            it.recyclerView.run {
                setAdapter(adapter)
                // A new LinearLayoutManager, vertical by default, is also set on every bind.
                layoutManager = LinearLayoutManager(holder.itemView.context)
            }
            it.executePendingBindings()
        }
    }
}

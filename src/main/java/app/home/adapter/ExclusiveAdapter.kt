/*
 * Lays out list rows whose article is marked as index data, with a flipper of exclusive articles
 * and a "more" view. When a holder is created, it builds an IndexData tied to the binding and
 * lifecycle owner, refreshes its views, starts loading, stores it in the binding, and subscribes
 * it to promotion hints. Each bind sets the row item and posts the exclusive list to that
 * IndexData. Clicking the more view acts on whichever article the flipper currently shows: it logs
 * a statistics event and then routes to the article's url.
 */
package app.home.adapter

import android.app.Activity
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import app.binding2.ExclusiveBinding
import app.res.ids.ItemLayouts
import app.util.ActivityTracker
import binding.adapter.ItemAdapter
import binding.adapter.BindingViewHolder
import binding.adapter.ItemDelegate
import com.zenmenix.android.component_news.info.DataExclusiveInfo
import com.zenmenix.android.lib_component.CxApplication
import com.zenmenix.android.lib_component.init.DataBasePromotionHintsBean
import com.zenmenix.android.lib_component.init.LibInitializer
import com.zenmenix.android.lib_component_bus.ComponentBus
import kotlinx.coroutines.launch

class ExclusiveAdapter(
    private val lifecycleOwner: LifecycleOwner,
) : ItemDelegate<ArticleInfoOptions> {

    override fun getItemLayoutId(): Int = ItemLayouts.exclusive

    override fun isForItemType(item: ArticleInfoOptions, position: Int): Boolean {
        return item.articleInfo.isIndexData
    }

    /**
     * Runs once per holder, so each holder owns one IndexData for the life of its binding.
     */
    override fun onViewHolderCreated(adapter: ItemAdapter<ArticleInfoOptions>, holder: BindingViewHolder) {
        val binding: ExclusiveBinding = DataBindingUtil.bind(holder.itemView) ?: return
        val indexData = IndexData(binding, lifecycleOwner)
        indexData.refreshIndexViews()
        indexData.startGetIndexData()
        binding.indexData = indexData
        binding.lifecycleOwner = lifecycleOwner
        binding.moreView.setOnClickListener { onExclusiveItemClick(binding, it) }
        // Each created holder adds its own observer for the lifecycle owner's lifetime, and each
        // one forwards hints only to its own IndexData.
        LibInitializer.promotionHintsLiveData.observe(lifecycleOwner, PromotionHintObserver(indexData))
    }

    override fun onBindViewHolder(
        adapter: ItemAdapter<ArticleInfoOptions>,
        holder: BindingViewHolder,
        item: ArticleInfoOptions,
        position: Int,
    ) {
        val binding: ExclusiveBinding = DataBindingUtil.getBinding(holder.itemView) ?: return

        binding.item = item
        // If no IndexData was stored, the row still gets its item but no exclusive list.
        val indexData = binding.indexData

        if (indexData != null) {
            // The posted block runs later on the main thread, after this bind and the
            // executePendingBindings below have finished.
            binding.flipper.post {
                bindExclusiveList(item, indexData)
            }
        }

        // Applies the new item to the views immediately, so a recycled row does not briefly show
        // the previous item.
        binding.executePendingBindings()
    }

    class PromotionHintObserver(private val indexData: IndexData) : Observer<DataBasePromotionHintsBean> {

        /**
         * A null or blank zx leaves the current hint unchanged.
         */
        override fun onChanged(t: DataBasePromotionHintsBean) {
            if (!t.zx.isNullOrBlank()) {
                indexData.setPromotionHint(t.zx!!)
            }
        }
    }

    companion object {

        private fun bindExclusiveList(item: ArticleInfoOptions, indexData: IndexData) {
            // A null exclusiveList leaves whatever the flipper already showed.
            val list = item.articleInfo.exclusiveList ?: return
            indexData.showExclusiveList(list)
        }

        private fun onExclusiveItemClick(binding: ExclusiveBinding, view: View) {
            // The clicked article is the flipper's visible child, identified by its tag. If the
            // tag is not a DataExclusiveInfo, the click does nothing.
            val tag = binding.flipper.currentView.tag
            (tag as? DataExclusiveInfo)?.let {
                // gio
                ComponentBus.with("Statistics", "gioEvent").run {
                    params["eventId"] = "dataExclusiveArtlClick"
                    // The channel name falls back to an empty string when the row item has no
                    // channelInfo.
                    params["map"] = mapOf(
                        "articleTitle_var" to it.title as String,
                        "articleId_var" to it.url as String,
                        "appChannelName_var" to (if (binding.item!!.channelInfo == null) "" else binding.item!!.channelInfo!!.name),
                    )
                    callSync()
                }
                // Routing is launched only after the synchronous statistics call has returned.
                CxApplication.sessionState.launch {
                    ComponentBus.with("Router", "urlResolve").run {
                        params["activity"] = ActivityTracker.currentActivity.get() as Activity
                        params["url"] = it.url as String
                        call()
                    }
                }
            }
        }
    }
}

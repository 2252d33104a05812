/*
 * Fills a row whose root is a LinearLayout: each bind empties it and adds one TextView per entry
 * of otherList. A tap on an entry launches a coroutine on the owner's lifecycle scope that sends
 * the entry's web_url and the tracker's current activity to the Router component's urlResolve.
 */
package related.topic.adapter

import android.app.Activity
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.relatedtopic.RelatedTopicViewModel
import app.util.ActivityTracker
import binding.adapter.BindingViewHolder
import binding.adapter.ItemAdapter
import binding.adapter.ItemDelegate
import com.velvaro.news.R
import com.zenmenix.android.component_related_topic.info.RelatedTopicItemInfo
import com.zenmenix.android.lib_component_bus.ComponentBus
import kotlinx.coroutines.launch

/**
 * The row after a group's main items (ui_type "19"): the group's other companies and persons, each opening its page.
 */
class RelatedTopicGroupItem(
    private val lifecycleOwner: LifecycleOwner,
    private val viewModel: RelatedTopicViewModel
) : ItemDelegate<RelatedTopicItemInfo> {
    override fun getItemLayoutId(): Int = R.layout.related_topic_group_item

    override fun isForItemType(item: RelatedTopicItemInfo, position: Int): Boolean = item.ui_type == "19"

    override fun onViewHolderCreated(adapter: ItemAdapter<RelatedTopicItemInfo>, viewHolder: BindingViewHolder) {
    }

    override fun onBindViewHolder(adapter: ItemAdapter<RelatedTopicItemInfo>, viewHolder: BindingViewHolder, item: RelatedTopicItemInfo, position: Int) {
        val list = viewHolder.itemView as LinearLayout
        // Cleared first because a recycled holder still carries the views added for an earlier
        // item; without this, entries would pile up.
        list.removeAllViews()
        for (other in item.otherList) {
            list.addView(TextView(list.context).apply {
                text = other.name
                // The padding values are raw pixels, not dp, so the on-screen size changes with
                // screen density.
                setPadding(24, 12, 24, 12)
                setOnClickListener {
                    // The coroutine belongs to the owner's lifecycle scope, so it is cancelled if
                    // the owner is destroyed before it finishes.
                    lifecycleOwner.lifecycleScope.launch {
                        ComponentBus.with("Router", "urlResolve").apply {
                            // The activity is read at tap time, not at bind time, so the page
                            // opens from whichever activity the tracker holds then.
                            params["activity"] = ActivityTracker.instance.currentActivity.get() as Activity
                            params["url"] = other.web_url
                        }.call()
                    }
                }
            }, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }
}

/*
 * Renders related-topic items whose ui_type equals the person code, using the person layout. The
 * view holder's binding is created once with the lifecycle owner and view model. Later binds set
 * the current item and a click listener. On a tap, the item's web_url and the currently tracked
 * activity are sent through the component bus router inside a coroutine on the owner's lifecycle
 * scope.
 */
package related.topic.adapter

import android.app.Activity
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.relatedtopic.LayoutIds
import app.relatedtopic.RelatedTopicViewModel
import app.relatedtopic.binding.RelatedTopicPersonBinding
import app.util.ActivityTracker
import binding.adapter.ItemAdapter
import binding.adapter.BindingViewHolder
import binding.adapter.ItemDelegate
import com.zenmenix.android.component_related_topic.info.RelatedTopicItemInfo
import com.zenmenix.android.lib_component_bus.ComponentBus
import kotlinx.coroutines.launch

class RelatedTopicPersonItem(
    private val lifecycleOwner: LifecycleOwner,
    private val viewModel: RelatedTopicViewModel
) : ItemDelegate<RelatedTopicItemInfo> {
    override fun getItemLayoutId(): Int = LayoutIds.personItem

    override fun isForItemType(item: RelatedTopicItemInfo, position: Int): Boolean {
        // Matches only the string "203"; items with any other ui_type are not claimed by this
        // delegate.
        return item.ui_type == UiType.Person
    }

    override fun onViewHolderCreated(adapter: ItemAdapter<RelatedTopicItemInfo>, viewHolder: BindingViewHolder) {
        // Attaching the binding at creation is what lets getBinding find it on each bind; a null
        // result leaves the holder unconfigured.
        DataBindingUtil.bind<RelatedTopicPersonBinding>(viewHolder.itemView)?.also {
            it.lifecycleOwner = lifecycleOwner
            it.viewModel = viewModel
        }
    }

    override fun onBindViewHolder(
        adapter: ItemAdapter<RelatedTopicItemInfo>,
        viewHolder: BindingViewHolder,
        item: RelatedTopicItemInfo,
        position: Int
    ) {
        // If the view has no binding, this bind neither sets the item nor installs a listener.
        DataBindingUtil.getBinding<RelatedTopicPersonBinding>(viewHolder.itemView)?.also {
            it.info = item
            // A new listener replaces the old one on each bind and holds this item, so taps always
            // use the item most recently bound.
            it.root.setOnClickListener { _ ->
                lifecycleOwner.lifecycleScope.launch {
                    val request = ComponentBus.with("Router", "urlResolve")
                    // The activity is looked up when the tap happens, so the router gets whichever
                    // activity is tracked at that moment.
                    request.params["activity"] = ActivityTracker.instance.currentActivity.get() as Activity
                    request.params["url"] = item.web_url
                    request.call()
                }
            }
            // Flushes the pending binding after the listener is set, so a reused row does not show
            // stale person data.
            it.executePendingBindings()
        }
    }

    private object UiType {
        /**
         * The value each item's ui_type must equal for isForItemType to return true.
         */
        const val Person = "203"
    }
}

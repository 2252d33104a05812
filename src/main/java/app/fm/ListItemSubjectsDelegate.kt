/*
 * Adapter delegate for home list items flagged as subjects. When a view holder is created it binds
 * the item view once, attaches a SubjectsData helper tied to the lifecycle owner and wires the
 * time view's click to a component-bus request. On each bind it sets the item as click handler and
 * hands the item's subject list to that helper, then flushes the bindings.
 */
package app.fm

import android.app.Activity
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.binding.ItemSubjectsBinding
import app.fm2.LayoutIds
import app.util.ActivityTracker
import binding.adapter.ItemAdapter
import binding.adapter.BindingViewHolder
import binding.adapter.ItemDelegate
import com.zenmenix.android.lib_component_bus.ComponentBus
import com.growingio.android.sdk.autoburry.VdsAgent
import kotlinx.coroutines.launch

class ListItemSubjectsDelegate(private val lifecycleOwner: LifecycleOwner) : ItemDelegate<HomeListItem> {

    // Layout of this ItemViewHolder
    override fun getItemLayoutId(): Int = LayoutIds.itemSubjects

    // Only items that hold subjects use this delegate
    override fun isForItemType(item: HomeListItem, position: Int): Boolean =
            item.audioInfo.isSubject

    /**
     * This runs once per view holder, so the SubjectsData stored in playerState lives across
     * rebinds and is fetched again in onBindViewHolder.
     */
    override fun onViewHolderCreated(adapter: ItemAdapter<HomeListItem>, viewHolder: BindingViewHolder) {
        val binding = DataBindingUtil.bind<ItemSubjectsBinding>(viewHolder.itemView)
        binding?.let {
            it.playerState = SubjectsData(binding, lifecycleOwner)
            it.lifecycleOwner = lifecycleOwner
            it.timeView.setOnClickListener(::onItemClick)
        }
    }

    private fun onItemClick(view: View) {
        VdsAgent.lambdaOnClick(view)
        // The bus request runs on the owner's lifecycleScope and passes the tracker's current
        // activity, which the cast requires to be an Activity.
        lifecycleOwner.lifecycleScope.launch {
            val request = ComponentBus.with("Fm", "showSubjectsPage")
            request.params["activity"] = ActivityTracker.instance.currentActivity.get() as Activity
            request.call()
        }
    }

    override fun onBindViewHolder(adapter: ItemAdapter<HomeListItem>, viewHolder: BindingViewHolder, item: HomeListItem, position: Int) {
        val binding = DataBindingUtil.getBinding<ItemSubjectsBinding>(viewHolder.itemView)
        binding?.let {
            it.clickHandler = item
            val playerState: SubjectsData? = it.playerState
            if (playerState != null) {
                // When subjectsList is null, showSubjects is skipped and the rows built for the
                // previously bound item stay on screen.
                item.audioInfo.subjectsList?.let { it ->
                    playerState.showSubjects(it)
                }
            }
            // Applies clickHandler and other pending values now rather than on the next frame, so
            // a recycled view does not briefly show the old item.
            it.executePendingBindings()
        }
    }
}

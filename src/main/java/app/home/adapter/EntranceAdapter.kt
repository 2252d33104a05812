/*
 * Shows entrance items, each with an icon that follows the app theme and a click action. Each
 * holder is set up once in onCreateItem, which adds its click listener. Each bind registers a
 * theme observer that picks the day or night icon, and themeObservers keeps the latest one per
 * holder. A click reads the item at the holder's current position and sends a synchronous
 * statistics event through the component bus. It then launches a coroutine that asks the router to
 * open the item's url from the tracked current activity.
 */
package app.home.adapter

import android.app.Activity
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import app.binding2.EntranceBinding
import app.res.ids.ItemLayouts
import theme.ThemeColors
import theme.ThemeObservable
import app.util.ActivityTracker
import binding.adapter.SimpleItemAdapter
import binding.adapter.BindingViewHolder
import com.zenmenix.android.component_news.info.EntranceInfo
import com.zenmenix.android.lib_component.CxApplication
import com.zenmenix.android.lib_component_bus.ComponentBus
import kotlinx.coroutines.launch

class EntranceAdapter(
    private val lifecycleOwner: LifecycleOwner,
) : SimpleItemAdapter<EntranceInfo>(ItemLayouts.entrance, null) {

    // The theme observer of each holder, so a rebind replaces it instead of adding one more.
    private val themeObservers = HashMap<BindingViewHolder, Observer<ThemeColors>>()

    /**
     * Runs once per holder. The click listener reads the position when clicked instead of
     * capturing an item, so it stays correct after the holder is rebound.
     */
    override fun onCreateItem(holder: BindingViewHolder) {
        val binding: EntranceBinding = DataBindingUtil.bind(holder.itemView) ?: return
        binding.lifecycleOwner = lifecycleOwner
        binding.entranceView.setOnClickListener { onEntranceClick(this, holder, it) }
    }

    override fun onBindItem(holder: BindingViewHolder, item: EntranceInfo, position: Int) {
        val binding: EntranceBinding = DataBindingUtil.getBinding(holder.itemView) ?: return
        // One observer per holder, for the item it shows: each theme change re-runs the icon choice.
        val observer = Observer<ThemeColors> {
            updateEntranceIcon(binding, item, it)
        }
        // put returns the observer this holder had before, which is removed from ThemeObservable
        // before the new one is added. Without this, a recycled holder would keep redrawing with
        // an earlier item's icon.
        themeObservers.put(holder, observer)?.let { ThemeObservable.removeObserver(it) }
        ThemeObservable.observe(lifecycleOwner, observer)
    }

    companion object {

        private fun updateEntranceIcon(binding: EntranceBinding, item: EntranceInfo, it: ThemeColors?) {
            // Only ThemeColors.Night selects nightIcon; null or any other theme value uses icon.
            binding.icon = if (it == ThemeColors.Night) item.nightIcon else item.icon
            // Applies the new icon at once rather than on the next frame.
            binding.executePendingBindings()
        }

        private fun onEntranceClick(adapter: EntranceAdapter, holder: BindingViewHolder, it: View) {
            val position = holder.bindingAdapterPosition
            // NO_POSITION occurs while the holder is being removed or the data has changed but
            // layout has not run yet, so the click is ignored.
            if (position == RecyclerView.NO_POSITION) return
            val item = adapter.getItem(position)
            ComponentBus.with("Statistics", "gioEvent").run {
                params["eventId"] = "homeEntranceClick"
                // When item.text is null the map stays empty and the event is still sent, just
                // without entryName.
                params["map"] = mutableMapOf<String, String>().apply {
                    item.text?.let { text -> put("entryName", text) }
                }
                callSync()
            }
            // Navigation starts only after the synchronous statistics call has returned.
            CxApplication.sessionState.launch {
                ComponentBus.with("Router", "urlResolve").run {
                    params["activity"] = ActivityTracker.currentActivity.get() as Activity
                    params["url"] = item.url as String
                    call()
                }
            }
        }
    }
}

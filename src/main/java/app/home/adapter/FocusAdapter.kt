/*
 * Shows carousel cards of DataCarouselInfo with a name, a subtitle chosen by card type, and an
 * image. setItem stores an ArticleInfoOptions that is read only when a card is clicked, to supply
 * the channel name for the statistics event. Each holder gets its theme, width and click listener
 * once at creation, and each bind fills in the text and loads the image. A click checks the
 * holder's position, sends a synchronous statistics event with the card's 1-based order, and then
 * launches routing to the card's url.
 */
package app.home.adapter

import android.app.Activity
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import app.binding2.FocusBinding
import app.res.ids.ItemLayouts
import app.res.ids.ResDrawable
import theme.ThemeObservable
import app.util.ActivityTracker
import app.util.DeviceInfo
import app.util.DimensionUtils.dipToPx
import binding.adapter.SimpleItemAdapter
import binding.adapter.BindingViewHolder
import com.bumptech.glide.Glide
import com.zenmenix.android.component_news.info.DataCarouselInfo
import com.zenmenix.android.lib_component.CxApplication
import com.zenmenix.android.lib_component_bus.ComponentBus
import kotlinx.coroutines.launch

/**
 * @description：聚焦
 */
class FocusAdapter(
    private val lifecycleOwner: LifecycleOwner,
) : SimpleItemAdapter<DataCarouselInfo>(ItemLayouts.focus, null) {

    /**
     * Stays null until setItem is called. A null value only means the click event carries an empty
     * channel name.
     */
    private var item: ArticleInfoOptions? = null

    fun setItem(item: ArticleInfoOptions) {
        this.item = item
    }

    override fun onCreateItem(holder: BindingViewHolder) {
        val binding: FocusBinding = DataBindingUtil.bind(holder.itemView) ?: return
        binding.theme = ThemeObservable
        // Card width is the screen width minus 48 dp. For example, on a 1080 px screen where 48 dp
        // is 144 px, the width is 936 px.
        binding.width = DeviceInfo.screenWidth - dipToPx(48).toInt()
        binding.lifecycleOwner = lifecycleOwner
        binding.focusView.setOnClickListener { onFocusClick(holder, this, it) }
    }

    override fun onBindItem(holder: BindingViewHolder, item: DataCarouselInfo, position: Int) {
        val binding: FocusBinding = DataBindingUtil.getBinding(holder.itemView) ?: return
        binding.name = item.name

        // Only "event" and "person" set a subtitle; any other type leaves subtitle as the binding
        // last held it.
        when (item.type) {
            "event" -> binding.subtitle = "${item.tags}　${item.time}"
            "person" -> binding.subtitle = "${item.employer}　${item.post}"
        }

        // The load is tied to the image view, and focusImage shows until it finishes. Loading into
        // the same view again replaces the earlier request.
        Glide.with(binding.image)
            .load(item.img)
            .placeholder(ResDrawable.focusImage)
            .centerInside()
            .into(binding.image)
        binding.executePendingBindings()
    }

    companion object {

        private fun onFocusClick(
            holder: BindingViewHolder,
            adapter: FocusAdapter,
            view: View,
        ) {
            // NO_POSITION means the holder is being removed or layout is pending, so the click is
            // ignored.
            val position = holder.bindingAdapterPosition
            if (position == RecyclerView.NO_POSITION) return
            val item = adapter.getItem(position)
            // gio
            ComponentBus.with("Statistics", "gioEvent").run {
                params["eventId"] = "dataFocusClick"
                params["map"] = mapOf(
                    "entranceOrder_var" to (position + 1).toString(),
                    "contentTitle_var" to item.name as String,
                    "contentLink_var" to item.url as String,
                    "appChannelName_var" to (if (adapter.item != null && adapter.item!!.channelInfo != null) adapter.item!!.channelInfo!!.name else "")
                )
                callSync()
            }
            // Navigation runs in a coroutine on the session scope, after the statistics call has
            // returned.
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

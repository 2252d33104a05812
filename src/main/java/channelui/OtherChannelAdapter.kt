/*
 * Shows the channels not yet picked in the shared channel grid and reports each tap with the
 * tapped view and its position. Layout, labels and blank slots come from ChannelGridAdapter.
 */
package channelui

import android.content.Context
import android.view.View
import android.view.ViewGroup
import channel.viewmodel.CustomChannelViewModel
import com.zenmenix.android.component_news.pager.info.ChannelInfo

/**
 * The channels the user has not picked; a tap on one goes to the listener.
 */
class OtherChannelAdapter(
    context: Context?,
    channelList: List<ChannelInfo>,
    private val viewModel: CustomChannelViewModel,
    private val listener: OnOtherChannelClickListener
) : ChannelGridAdapter(context, channelList) {

    interface OnOtherChannelClickListener {
        fun onOtherChannelClicked(view: View, position: Int)
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View =
        super.getView(position, convertView, parent).apply {
            // The listener is set again on every getView, so a recycled view reports its current
            // position.
            setOnClickListener { listener.onOtherChannelClicked(it, position) }
        }
}

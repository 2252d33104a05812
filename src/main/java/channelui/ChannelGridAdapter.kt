package channelui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import com.velvaro.news.R
import com.zenmenix.android.component_news.pager.info.ChannelInfo

/**
 * The common part of the two channel grids of the custom channel page. While a channel moves between the grids,
 * the slot it leaves (hideItem) and the slot it arrives at (the last added one, until isDragHidden is set again)
 * stay blank.
 */
abstract class ChannelGridAdapter(
    protected val context: Context?,
    channels: List<ChannelInfo>
) : BaseAdapter() {
    /** The page's own list: moves between the grids change it in place. */
    val channelList = channels as MutableList<ChannelInfo>
    var isDragHidden = true
    private var hiddenPosition = -1
    private var addedPosition = -1

    override fun getCount(): Int = channelList.size
    override fun getItem(position: Int): ChannelInfo = channelList[position]
    override fun getItemId(position: Int): Long = position.toLong()

    /** Adds the channel at the end and returns its position. */
    fun addChannel(channel: ChannelInfo): Int {
        channelList.add(channel)
        addedPosition = channelList.size - 1
        return addedPosition
    }

    fun removeChannel(position: Int) {
        if (position in channelList.indices) channelList.removeAt(position)
    }

    fun hideItem(position: Int) {
        hiddenPosition = position
        notifyDataSetChanged()
    }

    fun clearHidden() {
        hiddenPosition = -1
    }

    fun showAllItems() {
        hiddenPosition = -1
        isDragHidden = true
        notifyDataSetChanged()
    }

    open fun label(channel: ChannelInfo, position: Int): String = channel.name

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = convertView ?: LayoutInflater.from(parent.context).inflate(R.layout.custom_channel_item, parent, false)
        val text = view.findViewById<TextView>(R.id.channel_text)
        text.text = label(getItem(position), position)
        val blank = position == hiddenPosition || (!isDragHidden && position == addedPosition)
        view.visibility = if (blank) View.INVISIBLE else View.VISIBLE
        return view
    }
}

package channelui

import android.content.Context
import channel.viewmodel.CustomChannelViewModel
import com.zenmenix.android.component_news.pager.info.ChannelInfo

/**
 * The user's channels. In edit mode every channel after the first channelLimit (fixed ones) shows a remove mark.
 */
class UserChannelAdapter(
    context: Context?,
    channelList: List<ChannelInfo>,
    private val viewModel: CustomChannelViewModel
) : ChannelGridAdapter(context, channelList) {
    var channelLimit = 0

    @JvmField
    var isEditMode = false

    fun setEditMode(editMode: Boolean) {
        isEditMode = editMode
    }

    override fun label(channel: ChannelInfo, position: Int): String =
        if (isEditMode && position >= channelLimit) channel.name + " ×" else channel.name
}

package bubble

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.notify.SettingComponent
import app.util.ActionUtils
import bubble2.BubbleService
import com.bumptech.glide.Glide
import com.zenmenix.android.component_mine.bubble.service.BubbleInfo
import com.zenmenix.android.lib_component.CxApplication
import http.JsonUtil
import http.TypeToken
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The server's bubbles (a label or a picture) on entries of the personal pages, by the position of their place. A
 * bubble that the reader tapped is not shown again; the red point says whether any bubble is left to see.
 */
object BubbleManager {
    private const val CLICKED_KEY = "BUBBLE_CLICKED_IDS"

    private fun bubbles(): List<BubbleInfo> = try {
        BubbleService().getCachedBubbleJson()?.let {
            JsonUtil.moshi.adapter<List<BubbleInfo>>(object : TypeToken<List<BubbleInfo>>() {}.type).fromJson(it)
        } ?: emptyList()
    } catch (e: Exception) {
        emptyList()
    }

    private fun clicked(): Set<String> = ActionUtils.instance.getString(CLICKED_KEY, "").split(",").toSet()

    /** The unseen bubble of a place's position (the place or one of its sub-places), if any. */
    private fun bubbleAt(position: Int): BubbleInfo? = bubbles().firstOrNull { bubble ->
        val place = bubble.bubblePlace
        bubble.id !in clicked() && (place?.position == "$position" || place?.cxBubblePlaceList?.any { it.position == "$position" } == true)
    }

    /** Fetches the bubbles and sets the red point. */
    fun initBubbleState() {
        CxApplication.sessionState.launch {
            BubbleService().getBubbleInfoNetData()
            withContext(Dispatchers.Main) {
                SettingComponent.getRedPointData().value = bubbles().any { it.id !in clicked() }
            }
        }
    }

    /** Shows the bubble of the discount entry (place 41). */
    fun showPlace41Bubble(imageView: ImageView, textView: TextView) = showBubble(imageView, textView, 41)

    /** Shows the unseen bubble of an entry's place position: a picture in imageView or a label in textView. */
    fun showBubble(imageView: ImageView, textView: TextView, position: Int) {
        val bubble = bubbleAt(position)
        textView.visibility = if (bubble != null && !isPicture(bubble)) View.VISIBLE else View.GONE
        imageView.visibility = if (bubble != null && isPicture(bubble)) View.VISIBLE else View.GONE
        if (bubble != null) {
            if (isPicture(bubble)) Glide.with(imageView).load(bubble.urlTextContent).into(imageView) else textView.text = bubble.urlTextContent
        }
    }

    /** The reader tapped the entry at secondPosition: its bubble is seen and hidden. */
    fun bindBubble(imageView: ImageView, textView: TextView, secondPosition: Int) {
        bubbleAt(secondPosition)?.let {
            ActionUtils.instance.putString(CLICKED_KEY, (clicked() + it.id).joinToString(","))
            SettingComponent.getRedPointData().value = bubbles().any { bubble -> bubble.id !in clicked() }
        }
        imageView.visibility = View.GONE
        textView.visibility = View.GONE
    }

    private fun isPicture(bubble: BubbleInfo) = bubble.urlTextContent?.startsWith("http") == true
}

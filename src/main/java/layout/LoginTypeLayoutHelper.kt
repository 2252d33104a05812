package layout

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * Sizes the row of login-type icons: a short row wraps its items (and so sits centred), a long one
 * takes the full width and scrolls.
 */
object LoginTypeLayoutHelper {
    private const val MAX_WRAPPED = 5

    fun layout(count: Int, recyclerView: RecyclerView) {
        recyclerView.layoutParams = recyclerView.layoutParams.apply {
            width = if (count <= MAX_WRAPPED) ViewGroup.LayoutParams.WRAP_CONTENT else ViewGroup.LayoutParams.MATCH_PARENT
        }
    }
}

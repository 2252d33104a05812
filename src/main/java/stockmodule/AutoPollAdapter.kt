/*
 * Feeds an auto-scrolling RecyclerView from its own copy of an index list. The item count is
 * Int.MAX_VALUE once the list has any entry, and each bind maps the position back into the list by
 * modulo, so the strip repeats without end. Taps hand the raw adapter position to the callback
 * given at construction.
 */
package stockmodule

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.timeutil.PercentFormatter
import com.growingio.android.sdk.autoburry.VdsAgent
import com.velvaro.news.R
import com.zenmenix.android.component_data.cardmodule.stockcard.DataIndexInfo
import com.zenmenix.android.component_data.cardmodule.stockcard.StockCardFragment
import theme.ThemeObservable

/**
 * The stock card's endless strip of indexes (an AutoPollRecyclerView): each index with its price and
 * change, green when it fell and red otherwise. A position is taken modulo the number of indexes;
 * indexes that arrive later are appended.
 */
class AutoPollAdapter(
    indexes: MutableList<DataIndexInfo>,
    @Suppress("UNUSED_PARAMETER") fragment: StockCardFragment,
    private val onItemClick: (Int) -> Unit
) : RecyclerView.Adapter<AutoPollAdapter.Holder>() {

    /**
     * This is a copy of the constructor's list, so later changes to the caller's list never reach
     * the adapter. addData is the only way to add entries.
     */
    private val indexes: MutableList<DataIndexInfo> = ArrayList(indexes)

    /**
     * Returns the backing list itself under a read-only type, not a copy.
     */
    fun getIndexList(): List<DataIndexInfo> = indexes

    fun addData(list: List<DataIndexInfo>) {
        indexes.addAll(list)
        // Rebinds every visible row, so rows now pick indexes modulo the larger size. For example,
        // with 3 indexes row 4 showed index 1; after adding 2 more it shows index 4.
        notifyDataSetChanged()
    }

    /**
     * An empty list reports 0 rows, so the modulo in onBindViewHolder never divides by zero.
     */
    override fun getItemCount() = if (indexes.isEmpty()) 0 else Int.MAX_VALUE

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_card_poll, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        // For example, with 5 indexes, position 12 shows indexes[2].
        val index = indexes[position % indexes.size]
        holder.icon.visibility = View.GONE
        holder.name.text = index.indShortName
        holder.value.text = PercentFormatter.INSTANCE.format2(index.curPrice)
        holder.value.append(" " + PercentFormatter.INSTANCE.formatSigned(index.changeRate))
        // The colour is set only when a theme value exists. Otherwise a recycled row keeps the
        // colour from its previous bind.
        ThemeObservable.value?.let {
            // A negative change rate takes the green pair; zero or positive takes the red pair.
            holder.value.setTextColor(if (index.changeRate < 0) it.getColor("#FF25BE3C", "#FF1F7B2D") else it.getColor("#FFFF5349", "#FFA23B35"))
        }
        holder.itemView.setOnClickListener {
            VdsAgent.lambdaOnClick(it)
            // bindingAdapterPosition is the unwrapped position, so the callback must reduce it
            // modulo the list size itself. It is -1 (NO_POSITION) once the holder is detached.
            onItemClick(holder.bindingAdapterPosition)
        }
    }

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val icon: ImageView = view.findViewById(R.id.cardIcon)
        val name: TextView = view.findViewById(R.id.cardName)
        val value: TextView = view.findViewById(R.id.cardValue)
    }
}

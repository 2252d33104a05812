/*
 * Feeds a list that seems endless: the adapter keeps its own copy of the rates, reports
 * Int.MAX_VALUE items while it has any, and binds each position to one rate by index arithmetic,
 * so the rates repeat in order. A click hands the raw adapter position to onItemClick, so the
 * caller reduces it by the rate count before indexing getItems().
 */
package ratecard

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.growingio.android.sdk.autoburry.VdsAgent
import com.velvaro.news.R
import com.zenmenix.android.component_data.cardmodule.exchangeratecard.ExchangeCardInfo
import format.RateFormatter
import theme.ThemeObservable

/**
 * The exchange rate card's endless strip (an AutoPollRecyclerView): each rate with its latest value
 * and change in basis points, green when it fell and red otherwise. A position is taken modulo the
 * number of rates; rates that arrive later are appended.
 */
class AutoPollAdapter(
    rates: MutableList<ExchangeCardInfo>,
    private val viewModel: ExchangeRateViewModel,
    @Suppress("UNUSED_PARAMETER") lifecycleOwner: LifecycleOwner,
    private val onItemClick: (Int) -> Unit
) : RecyclerView.Adapter<AutoPollAdapter.Holder>() {

    /**
     * A copy, so later changes to the caller's list do not reach the adapter; within this class
     * only addData changes it.
     */
    private val rates: MutableList<ExchangeCardInfo> = ArrayList(rates)

    fun getItems(): List<ExchangeCardInfo> = rates

    fun addData(list: List<ExchangeCardInfo>) {
        rates.addAll(list)
        notifyDataSetChanged()
    }

    /**
     * Zero when empty keeps the modulo in onBindViewHolder from dividing by zero. With 3 rates,
     * position 7 binds rates[1].
     */
    override fun getItemCount() = if (rates.isEmpty()) 0 else Int.MAX_VALUE

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_card_poll, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val rate = rates[position % rates.size]
        holder.icon.visibility = View.GONE
        holder.name.text = rate.name
        // A missing current rate counts as a change of 0.0, which takes the colour for not fallen.
        // The value part is then empty before the bp figure.
        val change = rate.currentRate?.proDropValue ?: 0.0
        holder.value.text = "${rate.currentRate?.value ?: ""} ${RateFormatter.format(change)}bp"
        (viewModel.theme.value ?: ThemeObservable.value)?.let {
            holder.value.setTextColor(if (change < 0) it.getColor("#FF25BE3C", "#FF1F7B2D") else it.getColor("#FFFF5349", "#FFA23B35"))
        }
        holder.itemView.setOnClickListener {
            VdsAgent.lambdaOnClick(it)
            // bindingAdapterPosition is read at click time, so it reflects the holder's current
            // slot; it is still unreduced, and can be far above the rate count.
            onItemClick(holder.bindingAdapterPosition)
        }
    }

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val icon: ImageView = view.findViewById(R.id.cardIcon)
        val name: TextView = view.findViewById(R.id.cardName)
        val value: TextView = view.findViewById(R.id.cardValue)
    }
}

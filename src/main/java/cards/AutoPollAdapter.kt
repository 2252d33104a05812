/*
 * Feeds an auto-scrolling card strip from one list of enterprise or people cards. getItemCount
 * reports Int.MAX_VALUE whenever the list holds a card, and onBindViewHolder maps each position
 * back onto the list with modulo, so the strip seems endless. addData appends cards and redraws
 * everything. Both typed getters cast the same list, so callers must use the one that matches the
 * cards they passed.
 */
package cards

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.growingio.android.sdk.autoburry.VdsAgent
import com.velvaro.news.R
import com.zenmenix.android.component_data.cardmodule.enterprisecard.EnterpriseCardInfo
import com.zenmenix.android.component_data.cardmodule.peoplecard.PeopleCardInfo
import core.viewmodel.BaseViewModel

/**
 * The endless strip of the enterprise card or the people card (an AutoPollRecyclerView): it repeats
 * its cards without end, so a position is taken modulo the number of cards, and a tap hands the
 * position on. Cards that arrive later are appended.
 */
class AutoPollAdapter(
    cards: MutableList<*>,
    private val viewModel: BaseViewModel?,
    @Suppress("UNUSED_PARAMETER") lifecycleOwner: LifecycleOwner?,
    private val onItemClick: (Int) -> Unit
) : RecyclerView.Adapter<AutoPollAdapter.Holder>() {

    constructor(items: MutableList<EnterpriseCardInfo>, onItemClick: (Int) -> Unit) : this(items, null, null, onItemClick)

    /**
     * A copy, so later changes to the caller's list do not reach the adapter; only addData adds
     * cards.
     */
    private val cards: MutableList<Any?> = ArrayList(cards)

    @Suppress("UNCHECKED_CAST")
    val items: List<EnterpriseCardInfo> get() = cards as List<EnterpriseCardInfo>

    @Suppress("UNCHECKED_CAST")
    fun getDataList(): List<PeopleCardInfo> = cards as List<PeopleCardInfo>

    fun addData(list: List<*>) {
        cards.addAll(list)
        notifyDataSetChanged()
    }

    /**
     * An empty list gives 0 instead of MAX_VALUE; with no cards, the modulo in onBindViewHolder
     * would divide by zero.
     */
    override fun getItemCount() = if (cards.isEmpty()) 0 else Int.MAX_VALUE

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_card_poll, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        // Example: with 3 cards, position 7 shows card 7 % 3 = 1. An item of neither card type
        // shows no icon and a blank name and value.
        val (icon, name, value) = when (val card = cards[position % cards.size]) {
            is EnterpriseCardInfo -> Triple(card.logoUrl, card.orgChiName, "")
            is PeopleCardInfo -> Triple(card.logoUrl, card.name, "${card.company}${card.post}")
            else -> Triple(null, "", "")
        }
        Glide.with(holder.icon).load(icon).into(holder.icon)
        holder.name.text = name
        holder.value.text = value
        // Only the name colour follows the theme, taking one of the two given colours. Without a
        // theme value, the layout's colour stays.
        viewModel?.theme?.value?.let { holder.name.setTextColor(it.getColor("#FF181818", "#FFE0E0E0")) }
        holder.itemView.setOnClickListener {
            VdsAgent.lambdaOnClick(it)
            // Passes the raw adapter position, which is not reduced modulo the card count.
            onItemClick(holder.bindingAdapterPosition)
        }
    }

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val icon: ImageView = view.findViewById(R.id.cardIcon)
        val name: TextView = view.findViewById(R.id.cardName)
        val value: TextView = view.findViewById(R.id.cardValue)
    }
}

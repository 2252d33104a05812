/*
 * Each row is bound from its AccountTypeInfo. The click listener is set once per view holder, and
 * the item is looked up by position only when a tap comes. A recycled holder therefore reports the
 * item it shows at that moment.
 */
package viewmodel

import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import account.viewmodel.AccountManagerViewModel
import binding.adapter.BindingViewHolder
import binding.adapter.SimpleItemAdapter
import com.zenmenix.android.component_usercenter.account.service.AccountTypeInfo
import usercenter.R

/** Rows of the account manager: channel title and bound name; a tap on a clickable row reports its channel and name. */
class AccountTypeAdapter(
    layoutResId: Int,
    data: List<AccountTypeInfo>?,
    val viewModel: AccountManagerViewModel,
    val lifecycleOwner: LifecycleOwner,
    val onItemClick: (String, CharSequence) -> Unit
) : SimpleItemAdapter<AccountTypeInfo>(layoutResId, data) {

    override fun onCreateItem(holder: BindingViewHolder) {
        holder.itemView.setOnClickListener {
            // A holder whose row was removed, or whose position is not known yet, reports -1
            // (RecyclerView.NO_POSITION). Such taps are dropped before getItem is called.
            if (holder.bindingAdapterPosition < 0) return@setOnClickListener
            val item = getItem(holder.bindingAdapterPosition)
            // Rows whose canClickable is false take the tap but report nothing.
            if (item.canClickable) onItemClick(item.channel, item.nickname)
        }
    }

    override fun onBindItem(holder: BindingViewHolder, t: AccountTypeInfo, position: Int) {
        // If channelText is null, the raw channel value is shown in its place.
        holder.itemView.findViewById<TextView>(R.id.accountChannel).text = t.channelText ?: t.channel
        holder.itemView.findViewById<TextView>(R.id.accountNickname).text = t.nickname
    }
}

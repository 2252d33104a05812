/*
 * Supplies the fixed list of amount options to a list or grid view and highlights at most one of
 * them. Rows are reused through a ViewHolder stored in each view's tag. Changing selectedPosition
 * redraws every row.
 */
package app.pay2

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import component.pay.R

class AmountAdapter(val context: Context) : BaseAdapter() {
    val amounts = mutableListOf(1, 3, 6, 12, 50, 108)
    /**
     * -1 matches no index, so no row is selected at first. Each assignment refreshes the whole
     * adapter.
     */
    var selectedPosition = -1
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun getCount(): Int {
        return amounts.size
    }

    override fun getItem(i: Int): Any {
        // Out-of-range indexes return 0 instead of throwing. getView, by contrast, indexes amounts
        // directly.
        return if (i in amounts.indices) {
            amounts[i]
        } else {
            0
        }
    }

    override fun getItemId(i: Int): Long {
        return i.toLong()
    }

    @SuppressLint("SetTextI18n")
    override fun getView(i: Int, view: View?, parent: ViewGroup?): View {
        val amount = amounts[i]
        val holder: ViewHolder
        val convertView: View
        // A row is inflated and its child views looked up only once. A recycled row gets its
        // holder back from the tag.
        if (view == null) {
            holder = ViewHolder()
            convertView = LayoutInflater.from(context)
                .inflate(R.layout.item_amount, parent, false).also {
                    holder.rootView = it.findViewById(R.id.amount_layout)
                    holder.amountText = it.findViewById(R.id.amount_text)
                    it.tag = holder
                }
        } else {
            convertView = view
            holder = convertView.tag as ViewHolder
        }

        // For example, selectedPosition = 2 marks only the row showing 6 as selected.
        holder.rootView.isSelected = selectedPosition == i
        holder.amountText.text = amount.toString()
        return convertView
    }


    inner class ViewHolder {
        lateinit var rootView: View
        lateinit var amountText: TextView
    }
}

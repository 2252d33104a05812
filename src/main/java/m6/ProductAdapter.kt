package m6

import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import binding.adapter.BindingViewHolder
import binding.adapter.SimpleItemAdapter
import com.bumptech.glide.Glide
import com.growingio.android.sdk.autoburry.VdsAgent
import com.velvaro.news.R
import com.zenmenix.android.component_data.cardmodule.productcard.ProductInfo

/**
 * The product card's grid (and the database centre's groups): each data product's icon (for the current theme) and name; a tap hands
 * on the product and its position.
 */
class ProductAdapter(
    layoutId: Int,
    list: List<ProductInfo>?,
    @Suppress("UNUSED_PARAMETER") viewModel: ViewModel,
    private val lifecycleOwner: LifecycleOwner,
    private val onItemClick: (ProductInfo?, Int) -> Unit
) : SimpleItemAdapter<ProductInfo>(layoutId, list) {

    override fun onCreateItem(holder: BindingViewHolder) {
        holder.itemView.setOnClickListener {
            VdsAgent.lambdaOnClick(it)
            val position = holder.bindingAdapterPosition
            onItemClick(getItem(position), position)
        }
    }

    override fun onBindItem(holder: BindingViewHolder, item: ProductInfo, position: Int) {
        holder.getView<TextView>(R.id.productName).text = item.name
        val icon = holder.getView<ImageView>(R.id.productIcon)
        holder.itemView.tag = item
        // The icon follows the theme while the row shows this product.
        item.iconImageUrl.observe(lifecycleOwner) { url ->
            if (holder.itemView.tag === item && item.moreDrawable.value == null) Glide.with(icon).load(url).into(icon)
        }
        item.moreDrawable.observe(lifecycleOwner) { drawable ->
            if (holder.itemView.tag === item) icon.setImageDrawable(drawable)
        }
    }
}

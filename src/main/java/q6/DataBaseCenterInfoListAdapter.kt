package q6

import android.app.Activity
import android.graphics.Color
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import binding.adapter.BindingViewHolder
import binding.adapter.SimpleItemAdapter
import com.velvaro.news.R
import com.zenmenix.android.component_data.cardmodule.productcard.ProductInfo
import com.zenmenix.android.component_data.databasecenter.dialog.DataBaseCenterPushDialog
import com.zenmenix.android.component_data.info.DataBaseCenterInfo
import com.zenmenix.android.lib_component_bus.ComponentBus
import g6.LayoutIds
import m6.ProductAdapter

/**
 * The database centre's groups: each group's name and text in its colours, and its data products.
 * The first group is the reader's own choice and follows it while it is edited. A tap while editing
 * takes a product out of the choice (first group) or adds it (other groups); otherwise it opens the
 * product, through its push dialog when the product has one.
 */
class DataBaseCenterInfoListAdapter(
    layoutId: Int,
    list: List<DataBaseCenterInfo>?,
    private val viewModel: DataBaseCenterViewModel,
    private val lifecycleOwner: LifecycleOwner,
    private val activity: Activity
) : SimpleItemAdapter<DataBaseCenterInfo>(layoutId, list) {

    override fun onCreateItem(holder: BindingViewHolder) {
        holder.getView<RecyclerView>(R.id.groupProducts).layoutManager = GridLayoutManager(activity, 5)
    }

    override fun onBindItem(holder: BindingViewHolder, item: DataBaseCenterInfo, position: Int) {
        holder.getView<TextView>(R.id.groupName).apply {
            text = item.name
            item.fontColor?.takeIf { it.isNotEmpty() }?.let { setTextColor(Color.parseColor(it)) }
        }
        holder.getView<TextView>(R.id.groupText).text = item.copyWriting
        item.boxColor?.takeIf { it.isNotEmpty() }?.let { holder.itemView.setBackgroundColor(Color.parseColor(it)) }
        val products = ProductAdapter(LayoutIds.itemProduct, null, viewModel, lifecycleOwner) { product, _ ->
            product?.let { onProductClick(it, position == 0) }
        }
        holder.getView<RecyclerView>(R.id.groupProducts).adapter = products
        if (position == 0) {
            viewModel.dataBases.removeObservers(lifecycleOwner)
            viewModel.dataBases.observe(lifecycleOwner) { show(products, it.orEmpty()) }
        } else {
            show(products, item.dataBases.orEmpty())
        }
    }

    private fun show(adapter: ProductAdapter, products: List<ProductInfo>) {
        adapter.clearData()
        adapter.addData(products)
        adapter.notifyDataSetChanged()
    }

    private fun onProductClick(product: ProductInfo, chosen: Boolean) {
        if (viewModel.isEditing.value == true) {
            if (chosen) viewModel.remove(product) else viewModel.add(product)
        } else if (product.isShow) {
            DataBaseCenterPushDialog(product).show((lifecycleOwner as Fragment).childFragmentManager, "DataBaseCenterPushDialog")
        } else {
            ComponentBus.with("Router", "urlResolve").apply {
                params["activity"] = activity
                params["url"] = product.url ?: ""
            }.callSync()
        }
    }
}

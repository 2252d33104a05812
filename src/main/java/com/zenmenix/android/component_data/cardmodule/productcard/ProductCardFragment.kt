/*
 * Shows a five-column grid of product entries loaded by the view model, followed by one extra
 * entry built locally rather than returned remotely. onCreateView inflates the binding, and
 * onViewCreated then requests data, adds the spacing decorations, the grid and the adapter, and
 * observes results. A successful result replaces the adapter's contents, and a failed one swaps
 * the list for the error view. Tapping any entry but the last sends an analytics event and then
 * opens a dialog or routes a URL, while tapping the last entry opens the database center page.
 */
package com.zenmenix.android.component_data.cardmodule.productcard

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import decoration.OffsetDecoration
import decoration.OffsetDecoration.OffsetInfo
import decoration.OffsetDecoration.Direction
import com.zenmenix.android.lib_component_bus.ComponentBus
import com.zenmenix.android.component_data.databasecenter.dialog.DataBaseCenterPushDialog
import com.zenmenix.android.lib_core.base.BaseFragment
import com.growingio.android.sdk.autoburry.VdsAgent
import g6.LayoutIds
import kotlinx.coroutines.launch
import m6.ProductAdapter
import m6.ProductCardViewModel
import ng.SessionUtils
import org.json.JSONException
import org.json.JSONObject
import com.zenmenix.android.component_fm.control.AudioRecommendFragment.ItemSpacingDecoration
import r6.ProductCardBinding
import app.util.DimensionUtils
import x6.ProductTracker

class ProductCardFragment : BaseFragment("ProductCardFragment") {

    /**
     * Assigned in onCreateView, so onViewCreated and everything after it rely on that call having
     * run first.
     */
    private lateinit var mBinding: ProductCardBinding
    /**
     * Assigned in onViewCreated; the offset decoration and the click lambda both compare positions
     * with its itemCount - 1 to find the locally appended last entry.
     */
    private lateinit var productAdapter: ProductAdapter

    private val viewModel: ProductCardViewModel by viewModels()

    companion object Factory {
        fun create(): ProductCardFragment {
            return ProductCardFragment()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment framework attaches the returned root view
        // itself.
        mBinding = DataBindingUtil.inflate(inflater, LayoutIds.fragmentProductCard, container, false)
        mBinding.lifecycleOwner = this
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        //业务逻辑放这里
        viewModel.loadData() //请求数据
        // The emitted value is ignored; any emission just triggers another loadData through
        // onDataChanged.
        viewModel.reloadEvent().observe(viewLifecycleOwner, {
            onDataChanged(it) //监听数据更新
        })

        mBinding.errorView.setOnClickListener {
            onRefreshClick(it)
        }


        // Only this offset decoration is guarded; the ItemSpacingDecoration below is added
        // unconditionally.
        if (mBinding.recyclerView.itemDecorationCount == 0) {
            mBinding.recyclerView.addItemDecoration( object : OffsetDecoration() {
                override fun getOffset(itemDirection: Direction, currentPosition: Int): OffsetInfo? {
                    if (itemDirection == Direction.Right) {
                        // Every entry except the last gets a transparent right gap. With 5 remote
                        // items plus the appended one, positions 0 to 4 get the gap and position 5
                        // gets null, meaning no offset.
                        if (currentPosition != productAdapter.itemCount - 1) {
                            // 设置分割线
                            var itemDecoration =  OffsetInfo()
                            itemDecoration.drawable = ColorDrawable(Color.TRANSPARENT)
                            itemDecoration.offset = (DimensionUtils.dipToPx(9F)).toFloat().toInt()
                            return itemDecoration
                        }
                    }
                    return null
                }

                override fun onOffset(
                    itemDirection: Direction,
                    itemDecorationPosition: OffsetInfo,
                    currentPosition: Int
                ) {

                }
            })
        }

        var itemSpacingDecoration = ItemSpacingDecoration();
        mBinding.recyclerView.addItemDecoration(itemSpacingDecoration);

        //adapter
        var layoutManager = GridLayoutManager(context, 5, RecyclerView.VERTICAL, false)
        mBinding.recyclerView.layoutManager = layoutManager
        productAdapter = ProductAdapter(LayoutIds.itemProduct, null, viewModel, this) { item, position ->

            if (position != productAdapter.itemCount - 1) {
                item?.let {
                    val  eventMap = JSONObject()
                    // A failed put is only logged; the event is still sent, possibly without the
                    // name.
                    try {
                        eventMap.put("databasename", it.name)  // 数据库名字
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }

                    //输出一个event到huoshan
                    val request = ComponentBus.with("FinderAnalysis",
                        "sendHuoShanData")
                    request.params["event"] = "cheak_database_cx"
                    request.params["json"] = eventMap
                    // Runs synchronously on the click thread before the coroutine below is
                    // launched.
                    request.callSync()

                    // Scoped to the fragment's lifecycle, not the view's, so it is cancelled when
                    // the fragment is destroyed.
                    lifecycleScope.launch {
                        ProductTracker.trackItemClick(position, it)
                        // isShow chooses between the push dialog and URL routing.
                        if (it.isShow) {
                            DataBaseCenterPushDialog(it).show(childFragmentManager,"DataBaseCenterPushDialog")
                        } else {
                            val routerRequest = ComponentBus.with("Router","urlResolve")
                            routerRequest.params["activity"] = activity as Activity
                            // A null url leaves the launch block early, so routerRequest.call()
                            // never runs even though the activity parameter was already set.
                            routerRequest.params["url"] = it.url as String? ?: return@launch
                            routerRequest.call()
                        }
                    }
                }
            } else {
                ComponentBus.with("Data", "showDataBaseCenterPage").callSync()
            }
        }
        mBinding.recyclerView.adapter = productAdapter

        viewModel.productResult().observe(viewLifecycleOwner, {
            if (it != null) {
                // A failed result, or a successful one with null data, shows the error view in
                // place of the list.
                if (it.isSuccessAndDataNotNull()) {
                    mBinding.errorView.visibility = View.GONE
                    mBinding.recyclerView.visibility = View.VISIBLE
                    it.data?.let { dataListLD ->
                        val session = SessionUtils.sessionId()
                        dataListLD.forEach {
                            it.sessionId = session
                        }
                        ProductTracker.trackItemsShown(dataListLD)

                        // The list is fully replaced on each result. For example, 4 items returned
                        // give 5 adapter entries, with the local one at index 4.
                        productAdapter.clearData()
                        var newDataList = dataListLD.toMutableList()
                        //更多是本地app控制，不用远端返回
                        newDataList.add(ProductInfo(name = "更多", id = viewModel.moreSiteId()).apply {
                            this.initMoreDrawable(viewModel.moreDrawable())
                        })
                        productAdapter.addData(newDataList)
                        productAdapter.notifyDataSetChanged()
                    }
                } else {
                    mBinding.errorView.visibility = View.VISIBLE
                    mBinding.recyclerView.visibility = View.GONE
                }
            }
        })
    }

    /**
     * The argument is unused; this only reloads.
     */
    private fun onDataChanged(it: List<*>?) {
        viewModel.loadData()
    }

    private fun onRefreshClick(view: View) {
        // Reports the click to the VdsAgent before reloading, so tapping the error view retries
        // the request.
        VdsAgent.lambdaOnClick(view)
        viewModel.loadData()
    }
}

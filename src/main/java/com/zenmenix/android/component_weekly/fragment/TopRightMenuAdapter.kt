/*
 * Supplies the rows of the horizontal top-right menu in WeeklyFragment, one TopRightMenuInfo per
 * row. The click handler is attached once per view holder in onCreateItem. On each click it reads
 * the item under the holder, sends that item's statistics event synchronously through
 * ComponentBus, then launches a coroutine in the fragment's lifecycle scope that asks the Router
 * component to resolve the item's url against the fragment's activity. onBindItem only pushes the
 * item into the binding created earlier.
 */
package com.zenmenix.android.component_weekly.fragment

import android.app.Activity
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.zenmenix.android.component_weekly.info.TopRightMenuInfo
import com.zenmenix.android.lib_component_bus.ComponentBus
import databinding.TopRightMenuItemBinding
import kotlinx.coroutines.launch
import binding.adapter.SimpleItemAdapter
import binding.adapter.BindingViewHolder

class TopRightMenuAdapter(
    private val fragment: WeeklyFragment,
    itemLayoutId: Int
) : SimpleItemAdapter<TopRightMenuInfo>(itemLayoutId, null) {

    override fun onCreateItem(holder: BindingViewHolder) {
        // The binding is attached here, once per holder, so that onBindItem can fetch it with
        // findBinding.
        val binding = DataBindingUtil.bind<TopRightMenuItemBinding>(holder.itemView)
        binding?.apply {
            lifecycleOwner = fragment.viewLifecycleOwner
            //跳转
            holder.itemView.setOnClickListener {
                // A detached or not-yet-laid-out holder reports NO_POSITION, which getItem cannot
                // take, so the click is dropped.
                if (holder.bindingAdapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                //统计点击事件
                val request = ComponentBus.with("Statistics", "gioEvent")
                // The position is read at click time rather than captured, so a recycled holder
                // reports the item it currently shows.
                request.params["eventId"] = getItem(holder.bindingAdapterPosition).tongji
                request.callSync()
                // 路由跳转
                fragment.lifecycleScope.launch {
                    val routerRequest = ComponentBus.with("Router", "urlResolve")
                    routerRequest.params["activity"] = fragment.activity as Activity
                    routerRequest.params["url"] = getItem(holder.bindingAdapterPosition).url
                    routerRequest.call()
                }
            }
        }
    }

    override fun onBindItem(holder: BindingViewHolder, item: TopRightMenuInfo, position: Int) {
        val binding = DataBindingUtil.findBinding<TopRightMenuItemBinding>(holder.itemView)
        binding?.apply {
            setItem(item)
            // Binding immediately keeps a recycled row from showing its previous item for a frame.
            executePendingBindings()
        }
    }
}

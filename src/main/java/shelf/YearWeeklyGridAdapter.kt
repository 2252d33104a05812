/*
 * Turns a list of WeeklyInfo into grid cells for a BaseAdapter, reusing each inflated cell through
 * a ViewHolder stored in the view's tag. getView binds the date and cover, then shows the
 * download, read, or buy and try controls based on ComponentBus answers and
 * WeeklyFragmentViewModel.checkWeeklyPower(). Clicks go to private handlers that either send
 * ComponentBus calls for download, payment and statistics, or pass the position to the constructor
 * callback. updateItems swaps the list contents, and setMode controls the cover source, redrawing
 * only when mode leaves 2.
 */
package shelf

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions
import com.bumptech.glide.request.transition.BitmapTransitionFactory
import com.zenmenix.android.component_weekly.info.WeeklyInfo
import com.zenmenix.android.lib_component.CxApplication
import com.zenmenix.android.lib_component_bus.ComponentBus
import app.util.ActivityTracker
import kotlinx.coroutines.launch
import ui.effects.GlideTransitionFactory
import weekly.R
import weekly.databinding.ItemYearWeeklyGridBinding
import weekly.viewmodel.WeeklyFragmentViewModel
import weekly2.WeeklyUtils

/**
 * callback gets the cell position plus a flag: onProbationClick passes true, while onReadClick and
 * onPurchaseClick pass false.
 */
class YearWeeklyGridAdapter(private val viewModel: WeeklyFragmentViewModel, private val context: Context,
                            private val callback: (position: Int, isPorbation: Boolean) -> Unit) :

    BaseAdapter() {

    /**
     * Read on every getView; while it is 2, covers are not loaded from info.image_url.
     */
    var mode = 0
        private set

    /**
     * Built once and shared by every cover load in getView.
     */
    private val transitionOptions =
        BitmapTransitionOptions.with(
            BitmapTransitionFactory(
                GlideTransitionFactory()
            )
        )

    /**
     * Filled in place by updateItems, so the list reference itself never changes.
     */
    private var items: MutableList<WeeklyInfo> = arrayListOf()
    /**
     * Caches the child views of one cell so a recycled cell skips findViewById.
     */
    class ViewHolder{
        lateinit var iv_img : ImageView
        lateinit var iv_dl : ImageView
        lateinit var tv_date : TextView
        lateinit var tv_try : TextView
        lateinit var tv_buy : TextView
        lateinit var tv_read : TextView
        lateinit var ll_no_prio : View
    }

    override fun getCount() = items?.size ?: 0

    override fun getItem(position: Int) = items?.get(position)

    override fun getItemId(position: Int) = 0L

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val info = items[position]
        val viewHolder : ViewHolder
        val itemView : View

        // A new cell is inflated without a parent, bound to viewModel and tagged with its holder;
        // the else branch depends on that tag being a ViewHolder.
        if (convertView==null){
            val binding = DataBindingUtil.inflate<ItemYearWeeklyGridBinding>(
                LayoutInflater.from(context),
                R.layout.item_year_weekly_grid,
                null,false)
            binding.setVm(viewModel)
            itemView = binding.root
            viewHolder = ViewHolder()
            viewHolder.iv_img = itemView.findViewById(R.id.iv_img)
            viewHolder.iv_dl = itemView.findViewById(R.id.iv_dl)
            viewHolder.tv_date = itemView.findViewById(R.id.tv_date)
            viewHolder.tv_try =itemView.findViewById(R.id.tv_try)
            viewHolder.tv_buy = itemView.findViewById(R.id.tv_buy)
            viewHolder.tv_read = itemView.findViewById(R.id.tv_read)
            viewHolder.ll_no_prio = itemView.findViewById(R.id.ll_no_prio)

            itemView.tag = viewHolder
        }else{
            itemView = convertView
            viewHolder = itemView.tag as ViewHolder
        }

        // Reset on every bind, whatever state the recycled view carried.
        itemView.visibility = View.VISIBLE
        itemView.isEnabled = true
        viewHolder.tv_date.text = info.pub_date

        //设置期刊封面
        val glide = if(mode == 2)
            Glide.with(context).asBitmap().transition(transitionOptions).load("")
        else Glide.with(context).asBitmap().transition(transitionOptions).load(info.image_url)
        glide.into(viewHolder.iv_img)

        // 下载
        viewHolder.iv_dl.visibility = View.GONE
        // iv_dl stays hidden when isDownload is null. A bus result that is null or anything other
        // than false counts as permission. The icon shows only when isDownload is non-zero and id
        // is set; for example, isDownload 1, a non-null id and null data make it visible.
        if (info.isDownload != null) {
            val isHave =
                ComponentBus.with("Authority", "isHaveDownloadPower").callSync().data
            if (isHave != false) {
                if (info.isDownload == 0) {
                    viewHolder.iv_dl.visibility = View.GONE
                } else if (info.id != null) {
                    viewHolder.iv_dl.visibility = View.VISIBLE
                    viewHolder.iv_dl.setOnClickListener {
                        onDownloadClick(info,it)
                    }
                }
            } else {
                viewHolder.iv_dl.visibility = View.GONE
            }
        }

        //设置按钮
        if (WeeklyFragmentViewModel.checkWeeklyPower()){
            viewHolder.tv_read.visibility = View.VISIBLE
            viewHolder.tv_read.setOnClickListener {
                onReadClick(info,this,position,it)
            }
            viewHolder.ll_no_prio.visibility = View.GONE
        }else{
            viewHolder.tv_read.visibility = View.GONE
            viewHolder.ll_no_prio.visibility = View.VISIBLE
            viewHolder.tv_buy.setOnClickListener { onSubscribeClick(info,this,it) } //购买

            viewHolder.tv_try.setOnClickListener { //试读
                onProbationClick(info,this,position,it)
            }
        }

        // The cover listener is set for every cell, whatever the power state.
        viewHolder.iv_img.setOnClickListener { //封面点击
            onPurchaseClick(info,this,position,it)
        }

        return itemView
    }

    /**
     * item must not be null, because the !! throws before notifyDataSetChanged runs.
     */
    fun updateItems(item: List<WeeklyInfo>?) {
        items.clear()
        items.addAll(item!!)
        notifyDataSetChanged()
    }

    /**
     * Only a change from 2 to another mode triggers a redraw. Going from 0 to 2, or from 2 to 2,
     * leaves already bound covers as they are until their next getView.
     */
    fun setMode(newMode: Int) {
        if (mode == 2 && newMode != 2) {
            mode = newMode
            notifyDataSetChanged()
        } else {
            mode = newMode
        }
    }

    private fun onDownloadClick(bean: WeeklyInfo, view: View) {
        // Runs in the session scope and asks the Download component for its choose page with type
        // 2002, the item id and the activity currently tracked.
        CxApplication.getSessionState().launch {
            val builder = ComponentBus.with("Download", "showChooseDownloadPageSuspend")
            builder.params["type"] = 2002
            builder.params["id"] = bean.id
            builder.params["activity"] = ActivityTracker.instance.currentActivity.get() as Activity
            builder.call()
        }
    }
    private fun onReadClick(bean: WeeklyInfo, adapter: YearWeeklyGridAdapter, position: Int, view: View) {
        // Items without an id ignore the read click.
        if (bean.id == null) {
            return
        }
        adapter.callback.invoke(position,false)
    }

    private fun onSubscribeClick(bean: WeeklyInfo, adapter: YearWeeklyGridAdapter, view: View) {
        // The coroutine loads the power list, builds product params from it with WeeklyUtils, and
        // opens the product selection. adapter.context must be an Activity or the cast fails. The
        // code after launch does not wait for this block.
        CxApplication.getSessionState().launch {
            val componentBus = ComponentBus
            val month =
                componentBus.with("Pay", "getWeeklyPowerList").callSync().data as Array<String>?
            val params =
                componentBus.with("Pay", "showProductSelect")
            params.params["activity"] = adapter.context as Activity
            params.params["productInfo"] =
                WeeklyUtils.buildPayParams(
                    month,
                    101,
                    1013
                ) as String
            params.call()
        }
        // The subscription click is logged with magazine_id only when the item has an id.
        if (bean.id != null) {
            //埋点
            val bus = ComponentBus.with("Statistics", "umEvent")
            bus.params["eventId"] = "WeeklySubscriptionClickFromWeeklyTab"
            val map = mutableMapOf<String, Any?>()
            map["magazine_id"] = bean.id
            bus.params["map"] = map
            bus.callSync()
        }

        // This gio event is sent on every subscribe click, with the activity name, the current
        // epoch milliseconds and a system tag.
        val gioEventMap = mutableMapOf<String, Any>()
        val gioEvent = ComponentBus.with("Statistics", "gioEvent")
        gioEvent.params["eventId"] = "ZKLBDY1year"
        gioEventMap["activity"] = "ZKLBDY1year"
        gioEventMap["time"] = System.currentTimeMillis().toString()
        val data = ComponentBus.with("Usercenter", "userInfo").callSync()
        if (data.isSuccess && data.data != null) {
            val userInfo = data.data!! as Map<*, *>
            val user = userInfo["uid"]
            // uid is added as user only when it is a non-null String; otherwise the map has no
            // user key.
            if (user is String?) {
                if (user != null) {
                    gioEventMap["user"] = user
                }
            }
        }
        gioEventMap["system"] = "android"
        gioEvent.params["map"]=gioEventMap
        gioEvent.callSync()
    }

    private fun onProbationClick(bean : WeeklyInfo, adapter: YearWeeklyGridAdapter, position: Int, view: View) {
        // Items without an id log nothing and never reach the callback.
        if (bean.id == null) {
            return
        }
        val bus = ComponentBus.with("Statistics", "umEvent")
        bus.params["eventId"] = "ProbationClick"

        val map = mutableMapOf<String, Any?>()
        map["magazine_id"] = bean.id
        bus.params["map"] = map
        bus.callSync()
        // true tells the caller this open came from the try button.
        adapter.callback.invoke(position,true)
    }

    private  fun onPurchaseClick(bean : WeeklyInfo, adapter: YearWeeklyGridAdapter, position: Int, view:View) {
        // The same ProbationClick event is logged here, but only for users without weekly power.
        if (!WeeklyFragmentViewModel.checkWeeklyPower() && bean.id != null) {
            val bus = ComponentBus.with("Statistics", "umEvent")
            bus.params["eventId"] = "ProbationClick"

            val map = mutableMapOf<String, Any?>()
            map["magazine_id"] = bean.id
            bus.params["map"] = map
            bus.callSync()
        }
        // The callback fires with false for any item that has an id, with or without power.
        if (bean.id != null) {
            adapter.callback.invoke(position,false)
        }
    }



}

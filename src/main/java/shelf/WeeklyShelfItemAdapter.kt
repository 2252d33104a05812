/*
 * Binds a list of weekly issues to rows in a list view, each with a cover image, a date, and read,
 * trial, subscribe and download controls. getView reuses recycled rows through a ViewHolder stored
 * in the view tag. When isFooterVisible is set, it replaces the last row with one shared
 * FooterView. Clicks on the read, trial and cover controls report the row index to the callback,
 * with a flag that is true only for the trial button. The other controls send requests through
 * ComponentBus, some synchronously and some inside coroutines launched on
 * CxApplication.sessionState.
 */
package shelf

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions
import com.bumptech.glide.request.transition.BitmapTransitionFactory
import com.zenmenix.android.component_weekly.info.WeeklyInfo
import com.zenmenix.android.component_weekly.widget.FooterView
import com.zenmenix.android.lib_component.CxApplication
import com.zenmenix.android.lib_component_bus.ComponentBus
import databinding.ItemWeeklyShelfBinding
import kotlinx.coroutines.launch
import app.util.ActivityTracker
import app.util.DeviceInfo
import ui.effects.GlideTransitionFactory
import weekly.ComponentWeeklyLayoutIds
import weekly.R
import weekly.viewmodel.WeeklyFragmentViewModel
import weekly2.WeeklyUtils

class WeeklyShelfItemAdapter(
    private val mVm: WeeklyFragmentViewModel,
    private val mContext: Context,
    private val mList: List<WeeklyInfo>,
    private val callback: ((Int, Boolean) -> Unit)) : BaseAdapter() {

    /**
     * Built once and shared by every cover request this adapter makes.
     */
    private val transitionOptions: BitmapTransitionOptions =
        BitmapTransitionOptions.with(BitmapTransitionFactory(GlideTransitionFactory()))

    // Leaving mode 2 reloads the covers
    var mode = 0
        set(value) {
            // Only the change away from 2 refreshes the list. Going from 0 to 2 just stores the
            // value, so rows keep their covers until they are bound again.
            if (field == 2 && value != 2) {
                field = value
                notifyDataSetChanged()
            } else {
                field = value
            }
        }

    var isFooterVisible: Boolean = false

    var footer: FooterView? = null

    var footerClickListener: View.OnClickListener? = null

    /**
     * Does nothing until getView has created the footer.
     */
    fun setFooterStatus(status: Int) {
        footer?.status = status
    }

    /**
     * The footer takes the last entry's slot instead of adding a row. With 10 items and the footer
     * visible, there are still 10 rows and index 9 shows the footer.
     */
    override fun getCount(): Int {
        return mList.size
    }

    override fun getItem(position: Int): Any {
        return position
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getView(index: Int, convertView: View?, parent: ViewGroup): View {
        var view: View? = convertView
        // This is read before the footer check, so the index must be inside mList even for the
        // footer slot.
        val info = mList[index]

        if (isFooterVisible && index == mList.size - 1) {
            if (footer == null) {
                footer = FooterView(parent.context).apply {
                    layoutParams =
                        AbsListView.LayoutParams(DeviceInfo.screenWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
                    setOnClickListener { footerView ->
                        footerClickListener?.onClick(footerView)
                    }
                }
            }
            // The footer is created lazily once and returned for that slot on every later call.
            return footer!!
        }
        var holder: ViewHolder?
        if (view != null && view != footer) {
            // A recycled footer is never reused as an item row, because it carries no ViewHolder
            // tag and a new row is inflated instead.
            holder = view.tag as ViewHolder
        } else {
            val binding = DataBindingUtil.inflate<ViewDataBinding>(
                LayoutInflater.from(mContext),
                ComponentWeeklyLayoutIds.item_weekly_shelf, null, false
            ) as ItemWeeklyShelfBinding
            binding.setViewModel(mVm)
            view = binding.root
            holder = ViewHolder().apply {
                iv_img = view.findViewById(R.id.iv_img)
                iv_dl = view.findViewById(R.id.iv_dl)
                tv_date = view.findViewById(R.id.tv_date)
                tv_try = view.findViewById(R.id.tv_try)
                tv_read = view.findViewById(R.id.tv_read)
                tv_buy = view.findViewById(R.id.tv_buy)
                ll_no_prio = view.findViewById(R.id.ll_no_prio)
            }
            view.tag = holder
        }
        // Recycled rows may have been hidden for a page of -1 earlier, so state is reset before
        // binding.
        view.visibility = View.VISIBLE
        view.isEnabled = true

        holder!!.tv_date.text = info.pub_date
        // In mode 2 the item's image_url is not loaded into the cover.
        val request = if (mode == 2) {
            Glide.with(mContext)
                .asBitmap()
                .transition(transitionOptions)
                .load("")
        } else {
            Glide.with(mContext)
                .asBitmap()
                .transition(transitionOptions)
                .load(info.image_url)
        }
        request.into(holder.iv_img)

        // The download button starts hidden and is only shown when isDownload is set. A false
        // download power hides it before isDownload or id are checked.
        holder.iv_dl.visibility = View.GONE
        // The previous item's listener is cleared so a recycled row cannot start a download for
        // the wrong id.
        holder.iv_dl.setOnClickListener(null)
        if (info.isDownload != null) {
            val res = ComponentBus.with("Authority", "isHaveDownloadPower")
                .callSync()
            // Only an explicit false hides the button at this point. A null or any other result
            // falls through to the isDownload and id checks.
            if (res.data == false) {
                //不显示下载按钮
                holder.iv_dl.visibility = View.GONE
            } else if (info.isDownload == 0) {
                //不可下载
                holder.iv_dl.visibility = View.GONE
            } else if (info.id != null) {
                //可下载
                holder.iv_dl.visibility = View.VISIBLE
                holder.iv_dl.setOnClickListener {
                    // The download page request runs in a coroutine, so the click handler returns
                    // without waiting for it.
                    CxApplication.sessionState.launch {
                        val downloadRequest = ComponentBus.with("Download", "showChooseDownloadPageSuspend")
                        downloadRequest.params["type"] = 2002
                        downloadRequest.params["id"] = info.id
                        downloadRequest.params["activity"] = ActivityTracker.currentActivity.get() as Activity
                        downloadRequest.call()
                    }
                }
            }
        }

        // This is checked on every bind, so a change in permission shows up the next time a row is
        // redrawn.
        if (WeeklyFragmentViewModel.checkWeeklyPower()) {
            //有权限 展示"点击阅读"按钮
            holder.tv_read.visibility = View.VISIBLE
            holder.tv_read.setOnClickListener {
                if (info.id != null) {
                    // Passes false to mark a normal read. The trial path passes true.
                    callback.invoke(index, false)
                }
            }

            holder.ll_no_prio.visibility = View.GONE
        } else {
            holder.tv_read.visibility = View.GONE

            //无权限 展示"试读"按钮
            holder.ll_no_prio.visibility = View.VISIBLE
            // The trial event and callback run only for items with an id. Without an id, a tap
            // does nothing.
            holder.tv_try.setOnClickListener {
                if (info.id != null) {
                    val request = ComponentBus.with("Statistics", "umEvent")
                    request.params["eventId"] = "ProbationClick"
                    val map = LinkedHashMap<String, Any?>()
                    map["magazine_id"] = info.id
                    request.params["map"] = map
                    request.callSync()
                    callback.invoke(index, true)
                }
            }
            //无权限 展示“订阅”按钮
            holder.tv_buy.setOnClickListener {
                // The product list is fetched inside the coroutine. The statistics calls below run
                // directly in the click handler, independently of this block.
                CxApplication.sessionState.launch {
                    var payWeeklyProductIds =
                        ComponentBus.with("Pay", "getWeeklyPowerList")
                            .callSync().data as Array<String>?

                    val payRequest = ComponentBus.with("Pay", "showProductSelect")
                    // The adapter's context must be an Activity here, or the cast throws.
                    payRequest.params["activity"] = mContext as Activity
                    payRequest.params["productInfo"] =
                        WeeklyUtils.buildPayParams(payWeeklyProductIds, 101, 1013) as String
                    payRequest.call()
                }
                //友盟统计埋点
                val umRequest = ComponentBus.with("Statistics", "umEvent")
                umRequest.params["eventId"] = "WeeklySubscriptionClickFromWeeklyTab"
                val umMap = LinkedHashMap<String, Any?>()
                // Unlike the trial event, this event is still sent when id is null, just without
                // magazine_id.
                if (info.id != null) {
                    umMap["magazine_id"] = info.id
                }
                umRequest.params["map"] = umMap
                umRequest.callSync()

                //GIO统计埋点
                val gioRequest = ComponentBus.with("Statistics", "gioEvent")
                gioRequest.params["eventId"] = "ZKLBDY1year"
                val gioMap = LinkedHashMap<String, Any?>()
                gioMap["activity"] = "ZKLBDY1year"
                gioMap["time"] = System.currentTimeMillis().toString()
                val userInfo = ComponentBus.with("Usercenter", "userInfo").callSync()
                // The user entry is added only when the call succeeds and returns a map whose uid
                // is a String. Otherwise the map is sent without it.
                if (userInfo.isSuccess && userInfo.data != null) {
                    val uid = (userInfo.data!! as Map<Any, Any>)["uid"] as? String
                    if (uid != null) {
                        gioMap["user"] = uid
                    }
                }
                gioMap["system"] = "android"
                gioRequest.params["map"] = gioMap
                gioRequest.callSync()

                //GIO统计埋点
                val entryRequest = ComponentBus.with("Statistics", "gioSubscriberEntry")
                entryRequest.params["value"] = "周刊列表页订阅按钮"
                entryRequest.callSync()
            }
        }

        // The listener is reassigned on each bind, so a recycled row always reports its current
        // index.
        holder.iv_img.setOnClickListener {
            onClickImage(info, index)
        }

        // INVISIBLE keeps the row's space in the list while hiding its content.
        if (info.page != null && info.page == -1) {
            view.visibility = View.INVISIBLE
        } else {
            view.visibility = View.VISIBLE
        }

        return view
    }

    /**
     * Without permission, a cover tap logs the same trial event as the trial button but still
     * reports false to the callback. Items without an id trigger neither the event nor the
     * callback.
     */
    private fun onClickImage(info: WeeklyInfo, index: Int) {
        if (!WeeklyFragmentViewModel.checkWeeklyPower() && info.id != null) {
            val request = ComponentBus.with("Statistics", "umEvent")
            request.params["eventId"] = "ProbationClick"
            val map = LinkedHashMap<String, Any?>()
            map["magazine_id"] = info.id
            request.params["map"] = map
            request.callSync()
        }

        if (info.id != null) {
            callback.invoke(index, false)
        }
    }

    /**
     * The fields are filled once when the row is inflated and reused on every later bind. Reading
     * one before it is assigned throws.
     */
    class ViewHolder {
        lateinit var iv_img: ImageView
        lateinit var iv_dl: ImageView
        lateinit var tv_date: TextView
        lateinit var tv_try: TextView
        lateinit var tv_buy: TextView
        lateinit var tv_read: TextView
        lateinit var ll_no_prio: View

    }

}

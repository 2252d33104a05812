/*
 * Lets the user move channels between a subscribed grid (dgvMysubscribe, fed by userAdapter) and a
 * grid of the remaining channels (gvChannels, fed by otherAdapter), then saves the result when the
 * screen is left. onViewCreated reads the "type" argument, takes the matching lists from
 * ChannelManager and stores a JSON snapshot of the subscribed list. In edit mode a tap moves the
 * item's data into the other adapter at once, then flies a bitmap copy of the cell across an
 * overlay on the decor view. On leaving, saveChannels compares the current list with the snapshot
 * to decide whether to save and publish it. isAnimating and a 500 ms debounce stop a new move from
 * starting while one is still running.
 */
package com.zenmenix.android.component_custom_channel.channel

import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.TranslateAnimation
import android.widget.BaseAdapter
import android.widget.GridView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import app.channel.ChannelManager
import channel.viewmodel.CustomChannelViewModel
import channelui.OtherChannelAdapter
import channelui.UserChannelAdapter
import com.zenmenix.android.component_news.pager.info.ChannelInfo
import com.zenmenix.android.component_custom_channel.view.DragGrid
import com.zenmenix.android.lib_component.base.BaseFragmentExtend
import com.zenmenix.android.lib_component_bus.ComponentBus
import app.util.AppHelper
import app.util.DeviceInfo
import app.util.DimensionUtils
import customchannel.CustomChannelComponent
import customchannel.R
import databinding.CustomChannelBinding
import http.TypeToken
import http.JsonUtil
import kotlinx.coroutines.launch

class CustomChannelFragment :
    BaseFragmentExtend("CustomChannelFragment") {

    /**
     * Scoped to this fragment by viewModels(). Both adapters and the layout binding share it.
     */
    private val viewModel: CustomChannelViewModel by viewModels()
    private lateinit var binding: CustomChannelBinding
    private lateinit var userAdapter: UserChannelAdapter
    private lateinit var otherAdapter: OtherChannelAdapter
    /**
     * Same list objects that are handed to userAdapter. The click handlers index them by grid
     * position and check their bounds against them.
     */
    private lateinit var userChannelList: List<ChannelInfo>
    private lateinit var otherChannelList: List<ChannelInfo>
    /**
     * 0 selects the main channel lists, count and LiveData. Any other value selects the mini ones.
     */
    private var channelType = 0
    /**
     * Subscribed positions below this count are fixed: an edit-mode tap on them does nothing.
     */
    private var channelLimit = 0
    /**
     * Set from DeviceInfo.isTablet(). When true, leaving a type 0 screen starts the main activity
     * instead of only finishing this one.
     */
    private var canGoMainPage = true
    private var isEditMode = false
    /**
     * True from onAnimationStart to onAnimationEnd. Both click handlers ignore taps while it is
     * set.
     */
    private var isAnimating = false
    /**
     * JSON of the subscribed list taken in onViewCreated. saveChannels compares it with the
     * current JSON to detect any change.
     */
    private var initialChannelsJson: String? = null
    /**
     * Set by a tap outside edit mode. saveChannels then posts pendingSelectPosition to the
     * position LiveData that matches the type.
     */
    private var hasPendingSelect = false
    private var pendingSelectPosition = 0
    /**
     * Starts at 0, so the first click is always accepted.
     */
    private var lastClickTime: Long = 0

    /**
     * Debounce that only moves the timestamp when it accepts a click. Example: clicks at 1000,
     * 1300 and 1600 ms are accepted, rejected (300 ms gap) and accepted (600 ms after the last
     * accepted one).
     */
    fun isClickAllowed(): Boolean {
        val currentTime = System.currentTimeMillis()
        return if (currentTime - lastClickTime >= 500) {
            lastClickTime = currentTime
            true
        } else {
            false
        }
    }

    /**
     * Plays a 300 ms slide of the snapshot view on a new overlay, then tears the overlay down and
     * resets the adapters' hidden state. startLocation and endLocation are window coordinates
     * measured by the caller.
     */
    fun animateChannelMove(
        view: View,
        startLocation: IntArray,
        endLocation: IntArray,
        info: ChannelInfo,
        grid: GridView,
        toUserGrid: Boolean,
        adapter: BaseAdapter
    ) {
        val moveLocation = IntArray(2)
        view.getLocationInWindow(moveLocation)
        val overlayLayer = createOverlayLayer()
        val moveView = attachDragView(overlayLayer, view, moveLocation)
        val translateAnimation = TranslateAnimation(
            startLocation[0].toFloat(),
            endLocation[0].toFloat(),
            startLocation[1].toFloat(),
            endLocation[1].toFloat()
        )
        translateAnimation.duration = 300L
        val animationSet = AnimationSet(true)
        // The copy is not held at its end point. The adapters redraw the real item in its new slot
        // when the animation ends.
        animationSet.fillAfter = false
        animationSet.addAnimation(translateAnimation)
        moveView.startAnimation(animationSet)
        // startAnimation only schedules the animation for the next draw, so a listener set
        // afterwards still receives onAnimationStart.
        animationSet.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationRepeat(animation: Animation) {}

            override fun onAnimationStart(animation: Animation) {
                isAnimating = true
            }

            override fun onAnimationEnd(animation: Animation) {
                // The view is removed before the overlay, and both are removed, so no layer stays
                // above the activity after a move.
                overlayLayer.removeView(moveView)
                (overlayLayer.parent as? ViewGroup)?.removeView(overlayLayer)
                // The branch depends on the runtime type of the source grid. A DragGrid source
                // resets the other adapter's drag flag and unhides the user adapter's items; any
                // other source does the reverse.
                if (grid is DragGrid) {
                    otherAdapter.isDragHidden = true
                    otherAdapter.notifyDataSetChanged()
                    userAdapter.showAllItems()
                    userAdapter.clearHidden()
                } else {
                    userAdapter.isDragHidden = true
                    userAdapter.notifyDataSetChanged()
                    otherAdapter.showAllItems()
                    otherAdapter.clearHidden()
                }
                isAnimating = false
                // The destination adapter passed by the caller is refreshed last, after the hidden
                // state has been cleared.
                adapter.notifyDataSetChanged()
            }
        })
    }

    /**
     * Flips edit mode and swaps the button and hint texts. Only userAdapter receives the mode; the
     * long-press path can turn edit mode on but never off.
     */
    fun toggleEditMode() {
        if (isEditMode) {
            isEditMode = false
            binding.editButton.text = getString(R.string.browsing_button_text)
            binding.editHint.text = getString(R.string.browsing_hint)
        } else {
            isEditMode = true
            binding.editButton.text = getString(R.string.editing_button_text)
            binding.editHint.text = getString(R.string.editing_hint)
        }
        userAdapter.setEditMode(isEditMode)
        userAdapter.notifyDataSetChanged()
    }

    fun saveAndFinish() {
        // For type 0 on a tablet this finishes without saving. In every other case the channels
        // are saved first. The activity is finished on every path.
        if (channelType == 0) {
            if (!canGoMainPage) {
                saveChannels()
            }
        } else {
            persistChannels()
        }
        requireActivity().finish()
    }

    /**
     * Unlike onBackPressed it does not check channelType. Its only caller is the non-edit tap for
     * type 0.
     */
    fun handleBack() {
        if (canGoMainPage) {
            saveChannels()
            goMainPage()
        } else {
            saveAndFinish()
        }
    }

    /**
     * 保存频道选择与排序变化到仓库，并同步更新全局频道状态。
     */
    fun saveChannels() {
        // The current list goes through the same Moshi serialization as the snapshot, so a plain
        // string comparison catches adds, removals, reorders and field edits such as flag or
        // custom_time.
        val type = object : TypeToken<MutableList<ChannelInfo>>() {}.type
        val currentJson = if (type == null) null else JsonUtil.moshi.adapter<Any>(type).toJson(
            userAdapter.channelList
        )
        val kvStore = AppHelper.INSTANCE
        // On the very first start the selection is saved even if nothing changed, and the flag is
        // cleared. If the list also changed, saveChannelSelection runs twice in one call.
        val firstStart = kvStore.getBoolean("IS_FIRST_START_APP", true)
        if (firstStart) {
            kvStore.putBoolean("IS_FIRST_START_APP", false)
            viewModel.saveChannelSelection(channelType, userAdapter.channelList, otherAdapter.channelList)
        }
        // After saving, the JSON of ChannelManager's selected list (main or mini) is set on the
        // matching LiveData. Setting value directly requires the main thread.
        if (initialChannelsJson != currentJson) {
            viewModel.saveChannelSelection(channelType, userAdapter.channelList, otherAdapter.channelList)
            val data: MutableLiveData<String>
            val source: List<ChannelInfo>
            val sourceJson: String?
            if (channelType == 0) {
                data = CustomChannelComponent.channelLiveData
                source = ChannelManager.INSTANCE.selectedChannels
                val sourceType = object : TypeToken<List<ChannelInfo>>() {}.type
                sourceJson = if (sourceType == null) null else JsonUtil.moshi.adapter<Any>(sourceType).toJson(source)
            } else {
                data = CustomChannelComponent.miniChannelLiveData
                source = ChannelManager.INSTANCE.selectedMiniChannels
                val sourceType = object : TypeToken<List<ChannelInfo>>() {}.type
                sourceJson = if (sourceType == null) null else JsonUtil.moshi.adapter<Any>(sourceType).toJson(source)
            }
            data.value = sourceJson
        }
        // postValue delivers the position asynchronously. For non-zero types a non-edit tap also
        // posts the same position right after saveAndFinish, so it arrives twice.
        if (hasPendingSelect) {
            if (channelType == 0) {
                CustomChannelComponent.channelPosition.postValue(
                    pendingSelectPosition
                )
            } else {
                CustomChannelComponent.miniChannelPosition.postValue(
                    pendingSelectPosition
                )
            }
        }
        // Runs on every call, whether or not the list changed.
        viewModel.submitChannels(channelType)
    }

    /**
     * Delegates entirely to saveChannels; saveAndFinish calls it for non-zero types.
     */
    fun persistChannels() {
        saveChannels()
    }

    override fun onBackPressed() {
        // A type 0 tablet screen saves and restarts the main page. Everything else goes through
        // saveAndFinish.
        if (channelType == 0 && canGoMainPage) {
            saveChannels()
            goMainPage()
        } else {
            saveAndFinish()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The layout gets viewModel and this fragment as binding variables. lifecycleOwner lets
        // LiveData-bound expressions update.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_custom_channel, container, false)
        binding.viewModel = viewModel
        binding.fragment = this
        binding.lifecycleOwner = this
        return binding.root
    }

    /**
     * The order matters: channelType must be read before the lists are chosen, and the snapshot
     * must be taken before any tap can mutate the items. Both adapters must exist before the first
     * tap, because each handler touches both.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        addBackPressCallback()
        // The cast throws if the host activity is not an AppCompatActivity.
        val appCompatActivity = activity as AppCompatActivity
        appCompatActivity.setSupportActionBar(binding.toolbar)
        val supportActionBar = appCompatActivity.supportActionBar
        if (supportActionBar != null) {
            supportActionBar.setDisplayShowTitleEnabled(false)
        }
        // getInt gives 0 when the key is missing, which selects the main lists.
        channelType = requireArguments().getInt("type")
        canGoMainPage = DeviceInfo.isTablet()
        // Example: type 0 on a tablet hides subscribeTip and shows otherTip. Type 2 on a tablet
        // hides both, because neither condition holds.
        binding.subscribeTip.visibility =
            if (channelType == 1 || !canGoMainPage) View.VISIBLE
            else View.GONE
        binding.otherTip.visibility =
            if (channelType == 0 && canGoMainPage) View.VISIBLE
            else View.GONE
        userChannelList =
            if (channelType == 0) ChannelManager.INSTANCE.selectedChannels
            else ChannelManager.INSTANCE.selectedMiniChannels
        otherChannelList =
            if (channelType == 0) ChannelManager.INSTANCE.unselectedChannels
            else ChannelManager.INSTANCE.unselectedMiniChannels
        channelLimit =
            if (channelType == 0) ChannelManager.INSTANCE.fixedShownCount
            else ChannelManager.INSTANCE.miniFixedShownCount
        val type = object : TypeToken<List<ChannelInfo>>() {}.type
        initialChannelsJson = if (type == null) null else JsonUtil.moshi.adapter<Any>(type).toJson(
            userChannelList
        )
        userAdapter = UserChannelAdapter(context, userChannelList, viewModel)
        userAdapter.channelLimit = channelLimit
        userAdapter.isEditMode = isEditMode
        binding.dgvMysubscribe.adapter = userAdapter
        // A long press only enters edit mode and leaves it unchanged if already set.
        binding.dgvMysubscribe.setOnMyItemLongClickListener {
            if (!isEditMode) {
                isEditMode = true
                binding.editButton.text = getString(R.string.editing_button_text)
                binding.editHint.text = getString(R.string.editing_hint)
                userAdapter.isEditMode = isEditMode
                userAdapter.notifyDataSetChanged()
            }
        }
        binding.dgvMysubscribe.setOnItemClickListener { _, view, position, _ ->
            if (isEditMode) {
                if (!isAnimating && isClickAllowed()) {
                    // Only positions from channelLimit up to the list end can move. A tap at or
                    // past the list size saves and leaves instead.
                    if (position >= channelLimit && position < userChannelList.size) {
                        val dragView = createDragImage(view)
                        if (dragView != null) {
                            val textView = view.findViewById<TextView>(R.id.channel_text)
                            val startLocation = IntArray(2)
                            textView.getLocationInWindow(startLocation)
                            val channelItem = userChannelList[position]
                            // The flag is toggled and select cleared before the item is handed to
                            // otherAdapter. The returned index is used to find the cell to fly to.
                            channelItem.flag =
                                if (channelItem.flag != 0) 0 else 1
                            channelItem.select = 0
                            channelItem.custom_time = System.currentTimeMillis()
                            val addChannel = otherAdapter.addChannel(channelItem)
                            otherAdapter.isDragHidden = false
                            otherAdapter.notifyDataSetChanged()
                            // Removal and measurement run 50 ms later on the main looper, after
                            // the other grid has had a chance to lay out the added item.
                            Handler().postDelayed({
                                try {
                                    userAdapter.removeChannel(position)
                                    userAdapter.notifyDataSetChanged()
                                    val endLocation = IntArray(2)
                                    // If the index is out of range or no child exists there,
                                    // endLocation stays at 0,0.
                                    if (addChannel >= 0
                                        && addChannel < otherChannelList.size
                                    ) {
                                        binding.gvChannels.getChildAt(addChannel)
                                            ?.getLocationInWindow(endLocation)
                                    }
                                    // Keeps the target below the top 100 dp. Example: at density 3
                                    // a y of 0 becomes 300 px.
                                    if (endLocation[1] < DimensionUtils.dipToPx(100)) {
                                        endLocation[1] = DimensionUtils.dipToPx(100).toInt()
                                    }
                                    userAdapter.hideItem(position)
                                    animateChannelMove(
                                        dragView,
                                        startLocation,
                                        endLocation,
                                        channelItem,
                                        binding.dgvMysubscribe,
                                        false,
                                        otherAdapter
                                    )
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }, 50L)
                        }
                    } else if (position >= userChannelList.size) {
                        saveAndFinish()
                    }
                }
            } else {
                // Outside edit mode a tap selects that channel and leaves. Type 0 goes through
                // handleBack; other types finish and post the position directly.
                hasPendingSelect = true
                pendingSelectPosition = position
                if (channelType == 0) {
                    handleBack()
                } else {
                    saveAndFinish()
                    CustomChannelComponent.miniChannelPosition
                        .postValue(position)
                }
            }
        }
        // Mirrors the subscribed-grid handler in the opposite direction, with select set to 1.
        // Here no fixed-count check applies.
        otherAdapter = OtherChannelAdapter(context, otherChannelList, viewModel,
            object : OtherChannelAdapter.OnOtherChannelClickListener {
                override fun onOtherChannelClicked(view: View, position: Int) {
                    if (!isAnimating && isClickAllowed()) {
                        // An out-of-range position finishes the activity without saving.
                        if (position < 0 || position >= otherChannelList.size) {
                            activity?.finish()
                        } else {
                            val dragView = createDragImage(view)
                            if (dragView != null) {
                                val textView = view.findViewById<TextView>(R.id.channel_text)
                                val startLocation = IntArray(2)
                                textView.getLocationInWindow(startLocation)
                                val channelItem = otherChannelList[position]
                                channelItem.flag =
                                    if (channelItem.flag == 0) 1 else 0
                                channelItem.select = 1
                                channelItem.custom_time = System.currentTimeMillis()
                                val positionToAdd = userAdapter.addChannel(channelItem)
                                userAdapter.isDragHidden = false
                                userAdapter.notifyDataSetChanged()
                                Handler().postDelayed({
                                    try {
                                        otherAdapter.removeChannel(position)
                                        otherAdapter.notifyDataSetChanged()
                                        val endLocation = IntArray(2)
                                        // The bound is checked against the subscribed list, which
                                        // now includes the added item.
                                        if (positionToAdd >= 0 && positionToAdd < userChannelList.size) {
                                            binding.dgvMysubscribe.getChildAt(positionToAdd)
                                                ?.getLocationInWindow(endLocation)
                                        }
                                        if (endLocation[1] < DimensionUtils.dipToPx(100)) {
                                            endLocation[1] = DimensionUtils.dipToPx(100).toInt()
                                        }
                                        otherAdapter.hideItem(position)
                                        animateChannelMove(
                                            dragView,
                                            startLocation,
                                            endLocation,
                                            channelItem,
                                            binding.gvChannels,
                                            true,
                                            userAdapter
                                        )
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                    }
                                }, 50L)
                            }
                        }
                    }
                }
            }
        )
        binding.gvChannels.adapter = otherAdapter
        // Tied to the view lifecycle, so updates stop once the view is destroyed. Each value is
        // copied into viewModel.loggedIn.
        viewModel.loginLiveData.observe(viewLifecycleOwner, this::onDataChanged)
    }

    /**
     * The margins put the view at its window coordinates because the overlay
     * fills the decor view.
     */
    fun attachDragView(layout: ViewGroup, view: View, location: IntArray): View {
        val lx = location[0]
        val ly = location[1]
        layout.addView(view)
        val layoutParams =
            LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        layoutParams.leftMargin = lx
        layoutParams.topMargin = ly
        view.layoutParams = layoutParams
        return view
    }

    /**
     * A full-size LinearLayout on the decor view lets the flying copy pass over both grids. If the
     * fragment is detached, the null decor view fails the non-null cast and throws.
     */
    fun createOverlayLayer(): ViewGroup {
        val root = (activity?.window?.decorView) as ViewGroup
        val linearLayout = LinearLayout(context)
        val layoutParams =
            LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)
        linearLayout.layoutParams = layoutParams
        root.addView(linearLayout)
        return linearLayout
    }

    /**
     * The stale cache is destroyed first so the bitmap shows the cell's current state. The bitmap
     * is taken while the cache is enabled.
     */
    fun createDragImage(view: View): ImageView {
        view.destroyDrawingCache()
        view.isDrawingCacheEnabled = true
        val createBitmap = Bitmap.createBitmap(view.drawingCache)
        view.isDrawingCacheEnabled = false
        val imageView = ImageView(context)
        imageView.setImageBitmap(createBitmap)
        return imageView
    }

    fun goMainPage() {
        // The main activity class is looked up through ComponentBus inside lifecycleScope. If the
        // call fails, nothing starts and this screen stays open, although the channels were
        // already saved.
        lifecycleScope.launch {
            val call = ComponentBus.with("Main", "getMainActivityClass")
                .call()
            if (call.isSuccess) {
                val cls = call.data as Class<*>
                startActivity(Intent(context, cls))
                activity?.finish()
            }
        }
    }

    private fun onDataChanged(value: Boolean) {
        viewModel.loggedIn = value
    }

    companion object {

        /**
         * The type is stored under the "type" key that onViewCreated reads.
         */
        fun newInstance(type: Int): CustomChannelFragment {
            val fragment = CustomChannelFragment()
            val bundle = Bundle()
            bundle.putInt("type", type)
            fragment.arguments = bundle
            return fragment
        }
    }
}

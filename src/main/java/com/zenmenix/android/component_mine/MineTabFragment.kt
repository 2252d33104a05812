/*
 * Builds the "mine" tab screen: the fragment inflates a data-bound layout and exposes click
 * handlers, while its nested adapters, observer, item decoration and swipe settings drive the
 * lists inside it. Taps on buttons and list items go through ComponentBus, either to the user
 * center's login and profile pages or to the router's URL resolution, each call made from a
 * coroutine on the fragment's lifecycleScope. The inner adapters, the observer and the member card
 * adapter share the fragment's view model and its binding, so mBinding must be set by onCreateView
 * before any of them touches views. The token classes pin generic list types as concrete classes.
 */
package com.zenmenix.android.component_mine

import android.app.Activity
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import binding.adapter.SimpleItemAdapter
import ch.SwipeAction
import com.zenmenix.android.lib_component_bus.ComponentBus
import com.zenmenix.android.lib_component_bus.Result
import com.zenmenix.android.component_mine.member.MemberLevelInfo
import com.zenmenix.android.component_mine.operation.OperationItemInfo
import com.zenmenix.android.component_board.info.ButtonInfo
import com.zenmenix.android.lib_core.base.BaseDialog
import binding.adapter.BindingViewHolder
import com.growingio.android.sdk.autoburry.VdsAgent
import ja.R
import kotlinx.coroutines.launch
import ma.MemberLevelBinding
import ma.OperationItemAlphaBinding
import ma.OperationItemBinding
import http.TypeToken
import app.util.DimensionUtils
import databinding.ComponentMineTabFragmentLayoutBinding

class MineTabFragment : Fragment() {
    /**
     * Created lazily on first access and scoped to this fragment; the nested adapters reach this
     * private property through their fragment reference or as inner classes.
     */
    private val viewModel: MineTabFragmentVM by viewModels()
    /**
     * Set only in onCreateView; RightListObserver reads it, so an observer firing before the view
     * exists would throw an uninitialized-property error.
     */
    lateinit var mBinding: ComponentMineTabFragmentLayoutBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        mBinding = DataBindingUtil.inflate(inflater, R.layout.component_mine_tab_fargment_layout, container, false)
        return mBinding.root
    }

    /**
     * A member card's button: it shows the button's name, and a tap opens the button's link. The card's level
     * (authCode) and whether this is its renewal button (renew) come along; the link alone says where a tap goes.
     */
    fun onButtonBound(authCode: String?, view: TextView, button: ButtonInfo, renew: Boolean = false) {
        view.text = button.btnName
        view.setOnClickListener {
            VdsAgent.lambdaOnClick(it)
            // Launched on lifecycleScope, so a bus call still running when the fragment is
            // destroyed is cancelled with it.
            lifecycleScope.launch {
                // A null or empty link leaves the tap with no routing at all, though the button
                // still shows its name.
                if (!button.btnActionUrl.isNullOrEmpty()) {
                    ComponentBus.with("Router", "urlResolve")
                        .apply {
                            params["activity"] = activity as Activity
                            params["url"] = button.btnActionUrl
                        }.call()
                }
            }
        }
    }

    /**
     * Asks the user center to show its login page; the call runs on the fragment's lifecycle
     * scope.
     */
    fun onClickLoginCx() {
        lifecycleScope.launch {
            ComponentBus.with("Usercenter", "showLoginPage").call()
        }
    }

    fun onClickUserInfo() {
        lifecycleScope.launch {
            ComponentBus.with("Usercenter", "showUserInfoPage").call()
        }
    }

    /**
     * Subclassing keeps the List<OperationItemInfo> type argument in the class's generic
     * supertype, which a plain class literal would lose to erasure.
     */
    class OperationItemInfoToken : TypeToken<List<OperationItemInfo>>()

    class MemberLevelInfoToken : TypeToken<List<MemberLevelInfo>>()

    /**
     * Carries the same list type as OperationItemInfoToken, as its own class.
     */
    class SecondaryOperationItemInfoToken : TypeToken<List<OperationItemInfo>>()


    /**
     * Row adapter for operation items; click handling is wired once per view holder in
     * onCreateItem, and onBindItem only swaps the bound item.
     */
    inner class RightButtonsAdapter(layoutResId: Int) :
        SimpleItemAdapter<OperationItemInfo>(layoutResId, null) {
        override fun onCreateItem(viewHolder: BindingViewHolder) {
            DataBindingUtil.bind<OperationItemBinding>(viewHolder.itemView)?.let {
                it.lifecycleOwner = viewLifecycleOwner
                // The listener reads bindingAdapterPosition at click time, so after the holder is
                // recycled it acts on whatever item the row shows now.
                viewHolder.itemView.setOnClickListener { view ->
                    VdsAgent.lambdaOnClick(view)
                    lifecycleScope.launch {
                        // Only a known logged-out state counts: if loginState holds null, null ==
                        // false is false and the tap goes to the router. An item with isLogin "1"
                        // tapped while logged out opens the login page instead of its link.
                        if (viewModel.loginState.value == false && getItem(viewHolder.bindingAdapterPosition).isLogin == "1") {
                            ComponentBus.with("Usercenter", "showLoginPage").callSync()
                        } else {
                            ComponentBus.with("Router", "urlResolve")
                                .apply {
                                    params["activity"] = activity as Activity
                                    // only pass the url when the item has one
                                    if (!getItem(viewHolder.bindingAdapterPosition).url.isNullOrEmpty()) {
                                        // With no url the router is still called, carrying only
                                        // the activity.
                                        params["url"] = getItem(viewHolder.bindingAdapterPosition).url!!
                                    }
                                }.call()
                        }
                    }
                }
            }
        }

        override fun onBindItem(
            viewHolder: BindingViewHolder,
            data: OperationItemInfo,
            position: Int
        ) {
            // findBinding reuses the binding created in onCreateItem rather than binding the view
            // again.
            DataBindingUtil.findBinding<OperationItemBinding>(viewHolder.itemView)?.let {
                it.item = data
            }
        }
    }

    /**
     * Feeds one operation list to both row adapters so the two lists always show the same items.
     */
    class RightListObserver(
        private val rightButtonsAdapter: RightButtonsAdapter,
        private val alphaAdapter: RightButtonsAlphaAdapter,
        private val fragment: MineTabFragment
    ) :
        Observer<List<OperationItemInfo>?> {
        override fun onChanged(operationList: List<OperationItemInfo>?) {
            // Each change replaces the whole data set and redraws every row.
            if (operationList != null) {
                rightButtonsAdapter.setData(operationList)
                rightButtonsAdapter.notifyDataSetChanged()
                alphaAdapter.setData(operationList)
                alphaAdapter.notifyDataSetChanged()
            } else {
                // A null list hides both the operation and the empty containers, so neither list
                // nor empty state shows.
                fragment.mBinding.operationContainer.visibility = View.GONE
                fragment.mBinding.emptyContainer.visibility = View.GONE
            }
        }
    }

    /**
     * Same click rules as RightButtonsAdapter, using the alternate row layout binding.
     */
    inner class RightButtonsAlphaAdapter(layoutResId: Int) :
        SimpleItemAdapter<OperationItemInfo>(layoutResId, null) {
        override fun onCreateItem(viewHolder: BindingViewHolder) {
            DataBindingUtil.bind<OperationItemAlphaBinding>(viewHolder.itemView)?.let {
                it.lifecycleOwner = viewLifecycleOwner
                viewHolder.itemView.setOnClickListener { view ->
                    VdsAgent.lambdaOnClick(view)
                    lifecycleScope.launch {
                        if (viewModel.loginState.value == false && getItem(viewHolder.bindingAdapterPosition).isLogin == "1") {
                            ComponentBus.with("Usercenter", "showLoginPage").callSync()
                        } else {
                            ComponentBus.with("Router", "urlResolve")
                                .apply {
                                    params["activity"] = activity as Activity
                                    // only pass the url when the item has one
                                    if (!getItem(viewHolder.bindingAdapterPosition).url.isNullOrEmpty()) {
                                        params["url"] = getItem(viewHolder.bindingAdapterPosition).url!!
                                    }
                                }.call()
                        }
                    }
                }
            }
        }

        override fun onBindItem(
            viewHolder: BindingViewHolder,
            data: OperationItemInfo,
            position: Int
        ) {
            DataBindingUtil.findBinding<OperationItemAlphaBinding>(viewHolder.itemView)
                ?.let {
                    it.item = data
                    // This row binding also gets the view model, which the plain row binding does
                    // not receive.
                    it.viewModel = viewModel
                }
        }
    }

    /**
     * Pins a list of lists of operation items, for data that arrives grouped.
     */
    class NestedOperationListToken :
        TypeToken<List<List<OperationItemInfo>>>()

    class ItemSpacingDecoration : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            // Offsets are chosen by the view's adapter position so the first and last items get
            // wider outer margins.
            val itemPosition: Int = parent.getChildAdapterPosition(view)
            val itemCount = parent.adapter!!.itemCount
            when {
                // First item: 25dp left, 6dp right. With a single item this branch wins over the
                // last-item one, giving 25dp left and 6dp right.
                itemPosition == 0 -> {
                    with(outRect) {
                        left = DimensionUtils.dipToPx(25).toInt()
                        right = DimensionUtils.dipToPx(6).toInt()
                    }
                }
                // Last item mirrors the first: 6dp left, 25dp right.
                itemPosition == itemCount - 1 -> {
                    with(outRect) {
                        left = DimensionUtils.dipToPx(6).toInt()
                        right = DimensionUtils.dipToPx(25).toInt()
                    }
                }
                else -> {
                    with(outRect) {
                        // Middle items get 6dp on each side, so two neighbours are 12dp apart.
                        left = DimensionUtils.dipToPx(6).toInt()
                        right = DimensionUtils.dipToPx(6).toInt()
                    }
                }
            }
        }
    }

    /**
     * Adapter for member level cards; it takes the fragment explicitly because it is a nested, not
     * inner, class.
     */
    class MemberLevelAdapter(
        list: MutableList<MemberLevelInfo>,
        private val fragment: MineTabFragment,
        layoutResId: Int
    ) :
        SimpleItemAdapter<MemberLevelInfo>(
            layoutResId,
            list
        ) {

        override fun onCreateItem(viewHolder: BindingViewHolder) {
            DataBindingUtil.bind<MemberLevelBinding>(viewHolder.itemView)?.let {
                val cardView = it.cardView
                // Card size comes from the view model once, when the holder is created, not on
                // each bind.
                cardView.layoutParams.run {
                    width = fragment.viewModel.cardWidth()
                    height = fragment.viewModel.cardHeight()
                }

                it.viewModel = fragment.viewModel
                it.lifecycleOwner = fragment.viewLifecycleOwner
            }
        }

        override fun onBindItem(viewHolder: BindingViewHolder, data: MemberLevelInfo, position: Int) {
            DataBindingUtil.findBinding<MemberLevelBinding>(viewHolder.getView(R.id.memberLevelRoot))
                ?.let {
                    it.item = data
                    // Enterprise-authenticated levels (isEnterpriseAuth 1) and levels without
                    // buttons show no buttons. Every branch below sets all three visibilities
                    // because recycled rows keep whatever the previous card left.
                    if (data.isEnterpriseAuth != 1 && data.buttonList.isNullOrEmpty().not()) {
                        val buttonList = data.buttonList!!
                        // One button: subscribe only. Two buttons: continue with the first (passed
                        // as the renewal button) and update with the second. Three or more:
                        // nothing shown.
                        when (buttonList.size) {
                            1 -> {
                                it.memberSubscribe.visibility = View.VISIBLE
                                fragment.onButtonBound(
                                    data.authCode,
                                    it.memberSubscribe,
                                    buttonList[0]
                                )
                                it.memberContinue.visibility = View.GONE
                                it.memberUpdate.visibility = View.GONE
                            }
                            2 -> {
                                it.memberSubscribe.visibility = View.GONE
                                it.memberContinue.visibility = View.VISIBLE
                                fragment.onButtonBound(
                                    data.authCode,
                                    it.memberContinue,
                                    buttonList[0],
                                    true
                                )

                                it.memberUpdate.visibility = View.VISIBLE
                                fragment.onButtonBound(
                                    data.authCode,
                                    it.memberUpdate,
                                    buttonList[1]
                                )
                            }
                            else -> {
                                it.memberSubscribe.visibility = View.GONE
                                it.memberContinue.visibility = View.GONE
                                it.memberUpdate.visibility = View.GONE
                            }
                        }
                    } else {
                        it.memberSubscribe.visibility = View.GONE
                        it.memberContinue.visibility = View.GONE
                        it.memberUpdate.visibility = View.GONE
                    }

                    // Applies the new item at once, so the card is laid out with its data instead
                    // of waiting for the next frame.
                    it.executePendingBindings()
                }
        }
    }

    /**
     * Allows only a left swipe, with a 13dp reveal and no colour; the item at position 0 cannot be
     * swiped.
     */
    class SwipeActionConfigPrimary : SwipeAction() {
        override fun getSwipeInfo(direction: Direction, position: Int): SwipeInfo? {
            return when (direction) {
                Direction.Left -> {
                    if (position == 0) {
                        null
                    } else {
                        SwipeInfo(color = null, width = DimensionUtils.dipToPx(13).toInt())
                    }
                }

                else -> {
                    null
                }
            }
        }

        /**
         * Swipe progress needs no reaction here, so the callback is left empty.
         */
        override fun onSwipeUpdated(direction: Direction, swipeInfo: SwipeInfo, progress: Int) {}
    }

    /**
     * Same swipe rules as SwipeActionConfigPrimary.
     */
    class SwipeActionConfigSecondary : SwipeAction() {
        override fun getSwipeInfo(direction: Direction, position: Int): SwipeInfo? {
            return when (direction) {
                Direction.Left -> {
                    if (position == 0) {
                        null
                    } else {
                        SwipeInfo(color = null, width = DimensionUtils.dipToPx(13).toInt())
                    }
                }

                else -> {
                    null
                }
            }
        }

        override fun onSwipeUpdated(direction: Direction, swipeInfo: SwipeInfo, progress: Int) {}
    }

    /**
     * Function object for a dialog action that only closes the dialog.
     */
    object DismissDialogAction : (BaseDialog) -> Unit {
        override fun invoke(dialog: BaseDialog) {
            dialog.dismiss()
        }

    }

    /**
     * Closes the dialog first, then synchronously asks the user center to open account management
     * and returns that call's Result to the caller.
     */
    object AccountManagerAction : (BaseDialog) -> Result<Unit> {
        override fun invoke(dialog: BaseDialog): Result<Unit> {
            dialog.dismiss()
            return ComponentBus.with("Usercenter", "showAccountManagerPage").callSync<Unit>()
        }
    }

}

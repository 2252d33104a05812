/*
 * Shows a grid of interest entries and reacts to taps on them. onCreateView inflates the
 * data-bound layout and gives it the fragment and its InterestViewModel; onViewCreated then sets
 * up the grid and an InterestAdapter whose click callback looks up the tapped entry in
 * interestList. Depending on the entry's is_open_url, a tap either asks ComponentBus to show its
 * content or opens a small centred dialog with its title and description. Callers can swap the
 * list with updateInterestList and make the adapter redraw with refreshAdapter.
 */
package com.zenmenix.android.component_authority.right

import android.app.Dialog
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import app.authority.databinding.InterestDialogBinding
import app.authority.databinding.RightsFragmentBinding
import app.decoration.DividerDecoration
import app.resources3.IdRes
import app.resources3.LayoutRes
import app.resources3.ScreenUtils
import app.resources3.StyleRes
import app.util.DimensionUtils
import authority.ui.InterestAdapter
import authority.ui.InterestViewModel
import com.zenmenix.android.component_authority.InterestListInfo
import com.zenmenix.android.lib_component.base.BaseFragmentExtend
import com.zenmenix.android.lib_component_bus.ComponentBus
import com.growingio.android.sdk.autoburry.VdsAgent
import kotlinx.coroutines.launch

class RightsFragment(list: List<InterestListInfo> = arrayListOf()) :
    BaseFragmentExtend() {

    /**
     * Starts as the constructor list, which is empty by default; outside code can change it only
     * through updateInterestList.
     */
    var interestList: List<InterestListInfo> = list
        private set

    private var adapter: InterestAdapter? = null

    private lateinit var binding: RightsFragmentBinding

    /** 获取viewModel  */
    val viewModel: InterestViewModel by viewModels()

    /** 刷新列表adapter  */
    fun refreshAdapter() {
        adapter?.notifyDataSetChanged()
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(inflater, LayoutRes.fragmentRights, container, false)
        binding.apply {
            fragment = this@RightsFragment
            viewModel = this@RightsFragment.viewModel
            // Setting the lifecycle owner lets layout expressions observe LiveData and update
            // while the fragment is alive.
            lifecycleOwner = this@RightsFragment
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The divider is added only when the list has no decoration yet, so running this again
        // does not stack dividers.
        if (binding.list.itemDecorationCount == 0) {
            binding.list.addItemDecoration(DividerDecoration(1, Color.parseColor("#ECECEC")))
        }
        // Large screens get 4 columns and others 3.
        binding.list.layoutManager = GridLayoutManager(activity, if (ScreenUtils.isLargeScreen()) 4 else 3, GridLayoutManager.VERTICAL, false)
        adapter = InterestAdapter(LayoutRes.itemInterest, interestList, viewModel, this) {
            // The callback's integer is used as an index into the current interestList. A value of
            // 1 opens the content page, 2 shows the dialog, and any other value does nothing.
            when (interestList[it].is_open_url) {
                1 -> {
                    //去详情页
                    lifecycleScope.launch {
                        ComponentBus.with( "Content","showContent").apply {
                            params["activity"] = requireActivity()
                            params["target"] = "outline"
                            // The url param is set only when content_url has text, so a null or
                            // empty URL is never passed on.
                            if (!interestList[it].content_url.isNullOrEmpty()) {
                                params["url"] = interestList[it].content_url!!
                            }
                            params["isShowMoreAction"] = false
                            params["isCanGoBack"] = false
                        }.call()
                    }
                }

                2 -> {
                    showInterestDialog(interestList[it].title, interestList[it].interest_desc)
                }

            }
        }
        binding.list.adapter = adapter
    }

    fun showInterestDialog(title: String?, desc: String?) {
        // Needs an attached activity; otherwise dialog is null and the !! on its window throws.
        val dialog = activity?.let { Dialog(it, StyleRes.dialogStyleId) }
        val contentView: View = LayoutInflater.from(context).inflate(LayoutRes.dialogInterest, null, false)
        val bindingdialog = DataBindingUtil.bind<InterestDialogBinding>(contentView)
        bindingdialog?.viewModel = viewModel
        bindingdialog?.lifecycleOwner = this
        dialog?.setContentView(contentView)
        dialog?.setCancelable(true)
        dialog?.setCanceledOnTouchOutside(true)
        val window: Window = dialog?.window!!
        val wl = window.attributes
        val mWidth = 180
        val mHeight = 190
        // The 180 by 190 dp size is converted to pixels for the current screen.
        wl.width = DimensionUtils.dipToPx(mWidth).toInt()
        wl.height = DimensionUtils.dipToPx(mHeight).toInt()
        wl.gravity = Gravity.CENTER
        window.attributes = wl
        val tvTitle = dialog.findViewById<TextView>(IdRes.title)
        // A null or empty title leaves the text view as it is in the layout; the description below
        // is handled the same way.
        if (!title.isNullOrEmpty()) {
            tvTitle.text = title
        }

        val tvContent = dialog.findViewById<TextView>(IdRes.desc)
        if (!desc.isNullOrEmpty()) {
            tvContent.text = desc
        }

        dialog.show()
        VdsAgent.showDialog(dialog)
    }

    /** 更新权益列表 */
    fun updateInterestList(interestList: List<InterestListInfo>) {
        // Only replaces the field that the click callback reads; call refreshAdapter afterwards to
        // redraw.
        this.interestList = interestList
    }
}

/*
 * Gives phone-number pages a chosen area code as LiveData and a dialog to change it. The codes
 * come from a JSON asset, parsed once into a flat row list: the common codes, then each initial
 * followed by its codes. showAreaCodePicker lists those rows in an AlertDialog, drawing String
 * rows as titles and AreaCodeInfo rows as codes. Tapping a code row sets the LiveData and
 * dismisses the dialog, so observers of areaCode see the new pair.
 */
package com.zenmenix.android.component_usercenter.areacode

import android.app.AlertDialog
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import app.databinding.AreaCodeChooseLayoutBinding
import app.databinding.AreaCodeItemBinding
import app.databinding.UserTextBinding
import areacode.AreaCodeViewModel
import binding.adapter.BindingViewHolder
import binding.adapter.ItemAdapter
import binding.adapter.ItemDelegate
import com.zenmenix.android.component_usercenter.areacode.service.AreaCodeInfo
import com.zenmenix.android.component_usercenter.areacode.service.AreaCodeInfoListJsonAdapter
import com.zenmenix.android.lib_core.base.BaseFragment
import http.JsonUtil
import usercenter.LayoutIds

/**
 * Base of the pages with a phone field: holds the chosen area code as (hint, code), "+86" at first,
 * and lets the user pick another one in the area-code panel.
 */
abstract class BaseWithAreaCodeFragment(sign: String) : BaseFragment(sign) {
    /**
     * Starts from DEFAULT; only a tap on a code row changes it.
     */
    private val areaCodeLiveData = MutableLiveData(Pair(DEFAULT.countriesZh, DEFAULT.areaCode))

    val areaCode: LiveData<Pair<String, String>> get() = areaCodeLiveData

    /**
     * Fragment-scoped model handed to every row binding.
     */
    private val areaCodeViewModel by viewModels<AreaCodeViewModel>()

    /** The panel's rows: the common codes, then each initial (its title) followed by its codes. */
    private var areaCodeRows: List<Any>? = null

    /**
     * The last dialog shown; dismissAreaCodePanel closes it and does nothing before the first
     * show.
     */
    private var picker: AlertDialog? = null

    /** Reads the area codes from the data file that ships with the app, once. */
    fun initAreaCode() {
        // Rows built by an earlier call are reused, so the asset is read at most once per fragment
        // instance.
        if (areaCodeRows != null) return
        val text = requireContext().assets.open(AREA_CODE_FILE).bufferedReader().use { it.readText() }
        // A JSON null result throws here; a missing asset or malformed JSON throws from this line
        // or the one above.
        val codes = AreaCodeInfoListJsonAdapter(JsonUtil.moshi).fromJson(text)!!
        // For example, common [c1, c2] and one initial "A" with [a1] give [c1, c2, "A", a1]; the
        // initials are the String rows that TitleRow matches.
        areaCodeRows = codes.common + codes.begins.flatMap { (initial, infos) -> listOf(initial) + infos }
    }

    fun showAreaCodePicker() {
        // Each call builds a new panel, adapter and dialog, and picker then points to the newest
        // dialog.
        initAreaCode()
        val panel = DataBindingUtil.inflate<AreaCodeChooseLayoutBinding>(
            layoutInflater, LayoutIds.component_usercenter_area_code_choose_layout, null, false
        )
        panel.areaCodeList.layoutManager = LinearLayoutManager(requireContext())
        panel.areaCodeList.adapter = ItemAdapter<Any>().addItemDelegate(TitleRow()).addItemDelegate(CodeRow())
            .apply { setData(areaCodeRows) }
        picker = AlertDialog.Builder(requireContext()).setView(panel.root).show()
    }

    fun dismissAreaCodePanel() {
        picker?.dismiss()
    }

    fun popBack() {
        parentFragmentManager.popBackStack()
    }

    /** An initial's title. */
    private inner class TitleRow : ItemDelegate<Any> {
        override fun getItemLayoutId() = LayoutIds.component_usercenter_area_code_choose_list_header_layout

        override fun isForItemType(item: Any, position: Int) = item is String

        override fun onBindViewHolder(adapter: ItemAdapter<Any>, holder: BindingViewHolder, item: Any, position: Int) {
            holder.getBinding<UserTextBinding>().apply {
                setTitle(item as String)
                setViewModel(areaCodeViewModel)
                // Binds now rather than on the next frame, so a recycled row does not show its old
                // values.
                executePendingBindings()
            }
        }
    }

    /** A code with its country or region; a tap makes it the chosen one. */
    private inner class CodeRow : ItemDelegate<Any> {
        override fun getItemLayoutId() = LayoutIds.component_usercenter_area_code_choose_list_item_layout

        override fun isForItemType(item: Any, position: Int) = item is AreaCodeInfo

        override fun onBindViewHolder(adapter: ItemAdapter<Any>, holder: BindingViewHolder, item: Any, position: Int) {
            val info = item as AreaCodeInfo
            holder.getBinding<AreaCodeItemBinding>().apply {
                setAreaCode(info)
                setViewModel(areaCodeViewModel)
                executePendingBindings()
            }
            holder.itemView.setOnClickListener {
                // Observers of areaCode get this row's pair before the dialog closes through
                // picker.
                areaCodeLiveData.value = Pair(info.countriesZh, info.areaCode)
                dismissAreaCodePanel()
            }
        }
    }

    companion object {
        private val DEFAULT = AreaCodeInfo("中国", 86)
        private const val AREA_CODE_FILE = "area_code.json"
    }
}

package com.zenmenix.android.component_usercenter.areacode

import android.app.AlertDialog
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.zenmenix.android.component_usercenter.areacode.service.AreaCodeInfo
import com.zenmenix.android.lib_core.base.BaseFragment

/**
 * Base of the pages with a phone field: holds the chosen area code as (hint, code), "+86" at first,
 * and lets the user pick another one.
 */
abstract class BaseWithAreaCodeFragment(sign: String) : BaseFragment(sign) {
    private val areaCodeLiveData = MutableLiveData(Pair(DEFAULT.countriesZh, DEFAULT.areaCode))

    val areaCode: LiveData<Pair<String, String>> get() = areaCodeLiveData

    private var picker: AlertDialog? = null

    fun showAreaCodePicker() {
        val codes = COMMON
        picker = AlertDialog.Builder(requireContext())
            .setItems(codes.map { "${it.countriesZh} ${it.areaCode}" }.toTypedArray()) { dialog, which ->
                areaCodeLiveData.value = Pair(codes[which].countriesZh, codes[which].areaCode)
                dialog.dismiss()
            }
            .show()
    }

    fun dismissAreaCodePanel() {
        picker?.dismiss()
    }

    fun popBack() {
        parentFragmentManager.popBackStack()
    }

    companion object {
        private val DEFAULT = AreaCodeInfo("中国", 86)
        private val COMMON = listOf(DEFAULT, AreaCodeInfo("中国香港", 852), AreaCodeInfo("中国澳门", 853),
            AreaCodeInfo("中国台湾", 886), AreaCodeInfo("美国", 1), AreaCodeInfo("英国", 44))
    }
}

/*
 * Shows a share setting as two opposite flags bound through data binding, and stores the choice
 * under the saveShareFont key in AppHelper. The binding gets this fragment and the view model, so
 * layout handlers can call enableShareFont and disableShareFont; each writes the preference, then
 * posts opposite values to the two flags. initView loads the stored value, which is true when
 * unset. Back closes the whole host activity.
 */
package com.zenmenix.android.component_setting.option

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.ActivityNavigator
import com.zenmenix.android.component_setting.R
import com.zenmenix.android.lib_core.base.BaseFragment
import databinding.FragmentShareSettingLayoutBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.util.AppHelper
import viewmodel.ShareSettingViewModel

class ShareSettingFragment : BaseFragment("UserInfo") {

    //region variables

    val viewModel by viewModels<ShareSettingViewModel>()
    lateinit var mBinding: FragmentShareSettingLayoutBinding

    //endregion

    //region initialization

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_share_setting_layout, container, false)
        mBinding.setFragment(this)
        mBinding.setViewModel(viewModel)
        // Without a lifecycle owner the LiveData-backed bindings would not update the views.
        mBinding.lifecycleOwner = this

        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }


    /** Shows the stored choice (with the font unless the reader turned it off). */
    private fun initView() {
        val on = AppHelper.INSTANCE.getBoolean("saveShareFont", true)
        // postValue delivers on the main thread later, so the flags change after this method
        // returns.
        viewModel.saveShareFontOn.postValue(on)
        viewModel.saveShareFontOff.postValue(!on)
    }

    //endregion

    //region public methods

    override fun onBackPressed() {
        // Finishes the activity instead of popping this fragment.
        onClickBack()
    }

    fun disableShareFont() {
        AppHelper.INSTANCE.putBoolean("saveShareFont", false)
        viewModel.saveShareFontOn.postValue(false)
        viewModel.saveShareFontOff.postValue(true)
    }

    fun enableShareFont() {
        AppHelper.INSTANCE.putBoolean("saveShareFont", true)
        viewModel.saveShareFontOn.postValue(true)
        viewModel.saveShareFontOff.postValue(false)

    }

    // Closes the host activity on the main thread with its pop animations
    fun onClickBack() {
        lifecycleScope.launch(Dispatchers.Main) {
            val activity = activity
            // activity is null once the fragment is detached, and then nothing happens.
            if (activity != null) {
                activity.finish()
                // Called after finish so the pending transition uses the pop animations.
                ActivityNavigator.applyPopAnimationsToPendingTransition(activity)
            }
        }
    }


    //endregion

}

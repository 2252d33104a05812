/*
 * Container screen that hosts AudioRecommendFragment in mode 2 and leaves when the shared
 * PlayListState.refresh flag is set. onViewCreated clears the flag before adding the child. Any
 * later onResume that finds the flag set then backs out through clickBack.
 */
package com.zenmenix.android.component_fm.playlist.add

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.IdRes
import androidx.core.util.Preconditions
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.binding.AudioRecommendChooseBinding
import app.fm2.FmViewModel
import app.fm2.ViewIds
import app.view_json.PlayListState
import com.zenmenix.android.component_fm.control.AudioRecommendFragment
import com.zenmenix.android.lib_core.base.BaseFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class AudioRecommendChooseFragment : BaseFragment() {

    lateinit var mBinding: AudioRecommendChooseBinding
    private val viewModel by viewModels<FmViewModel>()

    override fun onBackPressed() {
        // 弹出fragment
        clickBack()
    }

    /**
     * Adds the fragment to the container and commits at once, without adding it to the back stack.
     */
    @SuppressLint("RestrictedApi")
    fun FragmentManager.addFragment(fragment: Fragment, @IdRes containerViewId: Int) {
        Preconditions.checkNotNull(fragment)
        beginTransaction().apply {
            add(containerViewId, fragment)
        }.commit()
    }

    fun showChildFragment(fragment: Fragment, @IdRes id: Int) {
        // The child is added only when the container is empty, so a child that is already there is
        // not added a second time.
        if (childFragmentManager.findFragmentById(id) == null) {
            childFragmentManager.addFragment(fragment, id)
        }
    }

    fun clickBack() {
        // process back
        lifecycleScope.launch(Dispatchers.Main) {
            // If this is the activity's only back stack entry, the activity finishes; otherwise
            // the entry is popped.
            activity?.let { act ->
                if (act.supportFragmentManager.backStackEntryCount == 1) {
                    act.finish()
                } else {
                    act.supportFragmentManager.popBackStack()
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        mBinding = AudioRecommendChooseBinding.inflate(inflater, container, false)
        mBinding.lifecycleOwner = this
        mBinding.viewModel = viewModel
        mBinding.fragment = this
        return mBinding.root
    }

    override fun onResume() {
        super.onResume()
        // When refresh is true on resume, this screen closes itself at once.
        if (PlayListState.refresh) {
            clickBack()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Clearing the flag here means a value left over from earlier does not close the screen on
        // its first resume.
        PlayListState.refresh = false
        addBackPressCallback()
        showChildFragment(AudioRecommendFragment(2), ViewIds.fm_recommend_container)
    }

}

/*
 * Bottom sheet that hosts MyPlayListFragment, built with mode 1 and the two article ids given to
 * this sheet. The sheet is dismissed either by the close button or by the child's completion
 * callback.
 */
package com.zenmenix.android.component_fm.playlist.add

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import binding.AddPlayListByPlayerBinding
import app.fm2.ViewIds
import com.zenmenix.android.component_fm.playlist.dialog.BaseBottomSheetDialog
import com.zenmenix.android.component_fm.playlist.pager.MyPlayListFragment
import theme.ThemeObservable

class AddPlayListByPlayerFragment(
    private val ydArticlesId: String = "",
    private val articlesId: String = ""
) : BaseBottomSheetDialog() {

    lateinit var mBinding: AddPlayListByPlayerBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        mBinding = AddPlayListByPlayerBinding.inflate(inflater, container, false)
        mBinding.lifecycleOwner = this
        mBinding.theme = ThemeObservable
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The lambda is the child's callback; when it runs, this whole sheet is dismissed.
        showFragment(MyPlayListFragment(1, ydArticlesId, articlesId) {
            dismiss()
        }, ViewIds.fm_play_list_container)
        mBinding.closeButton.setOnClickListener {
            dismiss()
        }
    }

}

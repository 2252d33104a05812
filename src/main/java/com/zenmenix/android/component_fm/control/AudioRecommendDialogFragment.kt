/*
 * Shows a bottom-sheet dialog whose layout is bound to this fragment, its own view model and its
 * lifecycle. Once the view exists, it places a recommendation list fragment of type 1 into the
 * dialog's container, so picking an album or channel opens it directly. close() gives the bound
 * layout a way to dismiss the dialog.
 */
package com.zenmenix.android.component_fm.control

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import app.audio.AudioRecommendDialogViewModel
import com.zenmenix.android.component_fm.playlist.dialog.BaseBottomSheetDialog
import app.binding.AudioRecommendDialogBinding
import app.fm2.ViewIds

class AudioRecommendDialogFragment:BaseBottomSheetDialog() {
    private lateinit var binding: AudioRecommendDialogBinding

    val viewModel by viewModels<AudioRecommendDialogViewModel>()
    /**
     * 关闭
     */
    fun close(){
        dismiss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = AudioRecommendDialogBinding.inflate(inflater, container, false)
        binding.fragment = this
        binding.viewModel = viewModel
        binding.lifecycleOwner = this
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The child fragment manager keeps the list inside this dialog's view. The transaction is
        // also put on the back stack under the list class's simple name.
        childFragmentManager.beginTransaction()
            .addToBackStack(AudioRecommendFragment::class.java.simpleName)
            .replace(ViewIds.fragmentContainer, AudioRecommendFragment(1)).commit()

    }
}

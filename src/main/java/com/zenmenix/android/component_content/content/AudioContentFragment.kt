/*
 * Shows an audio column card under an article once the content callback supplies a source category
 * id. Tapping the card asks the component bus to open the "Fm" audio column page for that id. The
 * view model then fetches the audio subject for the id, and a successful, non-null result fills in
 * the cover, name and formatted count.
 */
package com.zenmenix.android.component_content.content

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.zenmenix.android.component_content.content.info.AudioSubjectInfo
import com.zenmenix.android.lib_component_bus.ComponentBus
import contentcomponent.DrawableIds
import kotlinx.coroutines.launch

class AudioContentFragment : ContentFragment() {


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setJsArticleCallback {
            // When source_category_id is null, no click handler is set and nothing is fetched, so
            // the card keeps its current state.
            it.source_category_id?.let { categoryId ->
                binding.audioColumnLayout.setOnClickListener {
                    // The bus call runs in a coroutine tied to this fragment's lifecycleScope, so
                    // it is cancelled if the fragment is destroyed.
                    lifecycleScope.launch {
                        ComponentBus.with("Fm", "showAudioColumnPage")
                            .apply { params.put("columnId", categoryId) }
                            .call()
                    }
                }
                viewModel.fetchAudioSubject(categoryId)
                // The observer is bound to viewLifecycleOwner, so it is removed when the
                // fragment's view is destroyed.
                viewModel.audioSubjectResult.observe(viewLifecycleOwner) { res ->
                    if (res.isSuccess() && res.data != null) {
                        val data: AudioSubjectInfo? = res.data
                        if (data != null) {
                            // This flag is only set to true here, so a failed or empty result
                            // leaves it unchanged.
                            viewModel.showAudioSubject.postValue(true)
                            // The same placeholder is used while loading and on error, so the
                            // cover never stays empty.
                            Glide.with(requireActivity())
                                .asBitmap()
                                .load(data.picurl)
                                .error(DrawableIds.audioCoverPlaceholder)
                                .placeholder(DrawableIds.audioCoverPlaceholder)
                                .into(binding.audioCover)
                            binding.audioName.text = data.name
                            // total is turned into a string before formatting, so formatAudioCount
                            // receives text rather than a number.
                            binding.audioCount.text = viewModel.formatAudioCount(data.total.toString())
                        }
                    }
                }
            }
        }
    }
}

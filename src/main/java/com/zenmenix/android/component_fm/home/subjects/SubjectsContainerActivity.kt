/*
 * Hosts the subjects page: it sets the shared audio container layout through data binding and puts
 * SubjectsFragment in its frame.
 */
package com.zenmenix.android.component_fm.home.subjects

import android.os.Bundle
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import app.fm.LayoutIds
import app.fm2.ViewIds
import core.viewmodel.BaseThemeActivity

/**
 * The albums/subjects page (Fm/showSubjectsPage): SubjectsFragment in the audio container.
 */
class SubjectsContainerActivity : BaseThemeActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        DataBindingUtil.setContentView<ViewDataBinding>(this, LayoutIds.LAYOUT_AUDIO_CONTAINER)
        // Only a fresh start adds the fragment. After recreation the fragment manager brings back
        // the one already in the container, so adding again would place a second copy on top.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().replace(ViewIds.audio_container_fl, SubjectsFragment()).commit()
        }
    }
}

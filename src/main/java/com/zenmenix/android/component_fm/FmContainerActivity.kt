/*
 * Hosts the FM home page: it sets the shared audio container layout through data binding and
 * places FmHomeListFragment in its frame.
 */
package com.zenmenix.android.component_fm

import android.os.Bundle
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import app.fm.LayoutIds
import app.fm2.ViewIds
import com.zenmenix.android.component_fm.home.FmHomeListFragment
import core.viewmodel.BaseThemeActivity

/**
 * The FM home page (Fm/openFMPage): FmHomeListFragment in the audio container.
 */
class FmContainerActivity : BaseThemeActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The returned binding is not kept; the call only sets the content view.
        DataBindingUtil.setContentView<ViewDataBinding>(this, LayoutIds.LAYOUT_AUDIO_CONTAINER)
        // On recreation the fragment manager restores the fragment already in the container, so
        // adding it only on a fresh start avoids stacking a second copy.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().replace(ViewIds.audio_container_fl, FmHomeListFragment()).commit()
        }
    }
}

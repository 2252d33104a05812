package com.zenmenix.android.component_search

import android.os.Bundle
import android.widget.FrameLayout
import com.zenmenix.android.component_search.search.SearchFragment
import core.viewmodel.BaseThemeActivity
import search2.R

/**
 * Search screen (Search/showSearchPage): hosts SearchFragment with the hot keyword (extra HOTKEY)
 * and whether it was opened from the mini edition (extra SEARCH_MINI).
 */
class SearchContainerActivity : BaseThemeActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(FrameLayout(this).apply { id = R.id.fragment_container })
        if (savedInstanceState == null) {
            val fragment = SearchFragment(intent.getStringExtra("HOTKEY"), intent.getBooleanExtra("SEARCH_MINI", false))
            supportFragmentManager.beginTransaction().replace(R.id.fragment_container, fragment).commit()
        }
    }
}

/*
 * Hosts an authority fragment. onCreate inflates the layout through data binding, reads four
 * extras from the launching intent and passes them to a new AuthorityFragment placed into
 * layout_container.
 */
package com.zenmenix.android.component_authority

import android.os.Bundle
import androidx.databinding.DataBindingUtil
import app.authority.databinding.AuthorityActivityLayoutBinding
import com.zenmenix.android.component_authority.right.AuthorityFragment
import core.viewmodel.BaseThemeActivity

class AuthorityContainerActivity : BaseThemeActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val binding: AuthorityActivityLayoutBinding = DataBindingUtil.setContentView(
            this,
            R.layout.authority_activity_layout
        )

        val goodsTypeList: RightsInfo? = intent.getParcelableExtra("goodsTypeList")
        // The fragment constructor takes this with !!, so an intent without a showUserRights extra
        // throws NullPointerException here.
        val showUserRights = intent.getStringExtra("showUserRights")
        val channel = intent.getStringExtra("channel")
        val extData = intent.getStringExtra("extData")

        // replace removes whatever fragment layout_container already holds before adding the new
        // one.
        supportFragmentManager.beginTransaction()
            .replace(R.id.layout_container, AuthorityFragment(goodsTypeList, showUserRights!!, channel, extData))
            .commit()
    }

    companion object
}

package com.zenmenix.android.component_buy

import android.os.Bundle
import androidx.databinding.DataBindingUtil
import app.databinding.buy.BuyActivityBinding
import app.timeutil.AppUtilsKt.isGoogleMarket
import app.timeutil.AppUtilsKt.isHuaWeiStore
import app.util.ChannelHolder
import buy.BuyLayoutIds
import com.zenmenix.android.component_buy.buy.ActivationCodeFragment
import com.zenmenix.android.component_buy.buy.BuyFragment
import com.zenmenix.android.component_buy.buy.BuyFragmentGoogle
import com.zenmenix.android.component_buy.buy.BuyFragmentHW
import core.viewmodel.BaseThemeActivity

/**
 * Host of the buy module's pages: the "page" extra picks the redeem-code page ("ActivationCode") or the purchases
 * page ("Buy", in the variant of the store the app came from, as PayActivity picks its product list).
 */
class AcvatitionContainerActivity : BaseThemeActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = DataBindingUtil.setContentView<BuyActivityBinding>(this, BuyLayoutIds.activityLayout)
        if (savedInstanceState != null) return
        val fragment = when {
            intent.getStringExtra("page") == "ActivationCode" -> ActivationCodeFragment()
            isGoogleMarket(ChannelHolder.INSTANCE) -> BuyFragmentGoogle()
            isHuaWeiStore(ChannelHolder.INSTANCE) -> BuyFragmentHW()
            else -> BuyFragment()
        }
        supportFragmentManager.beginTransaction().replace(binding.container.id, fragment).commit()
    }
}

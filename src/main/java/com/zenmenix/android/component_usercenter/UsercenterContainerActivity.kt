/*
 * Shows the user-center screens inside one activity. It inflates a data-bound container layout
 * and, on a fresh start, places one fragment in it, chosen by the "PageKey" intent extra. The
 * phone-number page builds its fragment from further extras, and any other or missing key opens
 * the login page. Each start page goes on the back stack under its class's simple name.
 */
package com.zenmenix.android.component_usercenter

import android.os.Bundle
import androidx.databinding.DataBindingUtil
import app.databinding.UserCenterContainerLayoutBinding
import com.zenmenix.android.component_usercenter.account.AccountManagerFragment
import com.zenmenix.android.component_usercenter.email.LoginEmailFragment
import com.zenmenix.android.component_usercenter.login.LoginFragment
import com.zenmenix.android.component_usercenter.perfect.PerfectPhoneNumberFragment
import com.zenmenix.android.component_usercenter.userinfo.UserInfoFragment
import core.viewmodel.BaseThemeActivity
import usercenter.LayoutIds
import usercenter.ViewIds

class UsercenterContainerActivity : BaseThemeActivity() {
    companion object{



    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)



        val viewModel = DataBindingUtil.setContentView<UserCenterContainerLayoutBinding>(this, LayoutIds.usercenterContainerLayout)
        // After recreation the fragment manager restores the fragment it already holds, so
        // returning here keeps a second copy from being stacked on top.
        if (savedInstanceState != null) return
        // Pick the start page from the "PageKey" extra; anything else opens the login page
        when(intent.getStringExtra("PageKey")){
            "UserInfo" -> {
                supportFragmentManager.beginTransaction().addToBackStack(UserInfoFragment::class.java.simpleName).replace(ViewIds.fragmentContainer, UserInfoFragment())
                    .commit()
            }
            "ComplementMobile" ->{
                val channel = intent.getStringExtra("key")
                // When the "type" extra is absent, 9999 is passed to the fragment.
                val strategy = intent.getIntExtra("type",9999)
                val isRegistered = intent.getBooleanExtra("isRegistered",false)

                // A missing "key" extra reaches the fragment as an empty string rather than null.
                supportFragmentManager.beginTransaction().addToBackStack(PerfectPhoneNumberFragment::class.java.simpleName).replace(ViewIds.fragmentContainer,
                    PerfectPhoneNumberFragment(isRegistered,channel ?: "",strategy)).commit()
            }
            "Email" -> {
                supportFragmentManager.beginTransaction().addToBackStack(LoginEmailFragment::class.java.simpleName).replace(ViewIds.fragmentContainer, LoginEmailFragment())
                    .commit()
            }
            "AccountManager" -> {
                supportFragmentManager.beginTransaction().addToBackStack(AccountManagerFragment::class.java.simpleName).replace(ViewIds.fragmentContainer, AccountManagerFragment())
                    .commit()
            }
            else ->{
                // This branch also covers a null key, when the intent has no "PageKey" extra.
                supportFragmentManager.beginTransaction().addToBackStack(LoginFragment::class.java.simpleName).replace(ViewIds.fragmentContainer,
                    LoginFragment()).commit()
            }

        }
    }

}

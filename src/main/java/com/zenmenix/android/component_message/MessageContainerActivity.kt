/*
 * Hosts one of two message fragments in a single container. onCreate inflates the container layout
 * and reads the string extra under KEY. When it equals "Interact", it commits
 * InteractMessageFragment with the int extra "msgType" (default 0); otherwise it commits
 * MessageFragment. Each transaction is added to the back stack under the fragment class's simple
 * name.
 */
package com.zenmenix.android.component_message

import android.os.Bundle
import androidx.databinding.DataBindingUtil
import app.message.databinding.FragmentContainerBinding as ComponentMessageContainerLayoutBinding
import com.zenmenix.android.component_message.interact.InteractMessageFragment
import com.zenmenix.android.component_message.message.MessageFragment
import core.viewmodel.BaseThemeActivity

class MessageContainerActivity : BaseThemeActivity() {

    companion object{
        /**
         * Intent extra name whose value picks the fragment. Any value other than "Interact",
         * including a missing extra, falls through to MessageFragment.
         */
        const val KEY = "PageKey"
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding =
            DataBindingUtil.setContentView<ComponentMessageContainerLayoutBinding>(this, R.layout.component_message_container_layout)
        when(intent.getStringExtra(KEY)){
            "Interact" -> {
                val type = intent.getIntExtra("msgType", 0)
                supportFragmentManager.beginTransaction()
                    .addToBackStack(InteractMessageFragment::class.java.simpleName)
                    .replace(R.id.container, InteractMessageFragment(type))
                    .commit()
            }
            else -> {
                supportFragmentManager.beginTransaction()
                    .addToBackStack(MessageFragment::class.java.simpleName)
                    .replace(R.id.container, MessageFragment())
                    .commit()
            }
        }
    }

}

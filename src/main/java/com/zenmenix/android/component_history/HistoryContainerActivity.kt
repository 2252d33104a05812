/*
 * Shows the history screen. onCreate sets the container layout through data binding, then places a
 * new HistoryFragment into R.id.container with a replace transaction.
 */
package com.zenmenix.android.component_history

import android.os.Bundle
import androidx.databinding.DataBindingUtil
import app.constants.LayoutIds
import historybinding.HistoryContainerActivityBinding as ContainerLayoutBinding
import com.zenmenix.android.component_history.history.HistoryFragment
import com.growingio.android.sdk.autoburry.VdsAgent
import core.viewmodel.BaseThemeActivity

/**
 * 历史记录容器Activity
 */
class HistoryContainerActivity : BaseThemeActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = DataBindingUtil.setContentView<ContainerLayoutBinding>(this, LayoutIds.firstLayoutId)

        // Because the transaction goes on the back stack, pressing Back first undoes this replace
        // before the activity is left.
        val transaction = supportFragmentManager.beginTransaction()
            .addToBackStack(HistoryFragment::class.java.simpleName)
        val fragment = HistoryFragment()
        val replaced = transaction.replace(R.id.container, fragment)
        // VdsAgent receives the transaction, container id, fragment and the result of replace
        // before commit runs.
        VdsAgent.onFragmentTransactionReplace(transaction, R.id.container, fragment, replaced)
        replaced.commit()

    }


}

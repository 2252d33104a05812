/*
 * Shows the news pager full screen. onCreate places a new NewsPagerFragment in the activity's
 * container and reports the replace to GrowingIO before committing it.
 */
package com.zenmenix.android.component_news

import android.os.Bundle
import androidx.databinding.DataBindingUtil
import newsbinding.NewsContainerBinding
import app.res.ids.ItemLayouts
import newsres.ViewIds
import com.zenmenix.android.component_news.pager.NewsPagerFragment
import com.growingio.android.sdk.autoburry.VdsAgent
import core.viewmodel.BaseThemeActivity

/*
* 新闻模块使用的 Activity，用于显示 NewsPager
* */
class NewsContainerActivity : BaseThemeActivity() {


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding: NewsContainerBinding = DataBindingUtil.setContentView(this, ItemLayouts.newsContainerLayout)

        // The pager is not on the back stack, so Back finishes the activity.
        val transaction = supportFragmentManager
            .beginTransaction()
        val fragment = NewsPagerFragment()
        // replace clears whatever is in the container first, so after recreation the restored
        // pager gives way to this new one.
        val replaced = transaction.replace(ViewIds.fragmentContainer, fragment)
        // GrowingIO 埋点
        VdsAgent.onFragmentTransactionReplace(transaction, ViewIds.fragmentContainer, fragment, replaced)
        replaced.commit()

    }



}

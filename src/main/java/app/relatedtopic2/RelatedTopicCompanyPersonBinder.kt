/*
 * Fills a related-topic container with one inflated row for each entry in an article's other list.
 * Each row is styled as a person (Glide-loaded avatar and info text, industry hidden) or as a
 * company (avatar hidden, operating condition and industry shown). Clicking a row starts a
 * coroutine on the owner's lifecycle scope. That coroutine passes the entry's web URL and the
 * current activity to the component bus "Router"/"urlResolve" call.
 */
package app.relatedtopic2

import android.annotation.SuppressLint
import android.app.Activity
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.binding2.RelatedTopicCompanyBinding
import app.binding2.RelatedTopicPersonItemBinding
import app.res.ids.ItemLayouts
import app.util.ActivityTracker
import app.util.AppEnv
import com.bumptech.glide.Glide
import com.zenmenix.android.component_news.info.ArticleInfo
import com.zenmenix.android.component_news.relatedTopic.info.RelatedTopicCompanyPersonInfo
import com.zenmenix.android.lib_component_bus.ComponentBus
import kotlinx.coroutines.launch

class RelatedTopicCompanyPersonBinder(private val binding: RelatedTopicCompanyBinding, private val lifecycleOwner: LifecycleOwner) {

    @SuppressLint("CutPasteId")
    fun bindOtherList(article: ArticleInfo) {
        val infoList = article.otherList
        // Clearing first means each call replaces the earlier rows instead of appending to them.
        binding.container.removeAllViews()
        // An empty list adds no rows and leaves the container empty.
        if (infoList.isEmpty()) return
        infoList.size
        infoList.forEach {
            val view =
                View.inflate(binding.root.context, ItemLayouts.relatedTopicPersonItem, null)
            val itemBinding =
                DataBindingUtil.bind<RelatedTopicPersonItemBinding>(view)
            itemBinding?.let { detail ->
                detail.type = it.type
                detail.name.text = it.name
                // A type other than "people" or "company" matches neither branch, so only the type
                // and name are set and visibilities stay as inflated.
                when (it.type) {
                    "people" -> {
                        detail.avatar.visibility = View.VISIBLE
                        // Glide is given the application context, so the image load follows the
                        // application's lifecycle rather than this view's.
                        Glide.with(AppEnv.appContext)
                            .asBitmap()
                            .load(it.pics)
                            .into(detail.avatar)
                        detail.detail.text = it.info
                        detail.industry.visibility = View.GONE
                    }
                    "company" -> {
                        detail.avatar.visibility = View.GONE
                        detail.industry.visibility = View.VISIBLE
                        detail.detail.text = it.operCond
                        detail.industry.text = it.induSmaPar
                    }
                }
            }
            // The listener captures the forEach entry, so each row opens its own entry's URL.
            view.setOnClickListener { v ->
                openRelatedUrl(it)
            }
            binding.container.addView(view)
        }
        binding.container.invalidate()
    }

    private fun openRelatedUrl(it: RelatedTopicCompanyPersonInfo) {
        // The router call runs in the owner's lifecycleScope and is cancelled if that owner is
        // destroyed first.
        lifecycleOwner.lifecycleScope.launch {
            val request = ComponentBus.with("Router", "urlResolve")
            // The activity is read from ActivityTracker when the row is clicked, not taken from
            // the binding's context.
            request.params["activity"] = ActivityTracker.instance.currentActivity.get() as Activity
            request.params["url"] = it.web_url
            request.call()
        }
    }

}

/*
 * Binds mini-card list items that show up to two fixed article rows and a flipper cycling through
 * rolling headlines. The adapter calls onViewHolderCreated once per holder to attach the data
 * binding, then calls onBindViewHolder for each item. That bind fills the fixed rows at once and
 * posts the flipper rebuild to run later. Clicks on the fixed rows and on rolling headlines both
 * end in openArticle, which sends a statistics event and then a router call through ComponentBus.
 * The rollingObservers map is state shared across binds: it ties each inflated flipper child to
 * its theme observer, so the next rebuild can unregister it.
 */
package app.home.adapter

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.core.view.children
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import app.binding2.MiniCardBinding
import app.res.ids.ItemLayouts
import app.res.ids.ViewIds
import app.util.ActivityTracker
import binding.adapter.ItemAdapter
import binding.adapter.BindingViewHolder
import binding.adapter.ItemDelegate
import com.zenmenix.android.component_news.info.MiniInfo
import com.zenmenix.android.lib_component_bus.ComponentBus
import theme.ThemeColors
import theme.ThemeObservable
import java.util.ArrayList

class MiniCardDelegate(val lifecycleOwner: LifecycleOwner) :
    ItemDelegate<ArticleInfoOptions> {
    // The theme observer of each rolling view in a flipper, removed with the view.
    private val rollingObservers = HashMap<View, Observer<ThemeColors>>()

    override fun getItemLayoutId(): Int = ItemLayouts.miniCard

    override fun isForItemType(item: ArticleInfoOptions, position: Int): Boolean {
        // Only items whose articleInfo is flagged mini are claimed by this delegate.
        return item.articleInfo.isMini
    }

    override fun onViewHolderCreated(
        adapter: ItemAdapter<ArticleInfoOptions>,
        holder: BindingViewHolder
    ) {
        // The binding attached here is fetched again with getBinding in onBindViewHolder; giving
        // it lifecycleOwner lets observable expressions in the layout update while that owner is
        // active.
        DataBindingUtil.bind<MiniCardBinding>(holder.itemView)?.let {
            it.lifecycleOwner = lifecycleOwner
        }
    }

    override fun onBindViewHolder(
        adapter: ItemAdapter<ArticleInfoOptions>,
        holder: BindingViewHolder,
        item: ArticleInfoOptions,
        position: Int
    ) {
        DataBindingUtil.getBinding<MiniCardBinding>(holder.itemView)?.let {
            it.setItem(item)
            // The rebuild goes onto the flipper's message queue, so it runs after this bind
            // returns rather than inside it.
            it.flipper.post {
                postRollingArticles(item, it)
            }
            // A null articleList hides both rows as an empty one does, so a recycled row keeps
            // none of the previous item's articles.
            item.articleInfo.miniInfos?.articleList.orEmpty().let { articleInfo ->
                when (articleInfo.size) {
                    0 -> {
                        it.firstArticle.visibility = View.GONE
                        it.secondArticle.visibility = View.GONE
                    }
                    1 -> {
                        it.firstTitle.text = articleInfo[0].title
                        it.firstArticle.visibility = View.VISIBLE
                        it.secondArticle.visibility = View.GONE
                    }
                    else -> {
                        // With three or more articles only the first two reach the fixed rows.
                        it.firstTitle.text = articleInfo[0].title
                        it.secondTitle.text = articleInfo[1].title
                        it.firstArticle.visibility = View.VISIBLE
                        it.secondArticle.visibility = View.VISIBLE
                    }
                }

                // Each bind replaces both listeners, so a recycled row opens the current item's
                // articles, not the previous item's.
                it.firstArticle.setOnClickListener {
                    openArticle(articleInfo[0])
                }

                it.secondArticle.setOnClickListener {
                    openArticle(articleInfo[1])
                }
            }

            // Applies setItem immediately instead of on the next frame, so a recycled row does not
            // briefly show the old item's bound values.
            it.executePendingBindings()
        }
    }

    private fun postRollingArticles(
        item: ArticleInfoOptions,
        binding: MiniCardBinding
    ) {
        run {
            // A null list still empties the flipper of the previous item's headlines.
            item.articleInfo.miniInfos.let { miniInfo ->
                miniInfo?.rollingArticleNews.orEmpty()
                    .let { news ->
                        bindRollingArticles(binding, news)
                    }
            }
        }
    }

    /**
     * isSchema picks the router action: false, used by the fixed rows, calls startPage with url,
     * id and article_type; true, used by rolling headlines, calls urlResolve with only the url.
     * The statistics call always runs first, and both calls are synchronous.
     */
    private fun openArticle(info: MiniInfo, isSchema: Boolean = false) {
        //上报
        ComponentBus.with("Statistics", "gioEvent").run {
            params["eventId"] = "miniCardArticleClick"
            // An article without a title still sends the event, with an empty map.
            params["map"] = mutableMapOf<String, Any>().apply {
                info.title?.let {
                    this["articleTitle_var"] = it
                }
            }
            callSync()
        }

        //点击事件
        ComponentBus.with("Router", if (!isSchema) "startPage" else "urlResolve").run {
            params["activity"] = ActivityTracker.instance.currentActivity.get() as Activity
            info.url?.let {
                params["url"] = it
            }
            if (!isSchema) {
                info.target_id?.let {
                    params["id"] = it
                }
                params["article_type"] = info.article_type
            }
            callSync()
        }
    }

    private fun bindRollingArticles(binding: MiniCardBinding, articles: List<MiniInfo>) {
        // dataViews starts empty on every call, so the shortfall below always equals
        // articles.size; for example, three headlines give a size of 3 and three inflated views.
        val dataViews: MutableList<View> = ArrayList()
        // Every bind discards the old flipper children, with their theme observers, and inflates
        // fresh ones.
        binding.flipper.children.forEach { rollingObservers.remove(it)?.let(ThemeObservable::removeObserver) }
        binding.flipper.removeAllViews()
        if (articles.isNotEmpty()) {
            //创建的View数量不足，需要补充至数据条数
            val size = articles.size - dataViews.size
            if (size > 0) {
                for (i in 0 until size) {
                    val view = View.inflate(
                        binding.rollingLayout.context,
                        ItemLayouts.miniRollingItem,
                        null
                    )
                    dataViews.add(view)
                    val observer = Observer<ThemeColors> {
                        bindTitleColor(view, it)
                    }
                    // Each inflated view adds an observer that stays registered until the view
                    // is discarded or lifecycleOwner is destroyed.
                    rollingObservers[view] = observer
                    ThemeObservable.observe(lifecycleOwner, observer)
                    view.setOnClickListener {
                        onCardClick(view)
                    }
                }
            }
            //更新数据
            for ((index, info) in articles.withIndex()) {
                val view = dataViews[index]
                view.findViewById<TextView>(ViewIds.rollingTitle).text =
                    info.title
                // The tag carries the MiniInfo that onCardClick reads back when the view is
                // tapped.
                view.tag = info
                binding.flipper.addView(view)
            }
            // rollingTime is multiplied into milliseconds, so a rollingTime of 5 gives 5000; when
            // the bound item has no miniInfos, the interval falls back to 4000.
            binding.flipper.flipInterval = binding.getItem()?.articleInfo?.miniInfos?.let {
                it.rollingTime * 1000
            } ?: 4000  //滚动间隔默认4000ms

            //多于一条时滚动
            if (articles.size > 1) {
                // A single headline is added but stays still, because flipping starts only for two
                // or more.
                binding.flipper.startFlipping()
            }
        }
    }

    private fun onCardClick(view: View) {
        val tag = view.tag as? MiniInfo
        // A view whose tag is not a MiniInfo ignores the click.
        tag ?: return
        openArticle(tag, true)
    }

    companion object {
        //区分暗黑模式
        @JvmStatic
        fun bindTitleColor(view: View, colors: ThemeColors) {
            // Runs on every theme emission for each rolling view's observer, recoloring only that
            // view's title.
            view.findViewById<TextView>(ViewIds.rollingTitle)
                .setTextColor(
                    colors.getColor("#FF181818", "#FFE0E0E0")
                )
        }
    }
}

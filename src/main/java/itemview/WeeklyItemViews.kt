/*
 * Row delegates for the issue contents: each subclass claims ArticleBean rows through
 * isForItemType. All of them share WeeklyItemView's single layout and bind routine and differ only
 * in whether withImage lets a picture show. Claims overlap: TopItemView matches position 0 and
 * FooterItemView matches every row, whatever its ui_type. A tap goes through ComponentBus, first
 * to News to mark the article read and then to Router to open it.
 */
package itemview

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import binding.adapter.BindingViewHolder
import binding.adapter.ItemAdapter
import binding.adapter.ItemDelegate
import com.bumptech.glide.Glide
import com.zenmenix.android.component_weekly.info.ArticleBean
import com.zenmenix.android.component_weekly.info.WeeklyDetailInfo
import com.zenmenix.android.lib_component_bus.ComponentBus
import viewmodel.WeeklyDetailViewModel
import weekly.R

/**
 * One row type of the issue page's contents (WeeklyDetailFragment). A row shows the article's title
 * (and its picture where the type has one) in the page's text colours, and opens the article.
 */
abstract class WeeklyItemView(
    private val activity: FragmentActivity,
    private val viewModel: WeeklyDetailViewModel,
    protected val info: WeeklyDetailInfo,
    private val lifecycleOwner: LifecycleOwner,
    private val withImage: Boolean = false
) : ItemDelegate<ArticleBean> {

    /**
     * No subclass overrides this, so every row type inflates the same layout.
     */
    override fun getItemLayoutId() = R.layout.component_weekly_item_detail_article

    override fun onBindViewHolder(adapter: ItemAdapter<ArticleBean>, holder: BindingViewHolder, item: ArticleBean, position: Int) {
        val title = holder.getView<TextView>(R.id.title)
        title.text = item.title
        // While textColors is null, the title keeps whatever colour it already has.
        viewModel.textColors.value?.let { title.setTextColor(it) }
        val image = holder.getView<ImageView>(R.id.image)
        // The first '#'-separated entry of pics wins if it is non-empty, otherwise image_url is
        // used: pics "a.jpg#b.jpg" gives a.jpg, while "#b.jpg" or null pics falls back to
        // image_url.
        val url = item.pics?.split("#")?.firstOrNull()?.takeIf { it.isNotEmpty() } ?: item.image_url
        // Visibility is set on every bind because holders are reused; GONE collapses the image
        // space for text-only rows and for rows without a URL.
        if (withImage && !url.isNullOrEmpty()) {
            image.visibility = View.VISIBLE
            Glide.with(activity).load(url).into(image)
        } else {
            image.visibility = View.GONE
        }
        holder.itemView.setOnClickListener { openArticle(item) }
    }

    private fun openArticle(item: ArticleBean) {
        // Both calls use callSync, so the read mark is sent before the open request; a null id
        // becomes an empty string.
        ComponentBus.with("News", "addNewsListItemRead").apply { params["id"] = item.id ?: "" }.callSync()
        ComponentBus.with("Router", "startPage").apply {
            params["activity"] = activity
            params["id"] = item.id ?: ""
            params["url"] = item.web_url ?: ""
            // Missing fields fall back to article_type 1 and index 0, and isFromWeekly is always
            // true.
            params["article_type"] = item.article_type ?: 1
            params["recordId"] = item.record_id ?: ""
            params["index"] = item.index ?: 0
            params["isFromWeekly"] = true
        }.callSync()
    }
}

/** The issue's first row. */
class TopItemView(a: FragmentActivity, vm: WeeklyDetailViewModel, info: WeeklyDetailInfo, o: LifecycleOwner) :
    WeeklyItemView(a, vm, info, o, true) {
    /**
     * Position alone decides, so row 0 qualifies whatever its ui_type.
     */
    override fun isForItemType(item: ArticleBean, position: Int) = position == 0
}

class ArticleItemView(a: FragmentActivity, vm: WeeklyDetailViewModel, info: WeeklyDetailInfo, o: LifecycleOwner) :
    WeeklyItemView(a, vm, info, o) {
    /**
     * A null ui_type counts as type 1.
     */
    override fun isForItemType(item: ArticleBean, position: Int) = item.ui_type == null || item.ui_type == 1
}

class ArticleImageItemView(a: FragmentActivity, vm: WeeklyDetailViewModel, info: WeeklyDetailInfo, o: LifecycleOwner) :
    WeeklyItemView(a, vm, info, o, true) {
    override fun isForItemType(item: ArticleBean, position: Int) = item.ui_type == 2
}

/** Half-width rows (two to a line), text only. */
class GridItemView(a: FragmentActivity, vm: WeeklyDetailViewModel, info: WeeklyDetailInfo, o: LifecycleOwner) :
    WeeklyItemView(a, vm, info, o) {
    override fun isForItemType(item: ArticleBean, position: Int) = item.ui_type == 3
}

/** Half-width rows (two to a line) with a picture. */
class GridImageItemView(a: FragmentActivity, vm: WeeklyDetailViewModel, info: WeeklyDetailInfo, o: LifecycleOwner) :
    WeeklyItemView(a, vm, info, o, true) {
    override fun isForItemType(item: ArticleBean, position: Int) = item.ui_type == 4
}

/**
 * Types 3, 5 and 7 are text only, like type 1, while types 2, 4 and 6 show a picture.
 */
class AudioItemView(a: FragmentActivity, vm: WeeklyDetailViewModel, info: WeeklyDetailInfo, o: LifecycleOwner) :
    WeeklyItemView(a, vm, info, o) {
    override fun isForItemType(item: ArticleBean, position: Int) = item.ui_type == 5
}

class VideoItemView(a: FragmentActivity, vm: WeeklyDetailViewModel, info: WeeklyDetailInfo, o: LifecycleOwner) :
    WeeklyItemView(a, vm, info, o, true) {
    override fun isForItemType(item: ArticleBean, position: Int) = item.ui_type == 6
}

class SectionItemView(a: FragmentActivity, vm: WeeklyDetailViewModel, info: WeeklyDetailInfo, o: LifecycleOwner) :
    WeeklyItemView(a, vm, info, o) {
    override fun isForItemType(item: ArticleBean, position: Int) = item.ui_type == 7
}

/** Any other type. */
class FooterItemView(a: FragmentActivity, vm: WeeklyDetailViewModel, info: WeeklyDetailInfo, o: LifecycleOwner) :
    WeeklyItemView(a, vm, info, o) {
    /**
     * Returns true for every row, including position 0 and types 1 to 7.
     */
    override fun isForItemType(item: ArticleBean, position: Int) = true
}

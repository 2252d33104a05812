package listitem

import androidx.lifecycle.LifecycleOwner
import app.home.adapter.ArticleInfoOptions
import app.home.adapter.PhotosBinder
import app.home.adapter.RightPicBinder
import app.home.adapter.VideoBinder
import app.home.adapter.ZlBinder
import binding.adapter.BindingViewHolder
import binding.adapter.ItemAdapter
import binding.adapter.ItemDelegate

/**
 * Rows of the AI hot news list (AiHotNewsListFragment), one kind per article type (article_type: 1 article, 2 video,
 * 3 photo set, 4 blog, 5 topic). Each row is shown as the home list's binder of its kind shows it; the article row
 * also takes the rows of any other type.
 */
open class ArticleTypeItem(
    private val binder: ItemDelegate<ArticleInfoOptions>,
    private val takes: (String) -> Boolean
) : ItemDelegate<ArticleInfoOptions> by binder {

    override fun isForItemType(item: ArticleInfoOptions, position: Int): Boolean = takes(item.articleInfo.article_type)

    override fun onViewHolderCreated(adapter: ItemAdapter<ArticleInfoOptions>, holder: BindingViewHolder) =
        binder.onViewHolderCreated(adapter, holder)
}

private val OTHER_TYPES = setOf("2", "3", "4", "5")

class ArticleViewItem(lifecycleOwner: LifecycleOwner) : ArticleTypeItem(RightPicBinder(lifecycleOwner), { it !in OTHER_TYPES })

class VideoViewItem(lifecycleOwner: LifecycleOwner) : ArticleTypeItem(VideoBinder(lifecycleOwner), { it == "2" })

class PhotoViewItem(lifecycleOwner: LifecycleOwner) : ArticleTypeItem(PhotosBinder(lifecycleOwner), { it == "3" })

class BlogViewItem(lifecycleOwner: LifecycleOwner) : ArticleTypeItem(ZlBinder(lifecycleOwner), { it == "4" })

class TopicViewItem(lifecycleOwner: LifecycleOwner) : ArticleTypeItem(RightPicBinder(lifecycleOwner), { it == "5" })

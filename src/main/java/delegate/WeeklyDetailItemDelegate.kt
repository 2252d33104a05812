/*
 * Takes the article rows that the text-only delegate rejects and binds them through a shared
 * WeeklyDetailItemDelegateOnlyText, then adds a picture. Holder setup and the text views are left
 * to that delegate, so both row kinds are filled the same way.
 */
package delegate

import android.widget.ImageView
import androidx.lifecycle.LifecycleOwner
import binding.adapter.BindingViewHolder
import binding.adapter.ItemAdapter
import binding.adapter.ItemDelegate
import com.bumptech.glide.Glide
import com.zenmenix.android.component_weekly.info.ArticleBean
import com.zenmenix.android.component_weekly.info.WeeklyDetailInfo
import weekly.ComponentWeeklyLayoutIds
import weekly.R
import weekly.viewmodel.WeeklyViewModel

/**
 * 周刊带图列表项: the rows whose article has a picture. They show what the text-only rows show, and
 * the article's first picture beside it.
 */
class WeeklyDetailItemDelegate(
    viewModel: WeeklyViewModel,
    info: WeeklyDetailInfo,
    lifecycleOwner: LifecycleOwner,
    callback: (Int) -> Unit
) : ItemDelegate<ArticleBean> {

    private val textRow = WeeklyDetailItemDelegateOnlyText(viewModel, info, lifecycleOwner, callback)

    override fun getItemLayoutId() = ComponentWeeklyLayoutIds.component_weekly_item_weekly_detail

    /**
     * Defined as the negation of the text-only check, so each item is claimed by exactly one of
     * the two delegates.
     */
    override fun isForItemType(item: ArticleBean, position: Int) = !textRow.isForItemType(item, position)

    override fun onViewHolderCreated(adapter: ItemAdapter<ArticleBean>, holder: BindingViewHolder) =
        textRow.onViewHolderCreated(adapter, holder)

    override fun onBindViewHolder(adapter: ItemAdapter<ArticleBean>, holder: BindingViewHolder, item: ArticleBean, position: Int) {
        textRow.onBindViewHolder(adapter, holder, item, position)
        val image = holder.getView<ImageView>(R.id.articleImage)
        // pics holds picture addresses joined by '#'. Only the first is loaded, so "a.jpg#b.jpg"
        // loads a.jpg, and a null pics passes null to Glide.
        Glide.with(image).load(item.pics?.split("#")?.get(0)).into(image)
    }
}

/*
 * Holds the state of a download list screen as LiveData fields that a view binds to, and loads and
 * deletes finished article downloads through a DbService repository. Icon and color fields are
 * derived: sortIcon and screenIcon map their checked flags to drawables, while sortColor and
 * screenColor are recomputed whenever the theme or the matching checked flag changes. Both color
 * updaters and both drawable getters read theme.value with !!, so theme must hold a value before
 * any of them runs. Queries and deletes run in viewModelScope, so they are cancelled when the view
 * model is cleared.
 */
package app.download

import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import app.download.dao.DbService
import app.resourceids.DrawableRes
import app.resourceids.StringRes
import app.crypto.StorageInfo
import app.util.AppEnv as Utils
import com.zenmenix.android.component_download.database.info.ArticleDownloadInfo
import core.viewmodel.BaseViewModel
import kotlinx.coroutines.launch
import java.text.SimpleDateFormat
import java.util.Locale

class AllDownloadViewModel : BaseViewModel() {

    private val repository = DbService()

    /**
     * Takes seconds, not milliseconds, because the value is multiplied by 1000 before formatting.
     * A new SimpleDateFormat is built on each call, so calls never share one formatter.
     */
    fun formatDate(timestamp: Long): String {
        val format = SimpleDateFormat("yyyy/M/d", Locale.CHINA)
        return format.format(timestamp * 1000L) //时间戳（秒）
    }

    // 标题栏文字
    val titleText = MutableLiveData(Utils.appContext.getString(StringRes.titleRes))

    // 标题栏编辑状态（true表示编辑模式）
    val editMode = MutableLiveData(false)

    // 编辑模式按钮
    val selectAllVisible = MutableLiveData(true)
    // 删除按钮可见性
    val deleteVisible = MutableLiveData(false)
    // 完成按钮可见性
    val completeVisible = MutableLiveData(false)

    // 全选状态（利用 allSelected 标识）
    val allSelected = MutableLiveData(true)

    // "无内容"可见性
    val emptyVisible = MutableLiveData(false)
    // 加载状态
    val loading = MutableLiveData(false)

    val selectedAny = MutableLiveData(true)


    // 有选中项时显示"已选择n篇（大小）"，否则显示"全部"
    fun formatSelectedLabel(size: Int, totalSize: Long): String {
        // Both strings are built on every call, but only one is returned. With size 3 the selected
        // text is filled with "3" and the size from StorageInfo.formatSize. A size of 0 or less
        // returns the all text.
        val allText = Utils.appContext.getString(StringRes.component_download_all)
        val selectedText = Utils.appContext.getString(StringRes.selectedLabelFormatRes, size.toString(), StorageInfo.formatSize(totalSize))
        return if (size > 0) selectedText else allText
    }

    // 是否为杂志文章（magazineId 非空且不为 "0"）
    fun isMagazineArticle(articleDownloadBean: ArticleDownloadInfo): Boolean {
        // An empty magazineId and the literal "0" both mean no magazine, so either one makes this
        // false.
        return articleDownloadBean.magazineId.isNotEmpty() && "0" != articleDownloadBean.magazineId
    }

    // 无专题的普通文章
    fun isNormalArticle(articleDownloadBean: ArticleDownloadInfo): Boolean {
        // Magazine articles are ruled out first, so the three checks never overlap and together
        // cover every article: magazine, topic (non-empty topicIdList) and normal (null or empty
        // list).
        return articleDownloadBean.topicIdList.isNullOrEmpty() && !isMagazineArticle(articleDownloadBean)
    }

    // 带专题的文章
    fun isTopicArticle(articleDownloadBean: ArticleDownloadInfo): Boolean {
        return !articleDownloadBean.topicIdList.isNullOrEmpty() && !isMagazineArticle(articleDownloadBean)
    }


    // 是否有已下载数据
    val hasCacheBanner = MutableLiveData(true)

    // 下载中顶部提示是否可见
    val downloadingVisible = MutableLiveData(true)


    // 副标题
     val subtitleText = MutableLiveData(Utils.appContext.getString(StringRes.subtitleRes))


    // 分类按钮选中状态
     val sortChecked = MutableLiveData(false)

     /**
      * Once observed, emitSource follows every change of sortChecked, mapping true to the checked
      * drawable and false to the unchecked one. ContextCompat.getDrawable may return null, which
      * is why the type is Drawable?.
      */
     val sortIcon: LiveData<Drawable?> = liveData {
        emitSource(sortChecked.map {
            ContextCompat.getDrawable(
                Utils.appContext,
                if (it) DrawableRes.sortCheckedIcon else DrawableRes.sortUncheckedIcon
            )
        })
    }

    // 筛选按钮选中状态
    val screenChecked = MutableLiveData(false)

    val screenIcon: LiveData<Drawable?> = liveData {
        emitSource(screenChecked.map { checked ->
            val iconRes = if (checked) DrawableRes.screenCheckedIcon else DrawableRes.screenUncheckedIcon
            ContextCompat.getDrawable(Utils.appContext, iconRes)
        })
    }


    /**
     * Chooses the checked or unchecked pair of resource ids and passes both to
     * theme.value.getDrawable.
     */
    fun getSortDrawable(checked: Boolean): Drawable {
        val resA = if (checked) DrawableRes.checkedIconA else DrawableRes.uncheckedIconA
        val resB = if (checked) DrawableRes.checkedIconB else DrawableRes.uncheckedIconB
        // Throws NullPointerException if theme has no value yet.
        return theme.value?.getDrawable(resA, resB)!!
    }


    /**
     * With theme and sortChecked both added as sources, a change to either one runs
     * updateSortColor again.
     */
    val sortColor = MediatorLiveData<Int>().apply {
        addSource(theme) { updateSortColor() }
        addSource(sortChecked) { updateSortColor() }
    }
     /**
      * A null sortChecked counts as unchecked. Because postValue is used, observers receive the
      * new color asynchronously on the main thread.
      */
     fun updateSortColor() {
        sortColor.postValue(theme.value!!.getColor(
            if (sortChecked.value == true) "#173FD7" else "#999999",
            if (sortChecked.value == true) "#1C369C" else "#747474"
        ))
    }

    val screenColor = MediatorLiveData<Int>().apply {
        addSource(theme) { updateScreenColor() }
        addSource(screenChecked) { updateScreenColor() }
    }



     fun updateScreenColor() {
        screenColor.postValue(theme.value!!.getColor(
        if (screenChecked.value == true) "#173FD7" else "#999999",
        if (screenChecked.value == true) "#1C369C" else "#747474",
    ))
    }




     // 筛选按钮图标
    fun getScreenDrawable(checked: Int): Drawable {
         // Only 0 selects the unchecked pair; any other value, including a negative one, selects
         // the checked pair.
         val res = if (checked == 0) {
            theme.value?.getDrawable(DrawableRes.uncheckedIconA,
            DrawableRes.uncheckedIconB)} else {
             theme.value?.getDrawable(DrawableRes.checkedIconA, DrawableRes.checkedIconB)
        }
        return res!!
    }

    val allCheckedState = MutableLiveData(false)

    // 已选择数量
    val selectedCount = MutableLiveData(0)

    // 选中总大小
    val totalSize = MutableLiveData(0L)


    fun formatSize(size: Long): String{
        return StorageInfo.formatSize(size)
    }

    // Wi-Fi开关状态
    val wifiOnly = MutableLiveData(false)


    /**
     * Has no value until queryAllCompletedList posts its first result.
     */
    val completedList= MutableLiveData<MutableList<ArticleDownloadInfo>>()


     fun queryAllCompletedList() {
        viewModelScope.launch {
            // The result is posted rather than set, so observers receive it on the main thread.
            completedList.postValue(repository.queryCompletedList() as MutableList<ArticleDownloadInfo>)
        }
    }

    fun deleteListData(data: List<ArticleDownloadInfo>) {
        viewModelScope.launch {
            // Only the stored rows are deleted here; completedList keeps its old contents until
            // queryAllCompletedList runs again.
            repository.deleteList(data)
        }
    }

}

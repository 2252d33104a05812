/*
 * Builds one row view per subject inside the bound layout and keeps those rows coloured to the
 * current theme. The init block observes ThemeObservable, caches the latest colours and reapplies
 * them to every row registered in themedRows. showSubjects rebuilds the rows, registers each one,
 * colours it from the cache if a theme has arrived and loads its cover through Glide. It also
 * routes each row's click to a bus request that opens the column page.
 */
package app.fm

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.liveData
import androidx.lifecycle.map
import app.binding.ItemSubjectsBinding
import app.fm2.DrawableIds
import app.fm2.LayoutIds
import app.fm2.ViewIds
import app.util.ActionUtils
import com.bumptech.glide.Glide
import com.zenmenix.android.component_fm.home.info.SubjectInfo
import com.zenmenix.android.lib_component_bus.ComponentBus
import com.growingio.android.sdk.autoburry.VdsAgent
import kotlinx.coroutines.launch
import poster.adapters.addShadow
import theme.ThemeColors
import theme.ThemeObservable

class SubjectsData(private val binding: ItemSubjectsBinding, private val lifecycleOwner: LifecycleOwner) {

    private val subjectsList = ArrayList<SubjectInfo>()

    private val themedRows = ArrayList<Pair<View, TextView>>()

    /**
     * Stays null until the first theme emission; rows built before then are coloured only when the
     * observer fires.
     */
    private var currentThemeColors: ThemeColors? = null

    init {
        ThemeObservable.observe(lifecycleOwner) { themeColors ->
            currentThemeColors = themeColors
            for ((row, title) in themedRows) {
                applyThemeColors(row, title, themeColors)
            }
        }
    }

    /**
     * The block runs once the LiveData becomes active and emits the stored hint, or an empty
     * string when the key is absent.
     */
    val promotionHints: LiveData<String> =
        liveData {
            emit(ActionUtils.instance.getString("PROMOTION_HINTS_KEY", ""))
        }

    /**
     * Derived from promotionHints, so an empty hint "" maps to false and any non-empty text maps
     * to true.
     */
    val promotionHintsVisible: LiveData<Boolean> =
        liveData {
            emitSource(promotionHints.map { it.isNotEmpty() })
        }

    private fun applyThemeColors(
        relations: View,
        textView: TextView,
        themeColors: ThemeColors
    ) {
        // Posting queues the shadow work on the row's message queue, so it runs after the row has
        // been added to the layout instead of on the freshly inflated view.
        relations.post {
            applyShadow(relations, themeColors)
        }
        textView.setTextColor(
            themeColors.getColor(
                "#FF181818",
                "#FFE0E0E0"
            )
        )
    }

    private fun applyShadow(
        relations: View,
        themeColors: ThemeColors
    ) {
        val shadowView: View =
            relations.findViewById(ViewIds.shadow)
        shadowView.addShadow(
            2f,
            2f,
            2f,
            2f,
            9.5f,
            themeColors.getColor(
                "#26133660",
                "#26133660"
            ),
            0f,
            1f,
            0f
        )
    }

    /**
     * The list and index are captured when the row is built, so a click opens the subject at that
     * position in the list the row came from.
     */
    private fun onSubjectClick(subjectsList: List<SubjectInfo>, index: Int, view: View) {
        VdsAgent.lambdaOnClick(view)
        lifecycleOwner.lifecycleScope.launch {
            val request = ComponentBus.with("Fm", "showAudioColumnPage")
            request.params["columnId"] = subjectsList[index].subjectId
            request.call()
        }
    }

    fun showSubjects(subjectsList: List<SubjectInfo>): Unit = with(subjectsList) {
        // Clearing both the views and themedRows first means an empty list leaves a blank layout,
        // and the theme observer no longer recolours rows that were removed.
        binding.rootLayout.removeAllViews()
        themedRows.clear()
        if (isEmpty()) return
        for (index in 0 until size) {
            val relations =
                View.inflate(binding.contentLayout.context, LayoutIds.itemSubject, null)
            val promotionTitleView =
                relations.findViewById<TextView>(ViewIds.title)
            // Recolours this row on every theme change until the next bind replaces it.
            themedRows.add(relations to promotionTitleView)
            currentThemeColors?.let { themeColors ->
                applyThemeColors(relations, promotionTitleView, themeColors)
            }
            // Because index stays within 0 until size, getOrNull always finds an item; only a null
            // title falls back to "".
            promotionTitleView.text = getOrNull(index)?.title ?: ""
            Glide.with(relations).load(subjectsList[index].picture).placeholder(DrawableIds.defaultCover).centerCrop()
                .into(relations.findViewById<View>(ViewIds.cover) as ImageView)

            relations.setOnClickListener { view -> onSubjectClick(subjectsList, index, view) }

            binding.rootLayout.addView(relations)
        }
        binding.rootLayout.invalidate()
    }

}

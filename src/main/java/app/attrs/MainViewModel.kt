/*
 * Drives a bottom navigation bar's icons, text colors, data-tab text and point indicators from
 * three inputs: the shared tab selection, the current theme and the point switch. Tab icons come
 * from `liveData` blocks that map `selectedTab` or `getTheme()`, while each tab's text color is a
 * `MediatorLiveData` that `init` wires to both theme and tab. `loadPointInfo` fetches point
 * actions from `PointService` and turns them into a persisted data-tab flag or a bus call. The
 * data-point flag is stored by `ActionUtils` under `showSaveKey` and mirrored in `dataPointSaved`.
 */
package app.attrs

import android.graphics.Color
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import app.timeutil.AppUtilsKt.isGoogleMarket
import app.util.ActionUtils
import app.util.AppEnv
import app.util.ChannelHolder
import com.zenmenix.android.lib_component_bus.ComponentBus
import core.viewmodel.BaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import pointservice.PointService
import theme.ThemeColors

class MainViewModel : BaseViewModel() {

    /**
     * Companion state is shared by every `MainViewModel` instance and outlives any one of them.
     * Tab indices map as 0 News, 1 Weekly, 2 Data and 3 Special, so the initial 0 selects News.
     */
    companion object {
        val selectedTab = MutableLiveData(0)
        var pointShowEnabled = true
        val pointSwitchState = MutableLiveData(true)
    }

    /**
     * A true switch state gives `STRING_TWO` and false gives `STRING_ONE`, mapped again on each
     * `pointSwitchState` change while observed.
     */
    val dataTabText: LiveData<String> = liveData {
        emitSource(
            pointSwitchState.map { switchState ->
                AppEnv.appContext.getString(
                    if (switchState) StringIds.STRING_TWO else StringIds.STRING_ONE
                )
            }
        )
    }

    private val dataRepository = PointService()
    val pointChecked = MutableLiveData(false)
    val adShowing = MutableLiveData(false)

    // --- Nav Point color ---
    val navPointColor: LiveData<Int> = liveData {
        // The Night theme yields the darker shade and any other theme value the brighter one.
        emitSource(
            getTheme().map { themeColor ->
                Color.parseColor(
                    when (themeColor) {
                        ThemeColors.Night -> "#9A0000"
                        else -> "#E01D0E"
                    }
                )
            }
        )
    }

    fun loadPointInfo() {
        viewModelScope.launch {
            val result = dataRepository.getPointInfo()
            // A failed result or null data does nothing, and action values other than 3 and 5 are
            // skipped.
            if (result.isSuccessAndDataNotNull) {
                for (data in result.data!!) {
                    when (data.action) {
                        3 -> {
                            // Action 3 persists the data-tab point as shown, which `navDataIcon`
                            // clears again once tab 2 is selected.
                            setDataPointSaved(true)
                        }
                        5 -> {
                            ComponentBus.with("News", "showChannelEditPoint").call()
                        }
                    }
                }
            }
        }
    }

    // --- Nav News ---
    val navNewsIcon: LiveData<Drawable?> = liveData {
        emitSource(
            selectedTab.map { tab ->
                ContextCompat.getDrawable(
                    AppEnv.appContext,
                    if (tab == 0) MainNavIcons.NAV_NEWS_SELECTED else MainNavIcons.NAV_NEWS_NORMAL
                )
            }
        )
    }
    val navNewsColor = MediatorLiveData<Int>()
    val navNewsChecked = MutableLiveData(false)

    // --- Nav Weekly ---
    val navWeeklyIcon: LiveData<Drawable?> = liveData {
        emitSource(
            selectedTab.map { tab ->
                ContextCompat.getDrawable(
                    AppEnv.appContext,
                    if (tab == 1) MainNavIcons.NAV_WEEKLY_SELECTED else MainNavIcons.NAV_WEEKLY_NORMAL
                )
            }
        )
    }
    val navWeeklyColor = MediatorLiveData<Int>()
    val navWeeklyChecked = MutableLiveData(false)

    // --- Nav Mini ---
    val navMiniIcon: LiveData<Drawable?> = liveData {
        emitSource(
            getTheme().map { themeColor ->
                ContextCompat.getDrawable(
                    AppEnv.appContext,
                    if (themeColor == ThemeColors.Night) {
                        // Channel checks run on every theme emission, so Google-market builds get
                        // their own night and day icon pair.
                        if (isGoogleMarket(ChannelHolder.INSTANCE)) MainNavIcons.NAV_MINI_NIGHT_GOOGLE
                        else MainNavIcons.NAV_MINI_NIGHT
                    } else {
                        if (isGoogleMarket(ChannelHolder.INSTANCE)) MainNavIcons.NAV_MINI_DAY_GOOGLE
                        else MainNavIcons.NAV_MINI_DAY
                    }
                )
            }
        )
    }

    // --- Nav Data ---
    private val showSaveKey = "DataPointShowSaveKey"
    val navDataIcon: LiveData<Drawable?> = liveData {
        emitSource(
            selectedTab.map { tab ->
                val iconRes = if (tab == 2) {
                    // Whenever this mapping runs with tab 2, the persisted data point is cleared
                    // as a side effect of choosing the icon.
                    setDataPointSaved(false)
                    MainNavIcons.NAV_DATA_SELECTED
                } else {
                    MainNavIcons.NAV_DATA_NORMAL
                }
                ContextCompat.getDrawable(AppEnv.appContext, iconRes)
            }
        )
    }

    val navDataColor = MediatorLiveData<Int>()
    /**
     * Starts from the stored flag, defaulting to false, so the point survives restarts until tab 2
     * is selected.
     */
    val dataPointSaved = MutableLiveData(ActionUtils.instance.getBoolean(showSaveKey, false))

    // --- Nav Special ---
    val navSpecialIcon: LiveData<Drawable?> = liveData {
        emitSource(
            selectedTab.map { tab ->
                ContextCompat.getDrawable(
                    AppEnv.appContext,
                    if (tab == 3) MainNavIcons.NAV_SPECIAL_SELECTED else MainNavIcons.NAV_SPECIAL_NORMAL
                )
            }
        )
    }

    val navSpecialColor = MediatorLiveData<Int>()
    val navSpecialChecked = MutableLiveData(false)

    // --- Helpers ---
    fun resolveTabColor(selected: Boolean): Int {
        // Reads the theme's current value synchronously, so a null theme counts as day. For
        // example, night and selected gives `#FFC4C4C4`, while day and unselected gives
        // `#FF808080`.
        val isNight = getTheme().value == ThemeColors.Night
        val color = when {
            isNight && selected -> "#FFC4C4C4"
            isNight && !selected -> "#FFAFAFAF"
            !isNight && selected -> "#FF181818"
            else -> "#FF808080"
        }
        return Color.parseColor(color)
    }

    fun setDataPointSaved(isSaved: Boolean) {
        // Storage is written first, then `postValue` updates observers later on the main thread,
        // which also lets the call come from inside a map lambda.
        ActionUtils.instance.putBoolean(showSaveKey, isSaved)
        dataPointSaved.postValue(isSaved)
    }

    /**
     * Each call builds a new countdown that emits 3, 2, 1, 0 one second apart on the default
     * dispatcher. It completes about a second after emitting 0.
     */
    fun getAdTimer(): LiveData<Int> = liveData(Dispatchers.Default) {
        for (second in 3 downTo 0) {
            emit(second)
            delay(1000)
        }
    }


    /**
     * Each color mediator listens to both sources. A theme change re-reads `selectedTab.value`,
     * while a tab change uses the emitted index. For example, switching to tab 1 posts the
     * selected color to Weekly and the unselected color to News, Data and Special.
     */
    init {

        navNewsColor.addSource(getTheme()) {
            navNewsColor.postValue(resolveTabColor(selectedTab.value == 0))
        }
        navNewsColor.addSource(selectedTab) {
            navNewsColor.postValue(resolveTabColor(it == 0))
        }
        navWeeklyColor.addSource(getTheme()) {
            navWeeklyColor.postValue(resolveTabColor(selectedTab.value == 1))
        }
        navWeeklyColor.addSource(selectedTab) {
            navWeeklyColor.postValue(resolveTabColor(it == 1))
        }
        navDataColor.addSource(getTheme()) {
            navDataColor.postValue(resolveTabColor(selectedTab.value == 2))
        }
        navDataColor.addSource(selectedTab) {
            navDataColor.postValue(resolveTabColor(it == 2))
        }
        navSpecialColor.addSource(getTheme()) {
            navSpecialColor.postValue(resolveTabColor(selectedTab.value == 3))
        }
        navSpecialColor.addSource(selectedTab) {
            navSpecialColor.postValue(resolveTabColor(it == 3))
        }
    }
}

/*
 * Switches a share icon to an image named in a "changeShareInfo" JSON string that arrives through
 * the app-wide appInfoLiveData. observeShareInfo and observeRedIcon parse each emission and apply
 * the icon after a positive configured delay in seconds, while observeShowIcon applies it at once.
 * Applying picks one of four URLs by red-icon mode and night theme, loads it with Glide and plays
 * a 300 ms scale-in. When an app bar or bottom bar is passed, it can also expand the app bar and
 * force the bottom bar visible for 3 seconds. Both flags are shared process-wide and are read when
 * the switch runs, not when observing starts.
 */
package audio.player

import android.view.View
import android.widget.ImageView
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.bumptech.glide.Glide
import com.zenmenix.android.component_content.content.info.ChangeShareInfo
import com.zenmenix.android.component_content.view.ContentBottomBarBehavior
import com.zenmenix.android.lib_component.init.LibInitializer
import com.google.android.material.appbar.AppBarLayout
import http.JsonUtil
import http.TypeToken
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.json.JSONObject
import theme.ThemeColors
import theme.ThemeObservable
import app.util.AppEnv
import app.util.DimensionUtils

/**
 * 分享图标修改器
 * 功能: 接收 JSON 中 changeShareInfo 字段, 切换分享图标
 */
object ShareIconChanger {

    // 为 true 时使用红色分享图标
    private var redIconMode: Boolean = false

    // 为 true 时不展开 AppBarLayout
    private var skipAppBarExpand: Boolean = false

    /**
     * Shared by all callers, and it only matters for switches that were given a non-null
     * AppBarLayout.
     */
    fun setSkipExpand(skipExpand: Boolean) {
        skipAppBarExpand = skipExpand
    }

    /**
     * A pending delayed switch reads this flag when it fires, so a change made during the delay
     * still affects it.
     */
    fun setRedIconMode(mode: Boolean) {
        redIconMode = mode
    }

    /**
     * 解析 changeShareInfo, 按其中配置的秒数延迟后切换图标
     */
    private fun onJsonDelayed(bottomBar: ConstraintLayout?, targetIv: ImageView, appBarLayout: AppBarLayout?, json: String) {
        // JSONObject throws JSONException when json is not a valid object, and that exception
        // leaves this observer callback.
        val jsonObj = JSONObject(json)
        val jsonStr = jsonObj.optString("changeShareInfo", "")
        // optString yields "" when the key is absent, so a missing or empty field ends processing
        // here.
        if (!jsonStr.isNullOrEmpty()) {
            // The anonymous TypeToken subclass captures the generic type that the Moshi adapter
            // needs.
            val type = object : TypeToken<ChangeShareInfo>() {}.type
            val info = if (type == null) null else JsonUtil.moshi.adapter<ChangeShareInfo>(type).fromJson(jsonStr)
            if (info != null) {
                // A null delay counts as 0, so a zero, negative or missing delay never switches
                // the icon; for example, a delay of 2 waits 2000 ms.
                val delaySec = info.changeShareIconDelay?.toInt() ?: 0
                if (delaySec > 0) {
                    // The coroutine runs on Main because it touches views, and it lives in
                    // GlobalScope, so detaching the view does not cancel it.
                    GlobalScope.launch(Dispatchers.Main) {
                        delay(delaySec * 1000L)
                        applyShareInfo(info, bottomBar, targetIv, appBarLayout)
                    }
                }
            }
        }
    }

    /**
     * 解析 changeShareInfo, 立即切换图标
     */
    private fun onJsonShow(targetIv: ImageView, json: String) {
        val jsonObj = JSONObject(json)
        val jsonStr = jsonObj.optString("changeShareInfo", "")
        if (!jsonStr.isNullOrEmpty()) {
            val type = object : TypeToken<ChangeShareInfo>() {}.type
            val info = if (type == null) null else JsonUtil.moshi.adapter<ChangeShareInfo>(type).fromJson(jsonStr)
            if (info != null) {
                GlobalScope.launch(Dispatchers.Main) {
                    // There is no bottom bar and no app bar here, so only the icon, its padding
                    // and the animation change, and any configured delay is ignored.
                    applyShareInfo(info, null, targetIv, null)
                }
            }
        }
    }

    /**
     * 监听配置数据, 延迟切换分享图标
     */
    fun observeShareInfo(bottomBar: ConstraintLayout?, targetIv: ImageView, appBarLayout: AppBarLayout?) {
        // The observer is removed once the icon view leaves its window; until then every emission
        // parses again and may schedule another switch on the same views.
        observeWhileAttached(targetIv, LibInitializer.appInfoLiveData, Observer { json ->
            onJsonDelayed(bottomBar, targetIv, appBarLayout, json)
        })
    }

    /**
     * observeForever never unregisters by itself, so removal is tied to the view leaving its
     * window; a LiveData that already holds a value delivers it right away.
     */
    private fun <T> observeWhileAttached(view: View, data: LiveData<T>, observer: Observer<T>) {
        data.observeForever(observer)
        view.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {}
            override fun onViewDetachedFromWindow(v: View) {
                data.removeObserver(observer)
                // The listener unregisters itself so that it runs only once.
                v.removeOnAttachStateChangeListener(this)
            }
        })
    }

    /**
     * 设置图标模式后监听配置数据, 延迟切换分享图标
     */
    fun observeRedIcon(mode: Boolean, targetIv: ImageView) {
        // This overwrites the shared flag for every caller, including switches that are still
        // waiting.
        redIconMode = mode
        // The nulls limit the delayed switch to the icon alone.
        observeShareInfo(null, targetIv, null)
    }

    /**
     * 设置图标模式后监听配置数据, 立即切换分享图标
     */
    fun observeShowIcon(mode: Boolean, targetIv: ImageView) {
        redIconMode = mode
        observeWhileAttached(targetIv, LibInitializer.appInfoLiveData, Observer { json ->
            onJsonShow(targetIv, json)
        })
    }

    /**
     * 应用分享信息: 加载图标 + 缩放动画 + 底部栏固定显示 3 秒
     */
    private fun applyShareInfo(info: ChangeShareInfo, bottomBar: ConstraintLayout?, shareIcon: ImageView, appBarLayout: AppBarLayout?) {
        // The app bar expands only when a caller supplied one and setSkipExpand(true) has not been
        // called.
        if (appBarLayout != null && !skipAppBarExpand) {
            appBarLayout.setExpanded(true)
        }

        val isNight = ThemeObservable.value == ThemeColors.Night

        val iconUrl: String?
        if (redIconMode) {
            // For example, red mode with the Night theme uses nigRedShareIcon, and 6 dp of padding
            // is added on every side.
            iconUrl = if (isNight) info.nigRedShareIcon else info.ligRedShareIcon
            val pad = DimensionUtils.dipToPx(6f).toInt()
            shareIcon.setPadding(pad, pad, pad, pad)
        } else {
            iconUrl = if (isNight) info.nigShareIcon else info.ligShareIcon
        }

        // 加载图标
        Glide.with(AppEnv.appContext).load(iconUrl).into(shareIcon)

        // 缩放动画
        val animSet = android.animation.AnimatorSet()
        // Both axes animate from 0 to 1 together, so the icon grows out of nothing.
        animSet.playTogether(
            android.animation.ObjectAnimator.ofFloat(shareIcon, "scaleX", 0f, 1f),
            android.animation.ObjectAnimator.ofFloat(shareIcon, "scaleY", 0f, 1f)
        )
        animSet.duration = 300L
        animSet.start()

        // 底部栏固定显示 3 秒
        if (bottomBar != null) {
            // The cast assumes the bottom bar's parent is a CoordinatorLayout and that its
            // behavior is a ContentBottomBarBehavior.
            val layoutParams = bottomBar.getLayoutParams() as CoordinatorLayout.LayoutParams
            val behavior = layoutParams.behavior
            if (behavior != null) {
                (behavior as ContentBottomBarBehavior).setForceShow(true)
                // No dispatcher is given, so this runs on Dispatchers.Default and clears the
                // forced show after 3000 ms.
                GlobalScope.launch {
                    delay(3000L)
                    (behavior as ContentBottomBarBehavior).setForceShow(false)
                }
            }
        }
    }
}

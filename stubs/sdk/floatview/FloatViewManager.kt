// Stand-in for the floating-window library (a float view kept by tag over the app's screens); the library itself
// is not served by a registry. Windows are added to the WindowManager as application overlays.
package floatview

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import android.content.Context
import android.graphics.PixelFormat
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import floatconfig.Gravity
import floatconfig.ShowPolicy

object FloatViewManager {

    class Callbacks {
        internal var created: ((Boolean, String?, View?) -> Unit)? = null
        internal var shown: ((View) -> Unit)? = null
        internal var hidden: ((View) -> Unit)? = null
        internal var dismissed: (() -> Unit)? = null
        internal var position: ((View) -> Unit)? = null
        internal var touch: ((View, MotionEvent) -> Unit)? = null
        fun setOnCreated(f: (Boolean, String?, View?) -> Unit) { created = f }
        fun setOnShow(f: (View) -> Unit) { shown = f }
        fun setOnHide(f: (View) -> Unit) { hidden = f }
        fun setOnDismiss(f: () -> Unit) { dismissed = f }
        fun setOnPosition(f: (View) -> Unit) { position = f }
        fun setOnTouch(f: (View, MotionEvent) -> Unit) { touch = f }
    }

    private class Window(val view: FrameLayout, val params: WindowManager.LayoutParams, val builder: Builder)

    private val windows = LinkedHashMap<String, Window>()
    private var lifecycleRegistered = false

    class Builder internal constructor(internal val context: Context) {
        internal var layoutId = 0
        internal var onLayout: ((View) -> Unit)? = null
        internal var tag = "default"
        internal var draggable = false
        internal var x = 0
        internal var y = 0
        internal var filter: Set<Class<*>> = emptySet()
        internal val callbacks = Callbacks()
        fun layout(layoutId: Int, onLayout: (View) -> Unit) = apply { this.layoutId = layoutId; this.onLayout = onLayout }
        fun tag(tag: String) = apply { this.tag = tag }
        fun setDraggable(draggable: Boolean) = apply { this.draggable = draggable }
        /**
         * In this stub these four settings are ignored and the builder comes back unchanged, where
         * the library applies them; so the window keeps to no edge and, as an application overlay,
         * can show over other apps whatever ShowPolicy is given.
         */
        fun setSticky(sticky: Boolean) = this
        fun setShowPolicy(policy: ShowPolicy) = this
        fun setGravity(gravity: Gravity) = this
        fun enableEdgeEffect(enable: Boolean) = this
        /** Screens over which the window is hidden. */
        fun setActivities(vararg activities: Class<*>) = apply { filter = activities.toSet() }
        fun setPosition(x: Int, y: Int) = apply { this.x = x; this.y = y }
        fun registerCallback(block: Callbacks.() -> Unit) = apply { callbacks.block() }
        fun show() = create(this)
    }

    fun builder(context: Context) = Builder(context)

    @SuppressLint("ClickableViewAccessibility")
    private fun create(b: Builder) {
        removeView(b.tag)
        val app = b.context.applicationContext
        val root = FrameLayout(app)
        val content = LayoutInflater.from(app).inflate(b.layoutId, root, true)
        val params = WindowManager.LayoutParams(
            WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
            WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
            PixelFormat.TRANSLUCENT
        ).apply { gravity = android.view.Gravity.START or android.view.Gravity.TOP; x = b.x; y = b.y }
        val w = Window(root, params, b)
        var lastX = 0f
        var lastY = 0f
        root.setOnTouchListener { v, e ->
            b.callbacks.touch?.invoke(v, e)
            if (b.draggable) when (e.action) {
                MotionEvent.ACTION_DOWN -> { lastX = e.rawX; lastY = e.rawY }
                MotionEvent.ACTION_MOVE -> {
                    params.x += (e.rawX - lastX).toInt(); params.y += (e.rawY - lastY).toInt()
                    lastX = e.rawX; lastY = e.rawY
                    windowManager(app).updateViewLayout(root, params)
                }
                MotionEvent.ACTION_UP -> b.callbacks.position?.invoke(v)
            }
            false
        }
        b.onLayout?.invoke(content)
        windowManager(app).addView(root, params)
        windows[b.tag] = w
        registerLifecycle(app)
        b.callbacks.created?.invoke(true, null, root)
        b.callbacks.shown?.invoke(root)
    }

    private fun windowManager(context: Context) = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager

    // Hides each window over its filtered screens and shows it again over the others.
    private fun registerLifecycle(app: Context) {
        if (lifecycleRegistered || app !is Application) return
        lifecycleRegistered = true
        app.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityResumed(activity: Activity) {
                for ((tag, w) in windows.toList()) {
                    if (w.view.parent == null) continue // taken off the screen by removeView
                    if (activity.javaClass in w.builder.filter) hideView(tag) else if (w.view.visibility != View.VISIBLE) showView(tag)
                }
            }
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {}
        })
    }

    fun getView(tag: String): View? = windows[tag]?.view

    fun isShowing(tag: String): Boolean = windows[tag]?.view?.visibility == View.VISIBLE

    fun showView(tag: String) {
        val w = windows[tag] ?: return
        if (w.view.parent == null) windowManager(w.builder.context.applicationContext).addView(w.view, w.params)
        w.view.visibility = View.VISIBLE
        w.builder.callbacks.shown?.invoke(w.view)
    }

    fun hideView(tag: String) {
        val w = windows[tag] ?: return
        w.view.visibility = View.GONE
        w.builder.callbacks.hidden?.invoke(w.view)
    }

    /** Takes the window off the screen; it stays under its tag, so that showView puts it back (the float sliding in from its bar). */
    fun removeView(tag: String) {
        val w = windows[tag] ?: return
        if (w.view.parent != null) windowManager(w.builder.context.applicationContext).removeView(w.view)
        w.view.visibility = View.GONE
        w.builder.callbacks.dismissed?.invoke()
    }

    fun setPosition(tag: String, x: Int, y: Int) {
        val w = windows[tag] ?: return
        w.params.x = x
        w.params.y = y
        if (w.view.parent != null) windowManager(w.builder.context.applicationContext).updateViewLayout(w.view, w.params)
    }
}

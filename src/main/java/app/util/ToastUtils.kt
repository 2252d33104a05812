package app.util

import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

/**
 * Short toasts from anywhere: calls off the main thread are posted to it, and a new toast
 * replaces the one still showing. Empty texts are not shown.
 */
object ToastUtils {
    private val handler = Handler(Looper.getMainLooper())
    private var current: Toast? = null

    @JvmStatic
    fun show(text: CharSequence?) {
        if (text.isNullOrEmpty()) return
        runOnMain {
            replace(Toast.makeText(AppEnv.INSTANCE.getAppContext(), text, Toast.LENGTH_SHORT))
        }
    }

    @JvmStatic
    fun show(resId: Int) {
        show(AppEnv.INSTANCE.getAppContext().getString(resId))
    }

    /** A toast with an icon above the text, at the given gravity. */
    @JvmStatic
    fun showIconToast(iconRes: Int, text: CharSequence?, duration: Int, gravity: Int) {
        if (text.isNullOrEmpty()) return
        runOnMain {
            val context = AppEnv.INSTANCE.getAppContext()
            val layout = LinearLayout(context).apply {
                orientation = LinearLayout.VERTICAL
                this.gravity = Gravity.CENTER_HORIZONTAL
                addView(ImageView(context).apply { setImageResource(iconRes) })
                addView(TextView(context).apply { this.text = text })
            }
            replace(Toast(context).apply {
                view = layout
                this.duration = duration
                setGravity(gravity, 0, 0)
            })
        }
    }

    private fun replace(toast: Toast) {
        current?.cancel()
        current = toast
        toast.show()
    }

    private fun runOnMain(block: () -> Unit) {
        if (Looper.myLooper() == Looper.getMainLooper()) block() else handler.post(block)
    }
}

fun CharSequence.toastS() = ToastUtils.show(this)

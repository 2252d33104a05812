package toast

import app.util.ToastUtils

/** Shows a short toast with the string resource. */
fun showToast(resId: Int) = ToastUtils.show(resId)

/** Shows a short toast with the text. */
fun showToast(text: CharSequence?) = ToastUtils.show(text)

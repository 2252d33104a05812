/*
 * Shows the message through ToastUtils.show, with the same body as showLongToast.
 */
package app.webjs

import app.util.ToastUtils

/**
 * @description 显示Toast
 */
internal fun showToast(message: String) {
    ToastUtils.show(message)
}

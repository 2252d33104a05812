/*
 * Shows the message with ToastUtils.show, the same call that showToast makes.
 */
package app.webjs

import app.util.ToastUtils

/**
 * @description 显示LongToast
 */
internal fun showLongToast(message: String) {
    ToastUtils.show(message)
}

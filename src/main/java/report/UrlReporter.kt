package report

import app.util.ToastUtils

/**
 * Shows the text a link of type 10086 carries (as its title).
 */
object UrlReporter {
    fun reportUrl(text: String) {
        ToastUtils.show(text)
    }
}

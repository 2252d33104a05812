/*
 * Reads "url" into url. A null bundle throws, and a missing key gives "".
 */
package pay.viewmodel

import android.os.Bundle
import core.viewmodel.BaseViewModel

class WebUrlArgs : BaseViewModel() {

    lateinit var url: String

    fun readArguments(bundle: Bundle?) {
        url = bundle?.getString("url", "")!!
    }

    companion object WebUrlArgsCompanion
}

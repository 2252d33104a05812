package viewmodel

import androidx.lifecycle.MutableLiveData
import core.viewmodel.BaseViewModel

/** The share settings page: whether shared pictures carry the app's font (one of the two flags is true). */
class ShareSettingViewModel : BaseViewModel() {
    val saveShareFontOn = MutableLiveData(false)
    val saveShareFontOff = MutableLiveData(false)
}

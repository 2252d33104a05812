/*
 * Holds LiveData state for the feedback upload screen: input text, result and error messages, and
 * progress as text and integer, starting at "0%", 0 and not uploading.
 */
package feedback

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.map
import core.viewmodel.BaseViewModel

class FeedbackUploadViewModel : BaseViewModel() {
    val resultMessage = MutableLiveData<String>()
    val inputText = MutableLiveData<String>()
    /**
     * Is true only while inputText holds non-blank text, and updates once observed.
     */
    val msgVisible: LiveData<Boolean> =
        liveData<Boolean> {
            emitSource(inputText.map { !it.isNullOrBlank() })
        }
    val errorMessage = MutableLiveData<String>()
    val progressText = MutableLiveData<String>("0%")
    val progress = MutableLiveData<Int>(0)
    val uploading = MutableLiveData<Boolean>(false)
}

/*
 * Holds the feedback form's name and content text and derives a submit icon and a submit flag from
 * them. A MediatorLiveData listens to both inputs. When either one changes, its handler checks
 * both fields and posts the enabled or disabled themed drawable together with the matching
 * submitEnabled value.
 */
package app.feedback

import android.graphics.drawable.Drawable
import androidx.lifecycle.map
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import core.viewmodel.BaseViewModel

class FeedbackViewModel : BaseViewModel() {


    val nameInput = MutableLiveData("")

    val contentInput = MutableLiveData("")

    val nameValidity = MutableLiveData(true)

    val contentValidity = MutableLiveData(true)

    /**
     * Emits nothing if the theme has no value when the block first runs; otherwise it follows
     * contentValidity through ThemeColorMapper.
     */
    val upLogIcon: LiveData<Drawable> = liveData {
        theme.value?.let {
            emitSource(contentValidity.map(ThemeColorMapper(it)::apply))
        }
    }

    val iconMediator = MediatorLiveData<Drawable>()

    val submitEnabled = MutableLiveData(false)

    /**
     * Mediator sources only fire while iconMediator has an active observer, so the icon and
     * submitEnabled stay stale until something observes it.
     */
    init {
        iconMediator.addSource(nameInput) {
            updateNameIcon(it)
        }
        iconMediator.addSource(contentInput) {
            updateContentIcon(it)
        }
    }

    // A null value of the other input counts as filled in; only an empty one disables submitting
    private fun updateNameIcon(name: String?) {
        if (name.isNullOrEmpty() || contentInput.value?.isEmpty() == true) {
            // postValue delivers asynchronously on the main thread; the posted drawable is null
            // while the theme is unset.
            iconMediator.postValue(theme.value?.drawable("#994AB9FF","#993679A2"))
            submitEnabled.postValue(false)
        } else {
            iconMediator.postValue(theme.value?.drawable("#FF2C96FF","#FF2463A2"))
            submitEnabled.postValue(true)
        }
    }

    private fun updateContentIcon(content: String?) {
        if (content.isNullOrEmpty() || nameInput.value?.isEmpty() == true) {
            iconMediator.postValue(theme.value?.drawable("#994AB9FF","#993679A2"))
            submitEnabled.postValue(false)
        } else {
            iconMediator.postValue(theme.value?.drawable("#FF2C96FF","#FF2463A2"))
            submitEnabled.postValue(true)
        }
    }
}

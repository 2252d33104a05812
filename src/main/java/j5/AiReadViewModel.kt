package j5

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import core.viewmodel.BaseViewModel
import http.HttpConfig
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Request
import okhttp3.Response
import okhttp3.sse.EventSource
import okhttp3.sse.EventSourceListener
import okhttp3.sse.EventSources

/**
 * The AI reading companion of an article (AiReadDialog): loadAiRead opens the server's stream of answers about the
 * article, and socketState hands on each step as (state, data): "Open", "Event" with the event's JSON text, "Failure"
 * with the error's message, and "Closed". Every step of the latest stream reaches the observers, in order, on the main
 * thread (a stream that a later loadAiRead replaced hands on nothing more); the stream ends with the view model.
 */
class AiReadViewModel : BaseViewModel() {
    private val state = MutableLiveData<Pair<String, String?>>()
    val socketState: LiveData<Pair<String, String?>> get() = state
    private val mainHandler = Handler(Looper.getMainLooper())
    private var eventSource: EventSource? = null
    private var generation = 0

    fun loadAiRead(articleId: String, title: String) {
        val gen = ++generation
        eventSource?.cancel()
        val url = AI_READ_URL.toHttpUrl().newBuilder()
            .addQueryParameter("articleId", articleId)
            .addQueryParameter("title", title)
            .build()
        val request = Request.Builder().url(url).header("Accept", "text/event-stream").apply {
            HttpConfig.headers.forEach { (name, value) -> header(name, value) }
        }.build()
        eventSource = EventSources.createFactory(HttpConfig.INSTANCE.okClient).newEventSource(request, object : EventSourceListener() {
            override fun onOpen(eventSource: EventSource, response: Response) = post(gen, "Open", null)

            override fun onEvent(eventSource: EventSource, id: String?, type: String?, data: String) = post(gen, "Event", data)

            override fun onFailure(eventSource: EventSource, t: Throwable?, response: Response?) =
                post(gen, "Failure", t?.message ?: response?.message)

            override fun onClosed(eventSource: EventSource) = post(gen, "Closed", null)
        })
    }

    private fun post(gen: Int, kind: String, data: String?) {
        mainHandler.post { if (gen == generation) state.value = kind to data }
    }

    override fun onCleared() {
        eventSource?.cancel()
        mainHandler.removeCallbacksAndMessages(null)
    }

    companion object {
        private const val AI_READ_URL = "https://ai.newsapp.example/read/stream"
    }
}

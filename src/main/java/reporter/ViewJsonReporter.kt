package reporter

import app.util.Logger2
import com.zenmenix.android.component_fm.playlist.info.ColumnPlayList
import http.JsonUtil

/** Records which column playlists the page shows (or that it shows none), as JSON in the app's log. */
object ViewJsonReporter {
    fun report(list: List<ColumnPlayList>) {
        Logger2.i(JsonUtil.toJson(list).orEmpty(), "ViewJsonReporter")
    }

    fun reportEmpty() {
        Logger2.i("[]", "ViewJsonReporter")
    }
}

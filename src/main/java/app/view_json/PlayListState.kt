package app.view_json

/**
 * State shared by the playlist pages: which lists must reload after an add or remove, and how many audios may still
 * be chosen for the play queue (the queue holds at most MAX_SIZE; selectCount of them are already chosen).
 */
object PlayListState {
    private const val MAX_SIZE = 100
    private var selectCount = 0
    private var pending = false

    /** My playlists reload on their next resume. */
    var isRefreshing = false

    /** Set when a column was added: the recommend/choose page closes on its next resume. */
    var refresh = false

    fun setListChanged(changed: Boolean) { isRefreshing = changed }
    fun setPlayListChanged(changed: Boolean) { isRefreshing = changed }
    fun setColumnChanged(changed: Boolean) { refresh = changed }
    fun setContentChanged(changed: Boolean) { pending = changed }

    /** A playlist's detail page reloads on its next resume. */
    fun needRefresh() = pending
    fun setNeedRefresh(need: Boolean) { pending = need }
    fun setPending(value: Boolean) { pending = value }

    fun setSelectCount(count: Int) { selectCount = count }
    fun maxSize() = MAX_SIZE - selectCount
    fun getMaxCount() = maxSize()
}

package playlist

/** The columns (subject ids) already in the user's column playlists, which the add-a-column page shows as added. */
object SelectedSubjects {
    var subjectIds: List<String>? = null
}

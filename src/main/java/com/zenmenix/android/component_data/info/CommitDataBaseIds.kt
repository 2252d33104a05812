package com.zenmenix.android.component_data.info

/** The data products the reader chose in the database centre, in their order, as the commit sends them. */
data class CommitDataBaseIds(var databaseIds: List<String> = emptyList())

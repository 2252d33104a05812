package com.zenmenix.android.component_weekly.info

/**
 * One entry of the shelf's year filter: a year of back issues, or the "全部"/"search" entries.
 */
data class Year(val year: String)

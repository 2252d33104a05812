package com.zenmenix.android.component_fm.playlist.info

/** The playlist entries name their article cmsArticles: it is the FM audio item, info.AudioInfo. */
typealias CmsArticles = com.zenmenix.android.component_fm.info.AudioInfo

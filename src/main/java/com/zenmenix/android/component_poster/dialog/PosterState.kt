package com.zenmenix.android.component_poster.dialog

/** 海报弹框状态: 加载中, 失败, 可分享, 截图中 */
enum class PosterState {
    Loading, Fail, Share, Shot
}

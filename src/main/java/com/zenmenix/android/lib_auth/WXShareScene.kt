/*
 * Picks the WeChat share target: Session, Timeline or Favorite.
 */
package com.zenmenix.android.lib_auth

/**
 * 微信分享场景
 */
enum class WXShareScene {

    Session,

    Timeline,

    Favorite
}

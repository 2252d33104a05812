/*
 * Lists the two Facebook share scenes, Message and Share.
 */
package com.zenmenix.android.lib_auth

/**
 * Facebook 分享场景
 */
enum class FacebookShareScene {
    Message,
    Share,
}

/*
 * Lists the two Google commodity types callers choose between: INAPP or SUBS.
 */
package com.zenmenix.android.lib_auth

enum class GoogleCommodityType {
    INAPP,
    SUBS
}

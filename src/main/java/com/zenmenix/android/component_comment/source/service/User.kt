/*
 * Holds a user's id, name and logo; Moshi generates its JSON adapter.
 */
package com.zenmenix.android.component_comment.source.service

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class User(var user_id :String? = "", var user_name :String? = "", var user_logo :String? = "")

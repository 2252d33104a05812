package com.zenmenix.android.component_comment.comment.service

/** An integral event's state for the reader (code "cxComment": status 1 when commenting earns points now). */
data class BindTipsInfo(val code: String = "", val status: Int = 2)

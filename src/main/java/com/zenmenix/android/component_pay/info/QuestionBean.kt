package com.zenmenix.android.component_pay.info

/** A question of the subscription page's Q&A: its title and its answer (HTML). */
data class QuestionBean(
    var name: String? = "",
    var desc: String? = ""
)

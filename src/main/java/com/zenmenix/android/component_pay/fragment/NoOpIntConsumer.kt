/*
 * Function value that takes an Int and does nothing with it.
 */
package com.zenmenix.android.component_pay.fragment

val NoOpIntConsumer = (fun(s: Int) {
})

/*
 * Declares the same Array<Any?> token as ObjectArrayTypeTokenFirst under a separate private class.
 */
package com.zenmenix.android.component_weekly.experiment

import http.TypeToken

private class ObjectArrayTypeTokenSecond : TypeToken<Array<Any?>>()

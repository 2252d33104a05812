/*
 * Subclassing records Array<Any?> as a generic supertype that reflection can still read despite
 * erasure.
 */
package com.zenmenix.android.component_weekly.experiment

import http.TypeToken

private class ObjectArrayTypeTokenFirst : TypeToken<Array<Any?>>()

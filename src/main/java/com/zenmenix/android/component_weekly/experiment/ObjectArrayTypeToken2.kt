/*
 * Empty subclass whose supertype fixes the TypeToken argument at Array<Any>.
 */
package com.zenmenix.android.component_weekly.experiment

import http.TypeToken

class ObjectArrayTypeToken2 : TypeToken<Array<Any>>()

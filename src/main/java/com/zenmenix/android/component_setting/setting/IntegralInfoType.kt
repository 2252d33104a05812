/*
 * Subclasses TypeToken fixed to IntegralInfo, keeping that type argument in the superclass.
 */
package com.zenmenix.android.component_setting.setting

import com.zenmenix.android.component_setting.integral.IntegralInfo
import http.TypeToken

class IntegralInfoType : TypeToken<IntegralInfo>()

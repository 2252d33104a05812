/*
 * Subclasses TypeToken fixed to MemberChargeInfo, keeping that type argument in the superclass.
 */
package com.zenmenix.android.component_setting.setting

import com.zenmenix.android.component_setting.member.MemberChargeInfo
import http.TypeToken

class MemberChargeInfoType : TypeToken<MemberChargeInfo>()

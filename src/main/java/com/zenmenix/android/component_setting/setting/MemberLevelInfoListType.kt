/*
 * Subclasses TypeToken fixed to List<MemberLevelInfo>, keeping the element type in the superclass.
 */
package com.zenmenix.android.component_setting.setting

import com.zenmenix.android.component_setting.member.MemberLevelInfo
import http.TypeToken

class MemberLevelInfoListType : TypeToken<List<MemberLevelInfo>>()

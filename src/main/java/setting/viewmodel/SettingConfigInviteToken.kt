/*
 * Type token whose type picks the adapter that parses the invite config JSON.
 */
package setting.viewmodel

import com.zenmenix.android.component_setting.setting.SettingConfigInfo

import http.TypeToken

class SettingConfigInviteToken : TypeToken<SettingConfigInfo>()

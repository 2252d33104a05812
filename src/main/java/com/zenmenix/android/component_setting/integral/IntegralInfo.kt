package com.zenmenix.android.component_setting.integral

/**
 * The reader's points record, which IntegralInfoType names for the JSON reader; no field of it is read.
 */
class IntegralInfo

/*
 * Holds optional exposure settings: an area ratio and a diagnosis flag.
 */
package exposure

data class ViewExposureConfig(val areaRatio: Float? = null, val visualDiagnosis: Boolean? = false)

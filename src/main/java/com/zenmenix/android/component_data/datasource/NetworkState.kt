package com.zenmenix.android.component_data.datasource

import com.zenmenix.android.component_data.info.DataNewsInfo

/**
 * State of one page load of the data news list: its status, the failure message, or the page's
 * items on success.
 */
class NetworkState(val status: Status, val msg: String? = null, val data: List<DataNewsInfo>? = null) {

    constructor(status: Status, data: List<DataNewsInfo>) : this(status, null, data)

    enum class Status { RUNNING, SUCCESS, FAILED, NO_MORE, LOADED }

    companion object {
        val LOADED = NetworkState(Status.LOADED)

        fun loaded() = LOADED

        fun loading() = NetworkState(Status.RUNNING)

        fun noMore() = NetworkState(Status.NO_MORE)
    }
}

package refresh

import com.scwang.smart.refresh.layout.api.RefreshLayout

/** What a pull-to-refresh or load-more listener hands on: the SmartRefreshLayout that fired, to finish it with. */
typealias RefreshEvent = RefreshLayout

/*
 * Looks up subscription products by id through payProductQueryQueryRun, using only the pair's
 * first activity and the IN_APP_SUBSCRIPTION price type.
 */
package cn.britelor.android.auth.hw

import android.app.Activity
import com.huawei.hms.iap.IapClient
import com.huawei.hms.iap.entity.ProductInfo

suspend fun AuthBuildForHW.querySubscriptionProducts(pa: Pair<Activity, Activity>, productListSubs: List<String>): List<ProductInfo>? =
    payProductQueryQueryRun(pa.first, productListSubs, IapClient.PriceType.IN_APP_SUBSCRIPTION)

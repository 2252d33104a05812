/*
 * Looks up non-consumable products by id through payProductQueryQueryRun, using only the pair's
 * first activity and the IN_APP_NONCONSUMABLE price type.
 */
package cn.britelor.android.auth.hw

import android.app.Activity
import com.huawei.hms.iap.IapClient
import com.huawei.hms.iap.entity.ProductInfo

suspend fun AuthBuildForHW.queryNonConsumableProducts(pa: Pair<Activity, Activity>, productListNonConsumable: List<String>): List<ProductInfo>? =
    payProductQueryQueryRun(pa.first, productListNonConsumable, IapClient.PriceType.IN_APP_NONCONSUMABLE)

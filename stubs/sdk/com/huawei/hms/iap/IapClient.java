// Stand-in for Huawei IAP (billing): no store is reached. Nothing is owned, no product is listed,
// and every purchase request ends cancelled (60000). Only a checkout result intent that a test's own
// call builds (extras "returnCode", "inAppPurchaseData", "inAppDataSignature") can give another answer.
package com.huawei.hms.iap;

import android.content.Intent;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseReq;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseResult;
import com.huawei.hms.iap.entity.IsEnvReadyResult;
import com.huawei.hms.iap.entity.OwnedPurchasesReq;
import com.huawei.hms.iap.entity.OwnedPurchasesResult;
import com.huawei.hms.iap.entity.ProductInfoReq;
import com.huawei.hms.iap.entity.ProductInfoResult;
import com.huawei.hms.iap.entity.PurchaseIntentReq;
import com.huawei.hms.iap.entity.PurchaseIntentResult;
import com.huawei.hms.iap.entity.PurchaseIntentWithPriceReq;
import com.huawei.hms.iap.entity.PurchaseResultInfo;
import com.huawei.hms.iap.entity.StartIapActivityReq;
import com.huawei.hms.iap.entity.StartIapActivityResult;
import com.huawei.hms.support.api.client.Status;

import java.util.Collections;

public class IapClient {
    static final int ORDER_STATE_CANCEL = 60000;
    static final int ORDER_PRODUCT_NOT_OWNED = 60052;

    public static final class PriceType {
        public static final int IN_APP_CONSUMABLE = 0;
        public static final int IN_APP_NONCONSUMABLE = 1;
        public static final int IN_APP_SUBSCRIPTION = 2;
    }

    IapClient() {
    }

    private static <T> Task<T> fail(int code, String message) {
        return Task.failure(new IapApiException(new Status(code, message)));
    }

    /**
     * This stub always answers ready (0), whatever the device, whereas the real client fails when
     * no store or signed-in account is available.
     */
    public Task<IsEnvReadyResult> isEnvReady() {
        return Task.success(new IsEnvReadyResult(0));
    }

    /**
     * This stub lists no products for any ids, whereas the real client returns the catalogue's
     * entries.
     */
    public Task<ProductInfoResult> obtainProductInfo(ProductInfoReq req) {
        return Task.success(new ProductInfoResult(0, "", Collections.emptyList()));
    }

    public Task<OwnedPurchasesResult> obtainOwnedPurchases(OwnedPurchasesReq req) {
        return Task.success(new OwnedPurchasesResult(Collections.emptyList(), Collections.emptyList()));
    }

    public Task<OwnedPurchasesResult> obtainOwnedPurchaseRecord(OwnedPurchasesReq req) {
        return obtainOwnedPurchases(req);
    }

    /**
     * This stub fails at once with 60000, whereas the real client returns a status whose
     * resolution opens the checkout page.
     */
    public Task<PurchaseIntentResult> createPurchaseIntent(PurchaseIntentReq req) {
        return fail(ORDER_STATE_CANCEL, "purchase cancelled");
    }

    public Task<PurchaseIntentResult> createPurchaseIntentWithPrice(PurchaseIntentWithPriceReq req) {
        return fail(ORDER_STATE_CANCEL, "purchase cancelled");
    }

    public Task<ConsumeOwnedPurchaseResult> consumeOwnedPurchase(ConsumeOwnedPurchaseReq req) {
        return fail(ORDER_PRODUCT_NOT_OWNED, "product not owned");
    }

    public Task<StartIapActivityResult> startIapActivity(StartIapActivityReq req) {
        return fail(ORDER_PRODUCT_NOT_OWNED, "no subscription to manage");
    }

    public PurchaseResultInfo parsePurchaseResultInfoFromIntent(Intent data) {
        if (data == null) {
            return new PurchaseResultInfo(ORDER_STATE_CANCEL, "purchase cancelled", null, null);
        }
        int code = data.getIntExtra("returnCode", ORDER_STATE_CANCEL);
        return new PurchaseResultInfo(code, data.getStringExtra("errMsg"),
                data.getStringExtra("inAppPurchaseData"), data.getStringExtra("inAppDataSignature"));
    }
}

// Stand-in for Huawei Account Kit: signs nobody in. A sign-in result intent counts as an account
// only when it carries an "authorizationCode" extra, which only a test's own call puts there;
// otherwise the answer is 2012 (sign-in cancelled).
package com.huawei.hms.support.account;

import android.app.Activity;
import android.content.Intent;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.support.account.request.AccountAuthParams;
import com.huawei.hms.support.account.result.AuthAccount;
import com.huawei.hms.support.account.service.AccountAuthService;
import com.huawei.hms.support.api.client.Status;

public class AccountAuthManager {
    public static AccountAuthService getService(Activity activity, AccountAuthParams params) {
        return new AccountAuthService();
    }

    public static Task<AuthAccount> parseAuthResultFromIntent(Intent data) {
        String code = data == null ? null : data.getStringExtra("authorizationCode");
        if (code == null) {
            return Task.failure(new ApiException(new Status(2012, "sign in cancelled")));
        }
        return Task.success(new AuthAccount(code));
    }
}

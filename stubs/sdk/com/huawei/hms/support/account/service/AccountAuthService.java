// Stand-in for Huawei Account Kit's sign-in service: nobody is signed in, so silent sign-in fails
// (2002, sign-in required) and the sign-in intent leads to no account screen.
package com.huawei.hms.support.account.service;

import android.content.Intent;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.support.account.result.AuthAccount;
import com.huawei.hms.support.api.client.Status;

public class AccountAuthService {
    public static final String ACTION_SIGN_IN = "com.huawei.hms.account.SIGN_IN";

    public Task<AuthAccount> silentSignIn() {
        return Task.failure(new ApiException(new Status(2002, "sign in required")));
    }

    public Intent getSignInIntent() {
        return new Intent(ACTION_SIGN_IN);
    }

    public Task<Void> cancelAuthorization() {
        return Task.success(null);
    }
}

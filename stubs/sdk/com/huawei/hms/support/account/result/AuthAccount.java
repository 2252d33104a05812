// Stand-in for Huawei Account Kit's signed-in account.
package com.huawei.hms.support.account.result;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only the authorization code; Account Kit's also holds user ids.
 */
public class AuthAccount {
    private final String authorizationCode;

    public AuthAccount(String authorizationCode) {
        this.authorizationCode = authorizationCode;
    }

    public String getAuthorizationCode() {
        return authorizationCode;
    }

    public String toJson() {
        try {
            return new JSONObject().put("authorizationCode", authorizationCode).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public String toString() {
        return toJson();
    }
}

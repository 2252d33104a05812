/*
 * Keeps string key/value pairs in the user data of an Android account, holding writes in the
 * concurrent map until an account is set. Once setAccount has a non-null account, it posts a task
 * to handler that copies the held entries into that account. Until that task runs, reads fall back
 * to the held values. Arrays are stored as one newline-joined string, and only remove is passed on
 * to nextStore.
 */
package app.headers;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 采用系统账号进行数据存储
 *
 */
public class AccountStore extends KeyValueStore {
    public final AccountManager accountManager;
    /**
     * Stays null until setAccount gets a non-null account; put and get choose their path by
     * whether it is null.
     */
    public Account account;
    // Values written before an account is set; flushed to the account in setAccount
    public final ConcurrentHashMap<String, String> pending = new ConcurrentHashMap<String, String>();

    public AccountStore(Context context) {
        accountManager = AccountManager.get(context);
    }

    @SuppressLint("MissingPermission")
    @Override
    public void remove(String key) {
        // Dropping the held value first stops a pending flush from writing the key back after it
        // is removed.
        pending.remove(key);
        try {
            if (account != null && accountManager != null) {
                accountManager.setUserData(account, key, null);
            }
        } catch (Throwable ignored) {
        }
        // Removal also goes down the store chain, while put only writes to this store.
        if (nextStore != null) {
            nextStore.remove(key);
        }
    }

    @SuppressLint("MissingPermission")
    @Override
    public void put(String key, String value) {
        if (account == null) {
            // The map takes no null, so a null key or value is dropped here as well.
            if (key != null && value != null) {
                pending.put(key, value);
            }
        } else {
            if (key != null && value != null) {
                // A pending value not yet flushed would overwrite this write.
                pending.remove(key);
                try {
                    accountManager.setUserData(account, key, value);
                } catch (Throwable e) {
                    SdkLog.error(e);
                }
            }
        }
    }

    @Override
    public void putArray(String key, String[] value) {
        if (key != null && value != null) {
            // Elements are joined with newlines, so {"a","b"} is stored as "a\nb" and getArray
            // reads it back as two elements.
            String vstr = TextUtils.join("\n", value);
            put(key, vstr);
        }
    }

    @SuppressLint("MissingPermission")
    @Override
    public String get(String key) {
        String val;
        if (account == null) {
            val = pending.get(key);
        } else {
            try {
                val = accountManager.getUserData(account, key);
            } catch (Throwable e) {
                SdkLog.error(e);
                val = null;
            }
            // Until the posted flush has run, a key not yet in the account is still in pending.
            if (val == null) {
                val = pending.get(key);
            }
        }
        return val;
    }

    @Override
    public String[] getArray(String key) {
        String str = get(key);
        // A missing key and an empty string both give null, not an empty array.
        if (TextUtils.isEmpty(str)) {
            return null;
        } else {
            return str.split("\n");
        }
    }

    @SuppressLint("MissingPermission")
    public void setAccount(final Account newAccount) {
        if (newAccount != null) {
            account = newAccount;
            // If nothing is held, no flush task is posted.
            if (pending.size() <= 0) {
                return;
            }

            handler.post(new Runnable() {

                @Override
                public void run() {
                    try {
                        if (pending.size() > 0 && accountManager != null) {
                            for (Map.Entry<String, String> entry : pending.entrySet()) {
                                if (entry == null) {
                                    continue;
                                }
                                // Entries are written to the account captured for this task, not
                                // to whatever the account field holds when the task runs.
                                accountManager.setUserData(newAccount, entry.getKey(), entry.getValue());
                            }
                            // The buffer is cleared only after every entry is written; if a write
                            // throws, the error is logged and the held values stay.
                            pending.clear();
                        }
                    } catch (Throwable e) {
                        SdkLog.error(e);
                    }
                }
            });
        }
    }
}

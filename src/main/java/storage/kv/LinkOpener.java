package storage.kv;

import android.content.Context;

import com.tencent.mmkv.MMKV;

import app.util.ActionUtils;
import app.util.AppHelper;

/**
 * Opens the app's key-value store and links the stores to it.
 */
public final class LinkOpener {

    public final void open(Context context, String key) {
        MMKV.initialize(context);
        MMKV mmkv = MMKV.mmkvWithID(key);
        ActionUtils.instance.setMmkv(mmkv);
        AppHelper.INSTANCE.setMmkv(mmkv);
    }
}

/*
 * Exposes one shared key-value store instance built on MmkvStore.
 */
package app.util;

import storage.kv.MmkvStore;

public final class AppHelper extends MmkvStore {

    public static final AppHelper INSTANCE = new AppHelper();
}

/*
 * Keeps two static, process-wide listener lists. The getters return the live lists, so callers add
 * or remove listeners on them directly.
 */
package app.cactus.ipc;

import java.util.ArrayList;

import app.callbacks.PageListener;
import app.callbacks.ToggleListener;

public final class AudioStateHolder {
    public static final ArrayList<ToggleListener> entries = new ArrayList<>();
    public static final AudioStateHolder INSTANCE = new AudioStateHolder();
    public static final ArrayList<PageListener> pendingItems = new ArrayList<>();

    public final ArrayList<ToggleListener> getEntries() {
        return entries;
    }

    public final ArrayList<PageListener> getPendingItems() {
        return pendingItems;
    }
}

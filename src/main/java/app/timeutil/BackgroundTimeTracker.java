/*
 * Runs a callback once for each new backgrounded-session timestamp from CxApplication's session
 * state, remembering the last timestamp it saw.
 */
package app.timeutil;

import kotlin.Unit;

import com.zenmenix.android.lib_component.CxApplication;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;

public final class BackgroundTimeTracker {
    public long lastTimestamp;

    /**
     * Does nothing unless the session state reports backgrounded and its timestamp differs from
     * the stored one. It stores that timestamp before invoking the callback, so repeated calls for
     * the same timestamp fire at most once.
     */
    public final void notifyIfBackgroundedLong(Function0<Unit> beenBackstageForALongTimeTagCallback) {
        Intrinsics.checkNotNullParameter(beenBackstageForALongTimeTagCallback, "beenBackstageForALongTimeTagCallback");
        if (!CxApplication.Companion.getSessionState().isBackgrounded() || this.lastTimestamp == CxApplication.Companion.getSessionState().getTimestamp()) {
            return;
        }
        this.lastTimestamp = CxApplication.Companion.getSessionState().getTimestamp();
        beenBackstageForALongTimeTagCallback.invoke();
    }

    /**
     * Records the current timestamp without invoking anything, so a later notify call for that
     * same timestamp is suppressed.
     */
    public final void saveTimestamp() {
        this.lastTimestamp = CxApplication.Companion.getSessionState().getTimestamp();
    }
}

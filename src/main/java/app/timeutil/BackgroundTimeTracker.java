package app.timeutil;

import kotlin.Unit;

import com.zenmenix.android.lib_component.CxApplication;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;

public final class BackgroundTimeTracker {
    public long lastTimestamp;

    public final void notifyIfBackgroundedLong(Function0<Unit> beenBackstageForALongTimeTagCallback) {
        Intrinsics.checkNotNullParameter(beenBackstageForALongTimeTagCallback, "beenBackstageForALongTimeTagCallback");
        CxApplication.Companion companion = CxApplication.Companion;
        if (!companion.getSessionState().isBackgrounded() || this.lastTimestamp == companion.getSessionState().getTimestamp()) {
            return;
        }
        this.lastTimestamp = companion.getSessionState().getTimestamp();
        beenBackstageForALongTimeTagCallback.invoke();
    }

    public final void saveTimestamp() {
        this.lastTimestamp = CxApplication.Companion.getSessionState().getTimestamp();
    }
}

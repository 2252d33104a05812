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
        if (!((Boolean) companion.getSessionState().isBackgrounded()).booleanValue() || this.lastTimestamp == ((Number) companion.getSessionState().getTimestamp()).longValue()) {
            return;
        }
        this.lastTimestamp = ((Number) companion.getSessionState().getTimestamp()).longValue();
        beenBackstageForALongTimeTagCallback.invoke();
    }

    public final void saveTimestamp() {
        this.lastTimestamp = ((Number) CxApplication.Companion.getSessionState().getTimestamp()).longValue();
    }
}

/*
 * Logs any uncaught exception with its stack trace, then decides how the process ends. A Google
 * Play services crash whose message contains "Results have already been set" is ignored when it
 * happens off the creating thread. Other crashes go to the previous default handler while the app
 * is in the foreground. In all other cases the process is killed. Construct it on the thread that
 * should be exempt from that filter, then call install.
 */
package app.util;

import android.os.Process;

import kotlin.text.StringsKt;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import kotlin.jvm.internal.Intrinsics;

/**
 * 崩溃捕获
 *
 */
public final class CrashHandler implements Thread.UncaughtExceptionHandler {
    public final long creatorThreadId;
    public final Thread.UncaughtExceptionHandler previousHandler;

    public CrashHandler() {
        // The ignored crash is matched only on threads other than this one.
        this.creatorThreadId = Thread.currentThread().getId();
        // Captured at construction, so this must happen before install replaces the default
        // handler.
        this.previousHandler = Thread.getDefaultUncaughtExceptionHandler();
    }

    public final void install() {
        Thread.setDefaultUncaughtExceptionHandler((Thread.UncaughtExceptionHandler) this);
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        try {
            Intrinsics.checkNotNullParameter(t, "t");
            Intrinsics.checkNotNullParameter(e, "e");
            ByteArrayOutputStream baos = new ByteArrayOutputStream();

            try {
                PrintStream printStream = new PrintStream(baos);
                e.printStackTrace(printStream);
                // The stream's text is the stack trace printed just above.
                String errorMessage = "Crash ## " + e + "  cause: " + baos;
                Logger2.INSTANCE.i(errorMessage);
            } catch (Exception ex) {
                ex.printStackTrace();
                String errorMessage = "Crash Error ## " + ex + "  ## " + e;
                Logger2.INSTANCE.i(errorMessage);
            } finally {
                baos.close();
            }

            if (t.getId() != this.creatorThreadId) {
                StackTraceElement[] stackTrace = e.getStackTrace();
                Intrinsics.checkNotNullExpressionValue(stackTrace, "e.stackTrace");
                if (stackTrace.length != 0) {
                    String topFrame = e.getStackTrace()[0].toString();
                    Intrinsics.checkNotNullExpressionValue(topFrame, "e.stackTrace[0].toString()");
                    // Both the top frame and the message must match. Returning here lets the
                    // crashing thread end without killing the process.
                    if (StringsKt.contains(topFrame, "com.google.android.gms", false) && e.getMessage() != null && StringsKt.contains(e.getMessage(), "Results have already been set", false)) {
                        return;
                    }
                }
            }

            if (this.previousHandler != null) {
                Object isInForeground = ActivityTracker.instance.getForegroundState().getValue();
                // Throws when the foreground state has no value yet, and the catch below rethrows
                // that.
                Intrinsics.checkNotNull(isInForeground);
                Intrinsics.checkNotNullExpressionValue(isInForeground, "UtilsLifecycle.isFrontLiveData.value!!");
                if (((Boolean) isInForeground).booleanValue()) {
                    this.previousHandler.uncaughtException(t, e);
                    return;
                }
            }

            // Reached when there is no previous handler or the app is in the background. The
            // process is killed, and exit with status 1 follows.
            Process.killProcess(Process.myPid());
            System.exit(1);
        } catch (Throwable thrown) {
            // Rethrows any throwable, checked ones included, without declaring it. The return type
            // lets the call be written as a throw.
            throw rethrow(thrown);
        }
    }

    // 不经声明地重新抛出受检异常
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

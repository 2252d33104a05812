/*
 * Lets callers through at most once per 1000 ms. For example, calls at 0 and 1000 pass, while a
 * call at 999 is rejected.
 */
package app.util;

/**
 * 重复点击的辅助工具类
 */
public final class ClickThrottle {
    public static long lastCallTime;
    public static final ClickThrottle INSTANCE = new ClickThrottle();

    /**
     * 判断距上次通过是否已超过 1000 毫秒
     *
     * @return Boolean
     */
    public static boolean isIntervalElapsed() {
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastCallTime >= 1000L) {
            // The time is recorded only when a call passes, so rejected calls do not extend the
            // wait.
            lastCallTime = currentTime;
            return true;
        } else {
            return false;
        }
    }
}

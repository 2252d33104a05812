// Stand-in for the Quabevik ad SDK's (obfuscated) settings: publisher id, logging, gzip; nothing is sent anywhere.
package h;

public final class d {
    public static boolean a;
    public static String publisherId;
    public static boolean log;
    public static boolean gzip;

    public static void i(String publishId) {
        publisherId = publishId;
    }

    public static void k(boolean on) {
        log = on;
    }

    public static void h(boolean gziped) {
        gzip = gziped;
    }
}

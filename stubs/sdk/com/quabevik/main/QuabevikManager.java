// Stand-in for the Quabevik ad SDK (com.quabevik.main), which no registry serves: it serves no ads.
package com.quabevik.main;

/** Holds the publisher id that the ads are requested for. */
public class QuabevikManager {
    private static String publishId;

    public static void setPublishID(String id) {
        publishId = id;
    }

    public static String getPublishID() {
        return publishId;
    }

    /** Forgets the publisher id (the app calls it when it closes). */
    public static void clear() {
        publishId = null;
    }
}

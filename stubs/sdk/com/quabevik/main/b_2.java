// Stand-in for the Quabevik ad SDK's banner listener under the (obfuscated) name that the older program uses.
package com.quabevik.main;

public interface b_2 {
    /** The ad switched to the next one. */
    void b(d_2 ad);

    /** The request failed with the error code. */
    void a(d_2 ad, int errorCode);

    /** The ad arrived. */
    void a(d_2 ad);

    /** A click on the ad with its link; true if handled. */
    boolean a(String url);

    /** The ad was shown. */
    void c(d_2 ad);
}

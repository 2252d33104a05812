// Stand-in for the Xiaomi game-center SDK's event reporter: records nothing and throws nothing.
package com.xiaomi.gamecenter.sdk.utils;

public class EventReporter {
    public static void reportEvent(String event) {
    }
}

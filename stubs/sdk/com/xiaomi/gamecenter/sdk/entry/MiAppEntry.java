// Stand-in for the Xiaomi game-center SDK's app entry (the app's id with that SDK).
package com.xiaomi.gamecenter.sdk.entry;

public class MiAppEntry {
}

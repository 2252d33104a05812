/*
 * Lists two connection states, each carrying a mutable enabled flag and label; since enum
 * constants are single shared instances, any write is seen by every user of that constant.
 */
package com.zenmenix.android.lib_net;

import kotlin.jvm.internal.Intrinsics;

/**
 * 网络连接类型
 */
public enum ConnectionState {
    Linked,
    Disconnected;

    /**
     * 网络连接情况
     */
    public boolean isEnabled;

    /**
     * 连接情况标签，默认为"Other"
     */
    public String label;

    ConnectionState() {
        label = "Other";
    }

    public static final ConnectionState[] allStates() {
        return new ConnectionState[]{Linked, Disconnected};
    }

    public final boolean isEnabled() {
        return isEnabled;
    }

    /**
     * Restores the constructor defaults, false and "Other", and returns this for chaining.
     */
    public final ConnectionState reset() {
        this.isEnabled = false;
        this.label = "Other";
        return this;
    }

    /**
     * Reads the same field as isEnabled().
     */
    public final boolean isFlagged() {
        return isEnabled;
    }

    public final void setFlagged(boolean flagged) {
        isEnabled = flagged;
    }

    public final String getLabel() {
        return label;
    }

    public final void setLabel(String label) {
        Intrinsics.checkNotNullParameter(label, "<set-?>");
        this.label = label;
    }
}

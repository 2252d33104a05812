// Stand-in for the Xiaomi MiPush SDK's message.
package com.xiaomi.mipush.sdk;

/**
 * This class holds only the content, unlike MiPush's message, which also carries a message id, a
 * title, a description and extras.
 */
public class MiPushMessage {
    private final String content;

    public MiPushMessage(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    @Override
    public String toString() {
        return "MiPushMessage{content=" + content + "}";
    }
}

/*
 * Opens a link for a context by handing the URL to a new LinkOpener on each call; only the context
 * is null-checked here.
 */
package app.util;

import android.content.Context;

import kotlin.jvm.internal.Intrinsics;
import storage.kv.LinkOpener;
import storage.kv.MmkvStore;

/**
 * 各事件过程跳转动作处理
 */
public final class ActionUtils  extends MmkvStore  {

    public static final ActionUtils instance = new ActionUtils();

    public final void openLink(final Context context, final String url) {
        Intrinsics.checkNotNullParameter(context, "context");
        new LinkOpener().open(context, url);

    }
}

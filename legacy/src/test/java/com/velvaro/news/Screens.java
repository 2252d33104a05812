package com.velvaro.news;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** What a user does on a screen: taps a control only where it can be seen; with -Dstart.out=DIR prints and draws each screen. */
public final class Screens {
    private Screens() {
    }

    /** Brings the view into sight (scrolling where the screen scrolls) and checks that a user sees it. */
    public static void see(View view) {
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        Rect seen = new Rect();
        assertTrue(name(view) + " can be seen", view.isShown() && view.getGlobalVisibleRect(seen)
                && seen.width() > 0 && seen.height() > 0);
    }

    /** Taps the view where a user sees it. */
    public static void tap(View view) {
        see(view);
        assertTrue(name(view) + " taps", view.performClick());
    }

    /**
     * Touches the middle of the view where a user sees it (of its visible rect in its window, as the app's tests do):
     * a down and an up through its window, then the looper runs. The window is laid out after the scroll and before the
     * touch, so a list's next layout pass does not move the row between the down and the up.
     */
    public static void touch(View view) {
        see(view);
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        Rect seen = new Rect();
        view.getGlobalVisibleRect(seen);
        float x = seen.exactCenterX();
        float y = seen.exactCenterY();
        long down = SystemClock.uptimeMillis();
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0);
            view.getRootView().dispatchTouchEvent(event);
            event.recycle();
            org.robolectric.shadows.ShadowLooper.idleMainLooper(200, java.util.concurrent.TimeUnit.MILLISECONDS);
        }
    }

    /** Prints the screen's visible texts and view ids, and writes its PNG, when -Dstart.out names a folder. */
    public static void show(String name, Activity activity) throws IOException {
        String out = System.getProperty("start.out");
        if (out == null) return;
        View root = activity.getWindow().getDecorView();
        System.out.println("== " + name + ": " + activity.getClass().getSimpleName());
        walk(root, 1);
        File dir = new File(out);
        dir.mkdirs();
        if (root.getWidth() > 0 && root.getHeight() > 0) {
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            try (FileOutputStream png = new FileOutputStream(new File(dir, name + ".png"))) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
            }
        }
    }

    private static void walk(View view, int depth) {
        Rect seen = new Rect();
        if (view.getVisibility() != View.VISIBLE || !view.getGlobalVisibleRect(seen)) return;
        String id = name(view);
        CharSequence text = view instanceof TextView ? ((TextView) view).getText()
                : view instanceof WebView ? "page " + ((WebView) view).getUrl() : null;
        if (id != null || (text != null && text.toString().trim().length() > 0)) {
            System.out.println("  ".repeat(depth) + view.getClass().getSimpleName() + (id == null ? "" : " #" + id)
                    + (text == null || text.length() == 0 ? "" : " \"" + text + "\"") + " " + seen.toShortString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) walk(((ViewGroup) view).getChildAt(i), depth + 1);
        }
    }

    private static String name(View view) {
        try {
            return view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : null;
        } catch (RuntimeException e) {
            return null;
        }
    }
}

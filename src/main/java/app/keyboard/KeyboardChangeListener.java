/*
 * Detects the soft keyboard opening and closing from global layout passes of a window's content
 * view. The constructor takes that view and the window from an Activity or Dialog and registers
 * itself on the view tree observer. Each pass compares the full screen height with the bottom of
 * the visible display frame and tells the listener only when the shown state flips. Call
 * unregister to detach from the observer.
 */
package app.keyboard;

import app.timeutil.DeviceRomDetector;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Rect;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;

import app.util.DeviceInfo;

/**
 * 键盘高度监听
 */
public class KeyboardChangeListener implements ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * A gap strictly above this many pixels counts as shown; a gap of exactly 300 counts as
     * hidden.
     */
    private static final int KeyboardThreshold = 300;

    private static final String TAG = "KeyboardChangeListener";

    public View contentView;
    public boolean keyboardShown;
    public Window window;
    public Activity activity;

    public KeyboardHeightListener listener;

    public static KeyboardChangeListener create(

            Activity activity) {

        return new KeyboardChangeListener(activity);
    }

    /**
     * Null or unsupported input leaves contentView and window null, so nothing registers and
     * onGlobalLayout returns at once; only the Activity path sets activity.
     */
    public KeyboardChangeListener(Object contextObj) {
        keyboardShown = false;
        if (contextObj == null) {
            Log.d(TAG, "contextObj is null");
            return;
        }

        if (contextObj instanceof Activity) {
            activity = (Activity) contextObj;
            contentView = findContentView((Activity) contextObj);
            window = ((Activity) contextObj).getWindow();
        } else if (contextObj instanceof Dialog) {
            contentView = findDialogContentView((Dialog) contextObj);
            window = ((Dialog) contextObj).getWindow();
        }

        if (contentView != null && window != null) {
            register();
        }
    }

    public final void register() {
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    /**
     * Removal is attempted only on API 16 and above.
     */
    public void unregister() {
        if (contentView != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                contentView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        }
    }

    public final View findContentView(Activity contextObj) {
        return contextObj.findViewById(android.R.id.content);
    }

    public final View findDialogContentView(Dialog dialog) {
        return dialog.findViewById(android.R.id.content);
    }

    /**
     * Return full screen height
     */
    public final int getScreenHeight() {
        // Adds the navigation bar height when the detector reports a full-screen navigation bar
        // for the activity, which is null when built from a Dialog.
        int screenHeight = DeviceInfo.INSTANCE.getScreenHeight();
        if (DeviceRomDetector.hasFullScreenNavBar(this.activity)) {
            screenHeight += DeviceInfo.INSTANCE.getNavigationBarHeight();
        }
        return screenHeight;
    }

    public final boolean isVivoDevice() {
        // True only on API 30 with a manufacturer string containing the checked text, matched
        // case-sensitively; those devices are told a height of 0.
        return Build.VERSION.SDK_INT == Build.VERSION_CODES.R && Build.MANUFACTURER.contains("vivo");
    }

    public void setKeyboardListener(KeyboardHeightListener listener) {
        this.listener = listener;
    }

    @Override
    public void onGlobalLayout() {
        if (this.contentView == null || this.window == null) return;
        int currHeight = this.contentView.getHeight();
        // A zero height means the view has no layout yet, so the pass is only logged.
        if (currHeight == 0) {
            Log.d(TAG, "currHeight is 0");
        } else {
            int screenHeight = getScreenHeight();
            Rect r = new Rect();

            this.window.getDecorView().getWindowVisibleDisplayFrame(r);
            int visibleDisplayHeight = r.bottom;
            Log.i(TAG, "onGlobalLayout() called  screenHeight " + screenHeight + " VisibleDisplayHeight " + visibleDisplayHeight);

            if (this.listener != null) {
                boolean keyboardShownConfirmed = false;
                // Example: screen 2400 and visible bottom 1500 give 900, above 300, so shown with
                // 900; a bottom of 2300 gives 100, so hidden.
                int keyboardHeight = screenHeight - visibleDisplayHeight;
                if (keyboardHeight > KeyboardThreshold) {
                    keyboardShownConfirmed = true;
                }
                // State updates only while a listener is set, and height changes while the
                // keyboard stays shown are not reported.
                if (this.keyboardShown != keyboardShownConfirmed) {
                    this.keyboardShown = keyboardShownConfirmed;
                    if (isVivoDevice()) {
                        this.listener.onKeyboardChanged(keyboardShownConfirmed, 0);
                    } else {
                        this.listener.onKeyboardChanged(keyboardShownConfirmed, keyboardHeight);
                    }
                }
            }

        }
    }

    public interface KeyboardHeightListener {
        void onKeyboardChanged(boolean shown, int keyboardHeight);
    }
}

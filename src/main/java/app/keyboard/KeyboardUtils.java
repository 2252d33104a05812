/*
 * Static helpers for focusing an EditText and showing or hiding the soft keyboard. Showing and one
 * hiding path run after a short delay on a one-shot Timer whose task cancels its own Timer, so its
 * thread ends after the single run.
 */
package app.keyboard;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 键盘工具
 */
public class KeyboardUtils {

    /**
     * Makes the field focusable, including in touch mode, before requesting focus; it does not
     * open the keyboard.
     */
    public static void focusEditText(EditText editText) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
    }

    public static void hideKeyboard(View view) {
        final Timer timer = new Timer();
        // Runs after 10 ms on the Timer thread, not posted to the UI thread; the hide goes through
        // only when the input method manager reports active.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                timer.cancel();
                InputMethodManager inputMethodManager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (inputMethodManager.isActive()) {
                    inputMethodManager.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
                }
            }
        }, 10L);
    }

    public static void toggleKeyboard(Activity activity, boolean enable, EditText editText) {
        if (enable) {
            final Timer timer = new Timer();
            // Waits 200 ms, then shows the keyboard on the UI thread through runOnUiThread.
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    timer.cancel();
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                            if (imm != null) {
                                imm.showSoftInput(editText, 0);
                            }
                        }
                    });
                }
            }, 200L);
        } else {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                try {
                    // Flag 2 is HIDE_NOT_ALWAYS; with no focused view getCurrentFocus returns null
                    // and the resulting exception is swallowed.
                    imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 2);
                } catch (Exception ignore) {

                }
            }
        }
    }
}

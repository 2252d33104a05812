/*
 * EditText that lets a listener catch the back key before the soft keyboard handles it. On key-up,
 * if the listener returns true, the event is consumed; otherwise it goes to the normal handling.
 */
package com.velvaro.news.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

public class KeyBackObservableEditText extends EditText {

    public interface BackPressedListener {
        /**
         * Return true to consume the back key-up event; false lets it continue to the normal
         * handling.
         */
        boolean consumeBack();
    }

    public KeyBackObservableEditText(Context context) {
        super(context);
    }

    public KeyBackObservableEditText(Context context, AttributeSet attr) {
        super(context, attr);
    }

    public KeyBackObservableEditText(Context context, AttributeSet attr, int style) {
        super(context, attr, style);
    }

    /**
     * onKeyPreIme runs before the input method sees the key, so back can be caught while the
     * keyboard is showing.
     */
    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK){
            return super.onKeyPreIme(keyCode, event);
        }else if(keyCode == KeyEvent.KEYCODE_BACK){
            // Only the key-up is checked; the key-down always goes to the normal handling.
            if (event.getAction() == KeyEvent.ACTION_UP
            		&&  backListener != null
                    && backListener.consumeBack()){
            	return true;
            }
        }

        return super.onKeyPreIme(keyCode, event);
    }

    private KeyBackObservableEditText.BackPressedListener backListener;
    public void setOnBackPressedListener(KeyBackObservableEditText.BackPressedListener backListener) {
        this.backListener = backListener;
    }


}

/*
 * Shows toasts with a custom layout from any thread and keeps at most one on screen. showMessage
 * reaches the main looper through the static handler. There it cancels the toast held in the
 * shared static field and builds a new one with makeText. A message containing a newline is split:
 * the first line goes in the main text view and the rest in a second tag view.
 */
package com.velvaro.news.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.velvaro.news.R;

public class ToastUtil {
	static Handler handler = new Handler(Looper.getMainLooper());
	static Toast toast = null;
	static Object synObj = new Object();

	public static void show(Context context, String text) {
		showMessage(context, text);
	}

	public static void showMessage(final Context context, final String text) {
	      new Thread(new Runnable() {
	            @Override
	            public void run() {
	                // The toast is built and shown through handler, so it always runs on the main
	                // looper whatever thread called showMessage.
	                handler.post(new Runnable()
	                {
	                      @Override
	                       public void run() {
	                        synchronized (synObj) {
	                            // Cancelling the previous toast first means a rapid series of
	                            // messages replaces the one on screen instead of queuing behind
	                            // it.
	                            if (toast != null) {
	                                toast.cancel();
	                                toast = null;
	                               }
	                            toast = makeText(context, text);
	                            if (null != toast) {
	                                toast.show();
	                               }
	                         }
	                    }
	               });
	            }
	      }).start();
	   }

    /**
     * Returns null when context is null; showMessage checks for that before calling show.
     */
    static Toast makeText(Context context, String text) {
           Toast toast = null;
          if (context != null) {
                  toast = new Toast(context);
                 LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                 View view = inflater.inflate(R.layout.cv_toast_layout, null);
                 TextView tv_msg = (TextView) view.findViewById(R.id.text_mail_toast);
                 TextView tv_tag = (TextView) view.findViewById(R.id.text_tag);

                 SpannableStringBuilder style = new SpannableStringBuilder(text);
                 if (text != null && text.contains("\n")) {
                        tv_tag.setVisibility(View.VISIBLE);
                        // Only the first newline splits: "Saved\nTap\nnow" puts "Saved" in tv_msg
                        // and "Tap\nnow" in tv_tag.
                        int indexTag = text.indexOf("\n");
                        tv_msg.setText(text.substring(0, indexTag));
                        tv_tag.setText(text.substring(indexTag + "\n".length()));
                } else {
                         tv_tag.setVisibility(View.GONE);
                        tv_msg.setText(text);
                }
                 toast.setView(view);
                toast.setDuration(Toast.LENGTH_SHORT);
         }
        return toast;
   }
}

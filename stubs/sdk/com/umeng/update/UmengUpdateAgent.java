// Stand-in for the Umeng update SDK: finds no update, so no update dialog is ever shown.
package com.umeng.update;

import android.content.Context;

public class UmengUpdateAgent {
    public static void update(Context context) {
    }

    public static void setDialogListener(UmengDialogButtonListener listener) {
    }
}

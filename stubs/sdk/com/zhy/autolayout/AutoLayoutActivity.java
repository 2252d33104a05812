// Stand-in for the zhy AutoLayout library's base activity: reads the design size for AutoUtils.
package com.zhy.autolayout;

import android.app.Activity;
import android.os.Bundle;

import com.zhy.autolayout.utils.AutoUtils;

public class AutoLayoutActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AutoUtils.init(this);
        super.onCreate(savedInstanceState);
    }
}

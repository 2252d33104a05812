/*
 * Four fixed integer ids, plus optionsLayout, which is read from the generated R class at build
 * time.
 */
package app.notify;

import com.velvaro.news.R;

public final class LayoutIds {

    public static final int layoutFirst = 2131493172;

    public static final int layoutSecond = 2131493173;

    public static final int layoutThird = 2131493174;

    public static final int layoutFourth = 2131493175;

    public static final int optionsLayout = R.layout.options_layout;
}

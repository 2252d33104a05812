/*
 * Gives static int names to five view ids of the app's R class: two checkbox-and-label pairs,
 * option and select, plus a footer label.
 */
package app.pay;

import com.velvaro.news.R;

/**
 * Aliases of generated resource ids (id).
 */
public final class ViewIds {
    public static final int footerLabel = R.id.footerLabel;

    public static final int optionCheckBox = R.id.optionCheckBox;

    public static final int optionLabel = R.id.optionLabel;

    public static final int selectCheckBox = R.id.selectCheckBox;

    public static final int selectLabel = R.id.selectLabel;
}

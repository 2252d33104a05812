/*
 * Collects three fixed int identifiers plus one value aliased from the generated R class's
 * notification_icon drawable field.
 */
package app.ids;

import com.velvaro.news.R;

/**
 * 资源ID常量
 */
public final class CommonIds {

    public static final int ID_ONE = 2131230848;

    public static final int ID_TWO = 2131230849;

    public static final int ID_THREE = 2131230850;

    public static final int NOTIFICATION_ICON = R.drawable.notification_icon;
}

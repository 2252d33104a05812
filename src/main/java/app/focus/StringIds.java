/*
 * Holds string ids from the imported R: three literal values, and aliases of the focusListTab,
 * focusTopicTab and noNetwork strings.
 */
package app.focus;

import com.velvaro.news.R;

public final class StringIds {
  public static final int string1 = 2131755349;

  public static final int string2 = 2131755352;

  public static final int string3 = 2131755792;

  public static final int focusListTab = R.string.focusListTab;

  public static final int focusTopicTab = R.string.focusTopicTab;

  public static final int noNetwork = R.string.noNetwork;
}

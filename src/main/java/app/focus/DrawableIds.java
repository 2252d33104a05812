/*
 * Holds drawable ids from the imported R: four literal values, and aliases of the followedBgStart,
 * followedBgEnd, unfollowedBgStart and unfollowedBgEnd drawables.
 */
package app.focus;

import com.velvaro.news.R;

public final class DrawableIds {
  public static final int drawable1 = 2131231101;

  public static final int drawable2 = 2131231102;

  public static final int drawable3 = 2131231103;

  public static final int drawable4 = 2131231104;

  public static final int followedBgStart = R.drawable.followedBgStart;

  public static final int followedBgEnd = R.drawable.followedBgEnd;

  public static final int unfollowedBgStart = R.drawable.unfollowedBgStart;

  public static final int unfollowedBgEnd = R.drawable.unfollowedBgEnd;
}

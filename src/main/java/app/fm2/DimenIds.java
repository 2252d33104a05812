/*
 * Holds two literal dimension ids and one alias of R.dimen.columnThreshold.
 */
package app.fm2;

public final class DimenIds {
  public static final int dimen1 = 2131165292;

  public static final int dimen2 = 2131165327;

  public static final int columnThreshold = R.dimen.columnThreshold;
}

/*
 * Holds color ids: four literal int values, then four aliases that read R.color, so renaming one
 * of those color resources breaks the build here.
 */
package app.fm2;

public final class ColorIds {
  public static final int color1 = 2131099703;

  public static final int color2 = 2131099705;

  public static final int color3 = 2131099706;

  public static final int color4 = 2131099707;

  public static final int borderNotAdded = R.color.borderNotAdded;

  public static final int borderAdded = R.color.borderAdded;

  public static final int text_disabled = R.color.text_disabled;

  public static final int text_enabled = R.color.text_enabled;
}

/*
 * Fixed integer constants, read elsewhere by field name; nothing computes them.
 */
package component.push;

public final class DrawableIds {
  public static final int primaryDrawable = 2131231228;
  public static final int secondaryDrawable = 2131231229;
}

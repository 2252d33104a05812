/*
 * One fixed integer constant, referenced elsewhere by its field name.
 */
package component.push;

public final class IconIds {
  public static final int iconId = 2131493148;
}

/*
 * Three fixed integer constants, referenced elsewhere by their field names.
 */
package component.push;

public final class ViewIds {
  public static final int primaryView = 2131296645;
  public static final int secondaryView = 2131296878;
  public static final int tertiaryView = 2131297755;
}
